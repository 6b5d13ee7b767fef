/*
 * Holds a customer's e-mail address and name parts, first, last and suffix, as plain string fields
 * with a getter and setter each.
 */
package com.torralix.common.dto.xpressbet;

import com.torralix.common.dto.AbstractSerializableDTO;

public class DRFCustomerDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	private String email;

	private String firstName;

	private String lastName;

	/**
	 * Null until set, like the other three fields; nothing here joins the name parts into one
	 * string.
	 */
	private String suffix;

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getSuffix() {
		return suffix;
	}

	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}
}
