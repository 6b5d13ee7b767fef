/*
 * Builds the ProPick menu from the ProPick PDF directory. It strips "propick" from each file name
 * and parses the rest as a card name. It keeps cards dated on or after the cutoff, groups them by
 * track and sorts both levels. Unlike EasyForm, tracks missing from the published map stay in the
 * menu, just without a name. getProPickJsonMenu skips this scan and returns the JSON of a menu
 * deserialized under drpRoot.
 */
package com.torralix.common.service.propick;

import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.propick.CardDTO;
import com.torralix.common.dto.propick.ProPickMenuDTO;
import com.torralix.common.dto.propick.TrackDTO;
import com.torralix.common.service.AbstractManager;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.ParseHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

public class ProPickManager extends AbstractManager {
	private TrackDAO trackDao;

	public ProPickManager() {
		this(new TrackDAO());
	}
	
	public ProPickManager(TrackDAO trackDao) {
		this.trackDao = trackDao;
	}

	public ProPickMenuDTO getProPickMainMenu(File drpRoot, int numberOfDaysBackForHistory) throws SQLException {
		ProPickMenuDTO menuDto = new ProPickMenuDTO();
		menuDto.setProPick(new ArrayList<TrackDTO>());
		Map<String,com.torralix.common.dto.track.TrackDTO> trackMap = trackDao.getPublishedTracks();
		// Every entry in the directory is listed with no suffix filter; names that parseCardName
		// cannot turn into a key come back null and are skipped below.
		String[] filenames = FileHelper.getProPickPDFDirectory(drpRoot).list();
		// Midnight today. The cutoff day is included, as in EasyForm.
		Date todayDate = DateUtils.truncate(new Date(),Calendar.DATE); 
		Date historyCutoffDate = DateUtils.addDays(todayDate, -numberOfDaysBackForHistory);
		for(String filename : filenames) {
			// replaceFirst removes only the first "propick", so "propickXYZ.pdf" is parsed as
			// "XYZ.pdf".
			String oldFilename = filename.replaceFirst("propick","");
			log.debug("Checking file " + filename);
			RaceKeyDTO raceKeyDto = ParseHelper.parseCardName(oldFilename);
			if (raceKeyDto == null) {
				continue;
			}
			// As in EasyForm, the equals test keeps a card dated exactly at the cutoff, since
			// after() is strict.
			if (!(raceKeyDto.getRaceDate().toDate().equals(historyCutoffDate) || raceKeyDto.getRaceDate().toDate().after(historyCutoffDate))) {
				continue;
			}
			TrackDTO proPickTrackDTO = new TrackDTO(); 
			proPickTrackDTO.setId(raceKeyDto.getTrackId());
			proPickTrackDTO.setCountry(raceKeyDto.getCountry());
			log.debug("trackId="+raceKeyDto.getTrackId()+",country="+raceKeyDto.getCountry());
			com.torralix.common.dto.track.TrackDTO trackDto = trackMap.get(raceKeyDto.getTrackId()+"|"+raceKeyDto.getCountry());
			// The display name is set only when the track is published; otherwise the entry is
			// still added, keyed by id and country.
			if (trackDto != null) {
				proPickTrackDTO.setName(trackDto.getDrfName());
			}
			// TrackDTO.equals decides whether a track entry already exists; the first entry found
			// for a track receives every later card.
			int index = menuDto.getProPick().indexOf(proPickTrackDTO);
			if (index > -1) {
				proPickTrackDTO = menuDto.getProPick().get(index);
			} else {
				menuDto.getProPick().add(proPickTrackDTO);
			}
			CardDTO cardDto = new CardDTO();
			cardDto.setRaceDate(raceKeyDto.getRaceDate().toDate());
			cardDto.setDayEvening(raceKeyDto.getDayEvening());
			proPickTrackDTO.getCards().add(cardDto);
		}
		for (TrackDTO dto : menuDto.getProPick()) {
			// Tracks with a null or empty card list are left unsorted.
			if (dto.getCards() == null || !(dto.getCards().size() > 0)) {
	    		continue;
	    	}
			Collections.sort(dto.getCards(), Collections.reverseOrder());
		}
		// The track list is sorted only when it holds at least two entries.
		if (menuDto.getProPick().size() > 1) {
			Collections.sort(menuDto.getProPick());
		}
		return menuDto;
	}

	public String getProPickJsonMenu(File drpRoot) throws FileNotFoundException, IOException, ClassNotFoundException {
		return SerializableDTOHelper.deserializeProPickMainMenuDTO(drpRoot).getJsonMenu();
	}
}
