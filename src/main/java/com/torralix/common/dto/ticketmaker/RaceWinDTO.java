/*
 * Holds a race for win betting: the running horses, an initially empty selection group, and
 * whether live tote data was requested. setRaceDTO builds all three from the entry race, the
 * running list and the flag.
 */
package com.torralix.common.dto.ticketmaker;

import java.util.ArrayList;
import java.util.List;

public class RaceWinDTO extends RaceDTO {
	private GroupDTO groupRunning;
	private GroupDTO groupSelections;
	private boolean liveTote;

	public void setRaceDTO(com.torralix.common.dto.entry.RaceDTO entryRaceDTO, List<HorseDTO> running,
			Boolean includeToteInfo) {
		super.setRaceDTO(entryRaceDTO, running, includeToteInfo);

		this.groupRunning = new GroupDTO();
		// Copies the running list, so later edits to this group do not reach the caller's list.
		this.groupRunning.setGroup(new ArrayList<HorseDTO>(running));

		this.groupSelections = new GroupDTO();
		this.groupSelections.setGroup(new ArrayList<HorseDTO>());

		// Unboxing throws NullPointerException if includeToteInfo is null.
		this.liveTote = includeToteInfo;
	}

	public GroupDTO getGroupRunning() {
		return groupRunning;
	}

	public void setGroupRunning(GroupDTO groupRunning) {
		this.groupRunning = groupRunning;
	}

	public GroupDTO getGroupSelections() {
		return groupSelections;
	}

	public void setGroupSelections(GroupDTO groupSelections) {
		this.groupSelections = groupSelections;
	}

	public boolean isLiveTote() {
		return liveTote;
	}

	public void setLiveTote(boolean liveTote) {
		this.liveTote = liveTote;
	}

}
