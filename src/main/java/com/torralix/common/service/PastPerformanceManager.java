/*
 * Builds a full RaceCardDTO for one track, country, date and race type. It fetches the card, then
 * its races, then for each race its Beyer par, header text and entries. For each entry it then
 * adds stats, past performance lines, workouts and trainer stats. Every level is a separate DAO
 * call, so the number of queries grows with the number of races and entries.
 */
package com.torralix.common.service;

import com.torralix.common.dao.PastPerformanceDAO;
import com.torralix.common.dto.pastperformance.xml.EntryDTO;
import com.torralix.common.dto.pastperformance.xml.RaceCardDTO;
import com.torralix.common.dto.pastperformance.xml.RaceDTO;
import com.torralix.common.dto.wizard.common.ListItemDTO;

import java.io.IOException;
import java.sql.SQLException;
import java.util.Date;

/**
 * PastPerformanceManager
 *
 *
 */
public class PastPerformanceManager extends AbstractManager {
	/* member data */
	private PastPerformanceDAO pastPerformanceDAO = new PastPerformanceDAO();

	public PastPerformanceManager() {
		this(new PastPerformanceDAO());
	}

	public PastPerformanceManager(PastPerformanceDAO pastPerformanceDAO) {
		this.pastPerformanceDAO = pastPerformanceDAO;
	}

	public RaceCardDTO getDto(String trackCode, String countryCode, Date raceDate, String raceTypeCode) throws SQLException, IOException {
		RaceCardDTO raceCardDTO = pastPerformanceDAO.getRaceCard(trackCode, countryCode, raceDate, raceTypeCode);
		raceCardDTO.setRaces(pastPerformanceDAO.getRaceDTOList(trackCode, countryCode, raceDate, raceTypeCode));
		for (RaceDTO raceDTO : raceCardDTO.getRaces()) {
			ListItemDTO listItemDTO = pastPerformanceDAO.getBeyerParHeaderText(trackCode, countryCode, raceDate, raceTypeCode, raceDTO.getNumber());
			// The Beyer par travels in the list item's id as text, and Integer.valueOf throws
			// NumberFormatException if it is not numeric.
			raceDTO.setBeyerPar(Integer.valueOf(listItemDTO.getListId()));
			raceDTO.setRaceHeaderText(listItemDTO.getDescription());
			raceDTO.setEntries(pastPerformanceDAO.getEntries(trackCode, countryCode, raceDate, raceTypeCode, raceDTO.getNumber()));
			for(EntryDTO entryDTO: raceDTO.getEntries()) {
				// getStats returns nothing and fills the entry in place, using the race's course
				// and distance details.
				pastPerformanceDAO.getStats(entryDTO, trackCode, countryCode, raceDate, raceTypeCode, raceDTO.getNumber(), entryDTO.getRegistrationNumber(), raceDTO.getCourseType(), raceDTO.getDistanceId(), raceDTO.getDistanceUnit(), raceDTO.getAboutDistanceIndicator());
				entryDTO.setPastPerformanceLines(pastPerformanceDAO.getPPLines(entryDTO.getRegistrationNumber()));
				entryDTO.setWorkouts(pastPerformanceDAO.getWorkouts(entryDTO.getRegistrationNumber()));
				entryDTO.setTrainerStats(pastPerformanceDAO.getTrainerStats(trackCode, countryCode, raceDate, raceTypeCode, raceDTO.getNumber(), entryDTO.getRegistrationNumber()));
			}
		}
		return raceCardDTO;
	}

}
