/*
 * Identifies one race by track, country, date, day/evening flag and race number, with a race
 * number of -1 meaning no specific race. equals and hashCode both use all five fields and treat
 * nulls as ordinary values. compareTo orders keys by the same five fields but requires the String
 * fields and raceDate to be non-null. The fields are public and mutable, so a key used in a hashed
 * collection must not be changed while it is stored there.
 */
package com.torralix.common.dto.common;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.util.FormatHelper;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.IOException;
import java.util.Formattable;
import java.util.Formatter;

/**
 * Simple way to key into races with some convenience methods. Contains enough
 * information to uniquely identify a race.
 */
public class RaceKeyDTO extends AbstractSerializableDTO implements Formattable, Cloneable, Comparable<RaceKeyDTO> {

	private static final long serialVersionUID = 386047503449687944L;
	
	/**
	 * Used as the default raceNumber. Because it is negative, a key with no race number sorts
	 * before any key with a race number of 0 or more that matches on all other fields.
	 */
	public static final int NO_RACE_NUMBER = -1;

	@XStreamAsAttribute
	public String trackId = "";
	@XStreamAsAttribute
	public String country = "";
	/**
	 * Stays null until a constructor or caller assigns it. compareTo dereferences it, so keys with
	 * a null date cannot be sorted.
	 */
	public DayDTO raceDate = null;
	@XStreamAsAttribute
	public String dayEvening = "";
	@XStreamAsAttribute
	public int raceNumber = RaceKeyDTO.NO_RACE_NUMBER;
	
	public RaceKeyDTO() {}
	
	/**
	 * Leaves raceNumber at NO_RACE_NUMBER, so the key names a card for the day rather than a
	 * single race.
	 */
	public RaceKeyDTO(final String trackId, 
			final String country,
			final DayDTO raceDate,			
			final String dayEvening) {
		this();
		this.trackId = trackId;
		this.country = country;
		this.raceDate = raceDate;
		this.dayEvening = dayEvening;
	}
	
	public RaceKeyDTO(final String trackId, 
			final String country,
			final DayDTO raceDate,			
			final String dayEvening,
			final int raceNumber) {
		this(trackId, country, raceDate, dayEvening);
		this.raceNumber = raceNumber;
	}

	@Override
	public void formatTo(Formatter formatter, int flags, int width, int precision) {
		try {
			// The flags, width and precision arguments have no effect, so "%s" and "%20s" give the
			// same text. The checked IOException from the formatter's Appendable is wrapped as a
			// RuntimeException because formatTo cannot declare it.
			formatter.out().append(FormatHelper.formatRaceFileName(this));
		} catch (IOException e) {
			throw new RuntimeException("Error while appending to the formatter.", e);
		}
		
	}
	
	@Override
	public Object clone() throws CloneNotSupportedException {
		// Object.clone copies fields shallowly, so the clone shares the same mutable DayDTO.
		// Changing raceDate.day on the clone also changes the original.
		return super.clone();
	}
	
	@Override
	public int hashCode() {
		// Folds the five fields with multiplier 31, counting a null field as 0. This uses exactly
		// the fields that equals compares, so equal keys get equal hashes.
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((country == null) ? 0 : country.hashCode());
		result = prime * result
				+ ((dayEvening == null) ? 0 : dayEvening.hashCode());
		result = prime * result
				+ ((raceDate == null) ? 0 : raceDate.hashCode());
		result = prime * result + raceNumber;
		result = prime * result + ((trackId == null) ? 0 : trackId.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing exact classes means an instance of a subclass is never equal to a plain
		// RaceKeyDTO, even if every field matches.
		if (getClass() != obj.getClass())
			return false;
		RaceKeyDTO other = (RaceKeyDTO) obj;
		if (country == null) {
			if (other.country != null)
				return false;
		} else if (!country.equals(other.country))
			return false;
		if (dayEvening == null) {
			if (other.dayEvening != null)
				return false;
		} else if (!dayEvening.equals(other.dayEvening))
			return false;
		if (raceDate == null) {
			if (other.raceDate != null)
				return false;
		} else if (!raceDate.equals(other.raceDate))
			return false;
		if (raceNumber != other.raceNumber)
			return false;
		if (trackId == null) {
			if (other.trackId != null)
				return false;
		} else if (!trackId.equals(other.trackId))
			return false;
		return true;
	}

	/**
	 * Performs the following comparisons in order, and returns the first result that is != 0:
	 * 
	 * 1. trackId
	 * 2. country
	 * 3. raceDate
	 * 4. dayEvening
	 * 5. raceNumber.
	 * 
	 * @return Negative if this key is smaller than the input, positive if bigger or 0 if equal.
	 */
	@Override
	public int compareTo(final RaceKeyDTO another) {
		// Each String comparison is case-sensitive and lexicographic. A null trackId, country,
		// dayEvening or raceDate on either key throws a NullPointerException.
		final int trackComparison = this.trackId.compareTo(another.trackId);
		if (trackComparison != 0) return trackComparison;
		final int countryComparison = this.country.compareTo(another.country);
		if (countryComparison != 0) return countryComparison;
		final int dateComparison = this.raceDate.compareTo(another.raceDate);
		if (dateComparison != 0) return dateComparison;
		final int dayEveningComparison = this.dayEvening.compareTo(another.dayEvening);
		if (dayEveningComparison != 0) return dayEveningComparison;
		// Explicit comparisons avoid the overflow that subtracting race numbers could cause. For
		// example, -1 compared with 3 returns -1.
		if (this.raceNumber < another.raceNumber) return -1;
		if (this.raceNumber > another.raceNumber) return 1;
		return 0;
	}

	/**
	 * Returns the stored DayDTO itself, not a copy. Changing its fields changes this key's
	 * equality, hash and ordering.
	 */
	public DayDTO getRaceDate() {
		return raceDate;
	}

	public String getTrackId() {
		return trackId;
	}

	public String getCountry() {
		return country;
	}

	public String getDayEvening() {
		return dayEvening;
	}

	public int getRaceNumber() {
		return raceNumber;
	}
	
}
