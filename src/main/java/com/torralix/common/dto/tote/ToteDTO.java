/*
 * Holds the tote runner list for one race: a race key, initially null, plus an initially empty
 * mutable list of runners with program numbers and odds.
 */
package com.torralix.common.dto.tote;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.ArrayList;
import java.util.List;

public class ToteDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 5159031882894233953L;

	public RaceKeyDTO race = null;
	public List<ToteRunnerDTO> runners = new ArrayList<ToteRunnerDTO>();
}
