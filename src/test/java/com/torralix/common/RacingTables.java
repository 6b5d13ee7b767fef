package com.torralix.common;

import java.lang.reflect.Field;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

import standin.SybaseDataSource;

/** Procedure tables for the race-card tests, and a field reader for DTOs that have no getters. */
public final class RacingTables
{
	private RacingTables()
	{
	}

	/**
	 * Creates the procedure table with the columns ("name" is varchar, "name type" as written;
	 * "a_{1-3}" and "{x,y}_b" expand as in a shell; a quoted "@name" is the column that takes
	 * parameter @name) and one row whose values fill the first columns; the rest stay NULL.
	 */
	public static void table(SybaseDataSource ds, String procedure, String columns, Object... row) throws SQLException
	{
		StringBuilder ddl = new StringBuilder();
		for (String column : expand(columns.replaceAll("\\s*,\\s*", ",").trim()))
			ddl.append(ddl.length() == 0 ? "" : ", ").append(column.contains(" ") ? column : column + " varchar(200)");
		ds.execute("create table " + procedure + " (" + ddl + ")");
		insert(ds, procedure, row);
	}

	private static List<String> expand(String columns)
	{
		List<String> out = new ArrayList<String>();
		int depth = 0, start = 0;
		for (int i = 0; i <= columns.length(); i++)
		{
			char c = i < columns.length() ? columns.charAt(i) : ',';
			depth += c == '{' ? 1 : c == '}' ? -1 : 0;
			if (c == ',' && depth == 0)
			{
				String column = columns.substring(start, i);
				int open = column.indexOf('{'), close = column.indexOf('}');
				if (open < 0)
					out.add(column);
				else
				{
					String inner = column.substring(open + 1, close);
					List<String> alternatives = new ArrayList<String>(java.util.Arrays.asList(inner.split(",", -1)));
					if (inner.matches("\\d+-\\d+"))
					{
						alternatives.clear();
						for (int n = Integer.parseInt(inner.split("-")[0]); n <= Integer.parseInt(inner.split("-")[1]); n++)
							alternatives.add(String.valueOf(n));
					}
					for (String alternative : alternatives)
						out.addAll(expand(column.substring(0, open) + alternative + column.substring(close + 1)));
				}
				start = i + 1;
			}
		}
		return out;
	}

	/** Adds a row to a table; the values fill its first columns. */
	public static void insert(DataSource ds, String table, Object... row) throws SQLException
	{
		try (Connection conn = ds.getConnection())
		{
			List<String> names = new ArrayList<String>();
			try (Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery("select * from " + table + " where 1=0"))
			{
				for (int i = 1; i <= row.length; i++)
					names.add('"' + rs.getMetaData().getColumnName(i) + '"');
			}
			String marks = new String(new char[row.length]).replace("\0", ",?").substring(row.length == 0 ? 0 : 1);
			try (PreparedStatement insert = conn.prepareStatement("insert into " + table + " (" + String.join(",", names) + ") values (" + marks + ")"))
			{
				for (int i = 0; i < row.length; i++)
					insert.setObject(i + 1, row[i]);
				insert.executeUpdate();
			}
		}
	}

	/** @return the rows of a table written by the library, each as its values joined with "|" */
	public static List<String> rows(SybaseDataSource ds, String table) throws SQLException
	{
		return TestEnvironment.rows(ds, "select * from " + table);
	}

	/** @return the value of a private field, for DTOs that src reads only through XStream or toString */
	public static Object field(Object dto, String name) throws ReflectiveOperationException
	{
		for (Class<?> type = dto.getClass(); type != null; type = type.getSuperclass())
		{
			try
			{
				Field field = type.getDeclaredField(name);
				field.setAccessible(true);
				return field.get(dto);
			} catch (NoSuchFieldException notHere)
			{
				// look in the superclass
			}
		}
		throw new NoSuchFieldException(name);
	}
}
