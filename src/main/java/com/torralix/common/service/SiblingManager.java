/*
 * Builds a sibling summary for one race. The DAO sets header and wagers on a RaceDTO, then its
 * flat result rows are folded into a tree of entries, sections and records. The fold relies on
 * rows arriving grouped by post position and, within an entry, by group number, with group 4 rows
 * grouped by category name.
 */
package com.torralix.common.service;

import com.torralix.common.dao.SiblingDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.sibling.EntryDTO;
import com.torralix.common.dto.sibling.RaceDTO;
import com.torralix.common.dto.sibling.RecordDTO;
import com.torralix.common.dto.sibling.SectionDTO;
import com.torralix.common.dto.sibling.SiblingResultDTO;
import com.torralix.common.dto.sibling.SiblingSummaryDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class SiblingManager extends AbstractManager {

    private SiblingDAO siblingDAO;

    public SiblingManager() {
        this(new SiblingDAO());
    }

    public SiblingManager(SiblingDAO siblingDAO) {
        this.siblingDAO = siblingDAO;
    }

    public SiblingSummaryDTO getSummary(RaceKeyDTO params) throws SQLException {
        RaceDTO race = new RaceDTO(params.getTrackId(), params.getCountry(),
                        params.getDayEvening(), params.getRaceDate().getDate(),
                        params.getRaceNumber());
        siblingDAO.setHeader(race);
        siblingDAO.setWagers(race);
        SiblingSummaryDTO summary = new SiblingSummaryDTO(race, new ArrayList<EntryDTO>());
        List<SiblingResultDTO> results = siblingDAO.getSummary(race);
        // These values carry state from row to row. 0 and null mean nothing seen yet, so the first
        // row opens a new entry unless its post position is 0.
        int lastPostPosition = 0;
        int lastGroupNumber = 0;
        EntryDTO entry = null;
        SectionDTO section = null;
        List<RecordDTO> records = null;
        String lastCategoryName = null;
        for (SiblingResultDTO result : results) {
            int newPostPosition = result.getPostPosition();
            int newGroupNumber = result.getGroupNumber();
            String newCategoryName = result.getCategoryName();
            // A change of post position starts a new entry with empty totals, distances and dam
            // sections and an empty foal list. It also resets the group and category tracking so
            // that the next row opens a section. Pedigree is fetched once per entry.
            if (lastPostPosition != newPostPosition) {
                entry = new EntryDTO(result.getProgramNumber(), newPostPosition,
                                result.getEntryName(), result.getMedication(),
                                result.getJockeyName(), result.getWeightCarried(),
                                result.getTrainerName(), siblingDAO.getPedigree(result.getRegistrationNumber()),
                                new SectionDTO(), new SectionDTO(), new SectionDTO(),
                                new ArrayList<SectionDTO>());
                summary.getEntries().add(entry);
                lastPostPosition = newPostPosition;
                lastGroupNumber = 0;
                lastCategoryName = null;
            }
            // Groups 1 to 3 fill one of the entry's three fixed sections; the first row of each
            // group sets the section name, the category and a fresh record list.
            if (lastGroupNumber != newGroupNumber && newGroupNumber != 4) {
                switch (newGroupNumber) {
                    case 1:
                        section = entry.getTotals();
                        break;
                    case 2:
                        section = entry.getDistances();
                        break;
                    case 3:
                        section = entry.getDam();
                        break;
                }
                records = new ArrayList<>();
                section.setScectionName(result.getSectionName());
                section.setCategoryName(newCategoryName);
                section.setRecords(records);
                lastGroupNumber =  newGroupNumber;
            }
            // Group 4 rows are foals, and each new category name appends another foal section. For
            // example, rows with categories A, A, B give two foal sections holding two records and
            // one record.
            if (newGroupNumber == 4 && !StringUtils.equals(lastCategoryName, newCategoryName)) {
                section = new SectionDTO();
                entry.getFoals().add(section);
                records = new ArrayList<>();
                section.setScectionName(result.getSectionName());
                section.setCategoryName(newCategoryName);
                section.setRecords(records);
                lastCategoryName = newCategoryName;
            }
            // Each row adds exactly one record to whichever section was opened last.
            records.add(result.getRecord());
        }
        return summary;
    }
}
