/*
 * Pairs an integer id with a list of ticketmaker HorseDTO entries, and stores and returns the list
 * reference directly.
 */
package com.torralix.common.dto.ticketmaker;

import com.torralix.common.dto.AbstractDTO;

import java.util.List;

public class GroupDTO extends AbstractDTO {
	/**
	 * Stays 0 unless set; RacePickDTO and RaceWinDTO create groups without setting it.
	 */
	private int groupId;
	private List<HorseDTO> group;

	public int getGroupId() {
		return groupId;
	}

	public void setGroupId(int groupId) {
		this.groupId = groupId;
	}

	public List<HorseDTO> getGroup() {
		return group;
	}

	public void setGroup(List<HorseDTO> group) {
		this.group = group;
	}
}
