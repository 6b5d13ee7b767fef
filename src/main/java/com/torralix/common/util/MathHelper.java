package com.torralix.common.util;

public class MathHelper {

	/**
	 * Rounds down to the nearest interval given by the increment
	 */
	public static double floorByIncrement(final double number, final double increment) {
		return MathHelper.roundByIncrement(number, increment, false, true);
	}

	/**
	 * Rounds up to the nearest interval given by the increment
	 */
	public static double ceilByIncrement(final double number, final double increment) {
		return MathHelper.roundByIncrement(number, increment, true, false);
	}

	/**
	 * Rounds to the nearest interval given by the increment
	 */
	public static double roundByIncrement(final double number, final double increment) {
		return MathHelper.roundByIncrement(number, increment, false, false);
	}

	/**
	 * floor wins over ceil. With neither set, a remainder of at least half the increment rounds
	 * up. With increment 5 and number 7 (rem 2), round gives 5, floor 5 and ceil 10, and 7.5
	 * rounds to 10.
	 */
	private static double roundByIncrement(final double number, final double increment, final boolean ceil, final boolean floor) {
		final double rem = number % increment;
		return (!ceil && !(rem >= increment/2.0)) || floor || rem == 0 ? number - rem : number - rem + increment;
	}

	/**
	 * Returns the floor of funIntegerToDouble multiplied by amount.
	 */
	public static int firstComputedIntegerDividendBelow(final int amount, final double funIntegerToDouble) {
		// The cast clamps to int range. For example, amount 7 and 0.3 give floor(2.1) = 2.
		return (int)Math.floor(funIntegerToDouble * amount);
	}

	/**
	 * Returns true if the floor of funIntegerToDouble multiplied by amount
	 * equals dividendO.
	 */
	public static boolean isComputedDividendFirstBelow(final int amount, final double funIntegerToDouble, final int dividendO) {
		return firstComputedIntegerDividendBelow(amount, funIntegerToDouble) == dividendO;
	}

	private MathHelper() {} // Hide utility class constructor

}
