package com.torralix.common.dto.chart;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * A paid finisher of the race with its win, place and show payoffs.
 */
public class WinnerDTO extends AbstractSerializableDTO {

	/**
	 * The payoffs start as NaN, so a payoff never set is distinguishable from 0.0; test with
	 * Double.isNaN. horseName starts as null, unlike programNumber.
	 */
	private static final long serialVersionUID = -4385546884116442686L;

	/**
	 * The official finishing position
	 */
	public int officialPosition = -1;

	/**
	 * The program number of the horse
	 */
	public String programNumber = "";

	/**
	 * Whether this horse ties for win, place or show
	 */
	public boolean deadHeat = false;

	/**
	 * The horse's name
	 */
	public String horseName;

	/**
	 * The payoff for the show bet.
	 */
	public double showPayoff = Double.NaN;

	/**
	 * The payoff for the place bet.
	 */
	public double placePayoff = Double.NaN;

	/**
	 * The payoff for the win bet.
	 */
	public double winPayoff = Double.NaN;

}
