/*
 * Carries the outcome of a logon as a return code string and a customer id, both assigned through
 * setters after construction; customerId reads 0 until set.
 */
package com.torralix.common.dto.logon;

import com.torralix.common.dto.AbstractDTO;

public class LogonResultDTO extends AbstractDTO {
	private String returnCode;
	private int customerId;

	
	public LogonResultDTO(){
		super();
	}
	

	public String getReturnCode() {
		return returnCode;
	}


	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}


	public int getCustomerId() {
		return customerId;
	}


	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	
	

}
