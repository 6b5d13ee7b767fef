package com.torralix.common.dto.subscription;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * A video type of a subscription product, with its number of replays.
 */
public class VideoTypeDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = 1L;

	/**
	 * -1 means the video type has not been given an id.
	 */
	private int id = -1;
	private String description;
	private int videoCount;
	private boolean active = false;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getVideoCount() {
		return videoCount;
	}

	public void setVideoCount(int videoCount) {
		this.videoCount = videoCount;
	}

	public boolean isActive() {
		return active;
	}

	public void setActive(boolean active) {
		this.active = active;
	}
}
