/*
 * Loads and saves FCS wizard data for a race card: per-race details, runner entries, card-wide
 * special notes, wagering strategy and the card's publish record. It also schedules the FCS and
 * WBW jobs and runs a credit call. Every method builds a stored-procedure call with positional
 * placeholders, binds the race-key fields in the matching order and runs it through a fresh
 * SQLRunner. Readers pass the result set to a private handler, and the handlers hand row mapping
 * to shared build methods, so each DTO type is mapped the same way everywhere. On an empty result,
 * the race, special-notes and wagering readers return an empty DTO, while the card reader returns
 * null.
 */
package com.torralix.common.dao.wizard;

import com.torralix.common.dao.AbstractDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.fcs.FCSCardDTO;
import com.torralix.common.dto.wizard.fcs.FCSRaceDTO;
import com.torralix.common.dto.wizard.fcs.FCSRunnerDTO;
import com.torralix.common.dto.wizard.fcs.FCSSpecialNotesDTO;
import com.torralix.common.dto.wizard.fcs.FCSWageringDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

public class WizardFcsDAO extends AbstractDAO {

    /**
     * Sends all five race-key fields and maps only the first returned row; an empty result gives a
     * blank FCSRaceDTO.
     */
    public FCSRaceDTO getFCSRace(RaceKeyDTO raceKey) throws SQLException {
        SQLRunner<FCSRaceDTO> runner = new SQLRunner<FCSRaceDTO>();
        String proc = "r_drfWizFCSRaceDetail @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?";
        Object[] params = new Object[] { raceKey.getTrackId(), raceKey.getRaceDate().toSQLDate(), raceKey.getRaceNumber(),
                raceKey.getDayEvening(), raceKey.getCountry() };
        return runner.query(new FCSRaceHandler(), proc, params);
    }

    /**
     * Calls the same procedure as getFCSRace but without race_number, and returns one FCSRaceDTO
     * per row; each DTO carries only its race key.
     */
    public List<FCSRaceDTO> getFCSRaces(RaceKeyDTO cardKey) throws SQLException {
        SQLRunner<List<FCSRaceDTO>> runner = new SQLRunner<List<FCSRaceDTO>>();
        String proc = "r_drfWizFCSRaceDetail @track_id=?, @race_date=?, @day_evening=?, @country=?";
        Object[] params = new Object[] { cardKey.getTrackId(), cardKey.getRaceDate().toSQLDate(), cardKey.getDayEvening(), cardKey.getCountry() };
        return runner.query(new FCSRacesHandler(), proc, params);
    }

    /**
     * Each returned row becomes one FCSRunnerDTO, in result order, and an empty result gives an
     * empty list.
     */
    public List<FCSRunnerDTO> getFCSRunners(RaceKeyDTO raceKey) throws SQLException {
        SQLRunner<List<FCSRunnerDTO>> runner = new SQLRunner<List<FCSRunnerDTO>>();
        String proc = "r_drfWizFCSRunnerDetail @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?";
        Object[] params = new Object[] { raceKey.getTrackId(), raceKey.getRaceDate().toSQLDate(), raceKey.getRaceNumber(),
                raceKey.getDayEvening(), raceKey.getCountry() };
        return runner.query( new FCSRunnersHandler(), proc, params);
    }

    /**
     * Special notes belong to the whole card, so the race number in raceKey is not sent.
     */
    public FCSSpecialNotesDTO getFCSSpecialNotes(RaceKeyDTO raceKey) throws SQLException {
        SQLRunner<FCSSpecialNotesDTO> runner = new SQLRunner<FCSSpecialNotesDTO>();
        String proc = "r_drfWizFCSSpecialNotes @track_id=?, @race_date=?, @day_evening=?, @country=?";
        Object[] params = new Object[] { raceKey.getTrackId(), raceKey.getRaceDate().toSQLDate(), raceKey.getDayEvening(), raceKey.getCountry() };
        return runner.query(new FCSSpecialNotesHandler(), proc, params);
    }

