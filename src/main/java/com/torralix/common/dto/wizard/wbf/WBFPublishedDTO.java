package com.torralix.common.dto.wizard.wbf;

import java.util.Date;

/**
*
* \brief Original Publish Date and Last Published Date data holder
*/
public class WBFPublishedDTO {

	/**
	 * Both dates stay null until set. This class does not extend AbstractSerializableDTO.
	 */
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
