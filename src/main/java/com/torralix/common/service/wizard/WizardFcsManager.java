/*
 * Assembles the full card selections view for a race card and saves its parts. Races come from
 * WizardFcsDAO, and setFCSRace completes each one. It adds runners matched against EntryDAO's race
 * entries, the wagering, and the EntryManager race with its formatted post time. Special notes,
 * weather and a formatted race date finish the card. The main menu is built from PDF file names in
 * a directory rather than from the database, grouped by track and limited to recent dates, while
 * save and schedule calls pass straight to the DAO with special notes text sanitized first.
 */
package com.torralix.common.service.wizard;

import com.torralix.common.dao.EntryDAO;
import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dao.WeatherDAO;
import com.torralix.common.dao.wizard.WizardFcsDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.HorseDTO;
import com.torralix.common.dto.track.TrackDTO;
import com.torralix.common.dto.wizard.common.EntryRunner;
import com.torralix.common.dto.wizard.fcs.FCSCardDTO;
import com.torralix.common.dto.wizard.fcs.FCSMainMenuDTO;
import com.torralix.common.dto.wizard.fcs.FCSRaceDTO;
import com.torralix.common.dto.wizard.fcs.FCSRunnerDTO;
import com.torralix.common.dto.wizard.fcs.FCSSpecialNotesDTO;
import com.torralix.common.dto.wizard.fcs.FCSTrackDTO;
import com.torralix.common.dto.wizard.fcs.FCSWageringDTO;
import com.torralix.common.dto.wizard.fcs.FullCardSelectionsDTO;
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

public class WizardFcsManager extends AbstractManager {

    private WizardFcsDAO wizardDAO;
    private EntryDAO entryDAO;
    private EntryManager entryManager;

    public WizardFcsManager() {
        this(new WizardFcsDAO(), new EntryDAO(), new EntryManager());
    }

    public WizardFcsManager(WizardFcsDAO wizardDAO, EntryDAO entryDAO, EntryManager entryManager) {
        this.wizardDAO = wizardDAO;
        this.entryDAO = entryDAO;
        this.entryManager = entryManager;
    }

    /**
     * Builds the card in this order: the key; races with runners and wagering; special notes;
     * weather from a WeatherDAO created per call; then the race date formatted as weekday plus
     * MM/dd/yyyy.
     */
    public FullCardSelectionsDTO getFullCardSelections(RaceKeyDTO raceKey) throws SQLException {
        FullCardSelectionsDTO fullCardSelectionsDTO = new FullCardSelectionsDTO();
        WeatherDAO weatherDAO = new WeatherDAO();
        fullCardSelectionsDTO.setCard(raceKey);
        fullCardSelectionsDTO.setRaces(this.getFCSRaces(raceKey));
        for(FCSRaceDTO dto:fullCardSelectionsDTO.getRaces()) {
            setFCSRace(dto);
        }
        fullCardSelectionsDTO.setSpecialNotes(this.getFCSSpecialNotes(raceKey));
        fullCardSelectionsDTO.setWeather(weatherDAO.getWeatherCard(raceKey));
        fullCardSelectionsDTO.setRaceDateFormatted(FormatHelper.formatDate(raceKey.getRaceDate().toDate(),"EEEE MM/dd/yyyy"));
        return fullCardSelectionsDTO;
    }

    public FCSSpecialNotesDTO getFCSSpecialNotes(RaceKeyDTO raceKey) throws SQLException {
        return wizardDAO.getFCSSpecialNotes(raceKey);
    }
    public void saveFCSSpecialNotes(FCSSpecialNotesDTO dto) throws SQLException {
        dto.setCommentText(FormatHelper.sanatizeMSWordTxt(dto.getCommentText()));
        wizardDAO.saveFCSSpecialNotes(dto);
    }

