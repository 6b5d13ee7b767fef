/*
 * Reads race cards, races, entries, past-performance lines, workouts and statistics through
 * stored-procedure calls and maps the rows onto transfer objects. Each public method creates one
 * SQLRunner and passes it a call string with positional ? markers plus a private static handler
 * that walks the ResultSet. Dates go out as yyyyMMdd text through formatDate. Most handlers build
 * new objects, but the four used by getStats hold the caller's EntryDTO and write into it, so one
 * entry is filled from four queries in turn. Most text columns are trimmed to empty strings and
 * numbers are read with getInt/getDouble, so SQL NULL arrives as "" or 0.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.pastperformance.xml.CategoryDTO;
import com.torralix.common.dto.pastperformance.xml.EntryDTO;
import com.torralix.common.dto.pastperformance.xml.JockeyTrainerDTO;
import com.torralix.common.dto.pastperformance.xml.PpLineDTO;
import com.torralix.common.dto.pastperformance.xml.RaceCardDTO;
import com.torralix.common.dto.pastperformance.xml.RaceDTO;
import com.torralix.common.dto.pastperformance.xml.WorkoutDTO;
import com.torralix.common.dto.wizard.common.ListItemDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PastPerformanceDAO extends AbstractDAO
{
   /**
    * One pattern serves two jobs: formatting the date parameters sent to every procedure, and
    * parsing foaling_date, race_date and work_date on the way back. Changing it changes both the
    * text the procedures receive and what the parsers accept. It yields eight characters with no
    * separators: a four-digit year, a two-digit month and a two-digit day.
    */
   private static String dateFormat = "yyyyMMdd";

   /**
    * Every public method sends its race date through here, so the procedures receive text, not a
    * date object. The PpLine and Workout handlers also call it to turn a column's date back into
    * text before parsing it.
    */
   private static String formatDate(Date date)
   {
      return FormatHelper.formatDate(date, dateFormat);
   }


   /**
    * Only the first row is used. The result is null when the procedure returns nothing. Arguments
    * bind to the ? markers by position. In this string race_date comes before day_evening and
    * country comes last, so the argument order follows the string, not the method signature.
    */
   public RaceCardDTO getRaceCard(String trackId, String country, Date raceDate, String dayEvening) throws SQLException
   {
      return new SQLRunner<RaceCardDTO>().sqlQuery(new RaceCardDTOHandler(), "r_drfRaceCardExtract @track_id=?, @race_date=?, @day_evening=?, @country=?", trackId, formatDate(raceDate), dayEvening, country);
   }


   /**
    * Returns one RaceDTO per row, in the order the procedure returns them, and an empty list when
    * there are no rows. In this call country is the second marker, unlike getRaceCard, so each
    * call's argument list has to be checked against its own string.
    */
   public List<RaceDTO> getRaceDTOList(String trackId, String country, Date raceDate, String dayEvening) throws SQLException
   {
      return new SQLRunner<List<RaceDTO>>().query(new RaceDTOHandler(), "r_drfEntryRaceExtract @track_id=?, @country=?, @race_date=?, @day_evening=?", new Object[]{trackId, country, formatDate(raceDate), dayEvening});
   }


   /**
    * Returns null when no row comes back. Otherwise listId holds the par column and description
    * holds the joined race text built by ListItemDTHandler.
    */
   public ListItemDTO getBeyerParHeaderText(String trackId, String country, Date raceDate, String dayEvening, Integer raceNumber) throws SQLException
   {
      return new SQLRunner<ListItemDTO>().sqlQuery(new ListItemDTHandler(), "r_drfHCPRaceInfo @track_id=?, @country=?, @race_date=?, @day_evening=?, @race_number=?", trackId, country, formatDate(raceDate), dayEvening, raceNumber);
   }


   /**
    * EntryDTOHandler fills identity, connections, breeding and odds fields only. The stat-box,
    * meet/year and jockey-trainer fields stay unset here; getStats writes those into an existing
    * EntryDTO.
    */
   public List<EntryDTO> getEntries(String trackId, String country, Date raceDate, String dayEvening, Integer raceNumber) throws SQLException
   {
      return new SQLRunner<List<EntryDTO>>().sqlQuery(new EntryDTOHandler(), "r_drfEntryStartExtract @track_id=?, @country=?, @race_date=?, @day_evening=?, @race_number=?", trackId, country, formatDate(raceDate), dayEvening, raceNumber);
   }


   /**
    * Returns nothing: results reach the caller only by changes to entryDTO. The four handlers
    * write disjoint sets of setters, so running the queries in another order would not change
    * which values land. entryDTO must be non-null whenever a query returns rows, because the
    * handlers call setters on it directly. If a query returns no rows, its fields keep whatever
    * the DTO already held. course, distanceId, distanceUnit and aboutInd go only to the fourth
    * query.
    */
   public void getStats(EntryDTO entryDTO, String trackId, String country, Date raceDate, String dayEvening, Integer raceNumber, String registrationNumber, String course, Integer distanceId, String distanceUnit, String aboutInd) throws SQLException
   {
      // Fills the dirt-fast, distance, synthetic, turf and wet stat boxes, including the three
      // Tomlinson strings.
      new SQLRunner<EntryDTO>().sqlQuery(new TomlinsonHandler(entryDTO), "r_drfHCPRPTTomlinsonStats @track_id=?, @country=?, @race_date=?, @day_evening=?, @race_number=?, @registration_number=?", trackId, country, formatDate(raceDate), dayEvening, raceNumber, registrationNumber);
      // Fills the jockey and trainer meet and year-to-date counts.
      new SQLRunner<EntryDTO>().sqlQuery(new JTMeetYearHandler(entryDTO), "r_drfHCPProgram @track_id=?, @country=?, @race_date=?, @day_evening=?, @race_number=?, @registration_number=?", trackId, country, formatDate(raceDate), dayEvening, raceNumber, registrationNumber);
      // Replaces the two JockeyTrainerDTO objects on the entry.
      new SQLRunner<EntryDTO>().sqlQuery(new JTStatsHandler(entryDTO), "r_drfNPJockeyTrainerStats @track_id=?, @country=?, @race_date=?, @day_evening=?, @race_number=?, @registration_number=?", trackId, country, formatDate(raceDate), dayEvening, raceNumber, registrationNumber);
      // Here the parameter is spelled @trackId, not @track_id, and the registration number is
      // bound first. The arguments follow this string's order. Rows are mapped by position by
      // StatHandler, so the procedure's row order matters.
      new SQLRunner<EntryDTO>().sqlQuery(new StatHandler(entryDTO), "r_drfHCPTabRaceRec @registration_number=?, @trackId=?, @country=?, @race_date=?, @course=?, @distance_id=?, @distance_unit=?, @about_ind=?", registrationNumber, trackId, country, formatDate(raceDate), course, distanceId, distanceUnit, aboutInd);
   }


   /**
    * number_of_lines is fixed at 0 in the call text, so only the registration number varies.
    * Returns one PpLineDTO per row in the returned order, and an empty list when there are none.
    */
   public List<PpLineDTO> getPPLines(String registrationNumber) throws SQLException
   {
      return new SQLRunner<List<PpLineDTO>>().query(new PpLineDTOHandler(), "r_drfPastPerformanceExtract @registration_number=?, @number_of_lines=0", new Object[]{registrationNumber});
   }


   /**
    * Returns one WorkoutDTO per row for the horse, in the returned order, and an empty list when
    * there are none.
    */
   public List<WorkoutDTO> getWorkouts(String registrationNumber) throws SQLException
   {
      return new SQLRunner<List<WorkoutDTO>>().query(new WorkoutDTOHandler(), "r_drfWorkoutExtract @registration_number=?", new Object[]{registrationNumber});
   }


   /**
    * Returns one CategoryDTO per row, and an empty list when the procedure returns nothing.
    */
   public List<CategoryDTO> getTrainerStats(String trackId, String country, Date raceDate, String dayEvening, Integer raceNumber, String registrationNumber) throws SQLException
   {
      return new SQLRunner<List<CategoryDTO>>().query(new CategoryDTOHandler(), "r_drfHCPRPTTrainerCategory @track_id=?, @country=?, @race_date=?, @day_evening=?, @race_number=?, @registration_number=?", new Object[]{trackId, country, formatDate(raceDate), dayEvening, raceNumber, registrationNumber});
   }


   /**
    * Reads only the first row; any further rows are ignored.
    */
   private static class ListItemDTHandler implements SQLResultSetHandler<ListItemDTO>
   {
      public ListItemDTO handle(ResultSet rs) throws SQLException
      {
         // Stays null when the result is empty, so callers get null rather than an empty item.
         ListItemDTO itemDTO = null;

         if (rs.next())
         {
            // The five race_text columns are joined with no separator, and only the ends are
            // trimmed afterwards. Inner spacing therefore comes from the column values themselves.
            // A NULL column adds nothing to the text.
            StringBuilder raceLine = new StringBuilder();
            for (int i = 1; i <= 5; i++)
            {
               raceLine.append(StringUtils.defaultString(rs.getString("race_text_" + i)));
            }

            itemDTO = new ListItemDTO();
            // The par value is read as is, without trimming, unlike most other text columns here.
            // A NULL par gives a null listId.
            itemDTO.setListId(rs.getString("par"));
            // Only the outer ends are trimmed. For example, " Par " followed by "85 " joins to "
            // Par 85 " and is stored as "Par 85".
            itemDTO.setDescription(StringUtils.trim(raceLine.toString()));
         }

         return itemDTO;
      }
   }

   /**
    * Reads only the first row and returns null when there is none.
    */
   private static class RaceCardDTOHandler implements SQLResultSetHandler<RaceCardDTO>
   {
      public RaceCardDTO handle(ResultSet rs) throws SQLException
      {
         RaceCardDTO raceCardDTO = null;

         if (rs.next())
         {
            // The constructor takes ten positional arguments, so swapping two String columns would
            // still compile and silently swap the fields. race_date comes from getDate and stays
            // null on SQL NULL. number_of_races_on_card becomes 0 on NULL.
            raceCardDTO = new RaceCardDTO(StringUtils.trimToEmpty(rs.getString("track_id")),
                                          StringUtils.trimToEmpty(rs.getString("country")),
                                          rs.getDate("race_date"),
                                          StringUtils.trimToEmpty(rs.getString("day_evening")),
                                          StringUtils.trimToEmpty(rs.getString("country_name")),
                                          StringUtils.trimToEmpty(rs.getString("drf_abbreviated_name")),
                                          StringUtils.trimToEmpty(rs.getString("drf_display_track_id")),
                                          StringUtils.trimToEmpty(rs.getString("drf_display_track_name")),
                                          rs.getInt("number_of_races_on_card"),
                                          StringUtils.trimToEmpty(rs.getString("track_name")));

         }

         return raceCardDTO;
      }
   }

   /**
    * Turns every row into its own RaceDTO. No row depends on another.
    */
   private static class RaceDTOHandler implements SQLResultSetHandler<List<RaceDTO>>
   {
      public List<RaceDTO> handle(ResultSet rs) throws SQLException
      {
         // The list is created before the loop, so an empty result gives an empty list, not null.
         List<RaceDTO> raceDTOs = new ArrayList<RaceDTO>();

         while (rs.next())
         {
            RaceDTO raceDTO = new RaceDTO();

            // getInt yields 0 for a NULL race_number, so a missing number and a real 0 look the
            // same here.
            raceDTO.setNumber(rs.getInt("race_number"));
            raceDTO.setAbbreviatedRaceName(StringUtils.trimToEmpty(rs.getString("abbreviated_race_name")));
            raceDTO.setAboutDistanceIndicator(StringUtils.trimToEmpty(rs.getString("about_distance_indicator")));
            raceDTO.setAddedMoneyUsa(rs.getDouble("added_money_usa"));
            raceDTO.setAgeRestriction(StringUtils.trimToEmpty(rs.getString("age_restriction")));
            raceDTO.setAgeRestrictionDescription(StringUtils.trimToEmpty(rs.getString("age_restriction_description")));
            raceDTO.setBreedType(StringUtils.trimToEmpty(rs.getString("breed_type")));
            raceDTO.setBreedTypeDescription(StringUtils.trimToEmpty(rs.getString("breed_type_description")));
            raceDTO.setConditionsOfRace(StringUtils.trimToEmpty(rs.getString("conditions_of_race")));
            raceDTO.setCourseType(StringUtils.trimToEmpty(rs.getString("course_type")));
            raceDTO.setCourseTypeDescription(StringUtils.trimToEmpty(rs.getString("course_type_description")));
            raceDTO.setDistanceId(rs.getInt("distance_id"));
            raceDTO.setDistanceIdDescription(StringUtils.trimToEmpty(rs.getString("distance_id_description")));
            raceDTO.setDistanceUnit(StringUtils.trimToEmpty(rs.getString("distance_unit")));
            raceDTO.setDistanceUnitDescription(StringUtils.trimToEmpty(rs.getString("distance_unit_description")));
            raceDTO.setDivision(StringUtils.trimToEmpty(rs.getString("division")));
            raceDTO.setGrade(StringUtils.trimToEmpty(rs.getString("grade")));
            raceDTO.setGuaranteedIndicator(StringUtils.trimToEmpty(rs.getString("guaranteed_indicator")));
            // This column label ends in _desc, not _description like its neighbours. Each label
            // must match the procedure's column exactly, because getString throws SQLException for
            // an unknown label and the whole list is lost.
            raceDTO.setGuaranteedIndicatorDescription(StringUtils.trimToEmpty(rs.getString("guaranteed_indicator_desc")));

            // The three include amounts pair with include enhance types 1 to 3 by their suffix,
            // and the plus amounts below pair with the plus types the same way.
            raceDTO.setIncludeAmount1(rs.getDouble("include_amount_1"));
            raceDTO.setIncludeAmount2(rs.getDouble("include_amount_2"));
            raceDTO.setIncludeAmount3(rs.getDouble("include_amount_3"));

            raceDTO.setIncludeEnhanceType1(StringUtils.trimToEmpty(rs.getString("include_enhance_type_1")));
            raceDTO.setIncludeEnhanceType1Desc(StringUtils.trimToEmpty(rs.getString("include_enhance_type_1_desc")));
            raceDTO.setIncludeEnhanceType2(StringUtils.trimToEmpty(rs.getString("include_enhance_type_2")));
            raceDTO.setIncludeEnhanceType2Desc(StringUtils.trimToEmpty(rs.getString("include_enhance_type_2_desc")));
            raceDTO.setIncludeEnhanceType3(StringUtils.trimToEmpty(rs.getString("include_enhance_type_3")));
            raceDTO.setIncludeEnhanceType3Desc(StringUtils.trimToEmpty(rs.getString("include_enhance_type_3_desc")));

            // Claim prices and purse amounts are doubles. NULL reads as 0.0 and cannot be told
            // apart from a real zero.
            raceDTO.setMaximumClaimPrice(rs.getDouble("maximum_claim_price"));
            raceDTO.setMinimumClaimPrice(rs.getDouble("minimum_claim_price"));
            raceDTO.setNumberOfRunners(rs.getInt("number_of_runners"));

            raceDTO.setPlusAmount1(rs.getDouble("plus_amount_1"));
            raceDTO.setPlusAmount2(rs.getDouble("plus_amount_2"));
            raceDTO.setPlusAmount3(rs.getDouble("plus_amount_3"));

            raceDTO.setPlusEnhanceType1(StringUtils.trimToEmpty(rs.getString("plus_enhance_type_1")));
            raceDTO.setPlusEnhanceType1Desc(StringUtils.trimToEmpty(rs.getString("plus_enhance_type_1_desc")));
            raceDTO.setPlusEnhanceType2(StringUtils.trimToEmpty(rs.getString("plus_enhance_type_2")));
            raceDTO.setPlusEnhanceType2Desc(StringUtils.trimToEmpty(rs.getString("plus_enhance_type_2_desc")));
            raceDTO.setPlusEnhanceType3(StringUtils.trimToEmpty(rs.getString("plus_enhance_type_3")));
            raceDTO.setPlusEnhanceType3Desc(StringUtils.trimToEmpty(rs.getString("plus_enhance_type_3_desc")));

            raceDTO.setPostTime(StringUtils.trimToEmpty(rs.getString("post_time")));
            raceDTO.setPurseUsa(rs.getDouble("purse_usa"));
            raceDTO.setRaceName(StringUtils.trimToEmpty(rs.getString("race_name")));
            raceDTO.setRaceType(StringUtils.trimToEmpty(rs.getString("race_type")));
            raceDTO.setRaceTypeDescription(StringUtils.trimToEmpty(rs.getString("race_type_description")));
            raceDTO.setRestrictionType(StringUtils.trimToEmpty(rs.getString("restriction_type")));
            raceDTO.setRestrictionTypeDescription(StringUtils.trimToEmpty(rs.getString("restriction_type_description")));
            raceDTO.setSexRestriction(StringUtils.trimToEmpty(rs.getString("sex_restriction")));
            raceDTO.setSexRestrictionDescription(StringUtils.trimToEmpty(rs.getString("sex_restriction_description")));

            raceDTOs.add(raceDTO);
         }

         return raceDTOs;
      }
   }
   
   /**
    * Builds one EntryDTO per row, in the returned order, and an empty list when there are no rows.
    */
   private static class EntryDTOHandler implements SQLResultSetHandler<List<EntryDTO>>
   {
      public List<EntryDTO> handle(ResultSet rs) throws SQLException
      {
         List<EntryDTO> entryDTOList = new ArrayList<EntryDTO>();

         while (rs.next())
         {
            EntryDTO entryDTO = new EntryDTO();

            entryDTO.setRegistrationNumber(StringUtils.trimToEmpty(rs.getString("registration_number")));
            entryDTO.setApprenticeType(StringUtils.trimToEmpty(rs.getString("apprentice_type")));
            entryDTO.setApprenticeTypeDescription(StringUtils.trimToEmpty(rs.getString("apprentice_type_description")));
            entryDTO.setApprenticeWeightAllowance(rs.getInt("apprentice_weight_allowance"));
            entryDTO.setAreaFoaled(StringUtils.trimToEmpty(rs.getString("area_foaled")));
            entryDTO.setAreaFoaledName(StringUtils.trimToEmpty(rs.getString("area_foaled_name")));
            entryDTO.setAuctionName(StringUtils.trimToEmpty(rs.getString("auction_name")));
            entryDTO.setAuctionPrice(rs.getDouble("auction_price"));
            entryDTO.setBreedType(StringUtils.trimToEmpty(rs.getString("breed_type")));
            entryDTO.setBreedTypeDescription(StringUtils.trimToEmpty(rs.getString("breed_type_description")));
            entryDTO.setBreederName(StringUtils.trimToEmpty(rs.getString("breeder_name")));
            entryDTO.setClaimedPriceUsa(rs.getDouble("claimed_price_usa"));
            entryDTO.setCompressedName(StringUtils.trimToEmpty(rs.getString("compressed_name")));
            entryDTO.setCoupledType(StringUtils.trimToEmpty(rs.getString("coupled_type")));
            entryDTO.setDamName(StringUtils.trimToEmpty(rs.getString("dam_name")));
            entryDTO.setDamsSireName(StringUtils.trimToEmpty(rs.getString("dams_sire_name")));
            entryDTO.setEquipment(StringUtils.trimToEmpty(rs.getString("equipment")));
            entryDTO.setEquipmentDescription(StringUtils.trimToEmpty(rs.getString("equipment_description")));
            // foaling_date is read as text, without trimming, and parsed with the shared yyyyMMdd
            // pattern. The column's text must therefore already be eight digits in that order,
            // e.g. year, month, day with no separators.
            entryDTO.setFoalingDate(ParseHelper.parseDate(rs.getString("foaling_date"), dateFormat));
            // The column is plainly named color but feeds the horse color fields.
            entryDTO.setHorseColor(StringUtils.trimToEmpty(rs.getString("color")));
            entryDTO.setHorseColorDescription(StringUtils.trimToEmpty(rs.getString("color_description")));
            entryDTO.setHorseName(StringUtils.trimToEmpty(rs.getString("horse_name")));
            entryDTO.setJockeyFirstName(StringUtils.trimToEmpty(rs.getString("jockey_first_name")));
            // jockey_id, owner_id and trainer_id become 0 on NULL, so 0 also covers an entry with
            // no linked record.
            entryDTO.setJockeyId(rs.getInt("jockey_id"));
            entryDTO.setJockeyLastName(StringUtils.trimToEmpty(rs.getString("jockey_last_name")));
            entryDTO.setJockeyMiddleName(StringUtils.trimToEmpty(rs.getString("jockey_middle_name")));
            entryDTO.setJockeyType(StringUtils.trimToEmpty(rs.getString("jockey_type")));
            entryDTO.setMedication(StringUtils.trimToEmpty(rs.getString("medication")));
            entryDTO.setMedicationDescription(StringUtils.trimToEmpty(rs.getString("medication_description")));
            entryDTO.setMorningLineOdds(StringUtils.trimToEmpty(rs.getString("morning_line_odds")));
            entryDTO.setOwnerFirstName(StringUtils.trimToEmpty(rs.getString("owner_first_name")));
            entryDTO.setOwnerFormatType(StringUtils.trimToEmpty(rs.getString("owner_format_type")));
            entryDTO.setOwnerId(rs.getInt("owner_id"));
            entryDTO.setOwnerLastName(StringUtils.trimToEmpty(rs.getString("owner_last_name")));
            entryDTO.setOwnerMiddleName(StringUtils.trimToEmpty(rs.getString("owner_middle_name")));
            entryDTO.setOwnerType(StringUtils.trimToEmpty(rs.getString("owner_type")));
            entryDTO.setPostPosition(rs.getInt("post_position"));
            entryDTO.setProgramNumber(StringUtils.trimToEmpty(rs.getString("program_number")));
            entryDTO.setRacingOwnerSilks(StringUtils.trimToEmpty(rs.getString("racing_owner_silks")));
            entryDTO.setScratchIndicator(StringUtils.trimToEmpty(rs.getString("scratch_indicator")));
            entryDTO.setScratchIndicatorDescription(StringUtils.trimToEmpty(rs.getString("scratch_indicator_description")));
            entryDTO.setSex(StringUtils.trimToEmpty(rs.getString("sex")));
            entryDTO.setSexDescription(StringUtils.trimToEmpty(rs.getString("sex_description")));
            entryDTO.setSireName(StringUtils.trimToEmpty(rs.getString("sire_name")));
            entryDTO.setSiresSireName(StringUtils.trimToEmpty(rs.getString("sires_sire_name")));
            entryDTO.setStudFee(rs.getDouble("stud_fee"));
            entryDTO.setTrainerFirstName(StringUtils.trimToEmpty(rs.getString("trainer_first_name")));
            entryDTO.setTrainerId(rs.getInt("trainer_id"));
            entryDTO.setTrainerLastName(StringUtils.trimToEmpty(rs.getString("trainer_last_name")));
            entryDTO.setTrainerMiddleName(StringUtils.trimToEmpty(rs.getString("trainer_middle_name")));
            entryDTO.setTrainerType(StringUtils.trimToEmpty(rs.getString("trainer_type")));
            entryDTO.setWeightCarried(rs.getInt("weight_carried"));

            entryDTOList.add(entryDTO);
         }

         return entryDTOList;
      }
   }

   /**
    * Holds the caller's EntryDTO and returns that same instance, not a new object.
    */
   private static class TomlinsonHandler implements SQLResultSetHandler<EntryDTO>
   {
      private EntryDTO entryDTO;

      public TomlinsonHandler(EntryDTO entryDTO)
      {
         this.entryDTO = entryDTO;
      }

      public EntryDTO handle(ResultSet rs) throws SQLException
      {
         // Every row writes the same setters, so with several rows the last one wins. With no rows
         // the DTO is left unchanged.
         while (rs.next())
         {
            entryDTO.setStatboxDfastBestBeyer(rs.getInt("dirtf_best_beyer"));
            entryDTO.setStatboxDfastEarnings(rs.getDouble("dirtf_earnings"));
            // Column names and setters differ: places feed Seconds and shows feed Thirds. This
            // holds for each surface block in this handler.
            entryDTO.setStatboxDfastSeconds(rs.getInt("dirtf_places"));
            entryDTO.setStatboxDfastStarts(rs.getInt("dirtf_starts"));
            entryDTO.setStatboxDfastThirds(rs.getInt("dirtf_shows"));
            entryDTO.setStatboxDfastWins(rs.getInt("dirtf_wins"));
            entryDTO.setStatboxDistanceBestBeyer(rs.getInt("dst_best_beyer"));
            entryDTO.setStatboxDistanceEarnings(rs.getDouble("dst_earnings"));
            entryDTO.setStatboxDistanceSeconds(rs.getInt("dst_places"));
            entryDTO.setStatboxDistanceStarts(rs.getInt("dst_starts"));
            entryDTO.setStatboxDistanceThirds(rs.getInt("dst_shows"));
            // Tomlinson values are trimmed strings. Only the distance, turf and wet blocks carry
            // one; the dirt-fast and synthetic blocks do not.
            entryDTO.setStatboxDistanceTomlinson(StringUtils.trimToEmpty(rs.getString("tomlinson_distance")));
            entryDTO.setStatboxDistanceWins(rs.getInt("dst_wins"));
            entryDTO.setStatboxSyntheticBestBeyer(rs.getInt("syn_best_beyer"));
            entryDTO.setStatboxSyntheticEarnings(rs.getDouble("syn_earnings"));
            entryDTO.setStatboxSyntheticSeconds(rs.getInt("syn_places"));
            entryDTO.setStatboxSyntheticStarts(rs.getInt("syn_starts"));
            entryDTO.setStatboxSyntheticThirds(rs.getInt("syn_shows"));
            entryDTO.setStatboxSyntheticWins(rs.getInt("syn_wins"));
            entryDTO.setStatboxTurfBestBeyer(rs.getInt("turf_best_beyer"));
            entryDTO.setStatboxTurfEarnings(rs.getDouble("turf_earnings"));
            entryDTO.setStatboxTurfSeconds(rs.getInt("turf_places"));
            entryDTO.setStatboxTurfStarts(rs.getInt("turf_starts"));
            entryDTO.setStatboxTurfThirds(rs.getInt("turf_shows"));
            entryDTO.setStatboxTurfTomlinson(StringUtils.trimToEmpty(rs.getString("tomlinson_turf")));
            entryDTO.setStatboxTurfWins(rs.getInt("turf_wins"));
            entryDTO.setStatboxWetBestBeyer(rs.getInt("wet_best_beyer"));
            entryDTO.setStatboxWetEarnings(rs.getDouble("wet_earnings"));
            entryDTO.setStatboxWetSeconds(rs.getInt("wet_places"));
            entryDTO.setStatboxWetStarts(rs.getInt("wet_starts"));
            entryDTO.setStatboxWetThirds(rs.getInt("wet_shows"));
            entryDTO.setStatboxWetTomlinson(StringUtils.trimToEmpty(rs.getString("tomlinson_wet")));
            entryDTO.setStatboxWetWins(rs.getInt("wet_wins"));
         }

         return entryDTO;
      }
   }

   /**
    * Writes into the caller's EntryDTO. Each row overwrites the same fields, so the last row wins,
    * and no rows leaves the DTO unchanged.
    */
   private static class JTMeetYearHandler implements SQLResultSetHandler<EntryDTO>
   {
      private EntryDTO entryDTO;

      public JTMeetYearHandler(EntryDTO entryDTO)
      {
         this.entryDTO = entryDTO;
      }

      public EntryDTO handle(ResultSet rs) throws SQLException
      {
         while (rs.next())
         {
            entryDTO.setJockeyStatsMeetPlace(rs.getInt("jockey_meet_num_places"));
            entryDTO.setJockeyStatsMeetWinPercent(rs.getInt("jockey_meet_win_pct"));
            entryDTO.setJockeyStatsMeetShow(rs.getInt("jockey_meet_num_shows"));
            entryDTO.setJockeyStatsMeetStarts(rs.getInt("jockey_meet_num_starts"));
            entryDTO.setJockeyStatsMeetWin(rs.getInt("jockey_meet_num_wins"));

            // The jockey year block reads only starts, wins and year. The trainer year block below
            // also reads a win percent. Neither year block has places or shows.
            entryDTO.setJockeyStatsYtdStarts(rs.getInt("jockey_year_num_starts"));
            entryDTO.setJockeyStatsYtdWin(rs.getInt("jockey_year_num_wins"));
            // The single stats_years column sets both the jockey year here and the trainer year
            // further down, so the two always match.
            entryDTO.setJockeyStatsYtdYear(rs.getInt("stats_years"));

            entryDTO.setTrainerStatsMeetPlace(rs.getInt("trainer_meet_num_places"));
            entryDTO.setTrainerStatsMeetWinPercent(rs.getInt("trainer_meet_win_pct"));
            entryDTO.setTrainerStatsMeetShow(rs.getInt("trainer_meet_num_shows"));
            entryDTO.setTrainerStatsMeetStarts(rs.getInt("trainer_meet_num_starts"));
            entryDTO.setTrainerStatsMeetWin(rs.getInt("trainer_meet_num_wins"));

            entryDTO.setTrainerStatsYtdWinPercent(rs.getInt("trainer_year_win_pct"));
            entryDTO.setTrainerStatsYtdStarts(rs.getInt("trainer_year_num_starts"));
            entryDTO.setTrainerStatsYtdWins(rs.getInt("trainer_year_num_wins"));
            entryDTO.setTrainerStatsYtdYear(rs.getInt("stats_years"));
         }

         return entryDTO;
      }
   }

   /**
    * Each row builds two new JockeyTrainerDTO objects and replaces both on the entry, so with
    * several rows the last row's pair remains.
    */
   private static class JTStatsHandler implements SQLResultSetHandler<EntryDTO>
   {
      private EntryDTO entryDTO;

      public JTStatsHandler(EntryDTO entryDTO)
      {
         this.entryDTO = entryDTO;
      }

      public EntryDTO handle(ResultSet rs) throws SQLException
      {
         while (rs.next())
         {
            // Constructor order is label, starts, win percent, roi. The two_year_* columns go into
            // the all-track slot. The at_the_track_* columns with track_id_label go into the track
            // slot.
            entryDTO.setJockeyTrainerAllTrackStats(new JockeyTrainerDTO(StringUtils.trimToEmpty(rs.getString("two_year_label")),
                                                                        rs.getInt("two_year_starts"),
                                                                        rs.getDouble("two_year_win_pct"),
                                                                        rs.getDouble("two_year_roi")));

            entryDTO.setJockeyTrainerTrackStats(new JockeyTrainerDTO(StringUtils.trimToEmpty(rs.getString("track_id_label")),
                                                                     rs.getInt("at_the_track_starts"),
                                                                     rs.getDouble("at_the_track_win_pct"),
                                                                     rs.getDouble("at_the_track_roi")));
         }

         return entryDTO;
      }
   }

   /**
    * Writes four stat boxes into the caller's EntryDTO, choosing the box by row position, not by
    * any column value.
    */
   private static class StatHandler implements SQLResultSetHandler<EntryDTO>
   {
      private EntryDTO entryDTO;

      public StatHandler(EntryDTO entryDTO)
      {
         this.entryDTO = entryDTO;
      }

      public EntryDTO handle(ResultSet rs) throws SQLException
      {
         // The row's position in the result decides which stat box it fills; other rows are ignored.
         int counter = 0;
         // Example with six rows: row 1 fills previous year, row 2 current year and row 3 life.
         // Rows 4 and 5 are read but skipped, and row 6 fills at the track; a seventh or later row
         // is also skipped. With only three rows the at-the-track fields keep their earlier
         // values.
         while (rs.next())
         {
            counter++;
            // The cases appear in descending order, but the switch matches by value, so their
            // order has no effect. Moving a box to another row means changing its case label.
            switch (counter)
            {
               case 6:
                  // All four boxes read the same six columns. place feeds Seconds, show feeds
                  // Thirds, and earnings are read as double.
                  entryDTO.setStatboxAtTheTrackBestBeyer(rs.getInt("best_beyer_speed_figure"));
                  entryDTO.setStatboxAtTheTrackEarnings(rs.getDouble("earnings_usa"));
                  entryDTO.setStatboxAtTheTrackSeconds(rs.getInt("place"));
                  entryDTO.setStatboxAtTheTrackStarts(rs.getInt("starts"));
                  entryDTO.setStatboxAtTheTrackThirds(rs.getInt("show"));
                  entryDTO.setStatboxAtTheTrackWins(rs.getInt("win"));
                  break;
               case 3:
                  entryDTO.setStatboxLifeBestBeyer(rs.getInt("best_beyer_speed_figure"));
                  entryDTO.setStatboxLifeEarnings(rs.getDouble("earnings_usa"));
                  entryDTO.setStatboxLifeSeconds(rs.getInt("place"));
                  entryDTO.setStatboxLifeStarts(rs.getInt("starts"));
                  entryDTO.setStatboxLifeThirds(rs.getInt("show"));
                  entryDTO.setStatboxLifeWins(rs.getInt("win"));
                  break;
               case 2:
                  entryDTO.setStatboxCurrentYearBestBeyer(rs.getInt("best_beyer_speed_figure"));
                  entryDTO.setStatboxCurrentYearEarnings(rs.getDouble("earnings_usa"));
                  entryDTO.setStatboxCurrentYearSeconds(rs.getInt("place"));
                  entryDTO.setStatboxCurrentYearStarts(rs.getInt("starts"));
                  entryDTO.setStatboxCurrentYearThirds(rs.getInt("show"));
                  entryDTO.setStatboxCurrentYearWins(rs.getInt("win"));
                  break;
               case 1:
                  entryDTO.setStatboxPreviousYearBestBeyer(rs.getInt("best_beyer_speed_figure"));
                  entryDTO.setStatboxPreviousYearEarnings(rs.getDouble("earnings_usa"));
                  entryDTO.setStatboxPreviousYearSeconds(rs.getInt("place"));
                  entryDTO.setStatboxPreviousYearStarts(rs.getInt("starts"));
                  entryDTO.setStatboxPreviousYearThirds(rs.getInt("show"));
                  entryDTO.setStatboxPreviousYearWins(rs.getInt("win"));
                  break;
            }
         }

         return entryDTO;
      }
   }

   /**
    * Builds one PpLineDTO per row, in the returned order, and an empty list when there are no
    * rows.
    */
   private static class PpLineDTOHandler implements SQLResultSetHandler<List<PpLineDTO>>
   {
      public List<PpLineDTO> handle(ResultSet rs) throws SQLException
      {
         List<PpLineDTO> ppLineDTOList = new ArrayList<PpLineDTO>();

         while (rs.next())
         {
            PpLineDTO ppLineDTO = new PpLineDTO();

            ppLineDTO.setTrackId(StringUtils.trimToEmpty(rs.getString("track_id")));
            // race_date is turned into yyyyMMdd text and parsed back, so only the year, month and
            // day carried by that pattern pass through to the DTO.
            ppLineDTO.setRaceDate(ParseHelper.parseDate(formatDate(rs.getDate("race_date")), dateFormat));
            ppLineDTO.setRaceNumber(rs.getInt("race_number"));
            ppLineDTO.setDayEvening(StringUtils.trimToEmpty(rs.getString("day_evening")));
            ppLineDTO.setCountry(StringUtils.trimToEmpty(rs.getString("country")));
            ppLineDTO.setConditionsOfRace(StringUtils.trimToEmpty(rs.getString("conditions_of_race")));
            ppLineDTO.setOfficialIndicator(StringUtils.trimToEmpty(rs.getString("official_indicator")));
            ppLineDTO.setRaceType(StringUtils.trimToEmpty(rs.getString("race_type")));
            ppLineDTO.setRaceTypeDescription(StringUtils.trimToEmpty(rs.getString("race_type_description")));
            ppLineDTO.setAgeRestriction(StringUtils.trimToEmpty(rs.getString("age_restriction")));
            ppLineDTO.setAgeRestrictionDescription(StringUtils.trimToEmpty(rs.getString("age_restriction_description")));
            ppLineDTO.setSexRestriction(StringUtils.trimToEmpty(rs.getString("sex_restriction")));
            ppLineDTO.setSexRestrictionDescription(StringUtils.trimToEmpty(rs.getString("sex_restriction_description")));
            ppLineDTO.setDistanceId(rs.getInt("distance_id"));
            ppLineDTO.setDistanceIdDescription(StringUtils.trimToEmpty(rs.getString("distance_id_description")));
            ppLineDTO.setDistanceUnit(StringUtils.trimToEmpty(rs.getString("distance_unit")));
            ppLineDTO.setDistanceUnitDescription(StringUtils.trimToEmpty(rs.getString("distance_unit_description")));
            ppLineDTO.setAboutDistanceIndicator(StringUtils.trimToEmpty(rs.getString("about_distance_indicator")));
            ppLineDTO.setSurface(StringUtils.trimToEmpty(rs.getString("surface")));
            ppLineDTO.setSurfaceDescription(StringUtils.trimToEmpty(rs.getString("surface_description")));
            ppLineDTO.setCourseType(StringUtils.trimToEmpty(rs.getString("course_type")));
            ppLineDTO.setCourseTypeDescription(StringUtils.trimToEmpty(rs.getString("course_type_description")));
            ppLineDTO.setScheduledSurface(StringUtils.trimToEmpty(rs.getString("scheduled_surface")));
            ppLineDTO.setScheduledSurfaceDescription(StringUtils.trimToEmpty(rs.getString("scheduled_surface_description")));
            ppLineDTO.setTrackCondition(StringUtils.trimToEmpty(rs.getString("track_condition")));
            ppLineDTO.setTrackConditionDescription(StringUtils.trimToEmpty(rs.getString("track_condition_description")));
            // getInt yields 0 for NULL fractions and winning times. The matching *_unavailable_ind
            // text columns read below are stored alongside each value as a separate flag.
            ppLineDTO.setFraction1(rs.getInt("fraction_1"));
            ppLineDTO.setFraction2(rs.getInt("fraction_2"));
            ppLineDTO.setFraction3(rs.getInt("fraction_3"));
            ppLineDTO.setFraction4(rs.getInt("fraction_4"));
            ppLineDTO.setFraction5(rs.getInt("fraction_5"));
            ppLineDTO.setWinningTime(rs.getInt("winning_time"));
            ppLineDTO.setBreedType(StringUtils.trimToEmpty(rs.getString("breed_type")));
            ppLineDTO.setBreedTypeDescription(StringUtils.trimToEmpty(rs.getString("breed_type_description")));
            ppLineDTO.setDivision(StringUtils.trimToEmpty(rs.getString("division")));
            ppLineDTO.setStartDescription(StringUtils.trimToEmpty(rs.getString("start_description")));
            ppLineDTO.setMinimumClaimPrice(rs.getDouble("minimum_claim_price"));
            ppLineDTO.setMaximumClaimPrice(rs.getDouble("maximum_claim_price"));
            ppLineDTO.setGrade(StringUtils.trimToEmpty(rs.getString("grade")));
            ppLineDTO.setNumberOfRunners(rs.getInt("number_of_runners"));
            ppLineDTO.setRaceName(StringUtils.trimToEmpty(rs.getString("race_name")));
            ppLineDTO.setAbbreviatedRaceName(StringUtils.trimToEmpty(rs.getString("abbreviated_race_name")));
            ppLineDTO.setTemporaryRailDistance(rs.getInt("temporary_rail_distance"));
            ppLineDTO.setChuteStart(StringUtils.trimToEmpty(rs.getString("chute_start")));
            ppLineDTO.setStartObstructedIndicator(StringUtils.trimToEmpty(rs.getString("start_obstructed_indicator")));
            ppLineDTO.setCall1ObstructedIndicator(StringUtils.trimToEmpty(rs.getString("call_1_obstructed_indicator")));
            ppLineDTO.setCall2ObstructedIndicator(StringUtils.trimToEmpty(rs.getString("call_2_obstructed_indicator")));
            ppLineDTO.setCall3ObstructedIndicator(StringUtils.trimToEmpty(rs.getString("call_3_obstructed_indicator")));
            ppLineDTO.setCall4ObstructedIndicator(StringUtils.trimToEmpty(rs.getString("call_4_obstructed_indicator")));
            ppLineDTO.setCall5ObstructedIndicator(StringUtils.trimToEmpty(rs.getString("call_5_obstructed_indicator")));
            ppLineDTO.setFraction1UnavailableInd(StringUtils.trimToEmpty(rs.getString("fraction_1_unavailable_ind")));
            ppLineDTO.setFraction2UnavailableInd(StringUtils.trimToEmpty(rs.getString("fraction_2_unavailable_ind")));
            ppLineDTO.setFraction3UnavailableInd(StringUtils.trimToEmpty(rs.getString("fraction_3_unavailable_ind")));
            ppLineDTO.setFraction4UnavailableInd(StringUtils.trimToEmpty(rs.getString("fraction_4_unavailable_ind")));
            ppLineDTO.setFraction5UnavailableInd(StringUtils.trimToEmpty(rs.getString("fraction_5_unavailable_ind")));
            ppLineDTO.setWinningTimeUnavailableInd(StringUtils.trimToEmpty(rs.getString("winning_time_unavailable_ind")));
            ppLineDTO.setTrackSealedIndicator(StringUtils.trimToEmpty(rs.getString("track_sealed_indicator")));
            ppLineDTO.setRunUpDistance(rs.getInt("run_up_distance"));
            ppLineDTO.setOdds(rs.getInt("odds"));
            ppLineDTO.setFavoriteIndicator(StringUtils.trimToEmpty(rs.getString("favorite_indicator")));
            ppLineDTO.setMedication(StringUtils.trimToEmpty(rs.getString("medication")));
            ppLineDTO.setMedicationDescription(StringUtils.trimToEmpty(rs.getString("medication_description")));
            ppLineDTO.setEquipment(StringUtils.trimToEmpty(rs.getString("equipment")));
            ppLineDTO.setEquipmentDescription(StringUtils.trimToEmpty(rs.getString("equipment_description")));
            ppLineDTO.setWeightCarried(rs.getInt("weight_carried"));
            ppLineDTO.setOverweight(rs.getInt("overweight"));
            ppLineDTO.setProgramNumber(StringUtils.trimToEmpty(rs.getString("program_number")));
            ppLineDTO.setPostPosition(rs.getInt("post_position"));
            // The setter name is used as it stands; it receives position_at_start.
            ppLineDTO.setPositionAt_start(rs.getInt("position_at_start"));
            ppLineDTO.setPositionAtPointOfCall1(rs.getInt("position_at_point_of_call_1"));
            ppLineDTO.setPositionAtPointOfCall2(rs.getInt("position_at_point_of_call_2"));
            ppLineDTO.setPositionAtPointOfCall3(rs.getInt("position_at_point_of_call_3"));
            ppLineDTO.setPositionAtPointOfCall4(rs.getInt("position_at_point_of_call_4"));
            ppLineDTO.setPositionAtPointOfCall5(rs.getInt("position_at_point_of_call_5"));
            ppLineDTO.setPositionAtFinish(rs.getInt("position_at_finish"));
            ppLineDTO.setOfficialPosition(rs.getInt("official_position"));
            ppLineDTO.setDeadHeatIndicator(StringUtils.trimToEmpty(rs.getString("dead_heat_indicator")));
            // Lengths ahead and behind are read for five calls and the finish, each as an int.
            ppLineDTO.setLengthAheadAtPoc1(rs.getInt("length_ahead_at_poc_1"));
            ppLineDTO.setLengthAheadAtPoc2(rs.getInt("length_ahead_at_poc_2"));
            ppLineDTO.setLengthAheadAtPoc3(rs.getInt("length_ahead_at_poc_3"));
            ppLineDTO.setLengthAheadAtPoc4(rs.getInt("length_ahead_at_poc_4"));
            ppLineDTO.setLengthAheadAtPoc5(rs.getInt("length_ahead_at_poc_5"));
            ppLineDTO.setLengthAheadAtFinish(rs.getInt("length_ahead_at_finish"));
            ppLineDTO.setLengthBehindAtPoc1(rs.getInt("length_behind_at_poc_1"));
            ppLineDTO.setLengthBehindAtPoc2(rs.getInt("length_behind_at_poc_2"));
            ppLineDTO.setLengthBehindAtPoc3(rs.getInt("length_behind_at_poc_3"));
            ppLineDTO.setLengthBehindAtPoc4(rs.getInt("length_behind_at_poc_4"));
            ppLineDTO.setLengthBehindAtPoc5(rs.getInt("length_behind_at_poc_5"));
            ppLineDTO.setLengthBehindAtFinish(rs.getInt("length_behind_at_finish"));
            ppLineDTO.setClaimedPriceUsa(rs.getDouble("claimed_price_usa"));
            ppLineDTO.setClaimIndicator(StringUtils.trimToEmpty(rs.getString("claim_indicator")));
            ppLineDTO.setCoupledType(StringUtils.trimToEmpty(rs.getString("coupled_type")));
            ppLineDTO.setCoupledFinish(rs.getInt("coupled_finish"));
            ppLineDTO.setJockeyId(rs.getInt("jockey_id"));
            ppLineDTO.setJockeyType(StringUtils.trimToEmpty(rs.getString("jockey_type")));
            ppLineDTO.setApprenticeType(StringUtils.trimToEmpty(rs.getString("apprentice_type")));
            ppLineDTO.setApprenticeTypeDescription(StringUtils.trimToEmpty(rs.getString("apprentice_type_description")));
            ppLineDTO.setApprenticeAllowanceWaived(StringUtils.trimToEmpty(rs.getString("apprentice_allowance_waived")));
            ppLineDTO.setPreviouslyTrainedBy(StringUtils.trimToEmpty(rs.getString("previously_trained_by")));
            ppLineDTO.setBeyerSpeedFigure(rs.getInt("beyer_speed_figure"));
            ppLineDTO.setBrincSpeedFigure(rs.getInt("brinc_speed_figure"));
            ppLineDTO.setTroubleIndicator(StringUtils.trimToEmpty(rs.getString("trouble_indicator")));
            ppLineDTO.setNonbettingIndicator(StringUtils.trimToEmpty(rs.getString("nonbetting_indicator")));
            ppLineDTO.setScratchIndicator(StringUtils.trimToEmpty(rs.getString("scratch_indicator")));
            ppLineDTO.setShortComment(StringUtils.trimToEmpty(rs.getString("short_comment")));
            ppLineDTO.setLongComment(StringUtils.trimToEmpty(rs.getString("long_comment")));
            ppLineDTO.setMorningLineOdds(StringUtils.trimToEmpty(rs.getString("morning_line_odds")));
            ppLineDTO.setSpeedFigureQhStatus(StringUtils.trimToEmpty(rs.getString("speed_figure_qh_status")));
            ppLineDTO.setMutuelOfficialPosition(rs.getInt("mutuel_official_position"));

            ppLineDTOList.add(ppLineDTO);
         }

         return ppLineDTOList;
      }
   }

   /**
    * Builds one WorkoutDTO per row, in the returned order, and an empty list when there are none.
    */
   private static class WorkoutDTOHandler implements SQLResultSetHandler<List<WorkoutDTO>>
   {
      public List<WorkoutDTO> handle(ResultSet rs) throws SQLException
      {
         List<WorkoutDTO> list = new ArrayList<WorkoutDTO>();

         while (rs.next())
         {
            WorkoutDTO dto = new WorkoutDTO();

            dto.setTrackId(StringUtils.trimToEmpty(rs.getString("track_id")));
            // Same round trip as race_date in PpLineDTOHandler: work_date is turned into yyyyMMdd
            // text and parsed back with the shared pattern.
            dto.setDate(ParseHelper.parseDate(formatDate(rs.getDate("work_date")), dateFormat));
            dto.setCountry(StringUtils.trimToEmpty(rs.getString("country")));
            dto.setCourseType(StringUtils.trimToEmpty(rs.getString("course_type")));
            dto.setCourseTypeDescription(StringUtils.trimToEmpty(rs.getString("course_type_description")));
            dto.setDistanceId(rs.getInt("distance_id"));
            dto.setDistanceIdDescription(StringUtils.trimToEmpty(rs.getString("distance_id_description")));
            dto.setDistanceUnit(StringUtils.trimToEmpty(rs.getString("distance_unit")));
            dto.setDistanceUnitDescription(StringUtils.trimToEmpty(rs.getString("distance_unit_description")));
            dto.setTrackOrTrainingCenterName(StringUtils.trimToEmpty(rs.getString("track_or_training_center_name")));
            dto.setTrackCondition(StringUtils.trimToEmpty(rs.getString("track_condition")));
            dto.setTrackConditionDescription(StringUtils.trimToEmpty(rs.getString("track_condition_description")));
            dto.setTiming(rs.getInt("timing"));
            dto.setDogIndicator(StringUtils.trimToEmpty(rs.getString("dog_indicator")));
            dto.setTypeOfRider(StringUtils.trimToEmpty(rs.getString("type_of_rider")));
            dto.setTypeOfRiderDescription(StringUtils.trimToEmpty(rs.getString("type_of_rider_description")));
            dto.setGateIndicator(StringUtils.trimToEmpty(rs.getString("gate_indicator")));
            dto.setTypeOfWorkout(StringUtils.trimToEmpty(rs.getString("type_of_workout")));
            dto.setTypeOfWorkoutDescription(StringUtils.trimToEmpty(rs.getString("type_of_workout_description")));
            // ranking and number_in_ranking_group are separate ints. Each is 0 on NULL, so a 0
            // does not prove the workout was ranked.
            dto.setRanking(rs.getInt("ranking"));
            dto.setNumberInRankingGroup(rs.getInt("number_in_ranking_group"));

            list.add(dto);
         }

         return list;
      }
   }

   /**
    * Builds one CategoryDTO per row, in the returned order.
    */
   private static class CategoryDTOHandler implements SQLResultSetHandler<List<CategoryDTO>>
   {
      public List<CategoryDTO> handle(ResultSet rs) throws SQLException
      {
         List<CategoryDTO> categoryDTOList = new ArrayList<CategoryDTO>();

         while (rs.next())
         {
            // Constructor order is id, description, starts, win percent, roi. The two doubles sit
            // next to each other, so swapping them would compile unnoticed.
            CategoryDTO categoryDTO = new CategoryDTO(rs.getInt("category_id"),
                                                      StringUtils.trimToEmpty(rs.getString("category_desc")),
                                                      rs.getInt("starts"),
                                                      rs.getDouble("win_percent"),
                                                      rs.getDouble("roi"));

            categoryDTOList.add(categoryDTO);
         }

         return categoryDTOList;
      }
   }
}
