/*
 * Test-side stand-in for the Sybase driver's exception, which SQLRunner recognises by class name
 * only and reads by reflection (getProcedureName, getLineNumber).
 */
package com.sybase.jdbc2.jdbc;

import java.sql.SQLException;

public class SybSQLException extends SQLException
{
	private final String procedure;
	private final int line;

	public SybSQLException(String message, String procedure, int line)
	{
		super(message);
		this.procedure = procedure;
		this.line = line;
	}

	public String getProcedureName()
	{
		return procedure;
	}

	public int getLineNumber()
	{
		return line;
	}
}
