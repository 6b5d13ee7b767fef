package com.torralix.common.sql;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class helps ensure that stored procedures that will error when called with the replicants will not be attempted
 * on the replicants. The goal is to remove a specific stored procedure from consideration, without removing the entire
 * database from consideration. This list of stored procedures is blacklisted. We also do not want to have to hit the
 * db with the blacklist every time a query is sent. This class will refresh the blacklist in the background, and
 * maintain a copy of the blacklist in memory.
 * 
 */
public class SPBlacklist {
  private static final Logger logger = Logger.getLogger(SPBlacklist.class);

  /** The singleton */
  private static volatile SPBlacklist instance = null;

  /** A quantity of milliseconds */
  private long seconds = 1000;
  /**
   * seconds holds 1,000 and minutes 60,000 milliseconds.
   */
  private long minutes = 60 * seconds;

  /** The amount of time to wait between refreshing the blacklist **/
  private long sleepMsec = 5 * minutes;

  private volatile List<String> currentList = null;

  /**
   * Determines whether a stored procedure is blacklisted, meaning that this stored procedure will not automatically
   * be switched to a replicant
   * 
   * @param sp
   *            stored procedure
   */
  public static boolean isBlacklisted(String sp) {
    return SPBlacklist.getInstance()._isBlacklisted(sp);
  }

  /**
   * The list is loaded before the refresher starts, so the first lookup sees data unless the query
   * failed.
   */
  protected SPBlacklist() {
    String sleepPeriod = System.getProperty("SPBlacklist-refresh-interval-minutes", "5");
    // The property value multiplies minutes: the default "5" gives 300,000 ms between
    // refreshes. A non-integer value throws NumberFormatException from the constructor.
    sleepMsec = Integer.parseInt(sleepPeriod) * minutes;
    logger.debug("Setting refresh interval to " + sleepPeriod + " minutes.");
    _refreshList();
    startRefreshThread();
  }

  /**
   * Created on first use; construction runs the first blacklist query.
   */
  protected static SPBlacklist getInstance() {
    if (SPBlacklist.instance == null) {
      synchronized (SPBlacklist.class) {
        if (SPBlacklist.instance == null) {
          logger.debug("Instantiating new SPBlacklist.");
          SPBlacklist.instance = new SPBlacklist();
        }
      }
    }
    return SPBlacklist.instance;
  }

  protected void _refreshList() {
    logger.debug("Refreshing stored procedure blacklist.");
    try {
      // The query starts with SELECT, so SQLRunner's auto-switch never consults the blacklist for
      // it. On SQLException the previous list is kept, and it stays null until a load succeeds.
      currentList = new SQLRunner<List<String>>().sqlQuery(new StringHandler("sp_name"),
          "select sp_name from drf_sp_blacklist");
    } catch (SQLException e) {
      logger.warn(e);
    }
  }

  protected void startRefreshThread() {
    Thread t = new Thread("SPBlacklist_refresh_thread") {
      @Override
      public void run() {
        while (true) {
          try {
            Thread.sleep(sleepMsec);
            _refreshList();
          } catch (InterruptedException e) {
            logger.warn("Refresh thread was interrupted.");
          }
        }
      }
    };
    // Daemon, so the endless loop does not keep the JVM alive; an interrupt is only logged and the
    // loop goes on.
    t.setDaemon(true);
    t.start();
  }

  protected boolean _isBlacklisted(String sp) {
    // If there's no blacklist list, just fall through to false
    if (currentList == null || sp == null) return false;
    // Stored names are uppercased and trimmed, so the lookup ignores case and surrounding
    // whitespace.
    return currentList.contains(sp.toUpperCase().trim());
  }

  private class StringHandler implements SQLResultSetHandler<List<String>> {
    private String columnName;

    private StringHandler(String columnName) {
      this.columnName = columnName;
    }

    public List<String> handle(ResultSet rs) throws SQLException {
      List<String> list = new ArrayList<String>();
      while (rs.next()) {
        String value = rs.getString(columnName);
        if (value != null) {
          logger.debug("Stored procedure: " + value + " will not automatically switch to secondary db.");
          list.add(value.toUpperCase().trim());
        }
      }

      return list;
    }
  }
}
