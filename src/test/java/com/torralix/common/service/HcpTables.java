package com.torralix.common.service;

import java.sql.Connection;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.handlers.MapListHandler;
import org.apache.commons.lang.time.DateUtils;

import standin.SybaseDataSource;

/** Data helpers of the handicapping tests: procedure tables in the Sybase stand-in, rows read back, days. */
public final class HcpTables
{
	private HcpTables()
	{
	}

	/** Creates a table of columns "name[:type] ..." (varchar by default) and inserts the rows "(v1, v2, ...)". */
	public static void table(SybaseDataSource db, String name, String columns, String... rows) throws SQLException
	{
		StringBuilder sql = new StringBuilder("create table if not exists ").append(name).append(" (");
		String glue = "";
		for (String column : columns.trim().split("\\s+"))
		{
			int colon = column.indexOf(':');
			sql.append(glue).append(colon < 0 ? column + " varchar" : column.substring(0, colon) + " " + column.substring(colon + 1));
			glue = ", ";
		}
		sql.append(")");
		if (rows.length > 0)
			sql.append("; insert into ").append(name).append(" values ").append(String.join(", ", rows));
		db.execute(sql.toString());
	}

	/** The rows of a plain select, as column-to-value maps. */
	public static List<Map<String, Object>> rows(SybaseDataSource db, String sql) throws SQLException
	{
		try (Connection c = db.getConnection())
		{
			return new QueryRunner().query(c, sql, new MapListHandler());
		}
	}

	/** The values of some columns of a row, in the order given. */
	public static List<Object> pick(Map<String, Object> row, String... columns)
	{
		List<Object> values = new ArrayList<Object>();
		for (String column : columns)
			values.add(row.get(column));
		return values;
	}

	/** Midnight today plus the given days. */
	public static Date day(int offset)
	{
		return DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), offset);
	}

	/** Today plus the given days, formatted. */
	public static String day(int offset, String pattern)
	{
		return new SimpleDateFormat(pattern).format(day(offset));
	}
}
