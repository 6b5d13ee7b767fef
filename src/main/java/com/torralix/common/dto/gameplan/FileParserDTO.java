/*
 * Carries a single race date. Instances sort by that date and count as equal when their dates
 * match, so they can be ordered and de-duplicated by date.
 */
package com.torralix.common.dto.gameplan;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

public class FileParserDTO extends AbstractSerializableDTO implements Comparable<FileParserDTO> {

	private static final long serialVersionUID = -8394334743927295985L;
	private Date raceDate;

	/**
	 * A null raceDate on either side throws NullPointerException, whereas equals treats two null
	 * dates as equal.
	 */
	public int compareTo(FileParserDTO additionalDays) {
		return this.raceDate.compareTo(additionalDays.raceDate);
	}

    /**
     * @see java.lang.Object#hashCode()
     */
	public int hashCode() 
	{
		// A null date hashes to 31 (31 * 1 + 0), so null-dated instances, which equals treats as
		// equal, share a hash.
		final int prime = 31;
		int result = 1;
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
	
}
