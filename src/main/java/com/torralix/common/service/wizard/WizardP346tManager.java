/*
 * Serves the P346T wizard for a race day, reading wagerings, card data and special notes through
 * WizardP346tDAO and race details through EntryManager. Two fillers attach races to a wagering.
 * setP346TRace attaches only the race under the wagering's own key, with its date and post times
 * formatted, while setP346TRaces builds one race per leg from the wager type's race count. The
 * main menu lists race dates taken from PDF file names in a directory, limited to recent days, and
 * saves and scheduling pass to the DAO with special notes text sanitized first.
 */
package com.torralix.common.service.wizard;

import com.torralix.common.dao.wizard.WizardP346tDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.common.ListItemDTO;
import com.torralix.common.dto.wizard.p346t.P346TCardDTO;
import com.torralix.common.dto.wizard.p346t.P346TMainMenuDTO;
import com.torralix.common.dto.wizard.p346t.P346TMenuEntryDTO;
import com.torralix.common.dto.wizard.p346t.P346TRaceDTO;
import com.torralix.common.dto.wizard.p346t.P346TSpecialNotesDTO;
import com.torralix.common.dto.wizard.p346t.P346TWageringDTO;
import com.torralix.common.dto.wizard.p346t.Pick346TrifectaDTO;
import com.torralix.common.dto.wizard.sbb.SBBCardDTO;
import com.torralix.common.enumeration.WizardWagerType;
import com.torralix.common.service.AbstractManager;
import com.torralix.common.service.EntryManager;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class WizardP346tManager extends AbstractManager {

    private WizardP346tDAO wizardP346tDAO;
    private EntryManager entryManager;


    public WizardP346tManager() {
        this(new WizardP346tDAO(), new EntryManager());
    }

    public WizardP346tManager(WizardP346tDAO wizardP346tDAO, EntryManager entryManager) {
        this.wizardP346tDAO= wizardP346tDAO;
        this.entryManager = entryManager;
    }

    /**
     * Each wagering gets its one race before the list is sorted by the wagering's natural order
     * and stored on the returned DTO.
     */
    public Pick346TrifectaDTO getPick346Trifecta(DayDTO raceDate) throws Exception {
        Pick346TrifectaDTO dto = new Pick346TrifectaDTO();
        dto.setRaceDate(raceDate);
        List<P346TWageringDTO> tmpList = wizardP346tDAO.getP346TWagerings(raceDate);
        for(P346TWageringDTO wager:tmpList) {
            setP346TRace(wager);
        }
        Collections.sort(tmpList);
        dto.setWagers(tmpList);
        dto.setSpecialNotes(wizardP346tDAO.getP346TSpecialNotes(raceDate));
        return dto;
    }
    /**
     * Builds a one-element race list from the wagering's own key, setting the entry race first
     * because each following line reads it. Post time is formatted in the track's time zone, then
     * shifted with getESTAdjustedDate and formatted again with the E zone code.
     */
    private void setP346TRace(P346TWageringDTO wager) throws SQLException
    {
        List<P346TRaceDTO> races = new ArrayList<P346TRaceDTO>();
        P346TRaceDTO dto = new P346TRaceDTO();
        dto.setEntryRace(entryManager.getRace(wager.getRaceKey()));
        dto.setRaceDateFormatted(FormatHelper.formatDate(dto.getEntryRace().getRaceKey().getRaceDate().toDate(), "EEEE MM/dd/yyyy"));
        dto.setPostTimeFormatted(FormatHelper.getFormattedPostTime(dto.getEntryRace().getPostTime(),dto.getEntryRace().getTimeZone()));
        Date adjustedDate = FormatHelper.getESTAdjustedDate(dto.getEntryRace().getPostTime(), dto.getEntryRace().getTimeZone());
        dto.setEasternPostTime(adjustedDate);
        dto.setEasternPostTimeFormatted(FormatHelper.getFormattedPostTime(adjustedDate, "E"));
        dto.setRaceKey(wager.getRaceKey());
        races.add(dto);
        wager.setRaces(races);
    }

    /**
     * Each file name is read as a race date in yyyyMMdd form. Dates on or after today's midnight
     * minus numberOfDaysPast are listed, so with 2 a date two days back is kept and one three days
     * back is not.
     */
    public P346TMainMenuDTO getPick346TrifectaMainMenu(File pdfDir, int numberOfDaysPast) throws Exception {
        P346TMainMenuDTO dto = new P346TMainMenuDTO();
        dto.setMenuEntries(new ArrayList<P346TMenuEntryDTO>());
        Date oldestDate = DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), -numberOfDaysPast);
        for(String fileName:FileHelper.getWizardP346TPDFDirectory(pdfDir).list()) {
            log.debug("Checking file "+fileName);
            DayDTO raceDate = new DayDTO(fileName,"yyyyMMdd");
            if(raceDate.toDate().equals(oldestDate) || raceDate.toDate().after(oldestDate)) {
                log.debug("raceDate="+raceDate);
                P346TMenuEntryDTO menuEntry = new P346TMenuEntryDTO();
                menuEntry.setRaceDate(raceDate);
                dto.getMenuEntries().add(menuEntry);
            }
        }
        Collections.sort(dto.getMenuEntries());
        return dto;
    }

    public List<ListItemDTO> getWagerTypes() throws SQLException {
        return WizardWagerType.getWagerTypeList();
    }
    /**
     * True only when the DAO returns a non-null list with at least one race; null and empty both
     * give false.
     */
    public boolean hasP346TRace(RaceKeyDTO raceKey) throws SQLException {
        List list = wizardP346tDAO.getP346TRaces(raceKey);
        if(list!=null && list.size()>0) return true;
        return false;
    }
    public P346TCardDTO getP346TCard(DayDTO raceDate) throws SQLException {
        return wizardP346tDAO.getP346TCard(raceDate);
    }
    /**
     * Reloads the stored wagering for the key and type with its leg races filled, then passes it
     * to the DAO's saveP346TWagering together with userId.
     */
    public void deleteP346TWagering(RaceKeyDTO raceKey, String wagerType, String userId) throws SQLException {
        P346TWageringDTO wagering = this.getP346TWagering(raceKey, wagerType);
        wizardP346tDAO.saveP346TWagering(wagering, userId);
    }
    public void saveP346TCard(SBBCardDTO dto) throws SQLException {
        wizardP346tDAO.saveP346TCard(dto);
    }
    public void scheduleP346TJob(DayDTO raceDate) throws SQLException {
        wizardP346tDAO.scheduleP346TJob(raceDate);
    }

    public P346TSpecialNotesDTO getP346TSpecialNotes(DayDTO raceDate) throws SQLException {
        return wizardP346tDAO.getP346TSpecialNotes(raceDate);
    }

    /**
     * Unlike getPick346Trifecta, each wagering here gets every leg race, and the list keeps the
     * DAO's order.
     */
    public List<P346TWageringDTO> getP346TWagerings(DayDTO raceDate) throws SQLException {
        List<P346TWageringDTO> greenLights = wizardP346tDAO.getP346TWagerings(raceDate);
        for(P346TWageringDTO dto:greenLights) {
            setP346TRaces(dto);
        }
        return greenLights;
    }

    /**
     * A wagering with no wager type keeps its races unchanged. Otherwise legs run from startRace
     * for the type's race count: startRace 5 with a count of 4 gives races 5, 6, 7 and 8, each
     * keyed with the wagering's country, track, day/evening and date.
     */
    private void setP346TRaces(P346TWageringDTO wagering) throws SQLException
    {
        if(wagering.getWagerType()!=null) {
            int numberOfRaces = wagering.getWagerType().getNumberOfRaces();
            List<P346TRaceDTO> races = new ArrayList<P346TRaceDTO>();
            for(int i = wagering.getStartRace(); i < (wagering.getStartRace()+numberOfRaces); i++) {
                RaceKeyDTO raceKey = new RaceKeyDTO();
                raceKey.country = wagering.getRaceKey().getCountry();
                raceKey.trackId = wagering.getRaceKey().getTrackId();
                raceKey.dayEvening = wagering.getRaceKey().getDayEvening();
                raceKey.raceDate = wagering.getRaceKey().getRaceDate();
                raceKey.raceNumber = i;
                P346TRaceDTO dto = new P346TRaceDTO();
                dto.setEntryRace(entryManager.getRace(raceKey));
                races.add(dto);
            }
            wagering.setRaces(races);
        }
    }
    public P346TWageringDTO getP346TWagering(RaceKeyDTO raceKey, String wagerType) throws SQLException {
        P346TWageringDTO wagering = wizardP346tDAO.getP346TWagering(raceKey, wagerType);
        setP346TRaces(wagering);
        return wagering;
    }
    public void saveP346TWagering(P346TWageringDTO wagering, String userId) throws SQLException {
        wizardP346tDAO.saveP346TWagering(wagering,userId);
    }
    public void saveP346TSpecialNotes(P346TSpecialNotesDTO dto) throws SQLException {
        // Comment text passes through sanatizeMSWordTxt before the DAO saves it, as
        // saveFCSSpecialNotes does for the FCS notes.
        dto.setCommentText(FormatHelper.sanatizeMSWordTxt(dto.getCommentText()));
        wizardP346tDAO.saveP346TSpecialNotes(dto);
    }





}
