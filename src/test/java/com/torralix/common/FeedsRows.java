package com.torralix.common;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import javax.sql.DataSource;

/** Reads back what the library wrote: each row of a plain select as its values joined by "|". */
public final class FeedsRows
{
	private FeedsRows()
	{
	}

	public static List<String> rows(DataSource ds, String sql) throws Exception
	{
		List<String> rows = new ArrayList<String>();
		try (Connection conn = ds.getConnection(); Statement stmt = conn.createStatement(); ResultSet rs = stmt.executeQuery(sql))
		{
			while (rs.next())
			{
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++)
					row.append(i > 1 ? "|" : "").append(rs.getString(i));
				rows.add(row.toString());
			}
		}
		return rows;
	}
}
