/*
 * Describes one race card of a track by race date and dayEvening value, with its attached file
 * entries and job code, and renders card lists as JSON fragments. Cards sort by date alone, while
 * equals and hashCode use both date and dayEvening.
 */
package com.torralix.common.dto.harness;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.util.FormatHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CardDTO extends AbstractSerializableDTO implements Comparable<CardDTO> {

	private static final long serialVersionUID = -8394334743927295985L;

	private Date raceDate;
	private String dayEvening;
	/**
	 * Starts as an empty list so addFileType works without a prior set; setFileType replaces the
	 * list reference itself.
	 */
	private List<FileDataDTO> fileType = new ArrayList<FileDataDTO>();
	private JobCodeEnum jobCode;

	/**
	 * Orders by raceDate only, so cards on the same date with different dayEvening compare as 0
	 * even though equals says they differ; a null raceDate throws NullPointerException.
	 */
	public int compareTo(CardDTO additionalDays) {
		return this.raceDate.compareTo(additionalDays.raceDate);
	}

    /**
     * @see java.lang.Object#hashCode()
     */
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// Combines dayEvening then raceDate with the 31 multiplier, with null fields contributing
		// 0, matching the two fields equals checks.
		result = prime * result
				+ ((dayEvening == null) ? 0 : dayEvening.hashCode());
		result = prime * result
				+ ((raceDate == null) ? 0 : raceDate.hashCode());
		return result;
	}

    /**
     * @see java.lang.Object#equals(java.lang.Object)
     */
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final CardDTO other = (CardDTO) obj;
		if (dayEvening == null) 
		{
			if (other.dayEvening != null)
				return false;
		} 
		else if (!dayEvening.equals(other.dayEvening))
			return false;
		if (raceDate == null) 
		{
			if (other.raceDate != null)
				return false;
		} 
		else if (!raceDate.equals(other.raceDate))
			return false;
		return true;
	}
	
	public Date getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(Date raceDate) {
		this.raceDate = raceDate;
	}

	public String getDayEvening() {
		return dayEvening;
	}

	public void setDayEvening(String dayEvening) {
		this.dayEvening = dayEvening;
	}

	public List<FileDataDTO> getFileType()
	{
		return fileType;
	}

	public void setFileType(List<FileDataDTO> fileType) 
	{
		this.fileType = fileType;
	}

	public void addFileType(FileDataDTO fileType) 
	{
		this.fileType.add(fileType);
	}
	
	public JobCodeEnum getJobCode() {
		return jobCode;
	}

	public void setJobCode(JobCodeEnum jobCode) {
		this.jobCode = jobCode;
	}

	/**
	 * Returns comma-separated card objects without enclosing brackets, which TrackDTO.getJson
	 * wraps in its data array. With two cards last is 1: index 0 appends a comma and index 1 does
	 * not, and an empty list yields an empty string. Values go in unescaped, and a null dayEvening
	 * is written as the text null inside quotes.
	 */
	public static String getJson(List<CardDTO> cards) 
	{
		StringBuffer jsonCard = new StringBuffer();

		int last = cards.size() - 1;
		int index = 0;
		for (CardDTO card : cards)
		{
			jsonCard.append("{");
			jsonCard.append("\"raceDate\": \"").append(FormatHelper.formatDate(card.getRaceDate(),"yyyyMMdd")).append("\", ");
			jsonCard.append("\"dayEvening\": \"").append(card.getDayEvening()).append("\"");
			jsonCard.append("}");
			if (index++ != last)
				jsonCard.append(",");
		}
		
		return jsonCard.toString();
	}



}
