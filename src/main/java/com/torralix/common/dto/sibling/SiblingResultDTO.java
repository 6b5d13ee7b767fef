/*
 * Holds one flat result row that puts an entry's race-card details next to a section name, a
 * category name and a single RecordDTO. SectionDTO keeps the same pairing for a whole list of
 * records. Unlike the other DTOs here, it does not extend AbstractSerializableDTO, has no
 * serialVersionUID, and prints itself on one line.
 */
package com.torralix.common.dto.sibling;

public class SiblingResultDTO {

	private String programNumber;
	/**
	 * postPosition, weightCarried and groupNumber are primitives, so an unset value reads as 0 and
	 * cannot be told apart from a real zero.
	 */
	private int postPosition;
	private String entryName;
	private String registrationNumber;
	private String medication;
	private String jockeyName;
	private int weightCarried;
	private String trainerName;
	private int groupNumber;
	private String sectionName;
	private String categoryName;
	/**
	 * No RecordDTO is imported, so this is the sibling package's own RecordDTO; the sire package's
	 * RecordDTO, with earnings and bestBeyer, is a different type.
	 */
	private RecordDTO record;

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

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public String getMedication() {
		return medication;
	}

	public void setMedication(String medication) {
		this.medication = medication;
	}

	public String getJockeyName() {
		return jockeyName;
	}

	public void setJockeyName(String jockeyName) {
		this.jockeyName = jockeyName;
	}

	public int getWeightCarried() {
		return weightCarried;
	}

	public void setWeightCarried(int weightCarried) {
		this.weightCarried = weightCarried;
	}

	public String getTrainerName() {
		return trainerName;
	}

	public void setTrainerName(String trainerName) {
		this.trainerName = trainerName;
	}

	public int getGroupNumber() {
		return groupNumber;
	}

	public void setGroupNumber(int groupNumber) {
		this.groupNumber = groupNumber;
	}

	public String getSectionName() {
		return sectionName;
	}

	public void setSectionName(String sectionName) {
		this.sectionName = sectionName;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public RecordDTO getRecord() {
		return record;
	}

	public void setRecord(RecordDTO record) {
		this.record = record;
	}

	@Override
	public String toString() {
		// Fields are joined by a bare comma with no space or line break: programNumber "1A" and
		// postPosition 3 give SiblingResultDTO [programNumber=1A,postPosition=3,... and a null
		// record prints as record=null.
		StringBuilder builder = new StringBuilder();
		builder.append("SiblingResultDTO [");
		builder.append("programNumber=").append(programNumber)
				.append(",");
		builder.append("postPosition=").append(postPosition)
				.append(",");
		builder.append("entryName=").append(entryName)
				.append(",");
		builder.append("registrationNumber=").append(registrationNumber)
				.append(",");
		builder.append("medication=").append(medication)
				.append(",");
		builder.append("jockeyName=").append(jockeyName)
				.append(",");
		builder.append("weightCarried=").append(weightCarried)
				.append(",");
		builder.append("trainerName=").append(trainerName)
				.append(",");
		builder.append("groupNumber=").append(groupNumber)
				.append(",");
		builder.append("sectionName=").append(sectionName)
				.append(",");
		builder.append("categoryName=").append(categoryName)
				.append(",");
		builder.append("record=").append(record);
		builder.append("]");
		return builder.toString();
	}
}
