/*
 * Reads WBF data through stored procedures keyed by a race key: a list of email rows (customer id,
 * email, setting) and the original and last publish dates. Each public method binds the track id,
 * the race date as a SQL date, the day-evening value and the country as positional parameters. It
 * then runs the call through SQLRunner and hands the result set to a private static handler, which
 * maps rows with a builder method.
 */
package com.torralix.common.dao.wizard;

import com.torralix.common.dao.AbstractDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.wizard.wbf.WBFEmail;
import com.torralix.common.dto.wizard.wbf.WBFPublishedDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WizardWbfDAO extends AbstractDAO
{
	public List<WBFEmail> getWBWFCSComboEmailList(RaceKeyDTO raceKeyDTO) throws SQLException
	{
		List<WBFEmail> wbwEmails;
		// The fifth parameter is fixed to "WBF", so callers cannot choose the transaction type;
		// WizardWbwDAO calls the same procedure with "WBW".
		String sql = "r_drfWizBWEmailGroup  @track_id=?, @race_date=?, @day_evening=?, @country=?, @transaction_type=?";
		wbwEmails = new SQLRunner<List<WBFEmail>>().query(new WbwFcsComboEmailHandler(), sql, new Object[]{
            raceKeyDTO.getTrackId(), raceKeyDTO.getRaceDate().toSQLDate(),
            raceKeyDTO.getDayEvening(), raceKeyDTO.getCountry(), "WBF"
        });

		return wbwEmails;
	}

    public WBFPublishedDTO getPublishDates(RaceKeyDTO raceKeyDTO) throws SQLException
    {
        WBFPublishedDTO dto;
        String sql = "r_drfWizBWPublishDates @track_id=?, @race_date=?, @day_evening=?, @country=?";
        dto = new SQLRunner<WBFPublishedDTO>().query(new WbwFcsComboPublishDatesHandler(), sql, new Object[]{
            raceKeyDTO.getTrackId(), raceKeyDTO.getRaceDate().toSQLDate(),
            raceKeyDTO.getDayEvening(), raceKeyDTO.getCountry()
        });

        return dto;
    }

    private static class WbwFcsComboEmailHandler implements SQLResultSetHandler<List<WBFEmail>>
    {
        public List<WBFEmail> handle(ResultSet rs) throws SQLException
        {
            // Each row becomes one entry in result-set order; no rows gives an empty list rather
            // than null.
            List<WBFEmail> rtn = new ArrayList<WBFEmail>();
            while (rs.next())
            {
                rtn.add(buildWebFcsComboEmail(rs));
            }

            return rtn;
        }
    }

    private static WBFEmail buildWebFcsComboEmail(ResultSet rs) throws SQLException
    {
        WBFEmail dto = new WBFEmail();
        dto.setCustomer_id(rs.getInt("customerId"));
        dto.setEmail(rs.getString("email"));
        dto.setPreferance(rs.getString("setting"));

        return dto;
    }

    private static class WbwFcsComboPublishDatesHandler implements SQLResultSetHandler< WBFPublishedDTO>
      {
          public WBFPublishedDTO handle(ResultSet rs) throws SQLException
          {
              WBFPublishedDTO dto = new WBFPublishedDTO();
              // Only the first row is read; with no row the caller gets the default-constructed
              // DTO, never null.
              if (rs.next())
              {
                  dto = buildWbeFcsComboPublishedDTO(rs);
              }

              return dto;
          }
      }

    private static WBFPublishedDTO buildWbeFcsComboPublishedDTO(ResultSet rs) throws SQLException
  {
      WBFPublishedDTO wbwPublishedDTO = new WBFPublishedDTO();
      // Both timestamps are copied into java.util.Date by their millisecond value, so any
      // precision finer than a millisecond is dropped.
      wbwPublishedDTO.setOriginalPubDate(new Date(rs.getTimestamp("org_pub_date").getTime()));
      wbwPublishedDTO.setLastPubDate(new Date(rs.getTimestamp("last_pub_date").getTime()));

      return wbwPublishedDTO;
  }

}
