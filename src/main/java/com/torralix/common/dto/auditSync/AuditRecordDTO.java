/*
 * Mutable bean for one audit record row: each setter stores its value as given and each getter
 * returns it, with no checks or conversion. AuditDTO gathers these in its records list, and its
 * AuditDateComparator parses enteredDate to order them, so a record whose date text does not match
 * the pattern sorts ahead of every record whose date parses.
 */
package com.torralix.common.dto.auditSync;

import com.torralix.common.dto.AbstractDTO;

/**
 * One audit_record row. enteredDate is text in the pattern "EEE, dd MMM yyyy HH:mm:ss:SS".
 */
public class AuditRecordDTO extends AbstractDTO{
	
	private String enteredDate;
	private String tableName;
	private String action;
	private String columnName;
	private String uniqueIndexColumns;
	private String uniqueIndexColumnsNames;
	/**
	 * Both the new and the old value are held as plain text; nothing here compares or converts
	 * them.
	 */
	private String newValue;
	private String oldValue;
	/**
	 * A primitive long, so it reads 0 rather than null until setSequenceNumber is called.
	 */
	private long sequenceNumber;
	public String getEnteredDate()
	{
		return enteredDate;
	}
	public void setEnteredDate(String enteredDate)
	{
		this.enteredDate = enteredDate;
	}
	public String getTableName()
	{
		return tableName;
	}
	public void setTableName(String tableName)
	{
		this.tableName = tableName;
	}
	public String getAction()
	{
		return action;
	}
	public void setAction(String action)
	{
		this.action = action;
	}
	public String getColumnName()
	{
		return columnName;
	}
	public void setColumnName(String columnName)
	{
		this.columnName = columnName;
	}
	public String getUniqueIndexColumns()
	{
		return uniqueIndexColumns;
	}
	public void setUniqueIndexColumns(String uniqueIndexColumns)
	{
		this.uniqueIndexColumns = uniqueIndexColumns;
	}
	public String getUniqueIndexColumnsNames()
	{
		return uniqueIndexColumnsNames;
	}
	public void setUniqueIndexColumnsNames(String uniqueIndexColumnsNames)
	{
		this.uniqueIndexColumnsNames = uniqueIndexColumnsNames;
	}
	public String getNewValue()
	{
		return newValue;
	}
	public void setNewValue(String newValue)
	{
		this.newValue = newValue;
	}
	public String getOldValue()
	{
		return oldValue;
	}
	public void setOldValue(String oldValue)
	{
		this.oldValue = oldValue;
	}
	public long getSequenceNumber()
	{
		return sequenceNumber;
	}
	public void setSequenceNumber(long sequenceNumber)
	{
		this.sequenceNumber = sequenceNumber;
	}
}
