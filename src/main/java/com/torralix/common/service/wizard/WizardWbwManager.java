package com.torralix.common.service.wizard;

import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dao.wizard.WizardWbwDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.torralix.common.dto.track.TrackDTO;
import com.torralix.common.dto.wizard.fcs.FCSRunnerDTO;
import com.torralix.common.dto.wizard.wbw.WBWCardDTO;
import com.torralix.common.dto.wizard.wbw.WBWEmail;
import com.torralix.common.dto.wizard.wbw.WBWMainMenuDTO;
import com.torralix.common.dto.wizard.wbw.WBWPublishedDTO;
import com.torralix.common.dto.wizard.wbw.WBWRaceDTO;
import com.torralix.common.dto.wizard.wbw.WBWTrackDTO;
import com.torralix.common.dto.wizard.wbw.WizardBettingWindowDTO;
import com.torralix.common.service.AbstractManager;
import com.torralix.common.service.EntryManager;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;

public class WizardWbwManager extends AbstractManager {
	private WizardWbwDAO wizardDAO;
	private EntryManager entryManager;
	private WizardFcsManager fcsManager;

	public WizardWbwManager() {
		this(new WizardWbwDAO(), new EntryManager(), new WizardFcsManager());
	}
	
	public WizardWbwManager(WizardWbwDAO wizardDAO, EntryManager entryManager, WizardFcsManager fcsManager) {
		this.wizardDAO = wizardDAO;
		this.entryManager = entryManager;
		this.fcsManager = fcsManager;
	}
	
	/**
	 * Get the data for a single WBW card.
	 * @param raceKey The current race key.
	 * @return A WBW card populated with its races and updated status.
	 * @throws SQLException
	 */
	public WizardBettingWindowDTO getWizardBettingWindow(RaceKeyDTO raceKey) throws SQLException {
		// A card counts as updated only when both publish dates exist and the last one is strictly
		// later. Equal dates mean not updated.
		WizardBettingWindowDTO wizardDTO = new WizardBettingWindowDTO();
		WBWPublishedDTO publishedDTO = wizardDAO.getPublishDates(raceKey);
		log.debug("dates: " + publishedDTO);

		// Set card details
		wizardDTO.setCard(raceKey);
		// Set the friendly date
		wizardDTO.setRaceDateFormatted(FormatHelper.formatDate(raceKey.getRaceDate().toDate(), "EEEE MM/dd/yyyy"));
		// Set all races
		wizardDTO.getRaces().addAll(getWbwRaces(raceKey));
				
		// Set updated status
		if (publishedDTO.getLastPubDate() != null && publishedDTO.getOriginalPubDate() != null)
			wizardDTO.setUpdated(publishedDTO.getLastPubDate().after(publishedDTO.getOriginalPubDate())); 
		else
			wizardDTO.setUpdated(false);
		log.debug("has card been updated: " + wizardDTO.isUpdated());
		log.debug("WizardBettingWindowDTO: " + wizardDTO);
		return wizardDTO;
	}
	
	/**
	 * Build the main menu of tracks and cards from the WBW PDF file names.
	 * @param dropboxRootDir The root folder containing the dropbox directories.
	 * @return All of the data needed for the JSP.
	 * @throws SQLException
	 */
	public WBWMainMenuDTO getWizardBettingWindowMainMenu(File dropboxRootDir) throws SQLException {
		// Unlike the BF menu, every card is listed here whatever its publish state; unpublished
		// cards are simply marked not updated.
		WBWMainMenuDTO wizardMainMenuDTO = new WBWMainMenuDTO();
		WBWTrackDTO trackDTO;
		WBWCardDTO cardDTO;
		
		TrackDAO trackDAO = new TrackDAO();               // Create new the DAO
		Map<String, TrackDTO> tracksMap = trackDAO.getPublishedTracks();

		// Set all race cards for the track
		for (String dropboxFileName : FileHelper.getWizardWBWPDFDirectory(dropboxRootDir).list()) {
			log.debug("Checking file " + dropboxFileName);
			RaceKeyDTO parsedRaceKey = ParseHelper.parseCardName(dropboxFileName);
			// Truncating to midnight keeps today's cards for the whole day. File names that do not
			// parse are skipped.
			if (parsedRaceKey == null || parsedRaceKey.raceDate.toDate().before(DateUtils.truncate(new Date(), Calendar.DATE))){
				continue;
			}
			
			// Encapsulate all of the information we need to display for a track
			trackDTO = new WBWTrackDTO();
			trackDTO.setId(parsedRaceKey.trackId);
			trackDTO.setCountry(parsedRaceKey.country);
			// Key is trackId|country. A card whose track is not published is skipped.
			TrackDTO trackDetails = tracksMap.get(parsedRaceKey.trackId + "|" + parsedRaceKey.country);
			if (trackDetails == null) {
				log.warn("No published track for trackId=" + parsedRaceKey.trackId + ",country=" + parsedRaceKey.country);
				continue;
			}
			trackDTO.setName(trackDetails.getDrfName());
			log.debug("trackId=" + parsedRaceKey.trackId + ",country=" + parsedRaceKey.country);
			
			int trackIndex = wizardMainMenuDTO.getTracks().indexOf(trackDTO);
			if (trackIndex > -1){
				trackDTO = wizardMainMenuDTO.getTracks().get(trackIndex);
			} else {
				wizardMainMenuDTO.getTracks().add(trackDTO);
			}
			
			cardDTO = new WBWCardDTO();
			cardDTO.setRaceKey(parsedRaceKey);

			// Check if we have updated it
			WBWPublishedDTO publishedDTO = wizardDAO.getPublishDates(parsedRaceKey);
			if (publishedDTO.getLastPubDate() != null && publishedDTO.getOriginalPubDate() != null){
				cardDTO.setUpdated(publishedDTO.getLastPubDate().after(publishedDTO.getOriginalPubDate())); 
			} else {
				cardDTO.setUpdated(false);
			}
			trackDTO.getCards().add(cardDTO);
		}

		// Sort each track's cards in reverse order
		for (WBWTrackDTO t : wizardMainMenuDTO.getTracks()) {
			Collections.sort(t.getCards(), java.util.Collections.reverseOrder());
		}

		// Sort the tracks in service layer
		Collections.sort(wizardMainMenuDTO.getTracks());
		return wizardMainMenuDTO;
	}

