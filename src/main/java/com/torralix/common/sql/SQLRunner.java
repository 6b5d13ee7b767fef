package com.torralix.common.sql;

import com.torralix.common.config.ConfigurationException;
import com.torralix.common.config.DatabaseConfiguration;

import java.lang.reflect.Method;
import java.security.InvalidParameterException;
import java.sql.SQLException;

import javax.sql.DataSource;

import org.apache.commons.dbutils.QueryRunner;
import org.apache.commons.dbutils.ResultSetHandler;
import org.apache.log4j.Logger;

/**
 * This class provides a wrapper around apache QueryRunner that allows for handling of the different datasources
 * that an application can use
 * This class must be configured on startup with a DatabaseConfiguration class instance to configure the data sources
 */
public class SQLRunner<T> {
  private static final Logger LOG = Logger.getLogger(SQLRunner.class);
  private static final Logger SQL_LOG = Logger.getLogger("global.sql");

  static final String SYBASE_EXCEPTION_NAME = "com.sybase.jdbc2.jdbc.SybSQLException";

  /**
   * Must be set before any SQLRunner is constructed, because the constructor resolves its data
   * source from it.
   */
  private static DatabaseConfiguration CONFIG; //shared instance of the configuration

  /**
   * Sets the common data configuration
   * This must be called when starting the application
   * @param cfg the database configuration
   */
  public static void setConfiguration(DatabaseConfiguration cfg) {
    CONFIG = cfg;
  }

  private QueryRunner run;
  /**
   * Created on the first auto-switch and reused for the life of this runner.
   */
  private QueryRunner runSlv = null;
  private SQLDataSource currentDataSource;

  /**
   * Create a new sql runner that is attached to the primary data source for the application.
   */
  public SQLRunner() {
    this(SQLDataSource.PRIMARY);
  }

  /**
   * Creates a SQLRunner instance attached to a particular data source for the application.
   * @param dsSource the data source to get the data from
   */
  public SQLRunner(SQLDataSource dsSource) {
    // Resolved once here; a later setConfiguration call does not affect an existing runner.
    DataSource sql_ds = getDataSource(dsSource);
    this.run = new QueryRunner(sql_ds);
    this.currentDataSource = dsSource;
  }

  public T query(ResultSetHandler rsh, String sql) throws SQLException {
    return query(rsh, sql, (Object[]) null);
  }

  /**
   * The call is logged before running; on failure it is logged with the rendered SQL and the
   * original SQLException is rethrown.
   */
  public T query(ResultSetHandler rsh, String sql, Object... params) throws SQLException {
    logSQLCall(sql, params);
    try {
      return (T) getRun(sql).query(sql, params, rsh);
    } catch(SQLException se) {
      handleException(se, sql, params);
      throw se;
    }
  }

  /**
   * Behaves the same as query with parameters.
   */
  public T sqlQuery(ResultSetHandler rsh, String sql, Object... params) throws SQLException {
    logSQLCall(sql, params);
    try {
      return (T) getRun(sql).query(sql, params, rsh);
    } catch(SQLException se) {
      handleException(se, sql, params);
      throw se;
    }
  }

  public T query(SQLResultSetHandler<T> rsh, String sql) throws SQLException {
    return query(rsh, sql, (Object[]) null);
  }

  public T query(SQLResultSetHandler<T> rsh, String sql, Object... params) throws SQLException {
    return this.query((ResultSetHandler) rsh, sql, params);
  }

  public int update(String sql) throws SQLException {
    return update(sql, (Object[]) null);
  }

  public int update(String sql, Object... params) throws SQLException {
    logSQLCall(sql, params);
    try {
      return getRun(sql).update(sql, params);
    } catch(SQLException se) {
      handleException(se, sql, params);
      throw se;
    }
  }

  /**
   * Behaves the same as update with parameters.
   */
  public int sqlUpdate(String sql, Object... params) throws SQLException {
    logSQLCall(sql, params);
    try {
      return getRun(sql).update(sql, params);
    } catch(SQLException se) {
      handleException(se, sql, params);
      throw se;
    }
  }

  /**
   * Each parameter row is logged separately; a failure is logged without parameters.
   */
  public int[] batch(String sql, Object[][] params) throws SQLException {
    for(Object[] p : params)
      logSQLCall(sql, p);

    try {
      return getRun(sql).batch(sql, params);
    } catch(SQLException se) {
      handleException(se, sql, null);
      throw se;
    }
  }

  private void logSQLCall(String sql, Object[] params) {
    // The call is rendered only when either logger has debug enabled.
    if(SQL_LOG.isDebugEnabled() || LOG.isDebugEnabled()) {
      String toLog = getSQLCall(sql, params);
      LOG.debug(toLog);
      SQL_LOG.debug(toLog);
    }
  }

  private void handleException(SQLException se, String sql, Object[] params) {
    // This is for Sybase-specific errors
    // We need to use reflection here since there is not a compile-time
    // dependency on the SybSQLException class.
    if(se.getClass().getName().equals(SYBASE_EXCEPTION_NAME)) {
      logSybSQLException(se, sql, params);
      // Do this for only the first level, since we don't want to attempt reflection calls on every exception in the
      // hierarchy
    } else if(se.getNextException() != null && se.getNextException().getClass().getName().equals(SYBASE_EXCEPTION_NAME)) {
      logSybSQLException(se.getNextException(), sql, params);
    } else {
      logSQLException(se, sql, params);
    }
  }

