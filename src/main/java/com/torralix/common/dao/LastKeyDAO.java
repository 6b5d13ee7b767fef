/*
 * Returns the integer out_key_value column that a stored procedure gives for the requested key
 * type.
 */
package com.torralix.common.dao;

import com.torralix.common.sql.SQLRunner;

import java.sql.SQLException;

import org.apache.commons.dbutils.handlers.ScalarHandler;

public class LastKeyDAO extends AbstractDAO {

	public int getLastKey(String keyType) throws SQLException {
		Integer lastKey = new SQLRunner<Integer>()
		.query(	new ScalarHandler<Integer>("out_key_value"),
				"ru_drfLastKeyForJava @key_type=?",
				keyType);
		return lastKey;
	}
}
