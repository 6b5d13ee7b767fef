/*
 * Serializable row of a speed figure audit: the table, column and race it touches and the old and
 * new integer values. Each field is public and has a setter but no getter, so values are read
 * straight from the fields, and each setter does nothing beyond a plain assignment.
 */
package com.torralix.common.dto.beyer.speedfigure;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

/**
 * One speed figure audit row. The fields are public because the report code reads them directly.
 */
public class AuditDTO extends AbstractSerializableDTO {
	/**
	 * Changing this number makes instances serialized under the old one fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

	public int id;

	public Date auditDate;

	public String tableName;

	public String column;

	public String trackId;

	public Date raceDate;

	public int raceNumber;

	public String dayEvening;

	public String country;

	public String regNo;

	/**
	 * Primitive ints, so both values read 0 when never set, as do id, raceNumber and
	 * rawSpeedFigure.
	 */
	public int oldValue;

	public int newValue;

	public int rawSpeedFigure;

	public String processingCode;

	public String horseName;

	public void setId(int id) {
		this.id = id;
	}

	public void setAuditDate(Date auditDate) {
		this.auditDate = auditDate;
	}

	public void setTableName(String tableName) {
		this.tableName = tableName;
	}

	public void setColumn(String column) {
		this.column = column;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	/**
	 * Stores the caller's Date object itself, so later changes to that object show here.
	 */
	public void setRaceDate(Date raceDate) {
		this.raceDate = raceDate;
	}

	public void setRaceNumber(int raceNumber) {
		this.raceNumber = raceNumber;
	}

	public void setDayEvening(String dayEvening) {
		this.dayEvening = dayEvening;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setRegNo(String regNo) {
		this.regNo = regNo;
	}

	public void setOldValue(int oldValue) {
		this.oldValue = oldValue;
	}

	public void setNewValue(int newValue) {
		this.newValue = newValue;
	}

	public void setRawSpeedFigure(int rawSpeedFigure) {
		this.rawSpeedFigure = rawSpeedFigure;
	}

	public void setProcessingCode(String processingCode) {
		this.processingCode = processingCode;
	}

	public void setHorseName(String horseName) {
		this.horseName = horseName;
	}

}
