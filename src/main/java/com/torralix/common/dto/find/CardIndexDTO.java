/*
 * Holds a race card key plus the horse, trainer and jockey index entries for it, as public fields
 * without behaviour.
 */
package com.torralix.common.dto.find;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.List;

public class CardIndexDTO extends AbstractSerializableDTO {


	private static final long serialVersionUID = 5654425160378468082L;

	public RaceKeyDTO card;

	public List<HorseIndexDTO> horses;
	public List<TrainerIndexDTO> trainers;
	public List<JockeyIndexDTO> jockeys;

}
