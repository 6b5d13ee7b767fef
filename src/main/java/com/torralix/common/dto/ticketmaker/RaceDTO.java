/*
 * Base race for ticket building, holding only the race number read from an entry race's key; the
 * horse list and tote flag are used only by RacePickDTO and RaceWinDTO.
 */
package com.torralix.common.dto.ticketmaker;

import com.torralix.common.dto.AbstractDTO;

import java.util.List;

public class RaceDTO extends AbstractDTO {
	private int raceNumber;

	public void setRaceDTO(com.torralix.common.dto.entry.RaceDTO entryRaceDTO, List<HorseDTO> scratchedHorses,
			Boolean includeToteInfo) {
		this.raceNumber = entryRaceDTO.getRaceKey().getRaceNumber();
	}

	public int getRaceNumber() {
		return raceNumber;
	}

	public void setRaceNumber(int raceNumber) {
		this.raceNumber = raceNumber;
	}

}
