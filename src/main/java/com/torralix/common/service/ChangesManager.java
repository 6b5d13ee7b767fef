/*
 * Loads the changes for one race card. It formats the race date as yyyyMMdd, fetches the card's
 * races from ChangesDAO, attaches each race's changes by race number, and wraps everything in a
 * TrackDTO with the track name and full race date.
 */
package com.torralix.common.service;

import com.torralix.common.dao.ChangesDAO;
import com.torralix.common.dto.changes.RaceDTO;
import com.torralix.common.dto.changes.TrackDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.util.FormatHelper;

import java.sql.SQLException;
import java.util.List;

public class ChangesManager extends AbstractManager {

	private ChangesDAO changesDAO;

	public ChangesManager() {
		this(new ChangesDAO());
	}

	public ChangesManager(ChangesDAO changesDAO) {
		this.changesDAO = changesDAO;
	}

	public TrackDTO getChanges(RaceKeyDTO raceKeyDTO) throws SQLException {

		String track = raceKeyDTO.getTrackId();
		String country = raceKeyDTO.getCountry();
		String dayEvening = raceKeyDTO.getDayEvening();

		// This one yyyyMMdd string keys every DAO query below.
		String raceDate = FormatHelper.formatDate(raceKeyDTO.getRaceDate().getDate(), "yyyyMMdd");

		List<RaceDTO> raceDetails = changesDAO.getRaces(track, country, dayEvening, raceDate);

		for (RaceDTO race : raceDetails) {
			race.setChanges(changesDAO.getChanges(track, country, dayEvening, raceDate, race.getRaceNumber()));
		}

		return new TrackDTO(track, changesDAO.getTrack(track, country), country, raceDate, changesDAO.getFullRaceDate(raceDate), raceDetails);

	}

}
