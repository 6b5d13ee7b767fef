package com.torralix.common.sql;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

/**
 * Result handler which converts the first row of a sql result into a Map between string field
 * name and FieldValue.
 */
public class FieldValueHandler implements SQLResultSetHandler<Map<String, FieldValue>> {
  /**
   * Keyed by getColumnName like ListFieldValueHandler; later rows are ignored. An empty result
   * gives an empty map.
   */
  public Map<String, FieldValue> handle(ResultSet rs) throws SQLException {
    Map<String, FieldValue> map = new HashMap<String, FieldValue>();
    if (rs.next()) {
      ResultSetMetaData metaData = rs.getMetaData();
      int colCount = metaData.getColumnCount();
      for (int i = 1; i <= colCount; i++)
        map.put(metaData.getColumnName(i), new FieldValue(rs.getObject(i)));
    }
    return map;
  }
}
