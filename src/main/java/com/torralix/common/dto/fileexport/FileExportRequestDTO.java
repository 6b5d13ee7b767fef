/*
 * Carries one export request: the selected track names, the customer id and the session id. It is
 * serializable through its base class.
 */
package com.torralix.common.dto.fileexport;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class FileExportRequestDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5654425160378468082L;

	/**
	 * The list reference is stored and returned as is, so callers share it, and it stays null
	 * until set.
	 */
	private List<String> selectedTracks;
	/**
	 * Both int ids default to 0 when never set.
	 */
	private int customerID;
	private int sessionId;

	public List<String> getSelectedTracks() {
		return selectedTracks;
	}

	public void setSelectedTracks(List<String> selectedTracks) {
		this.selectedTracks = selectedTracks;
	}

	public int getCustomerID() {
		return customerID;
	}

	public void setCustomerID(int customerID) {
		this.customerID = customerID;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}
}
