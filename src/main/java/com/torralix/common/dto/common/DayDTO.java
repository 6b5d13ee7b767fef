package com.torralix.common.dto.common;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.util.ParseHelper;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang.time.DateUtils;

/**
 * Mutable DTO containing data for a specific day, but not a time.
 * @see DateUtils#truncate(java.util.Date, int) to truncate time fields from an existing {@link Date} object.
 */
public class DayDTO extends AbstractSerializableDTO implements Comparable<DayDTO> {

	/**
	 * Changing this value stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = -8359782947834205597L;
	/**
	 * The day, XX (between 1 and 31)
	 * @see {@link Calendar#DAY_OF_MONTH}
	 */
	@XStreamAsAttribute
    public int day;
    /**
     * The month XX (note: we use 0-based indexing, so 0 == January!)
     * @see {@link Calendar#MONTH}
     */
	@XStreamAsAttribute
    public int month;
    /**
     * The year, eg., 2011
     * @see {@link Calendar#YEAR}
     */
	@XStreamAsAttribute
    public int year;
    
    public DayDTO() {}

    /**
     * Uses the {@link Calendar#getInstance()} method to extract the fields we're interested in.
     * @param date To extract date fields from, cannot be null.
     */
    public DayDTO(final Date date) {
    	if (date == null) throw new IllegalArgumentException("Date cannot be null.");
    	// Fields follow the JVM default time zone, so one instant can give a different day under
    	// another zone.
    	final Calendar cal = Calendar.getInstance();
    	cal.setTime(date);
    	day = cal.get(Calendar.DAY_OF_MONTH);
    	month = cal.get(Calendar.MONTH);
    	year = cal.get(Calendar.YEAR);
    }
    
    /**
     * Using the format use {@link ParseHelper#parseDate(String, String)} to parse the string and then invoke {@link #DayDTO(Date)}.
     * @param dayStr To parse, should conform to the format.
     * @param format To use, see {@link java.text.SimpleDateFormat} for details.
     */
    public DayDTO(final String dayStr, final String format) {
    	this(ParseHelper.parseDate(dayStr, format));
    }
    
    /**
     * Assumes the format is yyyyMMdd
     * @see #DayDTO(String, String);
     */
    public DayDTO(final String dayStr) {
    	// For example "20110315" gives year 2011, month 2 and day 15.
    	this(dayStr, "yyyyMMdd");
    }
    
    @Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
    	if (obj instanceof DayDTO && obj != null) {
    		final DayDTO other = (DayDTO) obj;
    		return day == other.day && month == other.month && year == other.year;
    	} else return false;
	}

    @Override
	public int hashCode() {
		// Equal days hash equally, as equals needs, but distinct days can share a hash: day 20
		// month 0 and day 10 month 1 both add 200.
		return (day * 10) + (month * 100) + (year * 1000);
	}

	@Override
    public int compareTo(DayDTO another) {
        return this.toDate().compareTo(another.toDate());
    }
    
	public Date toDate() {
		final Calendar cal = Calendar.getInstance();
		// The default Calendar is lenient, so an out-of-range day rolls over: day 32 of month 0
		// becomes 1 February.
		cal.set(this.year, this.month, this.day);
		// set keeps the current clock time, so truncating to midnight is what makes two calls for
		// the same day give equal Dates.
		return DateUtils.truncate(cal.getTime(), Calendar.DAY_OF_MONTH);
	}
	
	/**
	 * @return The output of {@link #toDate()}.
	 */
	public Date getDate() {
		return this.toDate(); 
	}
	
	/**
	 * @return The output of {@link #toDate()} converted to a SQL date.
	 */
	public java.sql.Date toSQLDate() {
		return new java.sql.Date(this.toDate().getTime());
	}
}