    public FCSWageringDTO getFCSWagering(RaceKeyDTO raceKey) throws SQLException {
        SQLRunner<FCSWageringDTO> runner = new SQLRunner<FCSWageringDTO>();
        String proc = "r_drfWizFCSWagering @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?";
        Object[] params = new Object[] { raceKey.getTrackId(), raceKey.getRaceDate().toSQLDate(), raceKey.getRaceNumber(),
                raceKey.getDayEvening(), raceKey.getCountry() };
        return runner.query(new FCSWageringHandler(), proc, params);
    }

    /**
     * firstHorseIndicator must not be null, because unboxing a null Boolean for the Y/N conversion
     * throws NullPointerException. The procedure takes both flags as Y or N text.
     */
    public void saveFCSRunner(FCSRunnerDTO fcsRunner, Boolean firstHorseIndicator) throws SQLException {
        SQLRunner<Void> runner = new SQLRunner<Void>();
        String proc = "cud_drfWizFCSDetail " + "@registration_number=?, "
                + "@track_id=?, "
                + "@race_date=?, "
                + "@race_number=?, "
                + "@day_evening=?, "
                + "@country=?, "
                + "@user_id=?, "
                + "@first_horse_indicator=?, "
                + "@finish_position=?, "
                + "@turf_finish_position=?, "
                + "@crystal_ball_indicator=?, "
                + "@analysis=?";
        // Arguments follow the placeholder order: registration number, the five key fields, user,
        // first-horse flag, the two finish positions, crystal-ball flag, then analysis.
        runner.update(proc,
                fcsRunner.getRegistrationNumber(),
                fcsRunner.getRaceKey().getTrackId(),
                fcsRunner.getRaceKey().getRaceDate().toSQLDate(),
                fcsRunner.getRaceKey().getRaceNumber(),
                fcsRunner.getRaceKey().getDayEvening(),
                fcsRunner.getRaceKey().getCountry(),
                fcsRunner.getUserId(),
                firstHorseIndicator?"Y":"N",
                fcsRunner.getFinishPosition(),
                fcsRunner.getTurfFinishPosition(),
                fcsRunner.getCrystalBallIndicator()?"Y":"N",
                fcsRunner.getAnalysis());
    }

    /**
     * The key comes from the notes' card, which has no race number, matching the card-level read
     * in getFCSSpecialNotes.
     */
    public void saveFCSSpecialNotes(FCSSpecialNotesDTO fcsSpecialNotes) throws SQLException {
        SQLRunner<Void> runner = new SQLRunner<Void>();
        String proc = "cu_drfWizFCSSpecialNotes @track_id=?, @race_date=?, @day_evening=?, @country=?, @user_id=?, @comment_text=?";
        runner.update(proc,
                fcsSpecialNotes.getCard().getTrackId(),
                fcsSpecialNotes.getCard().getRaceDate().toSQLDate(),
                fcsSpecialNotes.getCard().getDayEvening(),
                fcsSpecialNotes.getCard().getCountry(),
                fcsSpecialNotes.getUserId(),
                fcsSpecialNotes.getCommentText());
    }

    /**
     * Writes the user, status type and strategy for one race; the strategy read back later comes
     * from the wagering_strategy column.
     */
    public void saveFCSWagering( FCSWageringDTO fcsWagering) throws SQLException {
        SQLRunner<Void> runner = new SQLRunner<Void>();
        String proc = "cu_drfWizFCSWagering @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?, @user_id=?, @status_type=?, @strategy=?";
        runner.update(proc,
                fcsWagering.getRaceKey().getTrackId(),
                fcsWagering.getRaceKey().getRaceDate().toSQLDate(),
                fcsWagering.getRaceKey().getRaceNumber(),
                fcsWagering.getRaceKey().getDayEvening(),
                fcsWagering.getRaceKey().getCountry(),
                fcsWagering.getUserId(),
                fcsWagering.getStatusType(),
                fcsWagering.getStrategy());
    }

