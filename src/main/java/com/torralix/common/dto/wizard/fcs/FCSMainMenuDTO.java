/*
 * Wraps the list of FCSTrackDTO entries for a menu; the list starts null and is stored exactly as
 * passed.
 */
package com.torralix.common.dto.wizard.fcs;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class FCSMainMenuDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;
	
	/**
	 * The field has no access modifier, so classes in this package can read and replace it
	 * directly, bypassing the setter.
	 */
	List<FCSTrackDTO> tracks;

	public List<FCSTrackDTO> getTracks() {
		return tracks;
	}

	public void setTracks(List<FCSTrackDTO> tracks) {
		this.tracks = tracks;
	}


}
