/*
 * Carries an int key, a long key and a last-updated Date through plain getters and setters, with
 * no checks or derived values.
 */
package com.torralix.common.dto.auditSync;

import com.torralix.common.dto.AbstractDTO;

import java.util.Date;

public class KeyDTO extends AbstractDTO{
	
	private int keyValue;
	private long keyValue2;
	/**
	 * The Date is stored and returned by reference, not copied, so changing it afterwards changes
	 * this object's value.
	 */
	private Date lastUpdated;
	public int getKeyValue()
	{
		return keyValue;
	}
	public void setKeyValue(int keyValue)
	{
		this.keyValue = keyValue;
	}
	public long getKeyValue2()
	{
		return keyValue2;
	}
	public void setKeyValue2(long keyValue2)
	{
		this.keyValue2 = keyValue2;
	}
	public Date getLastUpdated()
	{
		return lastUpdated;
	}
	public void setLastUpdated(Date lastUpdated)
	{
		this.lastUpdated = lastUpdated;
	}	
}
