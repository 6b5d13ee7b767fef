/*
 * Public-field record of one horse's registration number and name, with its races as an Integer
 * list and a formatted string.
 */
package com.torralix.common.dto.find;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class HorseIndexDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 352771498068102907L;


	public String registrationNumber;

	public String horseName;

	public String raceListFormatted;

	public List<Integer> raceList;

}
