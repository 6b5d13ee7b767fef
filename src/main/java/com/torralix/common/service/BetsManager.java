/*
 * Reads bets signup and activity detail lists for a date range by delegating to a BetsDAO built in
 * the constructor. Unlike the other managers it has no logger, and its DAO field is protected, so
 * subclasses can reach it.
 */
package com.torralix.common.service;

import com.torralix.common.dao.BetsDAO;
import com.torralix.common.dto.bets.ActivityDetailDTO;
import com.torralix.common.dto.bets.SignupDetailDTO;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * Manager class for accessing bets signup and activity details
 * 
 */
public class BetsManager {
	protected BetsDAO dao;

	public BetsManager() {
		dao = new BetsDAO();
	}

	public List<SignupDetailDTO> getSignupDetail(Date startDate, Date endDate)
			throws SQLException {
		return dao.getSignupDetailList(startDate, endDate);
	}

	public List<ActivityDetailDTO> getActivityDetail(Date startDate, Date endDate) throws SQLException {
		return dao.getActivityDetailList(startDate, endDate);
	}
}
