package com.torralix.common.service;

import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dto.dailyracing.CardDTO;
import com.torralix.common.dto.dailyracing.DailyRacingMainMenuDTO;
import com.torralix.common.dto.dailyracing.TrackDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.ParseHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;

public class DailyRacingManager extends AbstractManager {

	private TrackDAO trackDAO;

	public DailyRacingManager() {
		this(new TrackDAO());
	}

	public DailyRacingManager(TrackDAO trackDAO) {
		this.trackDAO = trackDAO;
	}

	/**
	 * Returns dto containing a menu item for all the daily racing html within the specified number of days
	 * before and after today.
	 * 
	 * @param pdfRootDirectory
	 * @param days
	 * @return
	 * @throws SQLException
	 */
	public DailyRacingMainMenuDTO getDailyRacingMainMenu(File pdfRootDirectory, int days) throws SQLException {

		// The window is inclusive at both ends and centred on today's midnight. With days = 3 it
		// runs from three days before today to three days after.
		DailyRacingMainMenuDTO result = new DailyRacingMainMenuDTO();
		Map<String, TrackDTO> tracks = new HashMap<String, TrackDTO>();

		File[] files = FileHelper.getDailyRacingPDFDirectory(pdfRootDirectory).listFiles();
		if (files == null) {
			files = new File[0];
		}

		Date now = DateUtils.truncate(new Date(), Calendar.DATE);
		Date rangeBegin = DateUtils.addDays(now, -days);
		Date rangeEnd = DateUtils.addDays(now, days);

		System.out.println("Files Total--" + files.length);

		for (File file : files) {
			log.debug("Checking file " + file.getName());

			// Files whose names do not parse are skipped.
			CardDTO cardDTO = ParseHelper.parseDailyRacingFilename(file.getName());
			if (cardDTO != null) {
				Date raceDate = cardDTO.getRaceDate();
				// check that the race date for the file is in the allowed date
				// range
				if (!raceDate.before(rangeBegin) && !raceDate.after(rangeEnd)) {
					// Track ids are grouped case-insensitively, and the upper-cased id is the one
					// looked up and stored.
					String key = cardDTO.getTrackId().toUpperCase();
					TrackDTO track = tracks.get(key);
					if (track == null) {
						track = getTrackDetails(key);
						// if the db doesn't return a track for this then we
						// don't want to show it
						if (track == null) {
							// Unknown tracks are not cached, so every file for such a track
							// repeats the lookup.
							continue;
						}
						tracks.put(key, track);
					}

					track.getCards().add(cardDTO);
				}
			}
		}

		// now sort and output the info
		for (Map.Entry<String, TrackDTO> track : tracks.entrySet()) {
			TrackDTO value = track.getValue();
			// sort the cards, then reverse the order
			Collections.sort(value.getCards(), (new CardDTO()).new CardDTOComparator());
			Collections.reverse(value.getCards());
			// The HashMap gives no order, so the sort below alone decides track order.
			result.getTracks().add(value);			
		}
		
		// sort the tracks
		Collections.sort(result.getTracks(), (new TrackDTO()).new TrackDTOComparator());

		return result;
	}

	public String getDailyRacingJsonMenu(File cacheDirectory) throws FileNotFoundException, IOException, ClassNotFoundException {				
		// Reads the serialized menu from the cache directory and fails if the cache has not been
		// written.
		return SerializableDTOHelper.deserializeDailyRacingMainMenuDTO(cacheDirectory).getJsonMenu();
	}

	/**
	 * Returns track details.<br>
	 * If the track is not found in the db, returns null.<br>
	 * If the track is found but the name ends up empty, returns the track with name "unknown"
	 * 
	 * @param trackId
	 * @return
	 * @throws SQLException 
	 */
	private TrackDTO getTrackDetails(String trackId) throws SQLException {
			
		TrackDTO trackDTO = new TrackDTO();
		
		// Both queries run before the null check. A null name drops the track, a blank name
		// becomes "unknown" and a blank country becomes "".
		String trackName = trackDAO.getTrackName(trackId);
		String country = trackDAO.getCountry(trackId);
		
		if (trackName == null) {
			return null;
		}

		trackDTO.setId(trackId);
		trackDTO.setName(StringUtils.isNotBlank(trackName) ? trackName : "unknown");
		trackDTO.setCountry(StringUtils.isNotBlank(country) ? country : "");
		
		return trackDTO;
	}
}
