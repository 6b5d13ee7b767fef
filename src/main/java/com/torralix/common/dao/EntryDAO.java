/*
 * Reads race-entry data for a race day or a single race through stored procedures, and turns each
 * result set into DTOs with a private handler class for each query. Every public method binds
 * fields of a RaceKeyDTO into the procedure's placeholders, runs it on a new SQLRunner and casts
 * the handler's result to the declared type. The race list gives the race numbers for a card. The
 * header, wager types and entries then describe the one race picked by the key's race number. The
 * previous and next lookups share one handler that returns the first non-null date, or null.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.HorseDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.torralix.common.dto.racing.ExternalPartyDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.ParseHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class EntryDAO extends AbstractDAO {
  
  public EntryDAO() {
    super();
  }

  /**
   * Returns the race numbers for the date, track, country and day/evening part in the key;
   * raceNumber is not bound here, so it may be unset. The argument array follows the placeholder
   * order.
   */
  public List<Integer> getRaceList(RaceKeyDTO raceKey) throws SQLException {
    return (List<Integer>) new SQLRunner().query(new RaceListHandler(),
        "r_drfwebRaceEntryRaces @race_date=?, @track_id=?, @country=?, @day_evening=?",
        new Object[] { raceKey.raceDate.toSQLDate(), raceKey.trackId, raceKey.country, raceKey.dayEvening });
  }
  
  /**
   * The key is handed to the handler so the returned RaceDTO carries it even when the procedure
   * returns no rows.
   */
  public RaceDTO getRaceHeader(RaceKeyDTO raceKey) throws SQLException {
    return (RaceDTO) new SQLRunner().query(
        new RaceHeaderHandler(raceKey),
        "r_drfwebRaceEntryHeader @race_date=?, @track_id=?, @country=?, @day_evening=?, @race_number=?",
        new Object[] { raceKey.raceDate.toSQLDate(), raceKey.trackId, raceKey.country, raceKey.dayEvening, raceKey.raceNumber });
  }

  /**
   * Returns one wager_type_text string per row, in the order the procedure returns them, or an
   * empty list when there are no rows.
   */
  public List<String> getRaceEntryWagerTypes(RaceKeyDTO raceKey) throws SQLException {
    return (List<String>) new SQLRunner().query(new RaceWagerHandler(),
        "r_drfwebRaceEntryWagerTypes @race_date=?, @track_id=?, @country=?, @day_evening=?, @race_number=?",
        new Object[] { raceKey.raceDate.toSQLDate(), raceKey.trackId, raceKey.country, raceKey.dayEvening, raceKey.raceNumber });
  }
  
  /**
   * Returns one HorseDTO per row, each with a jockey and a trainer object attached.
   */
  public List<HorseDTO> getRaceEntries(RaceKeyDTO raceKey) throws SQLException {
    return (List<HorseDTO>) new SQLRunner().query(new EntryHandler(),
        "r_drfwebRaceEntries @race_date=?, @track_id=?, @country=?, @day_evening=?, @race_number=?",
        new Object[] { raceKey.raceDate.toSQLDate(), raceKey.trackId, raceKey.country, raceKey.dayEvening, raceKey.raceNumber });
  }

  /**
   * Looks up the previous race date for the key. Returns null if there is none.
   * 
   * @param raceKey A key for searching the results.
   * @return The actual day to be displayed back to caller.
   */
  public DayDTO getPreviousRaceDate(RaceKeyDTO raceKey) throws SQLException {
    // Unlike the four calls above, the track id comes before the race date here, matching this
    // procedure's placeholder order.
    return (DayDTO) new SQLRunner().query(
        new NextPreviousRaceHandler(),
        "r_drfwebEntriesPrevRace @track_id=?, @race_date=?, @day_evening=?, @country=?",
        new Object[] { raceKey.trackId, raceKey.raceDate.toSQLDate(), raceKey.dayEvening, raceKey.country });
  }

  /**
   * Looks up the next race date for the key. Returns null if there is none.
   * 
   * @param raceKey A key for searching the results.
   * @return The actual day to be displayed back to caller.
   */
  public DayDTO getNextRaceDate(RaceKeyDTO raceKey) throws SQLException {
    // Uses the same handler and argument order as the previous-date lookup.
    return (DayDTO) new SQLRunner().query(
        new NextPreviousRaceHandler(),
        "r_drfwebResultsNextRace @track_id=?, @race_date=?, @day_evening=?, @country=?", new Object[] { raceKey.trackId,
            raceKey.raceDate.toSQLDate(), raceKey.dayEvening, raceKey.country });
  }

  /**
   * Builds one HorseDTO per row in result order, with two ExternalPartyDTOs filled from the jockey
   * and trainer columns of the same row.
   */
  private static class EntryHandler implements SQLResultSetHandler<List<HorseDTO>> {
    public List<HorseDTO> handle(ResultSet resultSet) throws SQLException {
      List<HorseDTO> results = new ArrayList<HorseDTO>();
      while (resultSet.next()) {
        HorseDTO entry = new HorseDTO();
        // The claimed price is read as text and converted by ParseHelper.parseDouble.
        entry.setClaiming(ParseHelper.parseDouble(resultSet.getString("claimed_price_usa")));
        entry.setRegistrationNumber(resultSet.getString("registration_number"));
        entry.setMorningLineOdds(resultSet.getString("morning_line_odds"));
        entry.setMedication(resultSet.getString("medication"));
        entry.setEquipment(resultSet.getString("equipment"));
        entry.setProgramNumber(resultSet.getString("computed_program_number"));
        entry.setPostPos(resultSet.getString("post_position"));
        entry.setWeight(resultSet.getString("weight_carried"));
        entry.setHorseName(resultSet.getString("horse_name"));
        entry.setScratchIndicator(resultSet.getString("scratch_indicator"));
        entry.setCoupledType(resultSet.getString("coupled_type"));
        
        ExternalPartyDTO jockey = new ExternalPartyDTO();
        // getInt returns 0 for SQL NULL, so a row with a NULL jockey_id still gets a jockey
        // object, with id 0; the same holds for the trainer below.
        jockey.setId(resultSet.getInt("jockey_id"));
        jockey.setType(resultSet.getString("jockey_type"));
        jockey.setAlias(resultSet.getString("jockey_alias"));
        jockey.setFirstName(resultSet.getString("temp_jockey_first_name"));
        jockey.setMiddleName(resultSet.getString("temp_jockey_middle_name"));
        jockey.setLastName(resultSet.getString("temp_jockey_last_name"));
        entry.setJockey(jockey);
        
        ExternalPartyDTO trainer = new ExternalPartyDTO();
        trainer.setId(resultSet.getInt("trainer_id"));
        trainer.setType(resultSet.getString("trainer_type"));
        trainer.setAlias(resultSet.getString("trainer_alias"));
        trainer.setFirstName(resultSet.getString("temp_trainer_first_name"));
        trainer.setMiddleName(resultSet.getString("temp_trainer_middle_name"));
        trainer.setLastName(resultSet.getString("temp_trainer_last_name"));
        entry.setTrainer(trainer);
        
        // Letters are removed before parsing, so "1A" and "1" both give 1; -1 goes to parseInt as
        // its second argument, alongside text that may have no digits left. The program number
        // must not be null here, or replaceAll throws NullPointerException.
        entry.setProgramNumberStripped(ParseHelper.parseInt(entry.getProgramNumber().replaceAll("[a-zA-Z]", "").trim(), -1));
        
        results.add(entry);
      }
      return results;
    }
  }

  private static class RaceWagerHandler implements SQLResultSetHandler<List<String>> {
    public List<String> handle(ResultSet resultSet) throws SQLException {
      List<String> results = new ArrayList<String>();
      while (resultSet.next()) {
        results.add(resultSet.getString("wager_type_text"));
      }
      return results;
    }
  }
  
  private static class RaceHeaderHandler implements SQLResultSetHandler<RaceDTO> {
    private RaceKeyDTO raceKey;
    
    public RaceHeaderHandler(RaceKeyDTO raceKey) {
      this.raceKey = raceKey;
    }
    
    @Override
    public RaceDTO handle(ResultSet resultSet) throws SQLException {
      // The DTO is created before any row is read, so an empty result still returns a RaceDTO
      // holding only the key, never null.
      RaceDTO entry = new RaceDTO();
      entry.setRaceKey(this.raceKey);
      // Each row overwrites the same fields, so when there are several rows the values of the last
      // one are kept.
      while (resultSet.next()) {
        entry.setTrackName(resultSet.getString("drf_display_track_name"));
        entry.setPostTime(resultSet.getTime("post_time_dte"));
        entry.setTimeZone(resultSet.getString("post_time_time_zone"));
        entry.setRaceType(resultSet.getString("race_type"));
        entry.setRaceTypeDescription(resultSet.getString("race_type_description"));
        entry.setPurse(ParseHelper.parseDouble(resultSet.getString("purse_usa")));
        entry.setMaxClaimPrice(ParseHelper.parseDouble(resultSet.getString("maximum_claim_price")));
        entry.setMinClaimPrice(ParseHelper.parseDouble(resultSet.getString("minimum_claim_price")));
        // The integer distance_id is divided by 100.0, so 850 becomes 8.5 and 600 becomes 6.0; the
        // unit is read separately from distance_unit.
        entry.setDistanceValue(resultSet.getInt("distance_id") / 100.0);
        entry.setDistanceUnit(resultSet.getString("distance_unit"));
        entry.setDistanceDescription(resultSet.getString("drf_published_value"));
        entry.setAgeRestriction(resultSet.getString("age_restriction_type"));
        entry.setAgeRestrictionDescription(resultSet.getString("age_restriction"));
        entry.setCourseType(resultSet.getString("course_type"));
        entry.setSurfaceDescription(resultSet.getString("surface"));
        entry.setCourseTypeClass(resultSet.getString("course_type_class"));
        entry.setSexRestriction(resultSet.getString("sex_restriction_type"));
        entry.setSexRestrictionDescription(resultSet.getString("sex_restriction"));
        entry.setRaceRestriction(resultSet.getString("restriction_type"));
        entry.setRaceRestrictionDescription(resultSet.getString("race_restriction"));
        entry.setToteTrackId(resultSet.getString("tote_track_id"));
        entry.setRaceName(resultSet.getString("race_name"));
        entry.setGrade(resultSet.getString("grade"));
        entry.setAboutDistanceIndicator(resultSet.getString("about_distance_indicator"));
      }
      return entry;
    }
    
  }

  /**
   * Handles the previous and next date.
   */
  private static class NextPreviousRaceHandler implements SQLResultSetHandler<DayDTO> {
    /**
     * Returns a DayDTO for the first row whose race_date is not null, skipping rows with null
     * dates; returns null when no row qualifies, and the public lookups pass that null to their
     * callers.
     */
    public DayDTO handle(ResultSet resultSet) throws SQLException {
      DayDTO nextPrevDay = null;
      while (resultSet.next()) {
        if (resultSet.getDate("race_date") != null) {
          nextPrevDay = new DayDTO(resultSet.getDate("race_date"));
          break;
        }
      }
      return nextPrevDay;
    }    
  }
  
  /**
   * getInt returns 0 for a NULL race_number, so such a row adds 0 to the list.
   */
  private static class RaceListHandler implements SQLResultSetHandler<List<Integer>> {
    public List<Integer> handle(ResultSet resultSet) throws SQLException {
      List<Integer> raceList = new ArrayList<Integer>();
      while (resultSet.next()) {
        raceList.add(resultSet.getInt("race_number"));
      }
      return raceList;
    }
  }
  
}
