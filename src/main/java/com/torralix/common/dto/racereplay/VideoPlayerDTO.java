package com.torralix.common.dto.racereplay;

import com.torralix.common.dto.AbstractDTO;

/**
 * What the video player needs to show a race replay or a live stream. type is "replay" or
 * "live"; hash is the MD5 of timeStamp (epoch seconds) followed by the private key.
 */
public class VideoPlayerDTO extends AbstractDTO {
	private String link;
	private String server;
	private String type;
	private String customer;
	private long timeStamp;
	private String hash;
	private int user;

	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}

	public String getServer() {
		return server;
	}
	public void setServer(String server) {
		this.server = server;
	}

	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}

	public String getCustomer() {
		return customer;
	}
	public void setCustomer(String customer) {
		this.customer = customer;
	}

	public long getTimeStamp() {
		return timeStamp;
	}
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public String getHash() {
		return hash;
	}
	public void setHash(String hash) {
		this.hash = hash;
	}

	public int getUser() {
		return user;
	}
	public void setUser(int user) {
		this.user = user;
	}
}
