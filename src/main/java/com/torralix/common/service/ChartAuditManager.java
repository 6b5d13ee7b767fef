/*
 * Passes chart audit writes straight through to ChartAuditDAO; the no-argument constructor builds
 * its own DAO, and the other uses one supplied by the caller.
 */
package com.torralix.common.service;

import com.torralix.common.dao.ChartAuditDAO;

import java.sql.SQLException;

public class ChartAuditManager extends AbstractManager {

	private ChartAuditDAO chartAuditDAO;

	public ChartAuditManager() {
		this(new ChartAuditDAO());
	}

	public ChartAuditManager(ChartAuditDAO chartAuditDAO) {
		this.chartAuditDAO = chartAuditDAO;
	}

	public void createUpdateChart(String trackId, String country, String raceDate, String dayEvening, String container, int raceNumber, String custNo) throws SQLException {
		chartAuditDAO.createUpdateChart(trackId, country, raceDate, dayEvening, container, raceNumber, custNo);
	}

	/**
	 * Unlike createUpdateChart, this takes country before trackId and hands them to the DAO in
	 * that order.
	 */
	public void updateChart(String country, String trackId, String raceDate, String dayEvening, String container, int raceNumber, String custNo) throws SQLException {
		chartAuditDAO.updateChart(country, trackId, raceDate, dayEvening, container, raceNumber, custNo);
	}

}
