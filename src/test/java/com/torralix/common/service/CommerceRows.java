package com.torralix.common.service;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/** Reads back what the library wrote to a Sybase stand-in: one "a|b|c" string per row. */
public final class CommerceRows
{
	private CommerceRows()
	{
	}

	public static List<String> rows(DataSource dataSource, String select) throws SQLException
	{
		List<String> rows = new ArrayList<String>();
		try (Connection conn = dataSource.getConnection(); Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(select))
		{
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next())
			{
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= columns; i++)
					row.append(i > 1 ? "|" : "").append(rs.getString(i));
				rows.add(row.toString());
			}
		}
		return rows;
	}
}
