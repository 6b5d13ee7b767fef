package com.torralix.common.sql;

/**
 * Represents several possible datasources configured for a database
 */
public enum SQLDataSource {
  /**
   * Each constant maps to one DatabaseConfiguration getter in SQLRunner.getDataSource.
   */
  PRIMARY,
  ALTERNATE,
  COMMERCE,
  AUDIT
}
