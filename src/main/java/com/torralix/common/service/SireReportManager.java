/*
 * Builds two sire reports for a race: a snapshot and a pattern. getSireSnapshot runs four snapshot
 * queries, summary types "L" and "5" each without and with off-track, and groups each result list
 * into sections and categories. getSirePattern runs the pattern query twice, without and with
 * isLeps, and merges rows into one entry per post position through a shared map. It then loads
 * each distinct sire's offspring once. Race details are copied onto the RaceDTO from the first row
 * of the first query that returns rows.
 */
package com.torralix.common.service;

import com.torralix.common.dao.SireReportDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.sire.CategoryDTO;
import com.torralix.common.dto.sire.FoalRecord;
import com.torralix.common.dto.sire.GroupDTO;
import com.torralix.common.dto.sire.OffSpringDTO;
import com.torralix.common.dto.sire.PatternEntryDTO;
import com.torralix.common.dto.sire.RaceDTO;
import com.torralix.common.dto.sire.RecordDTO;
import com.torralix.common.dto.sire.SirePatternDTO;
import com.torralix.common.dto.sire.SirePatternResultDTO;
import com.torralix.common.dto.sire.SireRecordDTO;
import com.torralix.common.dto.sire.SireSnapshotDTO;
import com.torralix.common.dto.sire.SnapshotCategoryDTO;
import com.torralix.common.dto.sire.SnapshotDTO;
import com.torralix.common.dto.sire.SnapshotEntryDTO;
import com.torralix.common.dto.sire.SnapshotResultDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SireReportManager extends AbstractManager {

    /**
     * The default constructor builds a new DAO; the other constructor accepts one.
     */
    private SireReportDAO sireReportDAO;

    private void addSirePattern(SirePatternDTO pattern,
                    Map<Integer, PatternEntryDTO> entryMap, boolean isLeps) throws SQLException {
        List<SirePatternResultDTO> results = sireReportDAO.getSirePattern(pattern.getRace(), isLeps);
        // An empty result leaves the pattern untouched.
        if (results.size() > 0) {
            buildRace(pattern, results.get(0));
            for (SirePatternResultDTO result : results) {
                // populateMap returns an entry only when it created one, so each post position is
                // appended once. The row is then applied to the mapped entry whether it is new or
                // existing.
                PatternEntryDTO newEntry = populateMap(entryMap, result);
                if (newEntry != null) {
                    pattern.getEntries().add(newEntry);
                }
                buildPatternEntry(entryMap.get(result.getPostPosition()), result, isLeps);
            }
        }
    }

    private void addSireSnapshot(SireSnapshotDTO sireSnapshot, SnapshotDTO snapshot) throws SQLException {
        // The snapshot is added before querying, so it appears in the report with no sections even
        // when the query returns no rows.
        sireSnapshot.getSnapshots().add(snapshot);
        List<SnapshotResultDTO> results = sireReportDAO.getSireSnapshot(sireSnapshot.getRace(), snapshot.getSummaryType(), snapshot.isOffTrack());
        if (results.size() > 0) {
            buildRace(sireSnapshot, results.get(0));
            // Group numbers are tracked per snapshot, because this map is local to one call.
            Map<Integer, GroupDTO> sections = new HashMap<>();
            for (SnapshotResultDTO result : results) {
                int groupNumber = result.getGroupNumber();
                List<SnapshotCategoryDTO> categories = result.getCategories();
                // The first row of a group defines that group's section name and category list;
                // later rows of the same group add no categories.
                if (!sections.containsKey(groupNumber)) {
                    List<CategoryDTO> newCategories = new ArrayList<>();
                    for (SnapshotCategoryDTO category : categories) {
                        newCategories.add(new CategoryDTO(category.getCategoryName(), new ArrayList<SnapshotEntryDTO>()));
                    }
                    GroupDTO group = new GroupDTO(result.getSectionName(), newCategories);
                    sections.put(groupNumber, group);
                    snapshot.getSections().add(group);
                }
                // Each row's snapshot values go into categories matched by name. A category
                // missing from the group's first row is dropped: if the first row has A and B and
                // a later row has A and C, only A receives the later row's value.
                for (CategoryDTO categoryDto : sections.get(groupNumber).getCategories()) {
                    for (SnapshotCategoryDTO category : categories) {
                        if (category.getCategoryName().equals(categoryDto.getTitle())) {
                            categoryDto.getEntries().add(category.getSnapshot());
                        }
                    }
                }
            }
        }
    }

    private void buildPatternEntry(PatternEntryDTO patternEntryDTO, SirePatternResultDTO result,
                    boolean isLep) {
        int groupNumber = result.getGroupNumber();
        // Group 11 carries foal figures, group 21 adds a stake, and any other group number goes to
        // a sire record slot. isLep selects the off-track fields.
        switch (groupNumber) {
            case 11:
                if (isLep) {
                    patternEntryDTO.setFoalsOffTrack(result.getFoals());
                } else {
                    patternEntryDTO.setFoals(result.getFoals());
                }
                break;
            case 21:
                if (isLep) {
                    patternEntryDTO.getStakesOffTrack().add(result.getStake());
                } else {
                    patternEntryDTO.getStakes().add(result.getStake());
                }
                break;
            default:
                if (isLep) {
                    buildSireRecord(groupNumber, patternEntryDTO.getRecordsOffTrack(), result.getSire());
                } else {
                    buildSireRecord(groupNumber, patternEntryDTO.getRecords(), result.getSire());
                }
                break;
        }
    }

    private void buildRace(SirePatternDTO pattern, SirePatternResultDTO result) {
        // A null track name means the race details are not yet filled, so only the first query
        // that returns rows sets them.
        if (pattern.getRace().getTrackName() == null) {
            RaceDTO race = pattern.getRace();
            race.setTrackName(result.getTrackName());
            race.setDistance(result.getDistance());
            race.setSurface(result.getSurface());
        }
    }

    /**
     * Like the pattern variant, but it also copies breed type, sex, race type and purse.
     */
    private void buildRace(SireSnapshotDTO sireSnapshot, SnapshotResultDTO result) {
        if (sireSnapshot.getRace().getTrackName() == null) {
            RaceDTO race = sireSnapshot.getRace();
            race.setTrackName(result.getTrackName());
            race.setDistance(result.getDistance());
            race.setSurface(result.getSurface());
            race.setBreedType(result.getBreedType());
            race.setSex(result.getSex());
            race.setRaceType(result.getRaceType());
            race.setPurse(result.getPurse());
        }
    }

    private void buildSireRecord(int groupNumber, SireRecordDTO sireRecord, RecordDTO record) {
        // Group numbers 1 to 10 each select one record slot; numbers outside that range set
        // nothing.
        switch (groupNumber) {
            case 1:
                sireRecord.setAll(record);
                break;
            case 2:
                sireRecord.setAllDirt(record);
                break;
            case 3:
                sireRecord.setDirtSprint(record);
                break;
            case 4:
                sireRecord.setDirtRoute(record);
                break;
            case 5:
                sireRecord.setAllTurf(record);
                break;
            case 6:
                sireRecord.setTurfSprint(record);
                break;
            case 7:
                sireRecord.setTurfRoute(record);
                break;
            case 8:
                sireRecord.setAllSynthetic(record);
                break;
            case 9:
                sireRecord.setSyntheticSprint(record);
                break;
            case 10:
                sireRecord.setSyntheticRoute(record);
                break;
        }
    }

    private PatternEntryDTO populateMap(Map<Integer, PatternEntryDTO> entryMap, SirePatternResultDTO result) {
        PatternEntryDTO newEntry = null;
        int postPosition = result.getPostPosition();
        // Returns null when the post position already has an entry, which tells the caller not to
        // add it again.
        if (!entryMap.containsKey(postPosition)) {
            newEntry = new PatternEntryDTO(result.getProgramNumber(),
                            postPosition,
                            result.getEntryName(),
                            result.getSireName(),
                            result.getSireRegistraionNumber(),
                            result.getGrandSireName(),
                            result.getGrandSireRegistraionNumber(),
                            new SireRecordDTO(), new SireRecordDTO(),
                            new FoalRecord(), new FoalRecord(),
                            new ArrayList<>(), new ArrayList<>());
            entryMap.put(postPosition, newEntry);
        }
        return newEntry;
    }

    public SireReportManager() {
        this(new SireReportDAO());
    }

    public SireReportManager(SireReportDAO sireReportDAO) {
        this.sireReportDAO = sireReportDAO;
    }

    public SireSnapshotDTO getSireSnapshot(RaceKeyDTO params) throws SQLException {
        RaceDTO race = new RaceDTO(params.getTrackId(), params.getCountry(),
                        params.getDayEvening(), params.getRaceDate().getDate(),
                        params.getRaceNumber());
        SireSnapshotDTO sireSnapshot = new SireSnapshotDTO(race, new ArrayList<SnapshotDTO>());
        // The order of these calls sets the order of snapshots in the report: "L" then "5", each
        // first without off-track and then with it.
        addSireSnapshot(sireSnapshot, new SnapshotDTO("L", false, new ArrayList<GroupDTO>()));
        addSireSnapshot(sireSnapshot, new SnapshotDTO("L", true, new ArrayList<GroupDTO>()));
        addSireSnapshot(sireSnapshot, new SnapshotDTO("5", false, new ArrayList<GroupDTO>()));
        addSireSnapshot(sireSnapshot, new SnapshotDTO("5", true, new ArrayList<GroupDTO>()));
        return sireSnapshot;
    }

    public SirePatternDTO getSirePattern(RaceKeyDTO params) throws SQLException {
        RaceDTO race = new RaceDTO(params.getTrackId(), params.getCountry(),
                        params.getDayEvening(), params.getRaceDate().getDate(),
                        params.getRaceNumber());

        List<PatternEntryDTO> entries = new ArrayList<>();
        SirePatternDTO pattern = new SirePatternDTO(race, entries);

        HashMap<Integer, PatternEntryDTO> entryMap = new HashMap<>();
        // The pass without isLeps runs first, so entry order follows its rows; entries found only
        // in the off-track pass are appended after them.
        addSirePattern(pattern, entryMap, false);
        addSirePattern(pattern, entryMap, true);
        Map<String, List<OffSpringDTO>> offSpringMap = new HashMap<>();
        pattern.setOffSpring(offSpringMap);
        // Offspring are keyed by sire registration number, so entries that share a sire cause only
        // one DAO query.
        for (PatternEntryDTO entry : entries) {
            String registrationNumber = entry.getSireRegistraionNumber();
            if (offSpringMap.containsKey(registrationNumber)) {
                continue;
            }
            List<OffSpringDTO> offSpring = sireReportDAO.getSireOffSpring(registrationNumber);
            offSpringMap.put(registrationNumber, offSpring);
        }

        return pattern;
    }
}
