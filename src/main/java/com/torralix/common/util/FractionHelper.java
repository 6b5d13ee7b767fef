package com.torralix.common.util;

import com.torralix.common.dto.common.FractionDTO;

/**
 * This class will provide a set of helper methods to calculate fractions
 */
public class FractionHelper
{
	private static final float SECONDS_BEHIND = .17f;

	// A format to specify fraction times without specifying the unit explicitly.
	// To turn centiseconds to milliseconds (10).
	public enum FractionTimeFormat
	{
		CENTISECONDS, MILLISECONDS;
	}

	/**
	 * This will assign all values in terms of milliseconds
	 * 
	 * @return totalMilliseconds - The total milliseconds in Fraction
	 */
	private static int convertToMilliseconds(FractionDTO _fraction)
	{
		int totalMilliseconds = 0;
		totalMilliseconds += (_fraction.getMinutes() * 60 * 1000);
		totalMilliseconds += (_fraction.getSeconds() * 1000);
		totalMilliseconds += _fraction.getMilliseconds();

		return totalMilliseconds;
	}

	/**
	 * Given a fraction time, build fraction assuming centiseconds format
	 * 
	 * @param _fractionTime
	 * @return FractionDTO object representing fraction time.
	 */
	public static FractionDTO buildFractionFromFractionTime(int _fractionTime)
	{
		return buildFractionFromFractionTime(_fractionTime, FractionTimeFormat.CENTISECONDS);
	}


	/**
	 * Given a fraction time, build fraction represented by fraction time.
	 *
	 * @param _fracTime
	 * @param _format
	 *            Layout of fraction time.
	 * @return FractionDTO object representing fraction time.
	 */
	public static FractionDTO buildFractionFromFractionTime(int _fracTime, FractionTimeFormat _format)
	{
		FractionDTO fraction = null;

		if (_fracTime == 0)
		{
			return fraction;
		}

		if (_format.equals(FractionTimeFormat.CENTISECONDS))
		{
			_fracTime *= 10;
		}

		int milSecMil = _fracTime % 1000;
		int milSecTor = _fracTime / 1000;

		fraction = buildFractionFromMilliseconds(milSecMil
				+ (milSecTor % 100) * 1000
				+ (milSecTor / 100) * 1000 * 60);

		return fraction;
	}
	

	/**
	 * This will build a fraction based on the total milliseconds
	 *
	 * @param _totalMilliseconds
	 * @return fraction - The fraction based on total milliseconds
	 */
	public static FractionDTO buildFractionFromMilliseconds(int _totalMilliseconds)
	{
		FractionDTO fraction = new FractionDTO();
		int remainder = _totalMilliseconds;

		fraction.setMinutes(remainder / (1000 * 60));
		remainder %= (1000 * 60);
		fraction.setSeconds(remainder / 1000);
		remainder %= 1000;
		fraction.setHundredths(remainder / 10);
		fraction.setMilliseconds(remainder);
		fraction.setFifths(fraction.getMilliseconds() / 200);
		switch (fraction.getFifths())
		{
		case 0 :
			fraction.setStrFifths("");
			break;
		case 1 :
			fraction.setStrFifths("1/5");
			break;
		case 2 :
			fraction.setStrFifths("2/5");
			break;
		case 3 :
			fraction.setStrFifths("3/5");
			break;
		default :
			fraction.setStrFifths("4/5");
			break;
		}

		return fraction;
	}

	/**
	 * This method will subtract one fraction from another
	 * 
	 * @param _fraction1 Fraction #1
	 * @param _fraction2 Fraction #2
	 * @return the fraction after subtracting the two - otherwise returns null
	 */
	public static FractionDTO subtract(FractionDTO _fraction1, FractionDTO _fraction2)
	{
		FractionDTO returnVal = null;

		if ((_fraction1 != null) && (_fraction2 != null))
		{
			int millisecondDiff = convertToMilliseconds(_fraction1) - convertToMilliseconds(_fraction2);

			returnVal = buildFractionFromMilliseconds(millisecondDiff);
		}

		return returnVal;
	}

