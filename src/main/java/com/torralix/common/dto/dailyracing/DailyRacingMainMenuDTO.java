/*
 * Builds the daily racing menu as one JSON object: fixed root, url and fileCode entries, then a
 * "tracks" array filled from TrackDTO.getJson. The tracks list starts empty and is filled through
 * the list that getTracks returns.
 */
package com.torralix.common.dto.dailyracing;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.List;

public class DailyRacingMainMenuDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;
	
	List<TrackDTO> tracks = new ArrayList<TrackDTO>();

	public List<TrackDTO> getTracks() {
		return tracks;
	}
	
	public String getJsonMenu() {
	    StringBuffer json = new StringBuffer();
	    // The brackets around TrackDTO.getJson are needed because it returns only comma-joined
	    // objects.
	    json
	        .append("{")
	        .append("\"root\": \"Daily Racing Program PP\", ")
	        .append("\"url\": \"http://www.publisher.example/DailyRacingProgram/PDF.do\", ")
	        .append("\"fileCode\": \"DRFPPS\", ")
	        .append("\"tracks\": [")
	            .append(TrackDTO.getJson(tracks))
	            .append("]")
	        .append("}");
	    return json.toString();
	}
}
