/*
 * Describes one race entry for snapshot output: its program number and post position, the entry's
 * name and registration number, its sire's name and registration number, and the RecordDTO holding
 * the statistics shown for it. Instances can be built empty and filled by setters, or built in one
 * step by the seven-argument constructor. SnapshotCategoryDTO wraps one of these under a category
 * name.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

public class SnapshotEntryDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;
	
	private String programNumber;
	private int postPosition;
	private String entryName;
	private String entryRegistrationNumber;
	private String sireName;
	private String sireRegistationNumber;
	private RecordDTO record;

	public SnapshotEntryDTO() {
	}

	/**
	 * Arguments go in the same order as the fields are declared. The explicit super() call only
	 * runs the base class's no-argument constructor, as the implicit call would.
	 */
	public SnapshotEntryDTO(String programNumber, int postPosition, String entryName, String entryRegistrationNumber,
			String sireName, String sireRegistationNumber, RecordDTO record) {
		super();
		this.programNumber = programNumber;
		this.postPosition = postPosition;
		this.entryName = entryName;
		this.entryRegistrationNumber = entryRegistrationNumber;
		this.sireName = sireName;
		this.sireRegistationNumber = sireRegistationNumber;
		this.record = record;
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

	public String getEntryRegistrationNumber() {
		return entryRegistrationNumber;
	}

	public void setEntryRegistrationNumber(String entryRegistrationNumber) {
		this.entryRegistrationNumber = entryRegistrationNumber;
	}

	public String getSireName() {
		return sireName;
	}

	public void setSireName(String sireName) {
		this.sireName = sireName;
	}

	public String getSireRegistationNumber() {
		return sireRegistationNumber;
	}

	public void setSireRegistationNumber(String sireRegistationNumber) {
		this.sireRegistationNumber = sireRegistationNumber;
	}

	public RecordDTO getRecord() {
		return record;
	}

	public void setRecord(RecordDTO record) {
		this.record = record;
	}

	/**
	 * Prints the identity and sire fields on one line, breaks the line before the record, and
	 * closes with a line separator. The entry registration label reads entryRegistationNumber,
	 * spelled unlike the field, so match that spelling when searching logs.
	 */
	@Override
	public String toString() {
		StringBuilder buffer = new StringBuilder();

		buffer.append("SnapshotEntryDTO").append(": [");

		buffer.append("programNumber=").append(this.programNumber).append(", ");
		buffer.append("postPosition=").append(this.postPosition).append(", ");

		buffer.append("entryName=").append(this.entryName).append(", ");
		buffer.append("entryRegistationNumber=").append(this.entryRegistrationNumber).append(", ");

		buffer.append("sireName=").append(this.sireName).append(", ");
		buffer.append("sireRegistationNumber=").append(this.sireRegistationNumber).append(", ").append(LINE_SEPARATOR);

		buffer.append("record=").append(this.record);

		buffer.append("]").append(LINE_SEPARATOR);

		return buffer.toString();
	}
}