	/**
	 * This method will add two fractions
	 * 
	 * @param _fraction1 Fraction #1
	 * @param _fraction2 Fraction #2
	 * @return the fraction after adding the two - otherwise returns null
	 */
	public static FractionDTO add(FractionDTO _fraction1, FractionDTO _fraction2)
	{
		FractionDTO returnVal = null;

		if ((_fraction1 != null) && (_fraction2 != null))
		{
			int millisecondSum = convertToMilliseconds(_fraction1) + convertToMilliseconds(_fraction2);

			returnVal = buildFractionFromMilliseconds(millisecondSum);
		}

		return returnVal;
	}

	/**
	 * This method will multiply two fractions
	 * 
	 * @param _fraction1 Fraction #1
	 * @param _fraction2 Fraction #2
	 * @return the fraction after multiplying the two - otherwise returns null
	 */
	public static FractionDTO multiply(FractionDTO _fraction1, FractionDTO _fraction2)
	{
		FractionDTO returnVal = null;

		if ((_fraction1 != null) && (_fraction2 != null))
		{
			int millisecondMultiple = convertToMilliseconds(_fraction1) * convertToMilliseconds(_fraction2);

			returnVal = buildFractionFromMilliseconds(millisecondMultiple);
		}

		return returnVal;
	}

	/**
	 * This method will divide two fractions
	 * 
	 * @param _fraction1 Fraction #1
	 * @param _fraction2 Fraction #2
	 * @return the fraction after dividing the two - otherwise returns null
	 */
	public static FractionDTO divide(FractionDTO _fraction1, FractionDTO _fraction2)
	{
		FractionDTO returnVal = null;

		if ((_fraction1 != null) && (_fraction2 != null))
		{
			int millisecondQuotient = convertToMilliseconds(_fraction1) / convertToMilliseconds(_fraction2);

			returnVal = buildFractionFromMilliseconds(millisecondQuotient);
		}

		return returnVal;
	}

	/**
	 * This method will take a winning time, a distance behind, and give and
	 * adjusted fraction
	 * 
	 * @param _winningTimeValue The winning time of the race
	 * @param _distanceBehind The distance behind the winner
	 * @return the calculated time for the distance behind winner at
	 *         the time of the winners finish
	 */
	public static FractionDTO calculateHorseFraction(FractionDTO _winningTimeValue, int _distanceBehind)
	{
		return calculateHorseFraction(_winningTimeValue, _distanceBehind, 0);
	}

	/**
	 * This method will take a winning time, a distance behind, and give and
	 * adjusted fraction
	 * 
	 * @param _winningTimeValue The winning time of the race
	 * @param _distanceBehind The distance behind the winner
	 * @param _timeNormType 1 returns the winning time unchanged
	 * @return the calculated time for the distance behind winner at
	 *         the time of the winners finish
	 */
	public static FractionDTO calculateHorseFraction(FractionDTO _winningTimeValue, int _distanceBehind, int _timeNormType)
	{
		FractionDTO returnVal = null;

		if (_timeNormType == 1)
		{
			return _winningTimeValue;
		}

		int millisecondSum = convertToMilliseconds(_winningTimeValue);

		// Calculate the amount of time the losing horse is behind
		float distanceBehind = ((float) _distanceBehind / 100);
		float timeInSecondsBehind = distanceBehind * SECONDS_BEHIND;

		// Round the time that the losing horse is behind to hundredths of a second
		int roundedHundredths = Math.round(timeInSecondsBehind * 100);

		// Convert to milliseconds and add to the total time
		millisecondSum += roundedHundredths * 10;

		returnVal = buildFractionFromMilliseconds(millisecondSum);

		return returnVal;
	}
}
