/*
 * Passes logon checks straight to LogonDAO.validate, which produces the LogonResultDTO. The
 * no-argument constructor creates its own DAO, and the second one takes a DAO from outside.
 */
package com.torralix.common.service;

import com.torralix.common.dao.LogonDAO;
import com.torralix.common.dto.logon.LogonDTO;
import com.torralix.common.dto.logon.LogonResultDTO;

import java.sql.SQLException;

/**
 * LogonManager
 * 
 * 
 */
public class LogonManager extends AbstractManager {
	/* member data */
	private LogonDAO logonDao;
	
	public LogonManager() {
		this(new LogonDAO());
	}
	
	public LogonManager(LogonDAO logonDao) {
		this.logonDao = logonDao;
	}
	
	public LogonResultDTO validate(LogonDTO logonDto) throws SQLException {
		return logonDao.validate(logonDto);
	}
}
