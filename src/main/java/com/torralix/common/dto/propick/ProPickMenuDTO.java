/*
 * Wraps a list of tracks and renders them as one JSON menu object, with fixed root, url and action
 * entries and a tracks array.
 */
package com.torralix.common.dto.propick;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class ProPickMenuDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	/* tracks listed in the menu */ 
	List<TrackDTO> proPick;

	public List<TrackDTO> getProPick() {
		return proPick;
	}
	public void setProPick(List<TrackDTO> proPick) {
		this.proPick = proPick;
	}

	public String getJsonMenu() {
		StringBuffer retBuffer = new StringBuffer();
		retBuffer.append( "{" );
		retBuffer.append( "\"root\": \"" ).append( "Example Picks" ).append( "\", " );
		retBuffer.append( "\"url\": \"" ).append( "http://www1.racing-site.example/propicks.do" ).append( "\", " );
		retBuffer.append( "\"action\": \"download\", " );
		// The square brackets are added here, around whatever TrackDTO.getJson returns for
		// proPick, so the resulting string is the full tracks array.
		retBuffer.append( "\"tracks\": [" ).append( TrackDTO.getJson( proPick ) ).append( "]" );
		retBuffer.append( "}" );
		return retBuffer.toString();
	}

}
