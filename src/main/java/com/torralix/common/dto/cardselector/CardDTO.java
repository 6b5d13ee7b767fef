package com.torralix.common.dto.cardselector;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.tote.ToteEventFeedDTO;

import java.util.List;

/**
 * Summary DTO for a track card
 */
public class CardDTO extends AbstractSerializableDTO
{
	/**
	 * The fixed serialVersionUID keeps serialized cards readable. Changing it makes earlier
	 * serialized cards fail to deserialize.
	 */
	private static final long serialVersionUID = -835839943871822322L;

	/**
	 * Key for this card
	 */
	public RaceKeyDTO raceKey;

	/**
	 * object to capture information from the Tote Feed {@link ToteEventFeedDTO}
	 */
	public ToteEventFeedDTO toteEventFeed;

	/**
	 * These flags say which content exists for this card. Booleans default to false, so an unset
	 * flag reads as "not available".
	 */
	public boolean hasSelections;

	public boolean hasCloserLooks;

	public boolean hasGradedAnalysis;

	public boolean hasRaceInfo;

	public boolean hasTrainerJockeyCombo;

	public boolean hasTrainerForm;

	public boolean hasJockeyForm;

	public boolean hasBeyerGraph;

	public boolean hasPastPerformances;

	/**
	 * Whether the card is considered final.
	 */
	public boolean isFinal;
	
	/**
	 * Indicates an off breed card.
	 */
	public boolean offBreedIndicator;
	
	/**
	 * Indicates if it is a Breeders Cup card.
	 */
	public boolean isBreedersCupCard;
	
	/**
	 * if this card has only premium races or is there a regular data download for this
	 * card
	 */
	public boolean isNormalDownloadIncluded;
	
	/**
	 * List of all races available on this card.
	 */
	public List<Integer> raceList;
}
