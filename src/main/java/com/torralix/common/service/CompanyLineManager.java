/*
 * Forwards company line and company audit writes unchanged to CompanyLineDAO, which the
 * no-argument constructor creates or the other constructor receives.
 */
package com.torralix.common.service;

import com.torralix.common.dao.CompanyLineDAO;

import java.sql.SQLException;

public class CompanyLineManager extends AbstractManager {

	private CompanyLineDAO companyLineDAO;

	
	public CompanyLineManager() {
		this(new CompanyLineDAO());
	}

	public CompanyLineManager(CompanyLineDAO companyLineDAO) {
		this.companyLineDAO = companyLineDAO;
	}
	
	
	public void createUpdateCompanyLine(String prgmType, String trackId, int raceNumber, String line, String relation) throws SQLException {
		companyLineDAO.createUpdateCompanyLine(prgmType, trackId, raceNumber, line, relation);
	}
	
	/**
	 * Takes odds where createUpdateCompanyLine takes the line text; both pass on the DAO's
	 * SQLException.
	 */
	public void updateComapnyAudit(String prgmType, String trackId, int raceNumber, String odds, String relation) throws SQLException{
		companyLineDAO.updateComapnyAudit(prgmType, trackId, raceNumber, odds, relation);
	}

}
