/*
 * Public-field record of a trainer's id, type, full and short names, and races as an Integer list
 * plus a formatted string.
 */
package com.torralix.common.dto.find;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class TrainerIndexDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -2468448689086073574L;

	public int trainerId;

	public String trainerType;

	public String trainerName;
	public String trainerNameShort;

	public String raceListFormatted;
	public List<Integer> raceList;

}
