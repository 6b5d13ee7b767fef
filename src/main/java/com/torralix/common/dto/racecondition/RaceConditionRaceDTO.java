/*
 * Serializable record of one race's conditions, kept in public fields. Unset values have
 * sentinels: raceNumber is -1, purse is NaN and every String is empty.
 */
package com.torralix.common.dto.racecondition;

import com.torralix.common.dto.AbstractSerializableDTO;

public class RaceConditionRaceDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	public int raceNumber = -1;
	public String headerText = "";
	/**
	 * NaN never equals itself, so test for an unset purse with Double.isNaN rather than ==.
	 */
	public double purse = Double.NaN;
	public String distance = "";
	public String postTime = "";
	public String raceType = "";
	public String ageRestriction = "";
	public String ageRestrictionDescription = "";
	public String sexRestriction = "";
	public String sexRestrictionDescription = "";
	public String courseType = "";
	public String raceClass = "";
	public String wagerType = "";
}
