/*
 * Returns the PPMonitorDTO list by handing the call straight to a PPMonitorDAO that the
 * constructor creates.
 */
package com.torralix.common.service;

import com.torralix.common.dao.PPMonitorDAO;
import com.torralix.common.dto.ppMonitor.PPMonitorDTO;

import java.sql.SQLException;
import java.util.List;

public class PPMonitorManager extends AbstractManager {

	 /**
	  * Protected, so subclasses can replace the DAO.
	  */
	 protected PPMonitorDAO dao;
	 
	 public PPMonitorManager() {
		 dao = new PPMonitorDAO();
	 }
	 
	 public List<PPMonitorDTO> getPPMonitorList() throws SQLException {
		 return dao.getPPMonitorList();
	 }

}
