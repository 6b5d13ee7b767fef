/*
 * Holds one monitored message's queue identifiers, priority, status, track identifier and a set of
 * timestamps, as a serializable value object with plain accessors. The two String fields are
 * trimmed both when set and when read, so a stored value never keeps surrounding whitespace. Those
 * accessors need a non-null argument and a field that is already set, otherwise trim throws
 * NullPointerException. toString reads every field through its getter, so it works only once
 * messageStatus and trackID have been set.
 */
package com.torralix.common.dto.ppMonitor;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.sql.Timestamp;

public class PPMonitorDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	/**
	 * Numeric fields start at 0, and Timestamp and String fields start at null, until their
	 * setters run.
	 */
	protected int messageID = 0;
	protected int messageQueueID = 0;
	protected Timestamp scheduledDate = null;
	protected Timestamp dateEntered = null;
	protected Timestamp dateStarted = null;
	protected Timestamp dateCompleted = null;
	protected int priority = 0;
	protected String messageStatus = null;
	protected String trackID = null;
	protected Timestamp raceDate = null;

/*Getters and Setters*/
	public int getMessageID() {
		return messageID;
	}
	public void setMessageID(int messageID) {
		this.messageID = messageID;
	}

	public int getMessageQueueID() {
		return messageQueueID;
	}
	public void setMessageQueueID(int messageQueueID) {
		this.messageQueueID = messageQueueID;
	}

	public Timestamp getScheduledDate() {
		return scheduledDate;
	}
	public void setScheduledDate(Timestamp scheduledDate) {
		this.scheduledDate = scheduledDate;
	}

	public Timestamp getDateEntered() {
		return dateEntered;
	}
	public void setDateEntered(Timestamp dateEntered) {
		this.dateEntered = dateEntered;
	}

	public Timestamp getDateStarted() {
		return dateStarted;
	}
	public void setDateStarted(Timestamp dateStarted) {
		this.dateStarted = dateStarted;
	}

	public Timestamp getDateCompleted() {
		return dateCompleted;
	}
	public void setDateCompleted(Timestamp dateCompleted) {
		this.dateCompleted = dateCompleted;
	}

	public int getPriority() {
		return priority;
	}
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public String getMessageStatus() {
		return messageStatus.trim();
	}
	public void setMessageStatus(String messageStatus) {
		// Trimming on the way in stores " ABC " as "ABC"; a null argument fails here instead of
		// being stored.
		this.messageStatus = messageStatus.trim();
	}
    
	public String getTrackID() {
		// The second trim does no work after setTrackID, but it still throws if trackID was never
		// set.
		return trackID.trim();
	}
	public void setTrackID(String trackID) {
		this.trackID = trackID.trim();
	}
	
	public Timestamp getRaceDate() {
		return raceDate;
	}
	public void setRaceDate(Timestamp raceDate) {
		this.raceDate = raceDate;
	}

	@Override
	public String toString(){
		// Builds one line of name: value pairs separated by a comma and a space, for example
		// messageID: 5, messageQueueID: 2, scheduledDate: null, ending with raceDate and no
		// trailing separator; null timestamps print as the text null.
		StringBuilder sb = new StringBuilder();
		sb.append("messageID: ").append(this.getMessageID()).append(", ");
		sb.append("messageQueueID: ").append(this.getMessageQueueID()).append(", ");
		sb.append("scheduledDate: ").append(this.getScheduledDate()).append(", ");
		sb.append("dateEntered: ").append(this.getDateEntered()).append(", ");
		sb.append("dateStarted: ").append(this.getDateStarted()).append(", ");
		sb.append("dateCompleted: ").append(this.getDateCompleted()).append(", ");
		sb.append("priority: ").append(this.getPriority()).append(", ");
		sb.append("messageStatus: ").append(this.getMessageStatus()).append(", ");
		sb.append("trackID: ").append(this.getTrackID()).append(", ");
		sb.append("raceDate: ").append(this.getRaceDate());
        return sb.toString();
    }
}
