/*
 * Builds the race-entry views from several DAOs. getEntry assembles one card: its final flag, its
 * weather, every race through getRace, and the neighbouring race dates. getRace fills a race
 * header with its wager text, horses, coupled-entry lines, course diagram and a class string from
 * getRaceClass. getMainMenu works from the entries directory instead: it parses each file name
 * into a race key, keeps recent cards at published tracks, groups them under one TrackDTO per
 * track with weather and changes-file paths attached, and sorts the result.
 */
package com.torralix.common.service;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dao.EntryDAO;
import com.torralix.common.dao.RaceCardStatusDAO;
import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dao.WeatherDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.CardDTO;
import com.torralix.common.dto.entry.EntryDTO;
import com.torralix.common.dto.entry.HorseDTO;
import com.torralix.common.dto.entry.MainMenuDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.torralix.common.dto.entry.TrackDTO;
import com.torralix.common.dto.weather.WeatherDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

public class EntryManager extends AbstractManager {
    
    /**
     * The four DAOs come from the constructor. The no-argument constructor creates fresh
     * instances, and the other one lets callers supply their own.
     */
    private EntryDAO entryDao;
    private RaceCardStatusDAO raceCardStatusDao;
    private TrackDAO trackDao;
    private WeatherDAO weatherDao;
    
    public EntryManager() {
        this(new EntryDAO(), new RaceCardStatusDAO(), new TrackDAO(), new WeatherDAO());
    }
    
    public EntryManager(EntryDAO entryDao, RaceCardStatusDAO raceCardStatusDao, TrackDAO trackDao, WeatherDAO weatherDao) {
        this.entryDao = entryDao;
        this.raceCardStatusDao = raceCardStatusDao;
        this.trackDao = trackDao;
        this.weatherDao = weatherDao;
    }

    /**
     * Builds the whole card for the key's track and date. Each race comes from getRace, so any
     * SQLException from any race aborts the whole entry.
     */
    public EntryDTO getEntry(RaceKeyDTO rk) throws CloneNotSupportedException, SQLException {
        EntryDTO entry = new EntryDTO();
        ArrayList<RaceDTO> entryRaces = new ArrayList<RaceDTO>();
        
        entry.setCard(rk);
        
        boolean isFinalEntry = this.raceCardStatusDao.isCardFinal(rk);
        entry.setFinal(isFinalEntry);
        entry.setWeather(this.weatherDao.getWeatherCard(rk));
        
        List<Integer> raceNumbers = this.entryDao.getRaceList(rk);
        for (int raceNumber : raceNumbers) {
            // The key is cloned before its race number is set, so the caller's rk keeps its own
            // race number and each race gets a separate key.
            RaceKeyDTO rk2 = (RaceKeyDTO) rk.clone();
            rk2.raceNumber = raceNumber;
            entryRaces.add(this.getRace(rk2));
        }
        entry.setRaces(entryRaces);
        
        // The DAO returns null when there is no earlier or later race day. In that case the
        // matching entry date is left unset instead of failing.
        DayDTO prevRaceDate = this.entryDao.getPreviousRaceDate(rk);
        DayDTO nextRaceDate = this.entryDao.getNextRaceDate(rk);
        
        if (nextRaceDate != null) {
            entry.setNextRaceDate(nextRaceDate.getDate());
        }
        
        if (prevRaceDate != null) {
            entry.setPrevRaceDate(prevRaceDate.getDate());
        }
        
        return entry;
    }
    
