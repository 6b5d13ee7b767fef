/*
 * Reads WBW race details, the wagering strategy, an email list with settings and publish dates,
 * and reads and saves a per-customer setting. Each query method calls a stored procedure through
 * SQLRunner with positional parameters, mostly taken from a RaceKeyDTO, and passes the result set
 * to its own static handler. List handlers map every row. Single-result handlers read only the
 * first row; with no row they return a default-constructed DTO, or null for the plain Date and
 * String handlers.
 */
package com.torralix.common.dao.wizard;

import com.torralix.common.dao.AbstractDAO;
import com.torralix.common.dto.DTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.wbw.WBWEmail;
import com.torralix.common.dto.wizard.wbw.WBWPublishedDTO;
import com.torralix.common.dto.wizard.wbw.WBWRaceDTO;
import com.torralix.common.dto.wizard.wbw.WBWWageringDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class WizardWbwDAO extends AbstractDAO
{
  public List<WBWRaceDTO> getWBWRaces(RaceKeyDTO raceKeyDTO) throws SQLException
  {
    List<WBWRaceDTO> wbwRaces;
    // A race number still at DTO.INT_NO_VALUE is sent as 0: an unset key (-1) becomes 0, while
    // race 7 stays 7.
    int raceNum = raceKeyDTO.getRaceNumber() != DTO.INT_NO_VALUE ? raceKeyDTO.getRaceNumber() : 0;

    String sql = "r_drfWizFCSRaceDetail @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?";
    wbwRaces = new SQLRunner<List<WBWRaceDTO>>().query(new WBWRacesHandler(), sql, new Object[]{
            raceKeyDTO.getTrackId(), raceKeyDTO.getRaceDate().toSQLDate(), raceNum,
            raceKeyDTO.getDayEvening(), raceKeyDTO.getCountry()
    });

    return wbwRaces;
  }

  public WBWWageringDTO getWBWWagering(RaceKeyDTO raceKeyDTO) throws SQLException
  {
    WBWWageringDTO dto;
    String sql = "r_drfWizFCSWagering  @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?";
    // Unlike getWBWRaces, the race number is passed unchanged, so an unset key sends -1.
    dto = new SQLRunner<WBWWageringDTO>().query(new WBWWageringHandler(), sql, new Object[]{
            raceKeyDTO.getTrackId(), raceKeyDTO.getRaceDate().toSQLDate(), raceKeyDTO.getRaceNumber(),
            raceKeyDTO.getDayEvening(), raceKeyDTO.getCountry()
    });

    return dto;
  }

  public List<WBWEmail> getWBWEmailList(RaceKeyDTO raceKeyDTO) throws SQLException
  {
    List<WBWEmail> wbwEmails;
    // The last parameter is fixed to "WBW"; WizardWbfDAO calls the same procedure with "WBF".
    String sql = "r_drfWizBWEmailGroup  @track_id=?, @race_date=?, @day_evening=?, @country=?, @transaction_type=?";
    wbwEmails = new SQLRunner<List<WBWEmail>>().query(new WBWEmailHandler(), sql, new Object[]{
            raceKeyDTO.getTrackId(), raceKeyDTO.getRaceDate().toSQLDate(),
            raceKeyDTO.getDayEvening(), raceKeyDTO.getCountry(), "WBW"
    });

    return wbwEmails;
  }

  public Date getOriginalPublishDate(RaceKeyDTO raceKeyDTO) throws SQLException
  {
    Date date;
    String sql = "r_drfWizBWPublishDates @track_id=?, @race_date=?, @day_evening=?, @country=?";
    // Uses the same procedure as getPublishDates but keeps only org_pub_date from the first row,
    // giving null when no row comes back.
    date = new SQLRunner<Date>().query(new WBWOriginalPublishDateHandler(), sql, new Object[]{
            raceKeyDTO.getTrackId(), raceKeyDTO.getRaceDate().toSQLDate(),
            raceKeyDTO.getDayEvening(), raceKeyDTO.getCountry()
    });

    return date;
  }

  public WBWPublishedDTO getPublishDates(RaceKeyDTO raceKeyDTO) throws SQLException
  {
    WBWPublishedDTO dto;
    String sql = "r_drfWizBWPublishDates @track_id=?, @race_date=?, @day_evening=?, @country=?";
    dto = new SQLRunner<WBWPublishedDTO>().query(new WBWPublishDatesHandler(), sql, new Object[]{
            raceKeyDTO.getTrackId(), raceKeyDTO.getRaceDate().toSQLDate(),
            raceKeyDTO.getDayEvening(), raceKeyDTO.getCountry()
    });

    return dto;
  }

  public String getWBWSetting(int customerId) throws SQLException
  {
    String setting;
    // The customer id is the only parameter; the result is the email_setting column of the first
    // row, or null when there is none.
    setting = new SQLRunner<String>().query(new WBWSettingHandler(), "r_drfWizWBWSetting @customerId=?", new Object[]{customerId});

    return setting;
  }

  public void saveWBWSetting(int customerId, String preferences) throws SQLException
  {
    // Runs an update rather than a query, passing the two values as varargs in the procedure's
    // parameter order; nothing is returned.
    new SQLRunner<String>().update("cu_drfWizWBWSetting @customerId=?, @preferance=?", customerId, preferences);
  }

  private static class WBWSettingHandler implements SQLResultSetHandler<String>
  {
    public String handle(ResultSet rs) throws SQLException
    {
      String rtn = null;
      if (rs.next())
      {
        rtn = rs.getString("email_setting");
      }

      return rtn;
    }
  }

  private static class WBWPublishDatesHandler implements SQLResultSetHandler<WBWPublishedDTO>
  {
    public WBWPublishedDTO handle(ResultSet rs) throws SQLException
    {
      // Starting from a default-constructed DTO means a missing row still yields a non-null
      // result.
      WBWPublishedDTO dto = new WBWPublishedDTO();
      if (rs.next())
      {
          dto =  buildWBWPublishedDTO(rs);
      }
      
      return dto;
    }
  }
  
  private static class WBWOriginalPublishDateHandler implements SQLResultSetHandler<Date>
  {
    public Date handle(ResultSet rs) throws SQLException
    {
      Date date = null;
      if (rs.next())
      {
        date = new Date(rs.getTimestamp("org_pub_date").getTime());
      }
      
      return date;
    }
  }

  private static class WBWEmailHandler implements SQLResultSetHandler<List<WBWEmail>>
  {
    public List<WBWEmail> handle(ResultSet rs) throws SQLException
    {
      List<WBWEmail> rtn = new ArrayList<WBWEmail>();
      while (rs.next())
      {
        rtn.add(buildWBWEmail(rs));
      }

      return rtn;
    }
  }

  private static class WBWWageringHandler implements SQLResultSetHandler<WBWWageringDTO>
  {
    public WBWWageringDTO handle(ResultSet rs) throws SQLException
    {
      WBWWageringDTO dto = new WBWWageringDTO();
      if (rs.next())
      {
        dto = buildWBWWageringDTO(rs);
      }

      return dto;
    }
  }

  private static class WBWRacesHandler implements SQLResultSetHandler<List<WBWRaceDTO>>
  {
    public List<WBWRaceDTO> handle(ResultSet rs) throws SQLException
    {
      List<WBWRaceDTO> rtn = new ArrayList<WBWRaceDTO>();
      while (rs.next())
      {
        rtn.add(buildWBWRaceDTO(rs));
      }

      return rtn;
    }
  }

  private static WBWRaceDTO buildWBWRaceDTO(ResultSet rs) throws SQLException
  {
    // Only the race key is filled in: its public fields are set directly from the row, with
    // race_date wrapped in a DayDTO.
    WBWRaceDTO dto = new WBWRaceDTO();
    RaceKeyDTO raceKeyDTO = new RaceKeyDTO();
    raceKeyDTO.trackId = rs.getString("track_id");
    raceKeyDTO.raceDate = new DayDTO(rs.getDate("race_date"));
    raceKeyDTO.raceNumber = rs.getInt("race_number");
    raceKeyDTO.dayEvening = rs.getString("day_evening");
    raceKeyDTO.country = rs.getString("country");

    dto.setRaceKey(raceKeyDTO);

    return dto;
  }

  private static WBWWageringDTO buildWBWWageringDTO(ResultSet rs) throws SQLException
  {
    WBWWageringDTO dto = new WBWWageringDTO();
    // trimToEmpty turns a null column into an empty string and strips surrounding whitespace, so
    // the strategy set here is never null.
    dto.setStrategy(StringUtils.trimToEmpty(rs.getString("wagering_strategy")));

    return dto;
  }

  private static WBWEmail buildWBWEmail(ResultSet rs) throws SQLException
  {
    WBWEmail dto = new WBWEmail();
    dto.setCustomer_id(rs.getInt("customerId"));
    dto.setEmail(rs.getString("email"));
    dto.setPreferance(rs.getString("setting"));

    return dto;
  }

  private static WBWPublishedDTO buildWBWPublishedDTO(ResultSet rs) throws SQLException
  {
    WBWPublishedDTO wbwPublishedDTO = new WBWPublishedDTO();
    // Both timestamp columns are copied into java.util.Date by their millisecond value.
    wbwPublishedDTO.setOriginalPubDate(new Date(rs.getTimestamp("org_pub_date").getTime()));
    wbwPublishedDTO.setLastPubDate(new Date(rs.getTimestamp("last_pub_date").getTime()));

    return wbwPublishedDTO;
  }
}
