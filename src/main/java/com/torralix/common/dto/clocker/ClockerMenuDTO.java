/*
 * Wraps a list of ClockerReportDTO entries in one serializable object, set and read through a
 * getter and setter.
 */
package com.torralix.common.dto.clocker;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class ClockerMenuDTO extends AbstractSerializableDTO {

  private static final long serialVersionUID = 1L;
  
  private List<ClockerReportDTO> tracks;
  
  public ClockerMenuDTO() {
	
  }

/**
 * @return the tracks
 */
public List<ClockerReportDTO> getTracks() {
	// Returns the stored list itself; it stays null until setTracks is called.
	return tracks;
}

/**
 * @param tracks the tracks to set
 */
public void setTracks(List<ClockerReportDTO> tracks) {
	this.tracks = tracks;
}

/* (non-Javadoc)
 * @see java.lang.Object#toString()
 */
@Override
public String toString() {
	StringBuilder builder = new StringBuilder();
	builder.append("ClockerMenuDTO [");
	// A null list prints as tracks=null.
	builder.append("tracks=").append(tracks).append("]");
	return builder.toString();
}
  
}
