/*
 * Public-field record of a jockey's id, type, full and short names, and races as an Integer list
 * plus a formatted string.
 */
package com.torralix.common.dto.find;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class JockeyIndexDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -1621914627250316629L;

	public int jockeyId;

	public String jockeyType;

	public String jockeyName;
	public String jockeyNameShort;

	public String raceListFormatted;

	public List<Integer> raceList;

}