    /**
     * The placeholder order here is track, country, date, evening, which differs from the save
     * procedures, so the arguments follow that order. The key's fields are read directly rather
     * than through getters.
     */
    public void scheduleFCSJob(RaceKeyDTO raceKey) throws SQLException {
        SQLRunner<Void> runner = new SQLRunner<Void>();
        String proc = "c_drfSchedWizFCS @track_id=?, @country=?, @race_date=?, @day_evening=?";
        runner.update(proc,
                raceKey.trackId,
                raceKey.country,
                raceKey.raceDate.toSQLDate(),
                raceKey.dayEvening);
    }

    /**
     * Takes the same arguments, in the same order, as scheduleFCSJob, but sends them to the WBW
     * scheduling procedure.
     */
    public void scheduleWBWJob(RaceKeyDTO raceKey) throws SQLException {
        SQLRunner<Void> runner = new SQLRunner<Void>();
        String proc = "c_drfSchedWizWBW @track_id=?, @country=?, @race_date=?, @day_evening=?";
        runner.update(proc,
                raceKey.trackId,
                raceKey.country,
                raceKey.raceDate.toSQLDate(),
                raceKey.dayEvening);
    }

    /**
     * Returns null, not an empty DTO, when the card has no row, so callers must check the result
     * before using it.
     */
    public FCSCardDTO getFCSCard(RaceKeyDTO cardKey) throws SQLException {
        SQLRunner<FCSCardDTO> runner = new SQLRunner<FCSCardDTO>();
        String proc = "r_drfWizFCSCard @track_id=?, @country=?, @race_date=?, @day_evening=?";
        return runner.query(new FCSCardHandler(), proc, new Object[]{
                cardKey.trackId,
                cardKey.country,
                cardKey.raceDate.toSQLDate(),
                cardKey.dayEvening});
    }

    public void saveFCSCard(FCSCardDTO fcsCardDTO) throws SQLException {
        RaceKeyDTO raceKey = fcsCardDTO.getRaceKey();
        SQLRunner<Void> runner = new SQLRunner<Void>();
        String proc = "cu_drfWizFCSCard @track_id=?, @race_date=?, @day_evening=?, @country=?, @published_user_id=?, @published_date=?";
        runner.update(proc,
                raceKey.trackId,
                raceKey.raceDate.toSQLDate(),
                raceKey.dayEvening,
                raceKey.country,
                fcsCardDTO.getPublishedUserId(),
                FormatHelper.formatDate(fcsCardDTO.getPublishedDate(), "yyyy-MM-dd HH:mm:ss.SSS"));
    }

    /**
     * Runs the credit procedure for one race through query and returns the email column of each
     * returned row, in order; a result with no rows gives an empty list.
     */
    public List<String> credit(RaceKeyDTO raceKey) throws SQLException {
        SQLRunner<List<String>> runner = new SQLRunner<List<String>>();
        String proc = "u_drfWizFCSCredit @track_id=?,@race_date=?,@race_number=?,@day_evening=?,@country=?";
        return runner.query(new CreditHandler(), proc, new Object[]{
                raceKey.getTrackId(),
                raceKey.getRaceDate().toSQLDate(),
                raceKey.getRaceNumber(),
                raceKey.getDayEvening(),
                raceKey.getCountry()
        });
    }

    private static class CreditHandler implements SQLResultSetHandler<List<String>> {
        public List<String> handle(ResultSet rs) throws SQLException {
            List<String> emails = new ArrayList<String>();
            while (rs.next()) {
                emails.add(rs.getString("email"));
            }
            return emails;
        }
    }

    private static class FCSCardHandler implements SQLResultSetHandler<FCSCardDTO> {
        public FCSCardDTO handle(ResultSet rs) throws SQLException {
            // Starting at null makes a missing card come back as null rather than as an empty DTO.
            FCSCardDTO card = null;
            if (rs.next()) {
                card = buildFCSCardDTO(rs);
            }
            return card;
        }
    }

    private static class FCSWageringHandler implements SQLResultSetHandler<FCSWageringDTO> {
        public FCSWageringDTO handle(ResultSet rs) throws SQLException {
            // The default is an empty DTO, replaced by the first row when one exists; any later
            // rows are ignored.
            FCSWageringDTO fcsWagering = new FCSWageringDTO();
            if (rs.next()) {
                fcsWagering = buildFCSWageringDTO(rs);
            }
            return fcsWagering;
        }
    }

