package com.torralix.common.sql;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result handler which converts a sql result into a List of Map objects between string field name and FieldValue.
 */
public class ListFieldValueHandler implements SQLResultSetHandler<List<Map<String, FieldValue>>> {
  /**
   * One map per row in row order, keyed by getColumnName; two columns with the same name keep only
   * the later one. An empty result gives an empty list.
   */
  public List<Map<String, FieldValue>> handle(ResultSet rs) throws SQLException {
    List<Map<String, FieldValue>> list = new ArrayList<Map<String, FieldValue>>();
    ResultSetMetaData metaData = rs.getMetaData();
    int colCount = metaData.getColumnCount();
    while (rs.next()) {
      Map<String, FieldValue> map = new HashMap<String, FieldValue>();
      for (int i = 1; i <= colCount; i++)
        map.put(metaData.getColumnName(i), new FieldValue(rs.getObject(i)));

      list.add(map);
    }
    return list;
  }
}
