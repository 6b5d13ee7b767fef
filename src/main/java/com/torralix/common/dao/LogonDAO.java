/*
 * Checks a username and password with a stored procedure and returns its customer id and return
 * code.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.logon.LogonDTO;
import com.torralix.common.dto.logon.LogonResultDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;

public class LogonDAO extends AbstractDAO {
	public LogonResultDTO validate(LogonDTO login) throws SQLException{
		LogonResultDTO result = new SQLRunner<LogonResultDTO>()
		.query(	new LogonResultHandler(),
				"r_drfwebValidateLogin @p_full_name=?, @p_password=?",
				login.getUsername(),
				login.getPassword());
		return result;
	}
	
	private static class LogonResultHandler implements SQLResultSetHandler<LogonResultDTO>{
		@Override
		public LogonResultDTO handle(ResultSet rs) throws SQLException {
			// A result object is always returned; when no row comes back its fields keep their
			// defaults, so callers must read the return code rather than test for null.
			LogonResultDTO results = new LogonResultDTO();
			if(rs.next()){
				results.setCustomerId(rs.getInt("customer_id"));
				results.setReturnCode(rs.getString("return_code"));
			}
			return results;
		}
		
	}
	
}
