/*
 * Passes race-key analysis requests to the AnalysisDAO that the caller must inject, and returns
 * its CardDTO unchanged.
 */
package com.torralix.common.service;

import com.torralix.common.dao.AnalysisDAO;
import com.torralix.common.dto.analysis.CardDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.sql.SQLException;

public class AnalysisManager extends AbstractManager
{
	private AnalysisDAO analysisDAO;

	public AnalysisManager(AnalysisDAO analysisDAO)
	{
		this.analysisDAO = analysisDAO;
	}

	public CardDTO getAnalysis(RaceKeyDTO raceKey) throws SQLException
	{
		return analysisDAO.getAnalysis(raceKey);
	}
}
