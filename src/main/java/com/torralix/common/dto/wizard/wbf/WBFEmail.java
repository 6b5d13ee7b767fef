/*
 * Holds one e-mail recipient as three plain fields with a getter and setter each.
 */
package com.torralix.common.dto.wizard.wbf;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * One recipient from r_drfWizBWEmailGroup: customer id, e-mail address and e-mail setting.
 */
public class WBFEmail extends AbstractSerializableDTO {

	private static final long serialVersionUID = 4418092736512046935L;

	/**
	 * customer_id is an int, so it reads 0 until set; email and preferance read null.
	 */
	private int customer_id;
	private String email;
	/**
	 * A free string; nothing here limits its values.
	 */
	private String preferance;

	public int getCustomer_id() {
		return customer_id;
	}

	public void setCustomer_id(int customer_id) {
		this.customer_id = customer_id;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPreferance() {
		return preferance;
	}

	public void setPreferance(String preferance) {
		this.preferance = preferance;
	}
}
