package com.torralix.common.util;

import com.torralix.common.dto.common.RaceKeyDTO;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * This class will perform all formatting functions
 */
public final class FormatHelper
{
	public final static String FORMAT_COMPLETE_TIMESTAMP = "yyyy-MM-dd HH:mm:ss.S";
	public final static String FORMAT_COMPLETE_TIMESTAMP_V2 = "yyyy-MM-dd-HH:mm";
	public final static String FORMAT_XML_DATETIME = "yyyy-MM-dd'T'HH:mm:ss";
	public final static String FORMAT_XML_DATE = "yyyy-MM-dd";
	public final static String FORMAT_EXTENDED_DATE = "EEEE, MMMM d, yyyy";
	public final static String FORMAT_EXTENDED_DATE_TIME = "EEE, dd MMM yyyy HH:mm:ss:SS";
	public final static String FORMAT_CONDENSED_DATE = "yyyyMMdd";
	public final static String FORMAT_CONDENSED_MDY = "MMddyyyy";
	public final static String FORMAT_NORMAL_DATE = "MM/dd/yyyy";
	public final static String FORMAT_NORMAL_EXTENDED_DATE = "MM/dd/yyyy EEEE";
	public final static String FORMAT_NOTES_DATETIME = "yyyy-MM-dd HH:mm:ss";
	public final static String FORMAT_NORMAL_EXTENDED_DATE_V2 = "EEEE MM/dd/yyyy";
	public final static String FORMAT_SHORT_NORMAL_DATE = "M/d/yy";
	public final static String FORMAT_SHORT_TIME = "h:mmaa";
	public final static String FORMAT_SHORT_TIME_V2 = "h:mm a";
	public final static String FORMAT_DAY = "EEEE";
	public final static String FORMAT_SHORT_TIME_EXT = "h:mm:ss aa";
	public final static String FORMAT_CURRENCY_NUMBER = "0.00";
	public final static String FORMAT_CURRENCY_LONG = "#,##0.00";
	public final static String FORMAT_CARD_FILE_NAME = "%1$s%2$s%3$tY%3$tm%3$td%4$s";
	public final static String FORMAT_RACE_FILE_NAME = "%1$s%2$s%3$tY%3$tm%3$td%4$s%5$02d";

	private static final long NANOSECONDS_PER_SECOND = (long) 1e9;

	private static final long SECONDS_PER_MINUTE = 60;

	// ===============================================================
	// URL Encoding - default = ISO-8859-1
	// ===============================================================
	private final static String URL_ENCODER_ENCODING = "ISO-8859-1";

	/**
	 * Given a date, returns it formatted
	 * 
	 * @param date - The date to format
	 * @return formatted string representing the date
	 */
	public static String formatDate(Date date)
	{
		return FormatHelper.formatDate(date, FORMAT_NORMAL_DATE);
	}

	/**
	 * Given a date and format, returns the date formatted
	 * 
	 * @param date - The date to format
	 * @param format - The format to use
	 * @return formatted string representing the date
	 */
	public static String formatDate(Date date, String format)
	{
		return formatDate(date, new SimpleDateFormat(format));
	}

	/**
	 * Given a date and format, returns the date formatted
	 * 
	 * @param date - The date to format
	 * @param format - The format to use
	 * @return formatted string representing the date
	 */
	public static String formatDate(Date date, DateFormat format)
	{
		try
		{
			return format.format(date);
		} catch (Exception ex)
		{
			/** do nothing **/
		}

		return null;
	}

	/**
	 * This method will trim a string, if null, return blank string
	 * 
	 * @param input - The string to trim
	 * @return "" if input is null, otherwise input.trim()
	 */
	public static String trim(String input)
	{
		return trim(input, "");
	}

	/**
	 * This method will trim a string, if null, return blank string
	 * 
	 * @param input - The string to trim
	 * @param outputIfNull - if input is null, return this
	 * @return input.trim() or outputIfNull
	 */
	public static String trim(String input, String outputIfNull)
	{
		if (input == null)
		{
			return outputIfNull;
		} else
		{
			return input.trim();
		}
	}

	/**
	 * This method will take a string and URL encode it
	 * 
	 * @param input - String to encode
	 * @return encoded string, returns input if issue with encoding of URL param
	 */
	public static String encodeURL(String input)
	{
		String outputString = input;

		try
		{
			outputString = URLEncoder.encode(outputString, URL_ENCODER_ENCODING);
		} catch (UnsupportedEncodingException ex)
		{
			/** do nothing **/
		}

		return outputString;
	}