    private static class FCSSpecialNotesHandler implements SQLResultSetHandler<FCSSpecialNotesDTO> {
        public FCSSpecialNotesDTO handle(ResultSet rs) throws SQLException {
            FCSSpecialNotesDTO fcsSpecialNotesDTO = new FCSSpecialNotesDTO();
            if (rs.next()) {
                fcsSpecialNotesDTO = buildFCSSpecialNotesDTO(rs);
            }
            return fcsSpecialNotesDTO;
        }
    }

    private static class FCSRunnersHandler implements SQLResultSetHandler<List<FCSRunnerDTO>> {
        public List<FCSRunnerDTO> handle(ResultSet rs) throws SQLException {
            // Each row is mapped by buildFCSRunnerDTO, so list entries carry the same fields as
            // any other runner read.
            List<FCSRunnerDTO> fcsRunnerList = new ArrayList<FCSRunnerDTO>();
            while (rs.next()) {
                fcsRunnerList.add(buildFCSRunnerDTO(rs));
            }
            return fcsRunnerList;
        }
    }

    private static class FCSRacesHandler implements SQLResultSetHandler<List<FCSRaceDTO>> {
        public List<FCSRaceDTO> handle(ResultSet rs) throws SQLException {
            // Uses buildFCSRaceDTO, the same mapper as the single-race handler, so both readers
            // fill the same key fields.
            List<FCSRaceDTO> fcsRaceList = new ArrayList<FCSRaceDTO>();
            while (rs.next()) {
                fcsRaceList.add(buildFCSRaceDTO(rs));
            }
            return fcsRaceList;
        }
    }

    private static class FCSRaceHandler implements SQLResultSetHandler<FCSRaceDTO> {
        public FCSRaceDTO handle(ResultSet rs) throws SQLException {
            FCSRaceDTO fcsRace = new FCSRaceDTO();
            if (rs.next()) {
                fcsRace = buildFCSRaceDTO(rs);
            }
            return fcsRace;
        }
    }

    /**
     * Maps only the five race-key columns; nothing else on FCSRaceDTO is set here.
     */
    private static FCSRaceDTO buildFCSRaceDTO(ResultSet rs) throws SQLException {
        FCSRaceDTO fcsRaceDTO = new FCSRaceDTO();
        RaceKeyDTO raceKey = new RaceKeyDTO();
        raceKey.trackId = rs.getString("track_id");
        raceKey.raceDate = new DayDTO(rs.getDate("race_date"));
        // getInt turns a SQL NULL race_number into 0.
        raceKey.raceNumber = rs.getInt("race_number");
        raceKey.dayEvening = rs.getString("day_evening");
        raceKey.country = rs.getString("country");
        fcsRaceDTO.setRaceKey(raceKey);
        return fcsRaceDTO;
    }

    private static FCSRunnerDTO buildFCSRunnerDTO(ResultSet rs) throws SQLException {
        FCSRunnerDTO fcsRunnerDTO = new FCSRunnerDTO();
        fcsRunnerDTO.setRegistrationNumber(rs.getString("registration_number"));
        RaceKeyDTO raceKey = new RaceKeyDTO();
        raceKey.trackId = rs.getString("track_id");
        raceKey.raceDate = new DayDTO(rs.getDate("race_date"));
        raceKey.raceNumber = rs.getInt("race_number");
        raceKey.dayEvening = rs.getString("day_evening");
        raceKey.country = rs.getString("country");
        fcsRunnerDTO.setRaceKey(raceKey);
        fcsRunnerDTO.setUserId(rs.getInt("user_id"));
        // last_updated is read as a timestamp and converted to a java.sql.Date through its
        // millisecond value; a null column leaves lastUpdated unset.
        Timestamp lastUpdate = rs.getTimestamp("last_updated");
        if (lastUpdate != null) {
            fcsRunnerDTO.setLastUpdated(new Date(lastUpdate.getTime()));
        }
        // A finish position reads as 0 when its column is SQL NULL, because getInt cannot return
        // null.
        fcsRunnerDTO.setFinishPosition(rs.getInt("finish_position"));
        fcsRunnerDTO.setTurfFinishPosition(rs.getInt("turf_finish_position"));
        // The crystal-ball column is read as text and turned into a flag by ParseHelper;
        // saveFCSRunner writes it back as Y or N.
        fcsRunnerDTO.setCrystalBallIndicator(ParseHelper.parseBoolean(rs.getString("crystal_ball_indicator")));
        fcsRunnerDTO.setAnalysis(rs.getString("analysis"));
        return fcsRunnerDTO;
    }

