/*
 * Pairs one RaceDTO with the list of SnapshotDTO summaries built for it. The constructor and
 * setter store the given list reference as is, so later changes the caller makes to that list show
 * up here.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class SireSnapshotDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	private RaceDTO race;
	private List<SnapshotDTO> snapshots;
	
	public SireSnapshotDTO() {
	}
	
	public SireSnapshotDTO(RaceDTO race, List<SnapshotDTO> snapshots) {
		this.race = race;
		this.snapshots = snapshots;
	}

	public RaceDTO getRace() {
		return race;
	}

	public void setRace(RaceDTO race) {
		this.race = race;
	}

	public List<SnapshotDTO> getSnapshots() {
		return snapshots;
	}

	public void setSnapshots(List<SnapshotDTO> snapshots) {
		this.snapshots = snapshots;
	}

	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();
		buffer.append("SireSnapshotDTO: [").append(LINE_SEPARATOR);
		buffer.append("race=").append(this.race).append(", ").append(LINE_SEPARATOR);
		// The list prints through its own toString inside braces, giving snapshots={[...]}, while
		// a null list gives snapshots={null}.
		buffer.append("snapshots={").append(this.snapshots).append("}").append(LINE_SEPARATOR);

		buffer.append("]").append(LINE_SEPARATOR);
		
		return buffer.toString();
	}
}
