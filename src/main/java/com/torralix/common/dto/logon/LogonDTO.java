/*
 * Carries the user name and password of a logon attempt, each null until set and returned
 * unchanged by its getter.
 */
package com.torralix.common.dto.logon;

import com.torralix.common.dto.AbstractDTO;

/**
 * Logon request: user name and password.
 */
public class LogonDTO extends AbstractDTO {
	private String username;
	private String password;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
