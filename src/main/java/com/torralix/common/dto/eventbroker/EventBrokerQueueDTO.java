/*
 * Describes one event-broker queue: its id, its name, a thread cap and a lateness threshold in
 * minutes. It is serializable through its base class, and every field keeps its zero or null
 * default until a setter is called.
 */
package com.torralix.common.dto.eventbroker;

import com.torralix.common.dto.AbstractSerializableDTO;

public class EventBrokerQueueDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	/**
	 * The setters do no range checks, so zero or negative ids, thread counts and thresholds are
	 * stored unchanged.
	 */
	protected int queueId = 0;
	protected String queueName = null;
	protected int maximumThreads = 0;
	protected int lateThresholdMinutes = 0;
	
	
	public int getQueueId() {
		return queueId;
	}
	public void setQueueId(int queueId) {
		this.queueId = queueId;
	}
	public String getQueueName() {
		return queueName;
	}
	public void setQueueName(String queueName) {
		this.queueName = queueName;
	}
	public int getMaximumThreads() {
		return maximumThreads;
	}
	public void setMaximumThreads(int maximumThreads) {
		this.maximumThreads = maximumThreads;
	}
	public int getLateThresholdMinutes() {
		return lateThresholdMinutes;
	}
	public void setLateThresholdMinutes(int lateThresholdMinutes) {
		this.lateThresholdMinutes = lateThresholdMinutes;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
    	sb.append("queueID: ").append(getQueueId()).append(", ");
    	sb.append("queueName: ").append(getQueueName()).append(", ");	
    	sb.append("maximumThreads: ").append(getMaximumThreads()).append(", ");
    	// Each entry, including the last, ends with ", ". For example, id 3 named jobs with
    	// nothing else set prints "queueID: 3, queueName: jobs, maximumThreads: 0,
    	// lateThresholdMinutes: 0, ".
    	sb.append("lateThresholdMinutes: ").append(getLateThresholdMinutes()).append(", ");

		return sb.toString();
	}
}
