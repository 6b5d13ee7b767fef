/*
 * Holds one general pace note for a race as a plain string, stored without any check.
 */
package com.torralix.common.dto.easyform;

import com.torralix.common.dto.AbstractDTO;

public class RaceDTO extends AbstractDTO {
	
	private String generalPaceNote;

	public String getGeneralPaceNote() {
		return generalPaceNote;
	}

	public void setGeneralPaceNote(String generalPaceNote) {
		this.generalPaceNote = generalPaceNote;
	}

}
