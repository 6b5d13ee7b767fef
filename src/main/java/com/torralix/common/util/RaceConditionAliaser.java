package com.torralix.common.util;

import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * This utility class configures the race condition aliases stored in the database
 * for use in string transformations.
 *
 * The aliases are configured once at creation.  If there is a desire to reload the
 * alias table, you will need to create a new reference to this class.
 */
public class RaceConditionAliaser {
  /**
   * This is the logger for the class.
   */
  private static final Logger LOG = Logger.getLogger(RaceConditionAliaser.class);

  /**
   * This maps the tracks aliases for each track/area.
   */
  private Map<String, Map<String, String>> aliases = null;

  /**
   * Generate the composite key for use in the map
   * @param trackId                                                   The trackId to generate the key for.
   * @param areaId                                                    The areaId to genereate the key for.
   * @return                                                          The key to use in the map.
   */
  private static String getMapKey(String trackId, String areaId) {
    // Both parts are trimmed so that keys built from result-set columns and from caller arguments
    // compare equal despite padding. A null id throws NullPointerException.
    return trackId.trim() + areaId.trim();
  }
  
  /**
   * Creates an instance of the <code>RaceConditionAliaser</code> class by
   * reading the map of aliases from the database.
   */
  public RaceConditionAliaser() throws RuntimeException {
    // Any failure is wrapped and rethrown, so construction fails instead of leaving aliases null
    // for getTrackAliases to dereference.
    try {
      SQLRunner runner = new SQLRunner();
      this.aliases = (Map<String, Map<String, String>>) runner.query(new Handler(new HashMap<String, Map<String, String>>()), "r_drfGetConditionAlias");
    } catch (Exception e) {
      throw new RuntimeException("Unable to initialize aliases map from database", e);
    }
  }

  /**
   * Get the map of aliases for the given track.
   *
   * @param trackId The trackId for the aliases.
   * @param areaId  The areaId for the aliases.
   * @return the map of aliases for the given track/area.
   */
  public Map<String, String> getTrackAliases(String trackId, String areaId) {
    // An unknown track and area yields a fresh empty map. A known one returns the stored inner map
    // itself, so changes to it affect later lookups on this instance.
    if (this.aliases.containsKey(RaceConditionAliaser.getMapKey(trackId, areaId))) {
      return this.aliases.get(RaceConditionAliaser.getMapKey(trackId, areaId));
    } else {
      return new HashMap<String, String>();
    }
  }

  /**
   * This class is responsible for processing a JDBC Result Set into
   * a map of a map of condition aliases.
   */
  private static final class Handler implements SQLResultSetHandler<Map<String, Map<String, String>>> {
    /**
     * The instance of the map to generate the values in.
     */
    private Map<String, Map<String, String>> aliases;

    /**
     * Creates an instance of the <code>Handler</code> class.
     *
     * @param aliases the map to add the elements into.
     */
    public Handler(Map<String, Map<String, String>> aliases) {
      this.aliases = aliases;
    }

    ///CLOVER:OFF
    public Map<String, Map<String, String>> handle(ResultSet rs) throws SQLException {
      // Rows are grouped by trimmed track and area. Within a group, a repeated original_condition
      // keeps the value from the last row read.
      while (rs.next()) {
        String key = RaceConditionAliaser.getMapKey(rs.getString("track_id"), rs.getString("area_id"));
        if (!this.aliases.containsKey(key)) {
          this.aliases.put(key, new HashMap<String, String>());
        }

        this.aliases.get(key).put(rs.getString("original_condition"), rs.getString("new_condition"));
      }

      // Returns the same map passed to the constructor, filled in place.
      return this.aliases;
    }
    ///CLOVER:ON
  }
}