    public RaceDTO getRace(RaceKeyDTO raceKey) throws SQLException {
        RaceDTO entryRace = this.entryDao.getRaceHeader(raceKey);
        // Each wager type is followed by a space. For example, ["EXACTA", "TRIFECTA"] gives
        // "EXACTA TRIFECTA " with a trailing space, and an empty list gives "".
        StringBuilder wagerText = new StringBuilder();
        List<String> wagerList = this.entryDao.getRaceEntryWagerTypes(raceKey);
        for (String wt : wagerList) {
            wagerText.append(wt).append(" ");
        }
        entryRace.setWagerText(wagerText.toString());
        
        List<HorseDTO> horses = this.entryDao.getRaceEntries(raceKey);
        entryRace.setHorses(horses);
        
        // Horses are grouped by their trimmed coupled type, and null or blank types are skipped.
        // coupledTypes keeps the first-seen order, while the Hashtable builds the joined names.
        // For example, A and B with type "1" and C with type "2" give "1-Coupled: A and B" then
        // "2-Coupled: C".
        ArrayList<String> coupledLines = new ArrayList<String>();
        Hashtable<String, String> coupledEntries = new Hashtable<String, String>();
        List<String> coupledTypes = new ArrayList<String>();
        String coupledHorse = "";
        for (int i = 0; i < horses.size(); i++) {
        	HorseDTO horse = (HorseDTO) horses.get(i);
        	String coupledType = horse.getCoupledType();
        	if (coupledType != null) {
        		if (!coupledType.trim().equals("")) {
        			if (!coupledTypes.contains(coupledType.trim())) {
        				coupledTypes.add(coupledType.trim());
        			}
        			if (!coupledEntries.containsKey(coupledType.trim())) {
        				coupledEntries.put(coupledType.trim(), horse.getHorseName());
        			} else {
        				String tempString = (String) coupledEntries.get(coupledType.trim());
        				coupledEntries.put(coupledType.trim(), tempString + " and " + horse.getHorseName());
        			}
        		}
        	}
        }
        if (coupledTypes.size() > 0) {
        	for (int j = 0; j < coupledTypes.size(); j++) {
        		coupledHorse = coupledTypes.get(j) + "-Coupled: " + coupledEntries.get(coupledTypes.get(j));
        		coupledLines.add(coupledHorse);
        	}
        }
        // With no coupled horses this sets an empty list, not null.
        entryRace.setCoupledLines(coupledLines);

        String cut = this.trackDao.getTrackCut(raceKey);

        entryRace.setCourseDiagram(cut);
        
        // This must run after the header is loaded, because getRaceClass reads the race type
        // description, grade, claim price and race name from entryRace.
        entryRace.setRaceClass(this.getRaceClass(entryRace));
        
        return entryRace;

    }
    
