/*
 * Carries the begin and end DayDTO bounding a date range, each through its own getter and setter;
 * both read null until set.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

public class WinningPostPositionHeadersDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private DayDTO beginDate;
	private DayDTO endDate;

	public DayDTO getEndDate() {
		return endDate;
	}
	public void setEndDate(DayDTO endDate) {
		this.endDate = endDate;
	}
	public DayDTO getBeginDate() {
		return beginDate;
	}
	public void setBeginDate(DayDTO beginDate) {
		this.beginDate = beginDate;
	}
	
}
