/*
 * Identifies a track by id and country, with a name, a circuit id and a facility id that starts at
 * -1. Sorting orders by name, then id, then country.
 */
package com.torralix.common.dto.trainerpattern;

import com.torralix.common.dto.AbstractSerializableDTO;

public class TrackDTO extends AbstractSerializableDTO implements Comparable<TrackDTO>{
	private static final long serialVersionUID = -7854216731059596725L;

	public String id;
	public String country;
	public String trackName;
	public int circuitId;
	public int facilityId = -1;
	
	@Override
	public int compareTo(TrackDTO dto){
		// Matching id and country compare as 0 even when names differ; otherwise the name decides
		// first.
		if(this.id.equals(dto.id) && this.country.equals(dto.country))
			return 0;
		// Different tracks that share a name are ordered by id, then by country.
		int result = this.trackName.compareTo(dto.trackName);
		if(result != 0)
			return result;
		result = this.id.compareTo(dto.id);
		if(result != 0)
			return result;
		return this.country.compareTo(dto.country);
	}
}
