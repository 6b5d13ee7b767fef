/*
 * Holds one summary of results: a summary type string, an off-track flag and the list of GroupDTO
 * sections that make it up. Instances are carried in the snapshots list of SireSnapshotDTO.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class SnapshotDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	private String summaryType;
	private boolean offTrack;
	private List<GroupDTO> sections;
	
	public SnapshotDTO() {
	}
	
	/**
	 * Stores the sections list reference unchanged. offTrack stays false when the no-argument
	 * constructor is used and no setter follows.
	 */
	public SnapshotDTO(String summaryType, boolean offTrack, List<GroupDTO> sections) {
		this.summaryType = summaryType;
		this.offTrack = offTrack;
		this.sections = sections;
	}

	public String getSummaryType() {
		return summaryType;
	}

	public void setSummaryType(String summaryType) {
		this.summaryType = summaryType;
	}

	public boolean isOffTrack() {
		return offTrack;
	}

	public void setOffTrack(boolean offTrack) {
		this.offTrack = offTrack;
	}

	public List<GroupDTO> getSections() {
		return sections;
	}

	public void setSections(List<GroupDTO> sections) {
		this.sections = sections;
	}
	

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("SnapshotDTO: [").append(LINE_SEPARATOR);
		buffer.append("summaryType=").append(this.summaryType).append(", ").append(LINE_SEPARATOR);
		buffer.append("offTrack=").append(this.offTrack).append(", ").append(LINE_SEPARATOR);
		buffer.append("sections={").append(this.sections).append("}").append(LINE_SEPARATOR);
		buffer.append("]").append(LINE_SEPARATOR);
		
		return buffer.toString();
	}
}
