package com.torralix.common.service;

import com.torralix.common.dao.EntryExtractDAO;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Service to interact with the DAO.
 */
public class EntryExtractManager extends AbstractManager {

	private EntryExtractDAO entryExtractDao;

	public EntryExtractManager() {
		this(new EntryExtractDAO());
	}

	/**
	 * 
	 * @param entryExtractDao
	 */
	public EntryExtractManager(EntryExtractDAO entryExtractDao) {
		this.entryExtractDao = entryExtractDao;
	}

	/**
	 * Returns the entry records for the given date.
	 * 
	 * @throws SQLException
	 * 
	 */
	public List<String> getRecords(Date date) throws SQLException {
		// Returns the DAO's records for the date unchanged.
		return entryExtractDao.getRecords(date);
	}
}
