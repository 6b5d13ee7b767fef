/*
 * Describes one race inside a special event: its race key, a final text and a flag, all public
 * fields, with non-null defaults for everything except the key.
 */
package com.torralix.common.dto.specialevent;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

public class SpecialEventRaceDTO extends AbstractSerializableDTO  {

	private static final long serialVersionUID = 1L;

	public RaceKeyDTO raceKey = null;
	public String finalText = "";
	public Boolean useFormWebFileInd = false;
	
	@Override
	public String toString() {
		return "SpecialEventRaceDTO [finalText=" + finalText + ", raceKey=" + raceKey + ", useFormWebFileInd="
				+ useFormWebFileInd + "]";
	}
}