    /**
     * Returns the tracks with their recent cards. Only files dated on or after midnight daysBack
     * days ago are kept, and only when their track is published. An empty or unreadable directory
     * raises an Exception.
     */
    public MainMenuDTO getMainMenu(File entryDirectory, int daysBack) throws Exception {
        Date today = new Date();
        MainMenuDTO mainMenu = new MainMenuDTO();
        mainMenu.setTracks(new ArrayList<TrackDTO>());

        // Published tracks keyed by "trackId|country"
        Map<String, com.torralix.common.dto.track.TrackDTO> tracks = this.trackDao.getPublishedTracks();
        // Weather for the coming days, keyed by race key. Each card looks up its own parsed key in
        // this map, and a card with no entry gets null weather.
        Map<RaceKeyDTO, WeatherDTO> cards;
        
        File baseTrackDir = FileHelper.getEntriesDirectory(entryDirectory);
        // File.list returns null when the path is not a readable directory. That case and an empty
        // listing both end in the exception below.
        String[] fileList = baseTrackDir.list();

        cards = this.weatherDao.getWeatherCards(
            new DayDTO(new Date()), 
            CommonConfiguration.getInstance().getWeatherDaysAhead());

        if (fileList != null && fileList.length != 0) {
            // The cut-off is today truncated to midnight, minus daysBack days. For example, with
            // daysBack 2 at 15:00 it is midnight two days ago, so a card dated on that day is
            // still kept.
            Date firstRaceDate = DateUtils.addDays(DateUtils.truncate(today, Calendar.DAY_OF_MONTH),
                    -daysBack);

            for (String currentFile : fileList) {
                CardDTO card = new CardDTO();
                card.setRaceKey(ParseHelper.parseCardName(currentFile));
                // only add entries if they are on or after the earliest race
                // date displayed
                if (card.getRaceKey().raceDate.toDate().equals(firstRaceDate)
                        || card.getRaceKey().raceDate.toDate().after(firstRaceDate)) {
                    TrackDTO track = new TrackDTO(); 
                    // This key must match the "trackId|country" format of the published-tracks
                    // map, so both parts are trimmed.
                    com.torralix.common.dto.track.TrackDTO publishedTrack = tracks.get(card.getRaceKey().trackId.trim() + 
                        "|" + card.getRaceKey().country.trim());
                    // Cards whose track is not published are dropped silently.
                    if (publishedTrack != null) {
                        track.setId(card.getRaceKey().trackId);
                        track.setCountry(card.getRaceKey().country);
                        track.setName(publishedTrack.getDrfName());
                        track.setTrackActiveMonths(this.trackDao.getTrackActiveMonths(
                            card.getRaceKey().trackId, card.getRaceKey().country
                        ));
                        // indexOf uses TrackDTO.equals. If an equal track is already listed, the
                        // card joins that instance and the track built here is discarded.
                        int trackIndex = mainMenu.getTracks().indexOf(track);
                        if (trackIndex > -1) {
                            track = (TrackDTO) mainMenu.getTracks().get(trackIndex);
                        }  else {
                            mainMenu.getTracks().add(track);
                        }
                        
                        boolean changesFileExists = FileHelper.changesFileExists(entryDirectory, card.getRaceKey());
                        if (changesFileExists) {
                            card.setChangesFilePath(FileHelper.getChangesFilePath(card.getRaceKey()));    
                        }
                        card.setWeather(cards.get(card.getRaceKey()));
                        track.getCards().add(card);
                    }
                }
            }
            
            for (TrackDTO track : mainMenu.getTracks()) {
                // Each track's cards are put in the reverse of CardDTO's natural order. The tracks
                // are then ordered by TrackDTO.NameComparator.
                Collections.sort(track.getCards(), Collections.reverseOrder());
            }
            
            Collections.sort(mainMenu.getTracks(), new TrackDTO.NameComparator());
            
            
            return mainMenu;
        } else {
            throw new Exception("There were no files in the the directory " + baseTrackDir.toString());
        }
    }
    
    /**
     * Builds the class text from the words of the race type description, split on single spaces.
     * The first word is preceded by "G" plus the grade when a grade is present. CLAIMING becomes
     * "CLAIMING($" plus the minimum claim price formatted with the pattern "###,###,###" plus ")
     * ". STAKES is replaced by the race name with no trailing space, and any other word is copied
     * followed by a space. For example, "ALLOWANCE" with grade "" gives "ALLOWANCE ".
     */
    private String getRaceClass(final RaceDTO race) {
        String[] raceType = race.getRaceTypeDescription().split(" ");
        StringBuilder rc = new StringBuilder();
        
        int i = 0;
        for (String cmp : raceType) {
            if (i == 0) {
                // does the entry have a graded stakes
                String gradedStake = race.getGrade();
                // A grade of "" or of a single space means the race is not graded.
                if (!gradedStake.equals("") && !gradedStake.equals(" ")) {
                    rc.append("G").append(gradedStake).append(" ");
                }
            }
            if ("CLAIMING".equals(cmp)) {
                rc.append("CLAIMING(")
                  .append("$")
                  .append(FormatHelper.formatNumber(race.getMinClaimPrice(), "###,###,###"))
                  .append(") ");
            } else if ("STAKES".equals(cmp)) {
                rc.append(race.getRaceName());
            } else {
              rc.append(cmp).append(" ");  
            }
            i++;
        }
        
        return rc.toString();
    }
}
