/*
 * Wraps the menu's track list and serialises it into one JSON object whose nested track and card
 * objects come from TrackDTO.getJson and CardDTO.getJson.
 */
package com.torralix.common.dto.harness;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

/**
 * 
 * <br>DTO : HarnessMainMenuDTO
 * <br>Purpose: For HarnessEye main menu building
 */

public class HarnessMainMenuDTO extends AbstractSerializableDTO 
{
	private static final long serialVersionUID = 1L;
	List<TrackDTO> tracks;

	public List<TrackDTO> getTracks() {
		return tracks;
	}

	public void setTracks(List<TrackDTO> tracks) {
		this.tracks = tracks;
	}

	/**
	 * Places a fixed root label and url around the tracks array. Tracks must be set beforehand,
	 * because TrackDTO.getJson reads the list size.
	 */
	public String getJsonMenu()
	{
		StringBuffer jsonTracks = new StringBuffer();

		jsonTracks.append("{");
		jsonTracks.append("\"root\": \"HarnessEye PPs\", ");
		jsonTracks.append("\"url\": \"http://www1.racing.example/HarnessEye/PDF.do\", ");
		jsonTracks.append("\"tracks\": [").append(TrackDTO.getJson(tracks)).append("]");
		jsonTracks.append("}");
		
		return jsonTracks.toString();
	}

}
