/*
 * Gathers, for one race entry, its program number and post, the sire and grandsire names with
 * their registration numbers, and three kinds of statistics. Each kind appears twice, once plain
 * and once with an OffTrack suffix: a SireRecordDTO, a FoalRecord and a list of StakesRecordDTO.
 * SirePatternDTO holds a list of these next to its race. toString nests each component's own text
 * line by line, so its layout depends on how each nested type ends its output.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class PatternEntryDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private String programNumber;
	/**
	 * postPosition is a primitive, so the no-argument constructor leaves it at 0 while every
	 * object field starts as null.
	 */
	private int postPosition;
	private String entryName;
	private String sireName;
	/**
	 * The field, the constructor parameter and the accessors all use the spelling
	 * sireRegistraionNumber, which is the JavaBeans property name derived from the getter. Only
	 * toString prints the label sireRegistrationNumber, and the grandsire field follows the same
	 * pattern.
	 */
	private String sireRegistraionNumber;
	private String grandSireName;
	private String grandSireRegistraionNumber;
	private SireRecordDTO records;
	private SireRecordDTO recordsOffTrack;
	private FoalRecord foals;
	private FoalRecord foalsOffTrack;
	private List<StakesRecordDTO> stakes;
	private List<StakesRecordDTO> stakesOffTrack;
	
	public PatternEntryDTO() {
	}
	
	/**
	 * Five String parameters run in a row from entryName to grandSireRegistraionNumber. The
	 * record, foal and stakes arguments come in plain and off-track pairs of the same type. A swap
	 * within any of these runs compiles without error.
	 */
	public PatternEntryDTO(String programNumber, int postPosition,
			String entryName, String sireName, String sireRegistraionNumber,
			String grandSireName, String grandSireRegistraionNumber,
			SireRecordDTO records, SireRecordDTO recordsOffTrack,
			FoalRecord foals, FoalRecord foalsOffTrack,
			List<StakesRecordDTO> stakes,
			List<StakesRecordDTO> stakesOffTrack) {
		this.programNumber = programNumber;
		this.postPosition = postPosition;
		this.entryName = entryName;
		this.sireName = sireName;
		this.sireRegistraionNumber = sireRegistraionNumber;
		this.grandSireName = grandSireName;
		this.grandSireRegistraionNumber = grandSireRegistraionNumber;
		this.records = records;
		this.recordsOffTrack = recordsOffTrack;
		this.foals = foals;
		this.foalsOffTrack = foalsOffTrack;
		this.stakes = stakes;
		this.stakesOffTrack = stakesOffTrack;
	}
	
	public String getProgramNumber() {
		return programNumber;
	}
	public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}
	public int getPostPosition() {
		return postPosition;
	}
	public void setPostPosition(int postPosition) {
		this.postPosition = postPosition;
	}
	public String getEntryName() {
		return entryName;
	}
	public void setEntryName(String entryName) {
		this.entryName = entryName;
	}
	public String getSireName() {
		return sireName;
	}
	public void setSireName(String sireName) {
		this.sireName = sireName;
	}
	public String getSireRegistraionNumber() {
		return sireRegistraionNumber;
	}
	public void setSireRegistraionNumber(String sireRegistraionNumber) {
		this.sireRegistraionNumber = sireRegistraionNumber;
	}
	public String getGrandSireName() {
		return grandSireName;
	}
	public void setGrandSireName(String grandSireName) {
		this.grandSireName = grandSireName;
	}
	public String getGrandSireRegistraionNumber() {
		return grandSireRegistraionNumber;
	}
	public void setGrandSireRegistraionNumber(String grandSireRegistraionNumber) {
		this.grandSireRegistraionNumber = grandSireRegistraionNumber;
	}
	public SireRecordDTO getRecords() {
		return records;
	}
	public void setRecords(SireRecordDTO records) {
		this.records = records;
	}
	public SireRecordDTO getRecordsOffTrack() {
		return recordsOffTrack;
	}
	public void setRecordsOffTrack(SireRecordDTO recordsOffTrack) {
		this.recordsOffTrack = recordsOffTrack;
	}
	public FoalRecord getFoals() {
		return foals;
	}
	public void setFoals(FoalRecord foals) {
		this.foals = foals;
	}
	public FoalRecord getFoalsOffTrack() {
		return foalsOffTrack;
	}
	public void setFoalsOffTrack(FoalRecord foalsOffTrack) {
		this.foalsOffTrack = foalsOffTrack;
	}
	public List<StakesRecordDTO> getStakes() {
		return stakes;
	}
	public void setStakes(List<StakesRecordDTO> stakes) {
		this.stakes = stakes;
	}
	public List<StakesRecordDTO> getStakesOffTrack() {
		return stakesOffTrack;
	}
	public void setStakesOffTrack(List<StakesRecordDTO> stakesOffTrack) {
		this.stakesOffTrack = stakesOffTrack;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("PatternEntryDTO: [")
		       .append(LINE_SEPARATOR);
		builder.append("programNumber=")
		       .append(programNumber)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("postPosition=")
		       .append(postPosition)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("entryName=")
		       .append(entryName)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("sireName=")
		       .append(sireName)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("sireRegistrationNumber=")
		       .append(sireRegistraionNumber)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("grandSireName=")
		       .append(grandSireName)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("grandSireRegistrationNumber=")
		       .append(grandSireRegistraionNumber)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		// records and recordsOffTrack print through SireRecordDTO's own toString. FoalRecord's
		// text ends with a line separator, so the ", " after foals and foalsOffTrack lands at the
		// start of the next line.
		builder.append("records=")
		       .append(records)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("recordsOffTrack=")
		       .append(recordsOffTrack)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("foals=")
		       .append(foals)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		builder.append("foalsOffTrack=")
		       .append(foalsOffTrack)
		       .append(", ")
		       .append(LINE_SEPARATOR);
		// Lists are wrapped in braces around the list's own brackets: two stakes records in an
		// ArrayList print as stakes={[a, b]}, and a null list prints as stakes={null}.
		builder.append("stakes={")
		       .append(stakes)
		       .append("}, ")
		       .append(LINE_SEPARATOR);
		builder.append("stakesOffTrack={")
		       .append(stakesOffTrack)
		       .append("} ")
		       .append(LINE_SEPARATOR);
		// The closing bracket is followed by a line separator, so each entry in SirePatternDTO's
		// list of entries ends its own line.
		builder.append("]")
		       .append(LINE_SEPARATOR);
		return builder.toString();
	}		
}