	/**
	 * Get the WBW email list.
	 * @param raceKey The current race key.
	 * @return The WBW email list.
	 * @throws SQLException
	 */
	public List<WBWEmail> getWBWEmailList(RaceKeyDTO raceKey) throws SQLException {
		return wizardDAO.getWBWEmailList(raceKey);
	}

	/**
	 * Get the Wizard WBW races for the whole race card.
	 * @param raceKey The current race key.
	 * @return The list of all of the races for this card.
	 * @throws SQLException
	 */
	private List<WBWRaceDTO> getWbwRaces(RaceKeyDTO raceKey) throws SQLException {
		List<WBWRaceDTO> raceDTOList = wizardDAO.getWBWRaces(raceKey);
		// The original publish date is read once per card and shared by every race on it.
		Date firstPubDate = wizardDAO.getOriginalPublishDate(raceKey);
		for (WBWRaceDTO raceDTO : raceDTOList) {
			setWBWRace(raceDTO, firstPubDate);
		}
		return raceDTOList;
	}	
	
	/**
	 * Set the selections, Wager, and UpdatedInd for a particular race.
	 * @param raceDTO The race object.
	 * @param firstPubDate The First Publish Date.
	 * @throws SQLException
	 */
	private void setWBWRace(WBWRaceDTO raceDTO, Date firstPubDate) throws SQLException {
		RaceKeyDTO raceKey = raceDTO.getRaceKey();
		List<FCSRunnerDTO> fcsRunnerList = fcsManager.getFCSRunners(raceKey);

		// Only the first runner's last-updated time decides the race's updated flag, so the runner
		// list must not be empty.
		if (fcsRunnerList.get(0).getLastUpdated() != null && firstPubDate != null) {
			raceDTO.setUpdated(fcsRunnerList.get(0).getLastUpdated().after(firstPubDate));
		} else {
			raceDTO.setUpdated(false);
		}
				
		// TreeMaps keyed by finish position return program numbers in position order. For example,
		// positions 3, 1, 2 give the runners at 1, 2, 3. A repeated position keeps the later
		// runner, and positions of zero or less are ignored.
		Map<Integer, String> selectionsMap = new TreeMap<Integer, String>();
		Map<Integer, String> turfSelectionsMap = new TreeMap<Integer, String>();
		for (FCSRunnerDTO fcsRunner: fcsRunnerList) {					
			// This is checked before the program-number skip, so a runner without a program number
			// can still set the race's indicator. It is never reset to false here.
			if (fcsRunner.getCrystalBallIndicator() == true) {
				raceDTO.setCrystalBallIndicator(true);
			}
			String programNumber = fcsRunner.getEntryRunner().getProgramNumber().trim();
			// Skip runners without a program number
			if (StringUtils.isEmpty(programNumber))  
				continue; 
			if (fcsRunner.getFinishPosition() > 0)
				selectionsMap.put(fcsRunner.getFinishPosition(), programNumber);
			if (fcsRunner.getTurfFinishPosition() > 0) {
				turfSelectionsMap.put(fcsRunner.getTurfFinishPosition(), programNumber);
			}
		}
		
		// Selections Data
		raceDTO.getSelections().addAll(selectionsMap.values());
		raceDTO.getTurfSelections().addAll(turfSelectionsMap.values());
		
		// Wagering
		String[] wagerStrategyLines = wizardDAO.getWBWWagering(raceKey).getStrategy().split("\\r?\\n");
		raceDTO.getWagerStrategy().addAll(Arrays.asList(wagerStrategyLines));
		
		// Entry race metadata
		RaceDTO entryRace = entryManager.getRace(raceKey);
		raceDTO.setTrackName(entryRace.getTrackName());
		raceDTO.setCourseDiagram(entryRace.getCourseDiagram());
		
		// Set the friendly time
		raceDTO.setPostTimeFormatted(FormatHelper.formatDate(entryRace.getPostTime(), "h:mm a"));
	}		
}
