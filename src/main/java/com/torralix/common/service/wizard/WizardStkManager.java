/*
 * Assembles stakes (STK) wizard data by joining the wizard DAO's card, race, runner, wagering and
 * special-notes records with entry-database horses, entry races and weather. getStakes loads the
 * card and races, and setSTKRace fills each race with its runners, wagering, entry race and
 * formatted post time. getSTKRunners merges entry horses into wizard runners by registration
 * number. getStakesMainMenu instead scans card PDF file names in a dropbox directory, parses each
 * into a race key and groups the cards under published tracks. Save methods hand edited DTOs to
 * the DAO, except special notes, which are sanitized first.
 */
package com.torralix.common.service.wizard;

import com.torralix.common.dao.EntryDAO;
import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dao.WeatherDAO;
import com.torralix.common.dao.wizard.WizardStkDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.HorseDTO;
import com.torralix.common.dto.track.TrackDTO;
import com.torralix.common.dto.wizard.common.EntryRunner;
import com.torralix.common.dto.wizard.stk.STKCardDTO;
import com.torralix.common.dto.wizard.stk.STKMainMenuDTO;
import com.torralix.common.dto.wizard.stk.STKRaceDTO;
import com.torralix.common.dto.wizard.stk.STKRunnerDTO;
import com.torralix.common.dto.wizard.stk.STKSpecialNotesDTO;
import com.torralix.common.dto.wizard.stk.STKTrackDTO;
import com.torralix.common.dto.wizard.stk.STKWageringDTO;
import com.torralix.common.dto.wizard.stk.StakesDTO;
import com.torralix.common.service.AbstractManager;
import com.torralix.common.service.EntryManager;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

public class WizardStkManager extends AbstractManager {

	private WizardStkDAO wizardStkDAO;
	private EntryDAO     entryDAO;
	private EntryManager entryManager;
	
	/**
	 * Builds its own DAOs and entry manager; the second constructor lets callers supply them
	 * instead.
	 */
	public WizardStkManager() {
		this(new WizardStkDAO(), new EntryDAO(), new EntryManager());
	}
	
	public WizardStkManager(WizardStkDAO wizardStkDAO, EntryDAO entryDAO, EntryManager entryManager) {
		this.wizardStkDAO = wizardStkDAO;
		this.entryDAO = entryDAO;
		this.entryManager = entryManager;
	}

	/**
	 * Gather needed information for all STK races (including runners, wagering, and card special notes) 
	 */
	public StakesDTO getStakes(RaceKeyDTO raceKey) throws SQLException {
		StakesDTO stakesDTO = new StakesDTO();
		// A new WeatherDAO is created on each call rather than held as a field.
		WeatherDAO weatherDAO = new WeatherDAO();

		stakesDTO.setCard(wizardStkDAO.getSTKCard(raceKey));
		stakesDTO.setRaces(getSTKRaces(raceKey));
		for (STKRaceDTO raceDTO: stakesDTO.getRaces()) {
			setSTKRace(raceDTO);
		}
		stakesDTO.setSpecialNotes(wizardStkDAO.getSTKSpecialNotes(raceKey));
		stakesDTO.setWeather(weatherDAO.getWeatherCard(raceKey));

		// The pattern gives the weekday name followed by MM/dd/yyyy.
		stakesDTO.setRaceDateFormatted(FormatHelper.formatDate(raceKey.getRaceDate().toDate(), "EEEE MM/dd/yyyy"));

		return stakesDTO;
	}

	public STKSpecialNotesDTO getSTKSpecialNotes(RaceKeyDTO raceKey) throws SQLException {
		return wizardStkDAO.getSTKSpecialNotes(raceKey);
	}
	
	public void saveSTKSpecialNotes(STKSpecialNotesDTO stkSpecialNotesDTO) throws SQLException {
		// The caller's DTO is changed in place, so after saving it holds the sanitized text that
		// was stored.
		stkSpecialNotesDTO.setCommentText(FormatHelper.sanatizeMSWordTxt(stkSpecialNotesDTO.getCommentText()));
		wizardStkDAO.saveSTKSpecialNotes(stkSpecialNotesDTO);
	}	
	