    /**
     * numDays sets how far back cards are listed. Each file name must parse through
     * ParseHelper.parseCardName into a race key, and its track and country must be in the
     * published tracks map under the key trackId|country, because getDrfName is called on the
     * lookup result.
     */
    public FCSMainMenuDTO getFullCardSelectionsMainMenu(File pdfDir, int numDays) throws SQLException {
        FCSMainMenuDTO dto = new FCSMainMenuDTO();
        dto.setTracks(new ArrayList<FCSTrackDTO>());
        Map tracks = new TrackDAO().getPublishedTracks();
        int daysInPast = numDays;
        // The cutoff is today truncated to midnight minus numDays. With numDays 3, the test below
        // keeps a card dated three days before today and skips one dated four days before.
        Date oldestDate = DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), -daysInPast);
        for(String fileName:FileHelper.getWizardFCSPDFDirectory(pdfDir).list()) {
            log.debug("Checking file "+fileName);
            RaceKeyDTO key = ParseHelper.parseCardName(fileName);
            if(key.raceDate.toDate().equals(oldestDate) || key.raceDate.toDate().after(oldestDate)) {
                FCSTrackDTO track = new FCSTrackDTO();
                track.setId(key.trackId);
                track.setCountry(key.country);
                TrackDTO tmp = (TrackDTO)tracks.get(key.trackId+"|"+key.country);
                track.setName(tmp.getDrfName());
                log.debug("trackId="+key.trackId+",country="+key.country);
                // indexOf matches by FCSTrackDTO.equals, so a second file for the same track adds
                // its card to the entry already in the list instead of creating a new one.
                int idx = dto.getTracks().indexOf(track);
                if(idx>-1) {
                    track = dto.getTracks().get(idx);
                } else {
                    dto.getTracks().add(track);
                }
                FCSCardDTO card = new FCSCardDTO();
                card.setRaceKey(key);
                track.getCards().add(card);
            }
        }
        // Cards within each track end up in reverse of their natural order and tracks in natural
        // order, as defined by those DTOs' compareTo.
        for(FCSTrackDTO track:dto.getTracks()) {
            Collections.sort(track.getCards(), Collections.reverseOrder());
        }
        Collections.sort(dto.getTracks());
        return dto;
    }

    public FCSRaceDTO getFCSRace(RaceKeyDTO raceKey) throws SQLException {
        FCSRaceDTO dto = wizardDAO.getFCSRace(raceKey);
        setFCSRace(dto);
        return dto;
    }
    public List<FCSRaceDTO> getFCSRaces(RaceKeyDTO raceKey) throws SQLException {
        List<FCSRaceDTO> races = wizardDAO.getFCSRaces(raceKey);
        for (FCSRaceDTO dto:races) {
            setFCSRace(dto);
        }
        return races;
    }
    public FCSWageringDTO getFCSWagering(RaceKeyDTO raceKey) throws SQLException {
        return wizardDAO.getFCSWagering(raceKey);
    }
    public void saveFCSWagering(FCSWageringDTO dto) throws SQLException {
        wizardDAO.saveFCSWagering(dto);
    }

    /**
     * Each runner gets an EntryRunner copied from the first entry with the same registration
     * number. The inner loop stops at that match, and a runner with no matching entry is returned
     * without one being set here.
     */
    public List<FCSRunnerDTO> getFCSRunners(RaceKeyDTO raceKey) throws SQLException {
        List<FCSRunnerDTO> runners = wizardDAO.getFCSRunners(raceKey);
        List<HorseDTO> horses = entryDAO.getRaceEntries(raceKey);
        for(FCSRunnerDTO runner:runners) {
            for(HorseDTO horse:horses) {
                if(horse.getRegistrationNumber().equals(runner.getRegistrationNumber())) {
                    EntryRunner er = new EntryRunner();
                    er.setPostPosition(horse.getPostPos());
                    er.setProgramNumber(horse.getProgramNumber());
                    er.setHorseName(horse.getHorseName());
                    er.setMorningLineOdds(horse.getMorningLineOdds());
                    runner.setEntryRunner(er);
                    break;
                }
            }
        }
        return runners;
    }
    /**
     * isFirst is true only on the first DAO call and false on every later one, and an empty list
     * makes no DAO calls.
     */
    public void saveFCSRunners(List<FCSRunnerDTO> runners) throws SQLException {
        boolean isFirst = true;
        for(FCSRunnerDTO runner:runners) {
            wizardDAO.saveFCSRunner(runner, isFirst);
            isFirst = false;
        }
    }
    public FCSCardDTO getFCSCard(RaceKeyDTO raceKey) throws SQLException {
        return wizardDAO.getFCSCard(raceKey);
    }
    public void saveFCSCard(FCSCardDTO dto) throws SQLException {
        wizardDAO.saveFCSCard(dto);
    }
    public void scheduleFCSJob(RaceKeyDTO raceKey) throws SQLException {
        wizardDAO.scheduleFCSJob(raceKey);
    }
    public void scheduleWBWJob(RaceKeyDTO raceKey) throws SQLException {
        wizardDAO.scheduleWBWJob(raceKey);
    }
    /**
     * Fills a race from its own key. The entry race must be set before the last line, which reads
     * its post time and formats it as h:mm, so a 1:05 PM post shows as 1:05 with no AM/PM marker.
     */
    public void setFCSRace(FCSRaceDTO race) throws SQLException {
        race.setRunners(getFCSRunners(race.getRaceKey()));
        race.setWagering(wizardDAO.getFCSWagering(race.getRaceKey()));
        race.setEntryRace(entryManager.getRace(race.getRaceKey()));
        race.setPostTimeFormatted(FormatHelper.formatDate(race.getEntryRace().getPostTime(), "h:mm"));
    }
    public List<String> credit(RaceKeyDTO raceKey) throws SQLException {
        return wizardDAO.credit(raceKey);
    }
}
