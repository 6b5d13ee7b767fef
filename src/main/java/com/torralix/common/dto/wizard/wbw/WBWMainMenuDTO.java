/*
 * Wraps a list of WBWTrackDTO entries as a serializable value.
 */
package com.torralix.common.dto.wizard.wbw;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.List;

public class WBWMainMenuDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5353524155439300479L;

	/**
	 * Created once and never replaced; callers fill it through getTracks, which hands out this
	 * same list rather than a copy.
	 */
	final List<WBWTrackDTO> tracks = new ArrayList<WBWTrackDTO>();

	public List<WBWTrackDTO> getTracks() {
		return tracks;
	}
}
