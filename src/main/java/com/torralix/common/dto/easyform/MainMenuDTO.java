/*
 * Builds the menu as one JSON object: fixed root and url entries, then a "tracks" array from
 * TrackDTO.getJson. The track list has no default and is supplied through setTracks.
 */
package com.torralix.common.dto.easyform;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class MainMenuDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	
	List<TrackDTO> tracks;

	public List<TrackDTO> getTracks() {
		return tracks;
	}

	public void setTracks(List<TrackDTO> tracks) {
		this.tracks = tracks;
	}
	
	public String getJsonMenu(){
		StringBuffer json = new StringBuffer();
		// The brackets around TrackDTO.getJson form the tracks array around its output.
		json
			.append("{")
			.append("\"root\": \"EasyForm PP\", ")
			.append("\"url\": \"http://www.publisher.example/EasyForm/RaceMenu.do\", ")
			.append("\"tracks\": [")
    	        .append(TrackDTO.getJson(tracks))
    	        .append("]")
			.append("}");
		return json.toString();
	}
}
