/*
 * Collects the column values of one message-queue row in mutable fields and writes them through
 * the c_drfMessageQueue procedure. insert() sends the fields as they stand, while insertURLJob()
 * first asks r_drfMessageUrl for the url, output directory and file name, stores them in the
 * fields, then calls insert(). clear() resets every field and the constructor calls it. One
 * instance can be reused row after row by calling clear between inserts, since no other method
 * resets state.
 */
package com.torralix.common.messagequeue;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.sql.SQLRunner;

import java.sql.SQLException;
import java.util.Date;
import java.util.Map;

import org.apache.commons.dbutils.handlers.MapHandler;

public class RowInserter {
	private int messageId = 0;
	private Integer priority;
	private Date scheduledDate;
	private String outputFileName;
	private String outputDirectory;
	private String status;
	private String url;
	private String trackId;
	private String country;
	private DayDTO raceDate;
	private Integer raceNumber;
	private String dayEvening;
	private String registrationNumber;
	
	public RowInserter() {
		clear();
	}
	
	public int getMessageId() {
		return messageId;
	}

	public void setMessageId(int messageId) {
		this.messageId = messageId;
	}

	public Integer getPriority() {
		return priority;
	}

	public void setPriority(Integer priority) {
		this.priority = priority;
	}

	public Date getScheduledDate() {
		return scheduledDate;
	}

	public void setScheduledDate(Date scheduledDate) {
		this.scheduledDate = scheduledDate;
	}

	public String getOutputFileName() {
		return outputFileName;
	}

	public void setOutputFileName(String outputFileName) {
		this.outputFileName = outputFileName;
	}

	public String getOutputDirectory() {
		return outputDirectory;
	}

	public void setOutputDirectory(String outputDirectory) {
		this.outputDirectory = outputDirectory;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public DayDTO getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(DayDTO raceDate) {
		this.raceDate = raceDate;
	}

	public Integer getRaceNumber() {
		return raceNumber;
	}

	public void setRaceNumber(Integer raceNumber) {
		this.raceNumber = raceNumber;
	}

	public String getDayEvening() {
		return dayEvening;
	}

	public void setDayEvening(String dayEvening) {
		this.dayEvening = dayEvening;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}
	
	/**
	 * Arguments are positional and must stay in the order of the placeholders. A null status is
	 * sent as "P", the scheduled date is passed as a java.sql.Date built from its milliseconds,
	 * and a null scheduled date or race date is sent as null.
	 */
	public void insert() throws SQLException {
		new SQLRunner<Map<String,Object>>().update("c_drfMessageQueue @message_id=?, @scheduled_date=?, @priority=?, @output_file_name=?, @output_file_directory=?, @status=?, @url=?," +
				" @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?, @registration_number=?", 
			messageId, scheduledDate == null ? null : new java.sql.Date(scheduledDate.getTime()), priority, outputFileName, outputDirectory, status == null ? "P" : status, url, 
			trackId, raceDate == null ? null : raceDate.toSQLDate(), raceNumber, dayEvening, country, registrationNumber);
	}
	
	public void insertURLJob(String... params) throws SQLException {
		SQLRunner<Map<String, Object>> runner = new SQLRunner<Map<String, Object>>();
		StringBuilder bld = new StringBuilder();
		// With two params the statement becomes "execute r_drfMessageUrl @message_id=?,
		// @parameter_1=?, @parameter_2=?" and args is [messageId, p1, p2]; with no params, only
		// the message id is bound.
		bld.append("execute r_drfMessageUrl @message_id=?");
		// parameters are bound rather than concatenated into the statement
		Object[] args = new Object[params.length + 1];
		args[0] = messageId;
		for(int i = 0; i < params.length; i++) {
			bld.append(", @parameter_" + (i + 1) + "=?");
			args[i + 1] = params[i];
		}
		// MapHandler reads only the first row returned, into a map keyed by column name.
		Map<String,Object> row = runner.query(new MapHandler(), bld.toString(), args);
		
		// These three values overwrite anything set earlier, so setting them before insertURLJob
		// has no effect on the inserted row.
		url = (String) row.get("url");
		outputDirectory = (String) row.get("output_file_directory");
		outputFileName = (String) row.get("output_file_name");
		insert();
	}
	
	/**
	 * After clear, an insert sends message id 0 and status "P", with every other column null.
	 */
	public void clear() {
		messageId = 0;
		priority = null;
		scheduledDate = null;
		outputFileName = null;
		outputDirectory = null;
		status = null;
		url = null;
		trackId = null;
		country = null;
		raceDate = null;
		raceNumber = null;
		dayEvening = null;
		registrationNumber = null;
	}
}
