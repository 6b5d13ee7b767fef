package com.torralix.common.dto.auditSync;

import com.torralix.common.dto.AbstractDTO;
import com.torralix.common.util.ParseHelper;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * A batch of audit records with its time range. startTime and endTime are text in the pattern
 * "EEE, dd MMM yyyy HH:mm:ss:SS".
 */
public class AuditDTO extends AbstractDTO{
	
	private static final String DATE_PATTERN = "EEE, dd MMM yyyy HH:mm:ss:SS";
	private List<AuditRecordDTO> records = new ArrayList<AuditRecordDTO>();
	private String startTime;
	private String endTime;
	private Date lastUpdated;
	private int increment;
	public List<AuditRecordDTO> getRecords()
	{
		return records;
	}
	public void setRecords(List<AuditRecordDTO> records)
	{
		this.records = records;
	}
	public String getStartTime()
	{
		return startTime;
	}
	public void setStartTime(String startTime)
	{
		this.startTime = startTime;
	}
	public String getEndTime()
	{
		return endTime;
	}
	public void setEndTime(String endTime)
	{
		this.endTime = endTime;
	}
	public Date getLastUpdated()
	{
		return lastUpdated;
	}
	public void setLastUpdated(Date lastUpdated)
	{
		this.lastUpdated = lastUpdated;
	}
	public int getIncrement()
	{
		return increment;
	}
	public void setIncrement(int increment)
	{
		this.increment = increment;
	}

	/**
	 * Orders records by entered date, oldest first. The text is parsed, since its lexical order
	 * starts with the weekday name; dates that do not parse sort first.
	 */
	public class AuditDateComparator implements Comparator<AuditRecordDTO>
	{
		public int compare(AuditRecordDTO a, AuditRecordDTO b)
		{
			Date dateA = ParseHelper.parseDate(a.getEnteredDate(), DATE_PATTERN);
			Date dateB = ParseHelper.parseDate(b.getEnteredDate(), DATE_PATTERN);
			if (dateA == null || dateB == null)
			{
				return (dateA == null ? 0 : 1) - (dateB == null ? 0 : 1);
			}
			return dateA.compareTo(dateB);
		}
	}
}