	/**
	 * This method will pad a given string by appending a character up to an
	 * explicit length.
	 * 
	 * @param stringToPad
	 * @param maxLength
	 * @param charToAppend
	 * @return String padded with the given character
	 */
	public static String padWithCharacters(String stringToPad, int maxLength, char charToAppend)
	{
		String newString = stringToPad;
		if ((newString != null) && (newString.length() < maxLength))
		{
			StringBuilder tempSB = new StringBuilder(newString);
			while (tempSB.length() < maxLength)
			{
				tempSB.append(charToAppend);
			}
			newString = tempSB.toString();
		}
		return newString;
	}

	/**
	 * This method will construct a name
	 * 
	 * @param firstName - The first name
	 * @param middleName - The middle name
	 * @param lastName - The last name
	 * @return Full name formatted
	 */
	public static String buildName(String firstName, String middleName, String lastName)
	{
		// Without a middle name, leave it out so no double space is produced
		String fullName = null;
		if (middleName == null)
		{
			fullName = new String(firstName + " " + lastName);
		} else
		{
			fullName = new String(firstName + " " + middleName + " " + lastName);
		}
		return fullName;
	}

	/**
	 * This method will construct a address
	 * 
	 * @param addressLine1
	 * @param addressLine2
	 * @param city
	 * @param state
	 * @param postalCode
	 * @return String
	 */
	public static String buildAddress(String addressLine1, String addressLine2, String city, String state,
			String postalCode)
	{
		// The second address line is only included when present
		if ((addressLine2 == null) || (addressLine2.equals("")))
		{
			return String.format("%s, %s, %s %s", addressLine1, city, state, postalCode);
		} else
		{
			return String.format("%s, %s, %s, %s %s", addressLine1, addressLine2, city, state, postalCode);
		}
	}

	public static String formatNanoSeconds(long nanoseconds)
	{
		long minutes = (nanoseconds / NANOSECONDS_PER_SECOND / SECONDS_PER_MINUTE);
		long seconds = (nanoseconds % (NANOSECONDS_PER_SECOND * SECONDS_PER_MINUTE))
				/ (NANOSECONDS_PER_SECOND);
		long nanosecondsToConsume = (nanoseconds % (NANOSECONDS_PER_SECOND));
		return String.format("%d:%02d.%09d", minutes, seconds,
				nanosecondsToConsume);
	}

	public static String millisecondsToMinutes(long milliseconds)
	{
		long seconds = milliseconds / 1000;
		long minutes = seconds / 60;
		return String.valueOf(minutes);
	}

	public static String bytesToMegaBytes(long bytes)
	{
		long byteOne = bytes / 1024;
		long megabytes = byteOne / 1024;
		return String.valueOf(megabytes);
	}

	public static String formatNumber(double number, String format)
	{
		DecimalFormat decimalFormat = new DecimalFormat(format);
		return decimalFormat.format(number);
	}

	public static String ordinalize(int number)
	{
		return number + getOrdinal(number);
	}

	public static String getOrdinal(int number)
	{
		int lastDigit = number % 10;
		int lastTwoDigits = number % 100;
		if ((lastTwoDigits == 11) || (lastTwoDigits == 12) || (lastTwoDigits == 13))
			return "th";
		if (lastDigit == 1)
			return "st";
		if (lastDigit == 2)
			return "nd";
		if (lastDigit == 3)
			return "rd";
		return "th";
	}

	/**
	 * This method will format the race file name for the race record.
	 * 
	 * @param _raceKey
	 * @return String - file name
	 */
	public static String formatRaceFileName(RaceKeyDTO _raceKey)
	{
		String trackURL = FormatHelper.padWithCharacters(_raceKey.trackId, 3, '_');
		String countryURL = FormatHelper.padWithCharacters(_raceKey.country, 3, '_');
		String raceFileFormatter = FORMAT_RACE_FILE_NAME;
		if (_raceKey.raceNumber == -1)
		{
			//no race number
			raceFileFormatter = FORMAT_CARD_FILE_NAME;
			return String
					.format(raceFileFormatter, trackURL, countryURL, _raceKey.raceDate.toDate(), _raceKey.dayEvening);
		} else
		{
			return String.format(raceFileFormatter, trackURL, countryURL, _raceKey.raceDate.toDate(), _raceKey.dayEvening,
					_raceKey.raceNumber);
		}

	}

