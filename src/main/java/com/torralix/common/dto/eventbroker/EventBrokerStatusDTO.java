/*
 * Holds one flag telling whether the event broker is suspended; it starts false and changes only
 * through setSuspended.
 */
package com.torralix.common.dto.eventbroker;

import com.torralix.common.dto.AbstractSerializableDTO;

public class EventBrokerStatusDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	private boolean suspended = false;

	public boolean isSuspended() {
		return suspended;
	}

	public void setSuspended(boolean suspended) {
		this.suspended = suspended;
	}
}
