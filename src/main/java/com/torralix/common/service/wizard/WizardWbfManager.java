/*
 * Builds the WBF combo main menu by scanning PDF file names in the wizard BF dropbox directory,
 * parsing each into a race key and dropping unparsable, past or unpublished-track cards. Surviving
 * cards are grouped under their track and flagged as updated from the DAO's publish dates. Tracks
 * and cards are then sorted for display. The manager also returns the combo email list for a race
 * key.
 */
package com.torralix.common.service.wizard;

import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dao.wizard.WizardWbfDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.track.TrackDTO;
import com.torralix.common.dto.wizard.wbf.WBFCardDTO;
import com.torralix.common.dto.wizard.wbf.WBFComboMainMenuDTO;
import com.torralix.common.dto.wizard.wbf.WBFEmail;
import com.torralix.common.dto.wizard.wbf.WBFPublishedDTO;
import com.torralix.common.dto.wizard.wbf.WBFTrackDTO;
import com.torralix.common.service.AbstractManager;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

public class WizardWbfManager extends AbstractManager {
	private WizardWbfDAO wizardDAO;

	public WizardWbfManager() {
		this(new WizardWbfDAO());
	}
	
	public WizardWbfManager(WizardWbfDAO wizardDAO) {
		this.wizardDAO = wizardDAO;
	}
	
	public WBFComboMainMenuDTO getWizardBWFCSComboMainMenu(File dropboxRootDir) throws SQLException {
		WBFComboMainMenuDTO wizardMainMenuDTO = new WBFComboMainMenuDTO();
		WBFTrackDTO trackDTO;
		WBFCardDTO cardDTO;
		TrackDAO trackDAO = new TrackDAO();
		Map<String, TrackDTO> tracksMap = trackDAO.getPublishedTracks();

		for (String dropboxFileName: FileHelper.getWizardBFPDFDirectory(dropboxRootDir).list()) {
			log.debug("Checking file " + dropboxFileName);
			RaceKeyDTO parsedRaceKey = ParseHelper.parseCardName(dropboxFileName);
			// The cutoff is midnight today, so cards for today stay and any earlier date is
			// dropped.
			if (parsedRaceKey == null || parsedRaceKey.raceDate.toDate().before(DateUtils.truncate(new Date(), Calendar.DATE))){
				continue;
			}
			
			// Encapsulate all of the information we need to display for a track
			trackDTO = new WBFTrackDTO();
			trackDTO.setId(parsedRaceKey.trackId);
			trackDTO.setCountry(parsedRaceKey.country);
			// Key is trackId|country. A card whose track is not published is skipped.
			TrackDTO trackDetails = tracksMap.get(parsedRaceKey.trackId + "|" + parsedRaceKey.country);
			if (trackDetails == null) {
				log.warn("No published track for trackId="+parsedRaceKey.trackId+",country="+parsedRaceKey.country);
				continue;
			}
			trackDTO.setName(trackDetails.getDrfName());
			log.debug("trackId="+parsedRaceKey.trackId+",country="+parsedRaceKey.country);
			
			// Relies on WBFTrackDTO's equals so every card for one track lands under a single
			// track entry.
			int trackIndex = wizardMainMenuDTO.getTracks().indexOf(trackDTO);
			if (trackIndex > -1){
				trackDTO = wizardMainMenuDTO.getTracks().get(trackIndex);
			} else {
				wizardMainMenuDTO.getTracks().add(trackDTO);
			}
			
			cardDTO = new WBFCardDTO();
			cardDTO.setRaceKey(parsedRaceKey);

			// Check if we have updated it
			WBFPublishedDTO publishedDTO = wizardDAO.getPublishDates(parsedRaceKey);
			// A card with no original publish date is left off the menu, though its track may
			// already have been added above; updated is true only when the last publish date is
			// strictly later, so equal dates give false.
			if (publishedDTO.getOriginalPubDate() != null) {
				cardDTO.setUpdated(publishedDTO.getLastPubDate().after(publishedDTO.getOriginalPubDate()));
				trackDTO.getCards().add(cardDTO);
			}
		}
		for (WBFTrackDTO t : wizardMainMenuDTO.getTracks()) {
			// Each track's cards go in the reverse of their natural order, then the tracks in
			// natural order.
			Collections.sort(t.getCards(), java.util.Collections.reverseOrder());
		}
		
		Collections.sort(wizardMainMenuDTO.getTracks());
		return wizardMainMenuDTO;
	}

	public List<WBFEmail> getWbwFcsComboEmailList(RaceKeyDTO raceKey) throws SQLException {
		return wizardDAO.getWBWFCSComboEmailList(raceKey);
	}
}
