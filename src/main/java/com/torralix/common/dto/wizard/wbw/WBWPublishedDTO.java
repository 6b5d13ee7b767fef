/*
 * Plain holder for two dates, the original and the last publication date, with no serialization
 * base class and no logic.
 */
package com.torralix.common.dto.wizard.wbw;

import java.util.Date;

public class WBWPublishedDTO {

	private Date originalPubDate;
	
	private Date lastPubDate;

	
	public Date getOriginalPubDate() {
		return originalPubDate;
	}

	public void setOriginalPubDate(Date originalPubDate) {
		this.originalPubDate = originalPubDate;
	}

	public Date getLastPubDate() {
		return lastPubDate;
	}

	public void setLastPubDate(Date lastPubDate) {
		this.lastPubDate = lastPubDate;
	}
	
	
	

}
