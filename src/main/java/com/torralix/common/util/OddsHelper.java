/*
 * Maps fractional odds strings to fixed numeric values and orders horses by odds. getOddsValue
 * looks the string up in a table that is built afresh on each call. OddsComparator sorts HorseDTO
 * objects in descending order of getOdds() and breaks ties by post position with
 * AlphanumericComparator. OddsComparator is an inner, non-static class, so creating one needs an
 * OddsHelper instance.
 */
package com.torralix.common.util;

import com.torralix.common.dto.sweep.HorseDTO;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

public class OddsHelper {

	/**
	 * For example, getOddsValue("2-1") returns 33.33. A string with no entry, null included, makes
	 * get return null, and unboxing that to double throws NullPointerException.
	 */
	public static double getOddsValue(final String odds) {
		final Map<String, Double> oddsTable = new HashMap<>();

		oddsTable.put("1-9", 90.0);
		oddsTable.put("1-4", 80.0);
		oddsTable.put("1-5", 83.33);
		oddsTable.put("2-5", 71.42);
		oddsTable.put("1-2", 66.67);
		oddsTable.put("3-5", 62.5);
		oddsTable.put("4-5", 55.55);
		oddsTable.put("1-1", 50.0);
		oddsTable.put("6-5", 45.45);
		oddsTable.put("7-5", 41.67);
		oddsTable.put("3-2", 40.0);
		oddsTable.put("8-5", 38.46);
		oddsTable.put("9-5", 35.71);
		oddsTable.put("2-1", 33.33);
		oddsTable.put("5-2", 28.57);
		oddsTable.put("3-1", 25.0);
		oddsTable.put("7-2", 22.23);
		oddsTable.put("4-1", 20.0);
		oddsTable.put("9-2", 18.19);
		oddsTable.put("5-1", 16.67);
		oddsTable.put("6-1", 14.29);
		oddsTable.put("7-1", 12.5);
		oddsTable.put("8-1", 11.11);
		oddsTable.put("9-1", 10.0);
		oddsTable.put("10-1", 9.09);
		oddsTable.put("12-1", 7.69);
		oddsTable.put("15-1", 6.25);
		oddsTable.put("20-1", 4.76);
		oddsTable.put("25-1", 3.85);
		oddsTable.put("30-1", 3.23);
		oddsTable.put("35-1", 2.84);
		oddsTable.put("40-1", 2.44);
		oddsTable.put("45-1", 2.20);
		oddsTable.put("50-1", 1.96);
		oddsTable.put("55-1", 1.80);
		oddsTable.put("60-1", 1.64);
		oddsTable.put("65-1", 1.53);
		oddsTable.put("70-1", 1.42);
		oddsTable.put("75-1", 1.32);
		oddsTable.put("80-1", 1.24);
		oddsTable.put("85-1", 1.16);
		oddsTable.put("90-1", 1.08);
		oddsTable.put("99-1", 1.00);

		return oddsTable.get(odds);
	}

	public class OddsComparator implements Comparator<HorseDTO> {
		@Override
		public int compare(final HorseDTO horseIn, final HorseDTO horseInToCompare) {
			// The arguments are swapped relative to the parameters, which reverses the natural
			// order so larger odds come first.
			int result = horseInToCompare.getOdds().compareTo(horseIn.getOdds());
			if (result == 0) {
				// Post position decides only when the odds are equal, in ascending alphanumeric
				// order.
				result = new AlphanumericComparator().compare(horseIn.getPostPosition(),horseInToCompare.getPostPosition());
			}
			return result;
		}
	}
}
