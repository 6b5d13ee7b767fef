/*
 * Holds a track list that is created once as an empty ArrayList and never replaced. With no
 * setter, callers fill it through the list getTracks returns, and the list is never null.
 */
package com.torralix.common.dto.wizard.wbf;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.List;

public class WBFComboMainMenuDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = 1172186960984139125L;
	final List<WBFTrackDTO> tracks = new ArrayList<WBFTrackDTO>();
	
	public List<WBFTrackDTO> getTracks() {
		return tracks;
	}
}
