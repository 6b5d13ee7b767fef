/*
 * Wraps one column value from a result row and converts it only when a getter is called. The
 * primitive and boolean getters turn null into 0 or false, while asBigInteger, asBigDecimal,
 * asDate and asObject return null unchanged. Each getter casts, so a value of another type throws
 * ClassCastException.
 */
package com.torralix.common.sql;

import com.torralix.common.util.FormatHelper;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Date;

/**
 * 
 * Represents the value of a field returned from SQL. Lazily converts to the desired object type. Correctly handles
 * null values.
 */
public class FieldValue {
  private Object value;

  public FieldValue(Object value) {
    this.value = value;
  }

  public boolean isNull() {
    return value == null;
  }

  public String asString() {
    if (value == null) return null;

    return value.toString();
  }

  public int asInt() {
    if (value == null) return 0;

    return ((Number) value).intValue();
  }

  public long asLong() {
    if (value == null) return 0;

    return ((Number) value).longValue();
  }

  public BigInteger asBigInteger() {
    return (BigInteger) value;
  }

  public float asFloat() {
    if (value == null) return 0;

    return ((Number) value).floatValue();
  }

  public double asDouble() {
    if (value == null) return 0;

    return ((Number) value).doubleValue();
  }

  public BigDecimal asBigDecimal() {
    return (BigDecimal) value;
  }

  /**
   * Strings are true only for "Y" in either case, so "true" gives false; numbers are true when
   * intValue is non-zero, so 0.5 truncates to 0 and gives false; anything else is cast to Boolean.
   */
  public boolean asBoolean() {
    if (value == null) return false;

    if (value instanceof String) {
      if (value.toString().equalsIgnoreCase("Y")) return true;

      return false;
    }
    if (value instanceof Number) {
      if (((Number) value).intValue() == 0) return false;

      return true;
    }
    return (Boolean) value;
  }

  public Date asDate() {
    return (Date) value;
  }

  public String asFormatedDate(String format) {
    return FormatHelper.formatDate((Date) value, format);
  }

  public Object asObject() {
    return value;
  }

  @Override
  public String toString() {
    return asString();
  }
}