	public STKMainMenuDTO getStakesMainMenu(File dropboxRootDir, int daysFromNow) throws SQLException {
		STKMainMenuDTO stkMainMenuDTO = new STKMainMenuDTO();
		STKTrackDTO trackDTO;
		List<STKTrackDTO> trackList = new ArrayList<STKTrackDTO>();
		stkMainMenuDTO.setTracks(trackList);
		TrackDAO trackDAO = new TrackDAO();
		Map<String, TrackDTO> tracksMap = trackDAO.getPublishedTracks();
		// We'll consider races this many days back
		Date inRangeDate = DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), - daysFromNow); 
		for (String dropboxFileName: FileHelper.getWizardSTKPDFDirectory(dropboxRootDir).list()) {
			log.debug("Checking file " + dropboxFileName);
			// Every file name in the STK PDF directory is parsed into a race key; the menu is
			// driven by the files present, not by database rows.
			RaceKeyDTO parsedRaceKey = ParseHelper.parseCardName(dropboxFileName);

			// This runs for every file, including ones skipped below, so afterwards the menu's
			// card is the one for the last file listed.
			stkMainMenuDTO.setCard(wizardStkDAO.getSTKCard(parsedRaceKey)); // debug
			
			// Only display if the card is within the range or in the future
			if (!(parsedRaceKey.raceDate.toDate().equals(inRangeDate) || parsedRaceKey.raceDate.toDate().after(inRangeDate)))
				continue;
			
			// Encapsulate all of the information we need to display for a track
			trackDTO = new STKTrackDTO();
			trackDTO.setId(parsedRaceKey.trackId);
			trackDTO.setCountry(parsedRaceKey.country);
			// The lookup key is trackId and country joined by "|". A card file that names a track
			// which is not published is skipped.
			TrackDTO trackDetails = tracksMap.get(parsedRaceKey.trackId + "|" + parsedRaceKey.country);
			if (trackDetails == null) {
				log.warn("No published track for trackId="+parsedRaceKey.trackId+",country="+parsedRaceKey.country);
				continue;
			}
			trackDTO.setName(trackDetails.getDrfName());
			log.debug("trackId="+parsedRaceKey.trackId+",country="+parsedRaceKey.country);
			
			// indexOf relies on STKTrackDTO's equals, so a later card for a track already in the
			// list is added to that existing entry, grouping all of a track's cards together.
			int trackIndex = stkMainMenuDTO.getTracks().indexOf(trackDTO);
			if (trackIndex > -1){
				trackDTO = stkMainMenuDTO.getTracks().get(trackIndex);
			} else {
				stkMainMenuDTO.getTracks().add(trackDTO);
			}
			
			//get database card details
			trackDTO.getCards().add(wizardStkDAO.getSTKCard(parsedRaceKey));
		}
		// Each track's cards are put in the reverse of their natural order, then the tracks
		// themselves in natural order.
		for (STKTrackDTO t : stkMainMenuDTO.getTracks()) {
			Collections.sort(t.getCards(), java.util.Collections.reverseOrder());
		}
		Collections.sort(stkMainMenuDTO.getTracks());
		return stkMainMenuDTO;
	}
	
	public STKRaceDTO getSTKRace(RaceKeyDTO raceKey) throws SQLException {
		STKRaceDTO raceDTO = wizardStkDAO.getSTKRace(raceKey);
		setSTKRace(raceDTO);
		return raceDTO;
	}
	
	public List<STKRaceDTO> getSTKRaces(RaceKeyDTO raceKey) throws SQLException {
		List<STKRaceDTO> raceDTOList = wizardStkDAO.getSTKRaces(raceKey);
		for (STKRaceDTO raceDTO: raceDTOList) {
			setSTKRace(raceDTO);
		}
		return raceDTOList;
	}

	public STKWageringDTO getSTKWagering(RaceKeyDTO raceKey) throws SQLException {
		return wizardStkDAO.getSTKWagering(raceKey);
	}

	public void saveSTKWagering(STKWageringDTO wageringDTO) throws SQLException {
		wizardStkDAO.saveSTKWagering(wageringDTO);
	}
	
	/**
	 * Starts from the wizard's runners and fills in what the entry database knows; wizard runners
	 * with no matching entry horse keep whatever entry runner they already had.
	 */
	public List<STKRunnerDTO> getSTKRunners(RaceKeyDTO raceKey) throws SQLException {
		List<STKRunnerDTO> 				stkRunnerList;
		List<HorseDTO> 					horses;
		EntryRunner 					entryRunner;

		stkRunnerList = wizardStkDAO.getSTKRunners(raceKey);  // From Wizard
		horses = entryDAO.getRaceEntries(raceKey);  // From Entry Database (to fill in what we can)
		
		// Add Entry information to wizard runner
		for (STKRunnerDTO fcsRunner: stkRunnerList) {
			// Matching is by registration number, and the break means only the first matching
			// horse is used.
			for (HorseDTO horse: horses) {
				if (horse.getRegistrationNumber().equals(fcsRunner.getRegistrationNumber())) {
					entryRunner = new EntryRunner();
					entryRunner.setPostPosition(horse.getPostPos());
					entryRunner.setProgramNumber(horse.getProgramNumber());
					entryRunner.setHorseName(horse.getHorseName());
					entryRunner.setMorningLineOdds(horse.getMorningLineOdds());
					fcsRunner.setEntryRunner(entryRunner);
					break; // Break out of the inner loop
				}
			}
		}
		
		return stkRunnerList;
	}

	public void saveSTKRunners(List<STKRunnerDTO> stkRunnerList) throws SQLException {
		// Only the first runner saved is passed true; an empty list makes no DAO call.
		boolean firstRunner = true;
		for (STKRunnerDTO stkRunner: stkRunnerList) {
			wizardStkDAO.saveSTKRunner(stkRunner, firstRunner);
			firstRunner = false;
		}
	}
	
	public STKCardDTO getSTKCard(RaceKeyDTO raceKey) throws SQLException {
		return wizardStkDAO.getSTKCard(raceKey);
	}
	public void saveSTKCard(STKCardDTO stkCard) throws SQLException {
		wizardStkDAO.saveSTKCard(stkCard);
	}

	public void scheduleSTKJob(RaceKeyDTO raceKey) throws SQLException {
		wizardStkDAO.scheduleSTKJob(raceKey);
	}
	
	public void setSTKRace(STKRaceDTO race) throws SQLException {
		race.setRunners(getSTKRunners(race.getRaceKey()));
		race.setWagering(wizardStkDAO.getSTKWagering(race.getRaceKey()));
		// The entry race must be set before the next line, which reads its post time.
		race.setEntryRace(entryManager.getRace(race.getRaceKey())); // Set the entry race AFTER get Runners
		// "h:mm" is a 12-hour clock with no AM/PM marker, so a 13:05 post time shows as "1:05".
		race.setPostTimeFormatted(FormatHelper.formatDate(race.getEntryRace().getPostTime(), "h:mm"));
	}	
}
