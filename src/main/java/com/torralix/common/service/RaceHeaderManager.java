/*
 * Returns the RaceHeaderMenuDTO list by handing the call straight to a RaceHeaderMenuDAO that the
 * constructor creates; the field is protected, so subclasses can replace it.
 */
package com.torralix.common.service;

import com.torralix.common.dao.RaceHeaderMenuDAO;
import com.torralix.common.dto.raceheader.RaceHeaderMenuDTO;

import java.sql.SQLException;
import java.util.List;

public class RaceHeaderManager extends AbstractManager {

	protected RaceHeaderMenuDAO dao;
	
	public RaceHeaderManager() {
		dao = new RaceHeaderMenuDAO();
	}
	
	public List<RaceHeaderMenuDTO> getRaceHeaderList() throws SQLException {
		return dao.getRaceHeaderList();
	}

}
