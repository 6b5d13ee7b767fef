package com.torralix.common.sql;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.commons.dbutils.ResultSetHandler;

/**
 * Type safe result set handler which returns a typed object.
 * 
 * @param <T>
 *          The type of object to return.
 */
public interface SQLResultSetHandler<T> extends ResultSetHandler {
  /**
   * Narrows the untyped dbutils handle so queries can return T without a caller cast.
   */
  T handle(ResultSet rs) throws SQLException;
}