  // log a wrapper exception around the actual exception, with supplemental data from the Sybase exceptoin
  private void logSybSQLException(SQLException se, String sql, Object[] params) {
    try {
      if (!se.getClass().getName().equals(SYBASE_EXCEPTION_NAME))
        throw new Exception(String.format("exception is of type %s, not %s", se.getClass().getName(), SYBASE_EXCEPTION_NAME));

      Class<?> sybExceptionClass = se.getClass();
      // Any failure here, including a missing method, is logged and swallowed so the caller still
      // rethrows the original SQLException.
      Method getProcedureNameMethod = sybExceptionClass.getMethod("getProcedureName");
      Method getLineNumberMethod = sybExceptionClass.getMethod("getLineNumber");
      LOG.warn(String.format("Error executing stored procedure: %s - Procedure: %s - Line: %s - Call: %s",
          se.getMessage(), getProcedureNameMethod.invoke(se), getLineNumberMethod.invoke(se),
          getSQLCall(sql, params)), se);
    } catch(Exception e) {
      LOG.error("Error while logging sybase error data.", e);
    }
  }

  // log a wrapper exception around the actual exception
  private void logSQLException(SQLException se, String sql, Object[] params) {
    LOG.warn(String.format("Error executions stored procedure: %s - Call: %s",
        se.getMessage(), getSQLCall(sql, params)), se);
  }

  // properly render a sql query with the parameters inline
  private String getSQLCall(String sql, Object[] params) {
    // Each '?' is replaced by the next parameter in order: Integer and Double go in bare, null as
    // null, anything else in double quotes. With "exec r_x ?, ?" and {5, "a"} the result is exec
    // r_x 5, "a". Used only for logging.
    if(params != null) {
      StringBuffer sqlCall = new StringBuffer(sql.length() * 2);
      int paramIndex = 0;
      int searchStart = 0;

      int oldSearchStart = 0;
      while(paramIndex < params.length && (searchStart = sql.indexOf('?', searchStart)) != -1) {
        sqlCall.append(sql.substring(oldSearchStart, searchStart));

        if(params[paramIndex] == null) {
          sqlCall.append("null");
        } else {
          if(params[paramIndex] instanceof Integer || params[paramIndex] instanceof Double) {
            sqlCall.append(params[paramIndex]);
          } else {
            sqlCall.append("\"");
            sqlCall.append(params[paramIndex]);
            sqlCall.append("\"");
          }
        }
        paramIndex++;
        searchStart++;
        oldSearchStart = searchStart;
      }

      // Appends the text after the last placeholder.
      if(oldSearchStart < sql.length())
        sqlCall.append(sql.substring(oldSearchStart));

      return sqlCall.toString();
    }
    return sql;
  }

  // retrieve the specific dataSource requested
  private DataSource getDataSource(SQLDataSource dsSource) {
    switch(dsSource) {
      case PRIMARY: {
        return CONFIG.getPrimaryDataSource();
      }
      case ALTERNATE: {
        return CONFIG.getAlternateDataSource();
      }
      case COMMERCE: {
        return CONFIG.getCommerceDataSource();
      }
      case AUDIT: {
        return CONFIG.getAuditDataSource();
      }
      default: {
        throw new InvalidParameterException("Data source parameter is not valid");
      }
    }
  }

  private QueryRunner getRun(String sql) {
    // nyc only. This is used to automatically switch from primary to slave when issuing read only stored procedure.
    // If there is any sharding, ensure that the slave is also sharded with the same logical shard id and will respond
    // with the correct data.
    if(Boolean.getBoolean("NYC_AUTOSWITCH")) {
      // Only runners on PRIMARY are switched.
      if (currentDataSource != null && !currentDataSource.equals(SQLDataSource.PRIMARY)) {
        LOG.debug("Current data source: " + currentDataSource + ". Skipping autoswitch datasource.");
        return this.run;
      }
      DataSource switchDS = null;
      try {
        // A ConfigurationException is treated the same as an unconfigured slave.
        switchDS = CONFIG.getSlvDataSource();
      }catch(ConfigurationException e) {
        //slave data source is not configured
      }

      if (switchDS == null) {
        LOG.debug("Slave datasource is not configured. Skipping autoswitch datasource.");
        return this.run;
      }

      if(sql == null || sql.trim().length() <= 0)
        return this.run;

      // Runs of spaces collapse and case is folded, so "execute  r_get ?" splits into EXECUTE and
      // R_GET. Tabs and newlines are not collapsed.
      sql = sql.trim().replaceAll(" +", " ").toUpperCase();
      int wordCount = sql.split(" ").length;
      String firstWord = (wordCount > 0) ? sql.split(" ")[0] : "";
      String secondWord = (wordCount > 1) ? sql.split(" ")[1] : "";
      // Look for "execute readonly_sp", or just "readonly_sp". In both cases attempt and execute on 2ndary.
      // Don't execute on blacklisted stored procedures
      if((firstWord.startsWith("R_") && !SPBlacklist.isBlacklisted(firstWord)) ||
          (secondWord.startsWith("R_") && !SPBlacklist.isBlacklisted(secondWord))) {
        LOG.debug("Auto-switching to alt datasource.");
        if(this.runSlv == null)
          this.runSlv = new QueryRunner(switchDS);
        return this.runSlv;
      }
    }
    return this.run;
  }
}