	public static String uppercaseWords(String input, String uppercaseExceptionPattern)
	{
		String trimmedInput = FormatHelper.trim(input);

		// if empty string, pass it along
		if (trimmedInput.length() == 0)
		{
			return trimmedInput;
		}

		// if only one letter, uppercase it
		if (trimmedInput.length() == 1)
		{
			return trimmedInput.toUpperCase();
		}

		// more than one letter, check each word
		StringBuilder output = new StringBuilder();
		Matcher matcher = Pattern.compile(uppercaseExceptionPattern).matcher(trimmedInput);

		int i = 0;
		while (matcher.find())
		{
			if (i < matcher.start())
			{
				output.append(trimmedInput.substring(i, i + 1).toUpperCase()).append(
						trimmedInput.substring(i + 1, matcher.start()).toLowerCase());
			}

			output.append(trimmedInput.substring(matcher.start(), matcher.end()));
			i = matcher.end();
		}

		// fall out of the loop and there is still letters to process
		if (i < trimmedInput.length())
		{
			output.append(trimmedInput.substring(i, i + 1).toUpperCase()).append(
					trimmedInput.substring(i + 1).toLowerCase());
		}

		return output.toString();
	}

	/**
	 * This method will get the post time followed by the formatted time zone
	 * 
	 * @param _postTime - The post time
	 * @param _timeZone - The timezone to add to string
	 * @return the formatted post time and time zone
	 */
	public static String getFormattedPostTime(Date _postTime, String _timeZone)
	{
		return formatDate(_postTime, FORMAT_SHORT_TIME) + " " + getTimeZoneFormatted(_timeZone);
	}

	/**
	 * Given a timezone, return the formatted time zone for post time
	 * 
	 * @param _timeZone - The timezone
	 * @return the formatted time zone
	 */
	public static String getTimeZoneFormatted(String _timeZone)
	{
		if ("E".equals(_timeZone))
		{
			return "ET";
		} else if ("C".equals(_timeZone))
		{
			return "CT";
		} else if ("M".equals(_timeZone))
		{
			return "MT";
		} else if ("P".equals(_timeZone))
		{
			return "PT";
		}

		return "";
	}

	/**
	 * Convert date to EST adjusted date.
	 * 
	 * @param _date - The date to convert
	 * @param _originalTimeZone - The original time zone of the date
	 * @return The EST adjusted date from the original date
	 */
	public static Date getESTAdjustedDate(Date _date, String _originalTimeZone)
	{
		Date cloneDate = new Date(_date.getTime());
		Calendar cal = Calendar.getInstance();
		cal.setTime(cloneDate);

		if ("C".equals(_originalTimeZone))
		{
			cal.add(Calendar.HOUR, 1);
		} else if ("M".equals(_originalTimeZone))
		{
			cal.add(Calendar.HOUR, 2);
		} else if ("P".equals(_originalTimeZone))
		{
			cal.add(Calendar.HOUR, 3);
		}

		return cal.getTime();
	}

	/**
	 * This method replaces common MS Word special characters with their plain text
	 * representation
	 * 
	 * @param inputString that needs to be sanatized
	 * @return string that has MS Word special characters removed
	 */
	public static String sanatizeMSWordTxt(String inputString)
	{
		inputString = inputString.replaceAll("[\u2018\u2019]", "\'");
		inputString = inputString.replaceAll("[\u201C\u201D]", "\"");
		return (inputString);
	}

	/**
	 * This method replaces MS Word special characters that are not ASCII standard
	 * characters with a space character.
	 * 
	 * @param inputString that needs to be sanatized.
	 * @return string that has MS Word special characters removed
	 */
	public static String sanatizeMSWordTxtForCloserLook(String inputString)
	{
		// Replace any characters that are not in the printable ASCII character set (Decimal 0 through 127)
		String sanatizedInputString = inputString;

		if (sanatizedInputString != null && !sanatizedInputString.equals(""))
		{
			char[] charArray = sanatizedInputString.toCharArray();
			for (int i = 0; i < charArray.length; i++)
			{
				char c = charArray[i];
				if (c > 127)
				{
					c = ' ';
				}
				charArray[i] = c;
			}

			sanatizedInputString = new String(charArray);
		}

		return (sanatizedInputString);
	}

	/**
	 * Constructs the FormatHelper object
	 */
	private FormatHelper()
	{
	}
}