    private static FCSSpecialNotesDTO buildFCSSpecialNotesDTO(ResultSet rs) throws SQLException {
        FCSSpecialNotesDTO specialNotesDTO = new FCSSpecialNotesDTO();
        // race_number is not read, so this card key keeps the default race number of a new
        // RaceKeyDTO.
        RaceKeyDTO card = new RaceKeyDTO();
        card.trackId = rs.getString("track_id");
        card.raceDate = new DayDTO(rs.getDate("race_date"));
        card.dayEvening = rs.getString("day_evening");
        card.country = rs.getString("country");
        specialNotesDTO.setCard(card);
        specialNotesDTO.setUserId(rs.getInt("user_id"));
        // Unlike the runner and wagering mappers, this reads the last_update column and stores it
        // as a DayDTO.
        Date lastUpdate = rs.getDate("last_update");
        if (lastUpdate != null) {
            specialNotesDTO.setLastUpdate(new DayDTO(lastUpdate));
        }
        specialNotesDTO.setCommentText(rs.getString("comment_text"));
        return specialNotesDTO;
    }

    private static FCSWageringDTO buildFCSWageringDTO(ResultSet rs) throws SQLException {
        FCSWageringDTO fcsWageringDTO = new FCSWageringDTO();
        RaceKeyDTO raceKey = new RaceKeyDTO();
        raceKey.trackId = rs.getString("track_id");
        raceKey.raceDate = new DayDTO(rs.getDate("race_date"));
        raceKey.raceNumber = rs.getInt("race_number");
        raceKey.dayEvening = rs.getString("day_evening");
        raceKey.country = rs.getString("country");
        fcsWageringDTO.setRaceKey(raceKey);
        fcsWageringDTO.setUserId(rs.getInt("user_id"));
        // A null last_updated leaves the DTO's lastUpdated unset instead of wrapping null in a
        // DayDTO.
        Date dateFrom = rs.getDate("last_updated");
        if (dateFrom != null) {
            fcsWageringDTO.setLastUpdated(new DayDTO(dateFrom));
        }
        fcsWageringDTO.setStatusType(rs.getString("status_type"));
        // The strategy is read from the wagering_strategy column, although saveFCSWagering sends
        // it as the strategy argument.
        fcsWageringDTO.setStrategy(rs.getString("wagering_strategy"));
        return fcsWageringDTO;
    }

    private static FCSCardDTO buildFCSCardDTO(ResultSet rs) throws SQLException {
        FCSCardDTO fcsCardDTO = new FCSCardDTO();
        // The card key is read without race_number, matching the four key fields that getFCSCard
        // and saveFCSCard send.
        RaceKeyDTO raceKey = new RaceKeyDTO();
        raceKey.trackId = rs.getString("track_id");
        raceKey.country = rs.getString("country");
        raceKey.raceDate = new DayDTO(rs.getDate("race_date"));
        raceKey.dayEvening = rs.getString("day_evening");
        fcsCardDTO.setRaceKey(raceKey);
        fcsCardDTO.setPublishedUserId(rs.getInt("published_user_id"));
        // The published timestamp is kept whole here, and saveFCSCard formats it back to text with
        // milliseconds.
        fcsCardDTO.setPublishedDate(rs.getTimestamp("published_date"));
        return fcsCardDTO;
    }
}
