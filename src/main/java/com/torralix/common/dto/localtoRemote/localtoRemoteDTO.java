/*
 * Holds one record of an ID, customer description, type, detail, indicator and last-update time.
 * The customer description and type are trimmed of surrounding whitespace on both set and get,
 * while the other values pass through unchanged.
 */
package com.torralix.common.dto.localtoRemote;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

public class localtoRemoteDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	protected int ID=0;
	protected String customer_desc=null;
	protected String type=null;
	protected String detail=null;
	protected String indicator=null;
	protected java.util.Date last_updated=null;
	
	public int getID(){
		return ID;
	}
	public void setID(int ID){
		this.ID = ID;
	}
	public String getCust_desc(){
		return customer_desc.trim();
	}
	/**
	 * This setter and getCust_desc both call trim, so each needs a non-null value; setType and
	 * getType follow the same rule.
	 */
	public void setCust_desc(String s){
		customer_desc=s.trim();
	}
	public String getType(){
		return type.trim();
	}
	public void setType(String s){
		type=s.trim();
	}
	public String getDetail(){
		return detail;
	}
	public void setDetail(String s){
		detail=s;
	}
	public String getInd(){
		return indicator;
	}
	public void setInd(String s){
		indicator=s;
	}
	public Date getLast_updated() {
		return last_updated;
	}
	public void setLast_updated(Date last_updated) {
		this.last_updated = last_updated;
	}
}
