/*
 * Holds one parsed file record: track id, job code, file type, page count and start page as plain
 * strings, plus race date and dayEvening. Sorting uses only raceDate, and equals and hashCode use
 * only raceDate and dayEvening. Records for different tracks, job codes or file types on the same
 * date and dayEvening therefore count as equal and collapse in a hash-based set.
 */
package com.torralix.common.dto.harness;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

public class FileParserDTO extends AbstractSerializableDTO implements Comparable<FileParserDTO> {

	private static final long serialVersionUID = -8394334743927295985L;
	private String trackId;
	private Date raceDate;
	private String dayEvening;
	/**
	 * Job code and file type stay as text; JobCodeEnum.findByString and FileTypeEnum.findByString
	 * map exact matches to constants and return null otherwise.
	 */
	private String jobCode;
	private String fileType;
	/**
	 * Page values remain strings, so no numeric parsing or range check happens in this class.
	 */
	private String filePageCount;
	private String startPage;

	/**
	 * A null raceDate on either side throws NullPointerException.
	 */
	public int compareTo(FileParserDTO additionalDays) {
		return this.raceDate.compareTo(additionalDays.raceDate);
	}

    /**
     * @see java.lang.Object#hashCode()
     */
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// Hashes dayEvening then raceDate with multiplier 31, nulls adding 0, so records that
		// equals accepts always hash alike.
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
		final FileParserDTO other = (FileParserDTO) obj;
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
	
	public String getFilePageCount() {
		return filePageCount;
	}

	public void setFilePageCount(String filePageCount) {
		this.filePageCount = filePageCount;
	}
	
	
	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}
	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}
	
	public String getJobCode() {
		return jobCode;
	}

	public void setJobCode(String jobCode) {
		this.jobCode = jobCode;
	}
	public String getStartPage() {
		return startPage;
	}

	public void setStartPage(String startPage) {
		this.startPage = startPage;
	}


}
