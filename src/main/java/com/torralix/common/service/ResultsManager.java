/*
 * Builds race results views: a full results card for one track day, and a menu of published tracks
 * with their recent cards. getResults walks the race numbers the results DAO returns and fills
 * each race from separate DAO queries on one cloned key, then adds weather and a link to the next
 * card date. getResultsMainMenu scans the results directory for card files and keeps those inside
 * the day window whose track is published. It merges them into one TrackDTO per track, then
 * attaches today's first post times and sorts.
 */
package com.torralix.common.service;

import com.torralix.common.dao.ResultsDAO;
import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dao.WeatherDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.results.MainMenuDTO;
import com.torralix.common.dto.results.RaceDTO;
import com.torralix.common.dto.results.ResultsDTO;
import com.torralix.common.dto.results.TrackDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.ParseHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.time.DateUtils;

public class ResultsManager extends AbstractManager {

    private ResultsDAO resultsDao;
    private TrackDAO trackDao;
    private WeatherDAO weatherDao;

    public ResultsManager() {
        this(new ResultsDAO(), new TrackDAO(), new WeatherDAO());
    }

    public ResultsManager(ResultsDAO resultsDao, TrackDAO trackDao, WeatherDAO weatherDao) {
        this.resultsDao = resultsDao;
        this.trackDao = trackDao;
        this.weatherDao = weatherDao;
    }

    public ResultsDTO getResults(RaceKeyDTO raceKey) throws SQLException, CloneNotSupportedException {
        // populate race
        List<RaceDTO> races = new ArrayList<>();
        // The key is cloned so that writing raceNumber on each pass leaves the caller's key
        // unchanged; every DAO call for one race sees the same track and date with that race's
        // number.
        RaceKeyDTO temp = (RaceKeyDTO) raceKey.clone();
        for (int raceNumber : resultsDao.getRaceList(temp)) {
            temp.raceNumber = raceNumber;
            RaceDTO race = resultsDao.getRace(temp);
            race.setRunners(resultsDao.getRunners(temp));
            race.setScratches(resultsDao.getScratches(temp));
            race.setFraction(resultsDao.getFractions(temp));
            race.setPayoffs(resultsDao.getPayoffs(temp));
            race.setClaims(resultsDao.getClaims(temp));
            race.setAlsoRan(resultsDao.getAlsoRan(temp));
            race.setWagerTypes(resultsDao.getWagerTypes(temp));
            races.add(race);
        }
        ResultsDTO resultsDto = new ResultsDTO();
        resultsDto.setRaces(races);
        // Weather and the next card are looked up with the caller's original key, not the per-race
        // copy.
        resultsDto.setWeather(weatherDao.getWeatherCard(raceKey));
        DayDTO nextRaceDate = resultsDao.getNextRace(raceKey);
        // When the DAO finds no later race date, the next card stays unset.
        if (nextRaceDate != null) {
            // A second clone points a copy at the next race date while keeping the caller's key
            // intact.
            RaceKeyDTO temp2 = (RaceKeyDTO) raceKey.clone();
            temp2.raceDate = nextRaceDate;
            resultsDto.setNextCard(temp2);
        }
        return resultsDto;
    }

    public MainMenuDTO getResultsMainMenu(File basePath, int daysBack) throws Exception {
        // get collections
        Date today = new Date();
        DayDTO todayDTO = new DayDTO(today);
        MainMenuDTO mainMenu = new MainMenuDTO();
        mainMenu.setTracks(new ArrayList<TrackDTO>());
        Map<String, com.torralix.common.dto.track.TrackDTO> publishedTracks = trackDao.getPublishedTracks();

        // check if there are any files
        File directory = FileHelper.getResultsDirectory(basePath);
        String[] fileList = directory.list();
        // directory.list() returns null when the path is not a readable directory; both that and
        // an empty listing end the call with an exception.
        if (fileList == null || fileList.length == 0) {
            throw new Exception("There were no files in the the directory " + directory.toString());
        }

        // add all the results files to the mainMenu bean
        Date lastActiveDay = DateUtils.addDays(DateUtils.truncate(today, Calendar.DATE), -daysBack);
        for (String file : fileList) {
            RaceKeyDTO raceKey = ParseHelper.parseCardName(file);
            // A file is kept only if its card date equals or is after the cutoff, so a card dated
            // the 7th passes and one dated the 6th is skipped.
            if (!raceKey.getRaceDate().toDate().equals(lastActiveDay) && !raceKey.getRaceDate().toDate().after(lastActiveDay)) {
                continue;
            }
            TrackDTO trackDTO = new TrackDTO();
            // Published tracks are keyed as trackId|country, for example "ABC|USA"; the first post
            // map below uses the same key format.
            String key = raceKey.getTrackId() + "|" + raceKey.getCountry();
            com.torralix.common.dto.track.TrackDTO trackDto = publishedTracks.get(key);
            if (trackDto == null) {
                // not a published track
                continue;
            }
            trackDTO.setId(raceKey.getTrackId());
            trackDTO.setCountry(raceKey.getCountry());
            trackDTO.setName(trackDto.getDrfName());
            trackDTO.setTrackActiveMonths(trackDao.getTrackActiveMonths(raceKey.getTrackId(), raceKey.getCountry()));
            // indexOf relies on TrackDTO.equals to find an entry for the same track. When one is
            // found, that existing object is used and the newly built one is dropped, so all of a
            // track's cards collect in one entry.
            int trackIndex = mainMenu.getTracks().indexOf(trackDTO);
            if (trackIndex > -1) {
                trackDTO = mainMenu.getTracks().get(trackIndex);
            } else {
                mainMenu.getTracks().add(trackDTO);
            }

            // Only today's card gets a finished race list, read from that card's serialized
            // results file; the list is replaced on each of today's files for the track.
            if (raceKey.getRaceDate().equals(todayDTO)) {
                trackDTO.setFinishedRaces(new ArrayList<RaceKeyDTO>());
                ResultsDTO results = SerializableDTOHelper.deserializeResultsDTO(basePath, raceKey);
                for (RaceDTO raceDto : results.getRaces()) {
                    trackDTO.getFinishedRaces().add(raceDto.getRaceKey());
                }
            }
            trackDTO.getCards().add(raceKey);
        }

        // set the first post time of today's card
        Map<String, Date> todaysFirstPost = resultsDao.getFirstPost(todayDTO);
        // A track with no first post today gets null. Each track's cards are sorted in reverse of
        // RaceKeyDTO's natural order.
        for (TrackDTO trackDTO : mainMenu.getTracks()) {
            String key = trackDTO.getId() + "|" + trackDTO.getCountry();
            trackDTO.setTodaysFirstPost(todaysFirstPost.get(key));
            Collections.sort(trackDTO.getCards(), Collections.reverseOrder());
        }

        // Tracks are then ordered by TrackDTO.NameComparator.
        Collections.sort(mainMenu.getTracks(), new TrackDTO.NameComparator());
        return mainMenu;
    }
}
