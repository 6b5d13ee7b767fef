/*
 * Splits a race's horses into groups A, B, C and X for pick tickets and keeps a winning horse.
 * setRaceDTO puts every running horse in X and leaves A, B and C empty, so any A, B or C
 * membership has to be added after that call. Calling it again replaces all four groups and the
 * winning horse.
 */
package com.torralix.common.dto.ticketmaker;

import java.util.ArrayList;
import java.util.List;

public class RacePickDTO extends RaceDTO {
	private GroupDTO groupA;
	private GroupDTO groupB;
	private GroupDTO groupC;
	private GroupDTO groupX;
	private HorseDTO winningHorse;

	public void setRaceDTO(com.torralix.common.dto.entry.RaceDTO entryRaceDTO, List<HorseDTO> running,
			Boolean includeToteInfo) {
		// Sets the race number first; the running list is passed up, but RaceDTO ignores it.
		super.setRaceDTO(entryRaceDTO, running, includeToteInfo);

		this.groupX = new GroupDTO();
		// X gets its own copy of the list, so changing X leaves the caller's list alone, though
		// the horse objects are shared.
		this.groupX.setGroup(new ArrayList<HorseDTO>(running));

		this.groupA = new GroupDTO();
		this.groupA.setGroup(new ArrayList<HorseDTO>());

		this.groupB = new GroupDTO();
		this.groupB.setGroup(new ArrayList<HorseDTO>());

		this.groupC = new GroupDTO();
		this.groupC.setGroup(new ArrayList<HorseDTO>());

		// Starts as an empty placeholder whose program number is null, so calling equals(HorseDTO)
		// with it on either side throws until a real horse is set.
		this.winningHorse = new HorseDTO();
	}

	public GroupDTO getGroupA() {
		return groupA;
	}

	public void setGroupA(GroupDTO groupA) {
		this.groupA = groupA;
	}

	public GroupDTO getGroupB() {
		return groupB;
	}

	public void setGroupB(GroupDTO groupB) {
		this.groupB = groupB;
	}

	public GroupDTO getGroupC() {
		return groupC;
	}

	public void setGroupC(GroupDTO groupC) {
		this.groupC = groupC;
	}

	public GroupDTO getGroupX() {
		return groupX;
	}

	public void setGroupX(GroupDTO groupX) {
		this.groupX = groupX;
	}

	public HorseDTO getWinningHorse() {
		return winningHorse;
	}

	public void setWinningHorse(HorseDTO winningHorse) {
		this.winningHorse = winningHorse;
	}

}
