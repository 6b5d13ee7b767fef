/*
 * Serializable holder for a public list of races, each a RaceConditionRaceDTO.
 */
package com.torralix.common.dto.racecondition;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class RaceConditionDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	public List<RaceConditionRaceDTO> races;

}
