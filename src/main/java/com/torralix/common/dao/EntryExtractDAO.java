/*
 * Fetches the entry extract for one race date as "~"-delimited text records, one per result row.
 */
package com.torralix.common.dao;

import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EntryExtractDAO extends AbstractDAO {
  public EntryExtractDAO() {
    super();
  }

  public List<String> getRecords(Date raceDate) throws SQLException {
    // The date is sent as eight-digit yyyyMMdd text, not as an SQL date.
    String date = FormatHelper.formatDate(raceDate, "yyyyMMdd");

    return (List<String>) new SQLRunner().query(new StringHandler(), "r_drfEntryExtractString @race_date=?", new Object[] { date });
  }

  public class StringHandler implements SQLResultSetHandler<List<String>> {
    public List<String> handle(ResultSet resultSet) throws SQLException {
      List<String> results = new ArrayList<String>();
      while (resultSet.next()) {
        StringBuilder str = new StringBuilder();
        // first column is skipped; the record ends at the "~||" marker
        for (int i = 2, len = resultSet.getMetaData().getColumnCount(); i <= len; i++) {
          // trimToEmpty turns nulls into "", and every value, the last one included, is followed
          // by "~".
          str.append(StringUtils.trimToEmpty(resultSet.getString(i))).append("~");
        }
        String result = str.toString();
        // With columns "A", " B ", "||" the builder holds "A~B~||~" and the cut keeps "A~B". A row
        // without the marker makes indexOf return -1, and substring then throws
        // StringIndexOutOfBoundsException.
        result = result.substring(0, result.indexOf("~||"));
        results.add(result);
      }
      return results;
    }
  }
}
