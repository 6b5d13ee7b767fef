/*
 * Base horse record for ticket building, keeping a trimmed program number and a scratched flag
 * taken from an entry horse.
 */
package com.torralix.common.dto.ticketmaker;

import com.torralix.common.dto.AbstractDTO;
import com.torralix.common.dto.tote.ToteDTO;

public class HorseDTO extends AbstractDTO {
	private String programNumber;
	private boolean scratched;

	/**
	 * The tote argument is not used here, only by HorseWinDTO; scratched is true only when the
	 * trimmed indicator is exactly Y, and a null program number or indicator throws.
	 */
	public void setHorseDTO(com.torralix.common.dto.entry.HorseDTO horseDTO, ToteDTO toteDTO) {
		this.programNumber = horseDTO.getProgramNumber().trim();
		this.scratched = horseDTO.getScratchIndicator().trim().equals("Y");
	}

	public String getProgramNumber() {
		return programNumber;
	}

	public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}

	public boolean isScratched() {
		return scratched;
	}

	public void setScratched(boolean scratched) {
		this.scratched = scratched;
	}

	/**
	 * Overloads rather than overrides Object.equals, so List.contains and similar lookups still
	 * compare by identity; matching here uses trimmed program numbers only.
	 */
	public Boolean equals(HorseDTO scratchedHorseDTO) {
		if (this.getProgramNumber().trim().equals(scratchedHorseDTO.getProgramNumber().trim())) {
			return true;
		} else {
			return false;
		}

	}

}
