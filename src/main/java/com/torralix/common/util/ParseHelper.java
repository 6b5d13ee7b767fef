package com.torralix.common.util;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.dailyracing.CardDTO;
import com.torralix.common.dto.harness.FileParserDTO;

import java.io.File;
import java.security.InvalidParameterException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

/**
 * This utility class provides some nice parsing functionality that can be used
 * by all applications.
 */
public final class ParseHelper {

    /**
     * Group 1 is the track id, 2 the country, 3 a yyyyMMdd date, 4 D or E, 5 a two-digit race
     * number. The optional underscores accept ids padded to three characters, as convertFilename
     * produces. The reluctant wildcards at both ends let a prefix and an extension surround the
     * key under matches().
     */
    public static final Pattern PATTERN_RACE_FILENAME = Pattern.compile(".*?([A-Z0-9]{2,3})_?([A-Z0-9]{2,3})_?(\\d{8})([DE])(\\d{2}).*?");
    /**
     * Same as the race pattern without the race number. A race file name also matches this
     * pattern, because the trailing wildcard absorbs the two race digits.
     */
    public static final Pattern PATTERN_CARD_FILENAME = Pattern.compile(".*?([A-Z0-9]{2,3})_?([A-Z0-9]{2,3})_?(\\d{8})([DE]).*?");
    /**
     * Groups are an MMDD date, a three-letter job code, a three-digit start page, a three-letter
     * file type, a three-character track id (letters, digits or underscore padding) and a
     * three-digit page count. The name carries no year.
     */
    public static final Pattern PATTERN_HARNESS_FILENAME = Pattern.compile(".*?(\\d{4})([A-Za-z]{3})([0-9]{3})([A-Za-z]{3})([A-Za-z0-9_]{3})([0-9]{3}).*?");
    /**
     * Groups are a two- or three-letter track id, an MMddyyyy date and a six-letter code. The
     * underscores between them are required.
     */
    public static final Pattern PATTERN_DAILYRACING_FILENAME = Pattern.compile(".*?([A-Za-z]{2,3})_(\\d{8})_([A-Za-z]{6}).*?");
    /**
     * The literal prefix is case-sensitive and is followed by a yyyyMMdd date in group 2.
     */
    public static final Pattern PATTERN_GAMEPLAN_FILENAME = Pattern.compile(".*?(GamePlan)(\\d{8}).*?");
    /**
     * Minutes (any number of digits), two-digit seconds and two-digit hundredths, in the shape
     * produced by parseTime.
     */
    public static final Pattern PATTERN_TIME = Pattern.compile("([0-9]*?):([0-9][0-9]).([0-9][0-9])");
    /**
     * The default delimiter to use.
     */
    public static final char DEFAULT_DELIMITER = '-';

    //===========================================================================
    // Number Parsing
    //===========================================================================
    /**
     * Convenience method to convert a "String" into an "int".
     * <em>If the String is null or not an int 0 is returned.</em>
     * @param str
     * @return an int value converted from the specific String
     */
    public static int parseInt(String str) {
        // Null and unparsable input both map to 0, so a literal "0" cannot be told from bad input.
        // Use the two-argument form with a sentinel when that matters.
        return parseInt(str, 0);
    }

    /**
     * Converts a "String" into an "int", using defaultValue if
     * the given String is not a parsable int.
     * @param str
     * @param defaultValue
     * @return an int value converted from the specific String
     */
    public static int parseInt(String str, int defaultValue) {
        // Integer.parseInt does not trim. " 5", "" and any value outside the int range all yield
        // defaultValue.
        try {
            if (str == null) {
                return defaultValue;
            } else {
                return Integer.parseInt(str);
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Convenience method to convert a "String" into a "long".
     * @param str
     * @return a long value converted from the specified String
     */
    public static long parseLong(String str) {
        return parseLong(str, 0L);
    }

    /**
     * Convenience method to convert a "String" into a "long".
     * @param str
     * @param defaultValue
     * @return a long value converted from the specified String
     */
    public static long parseLong(String str, long defaultValue) {
        try {
            if (str == null) {
                return defaultValue;
            } else {
                return Long.parseLong(str);
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * Convenience method to convert a "String" into a "double".
     * @param str
     * @return a double value converted from the specified String
     */
    public static double parseDouble(String str) {
        return parseDouble(str, 0.0D);
    }

    /**
     * Convenience method to convert a "String" into a "double".
     * @param str
     * @param defaultValue
     * @return an double value converted from the specific String
     */
    public static double parseDouble(String str, double defaultValue) {
        try {
            if (str == null) {
                return defaultValue;
            } else {
                // Double.parseDouble ignores surrounding whitespace and also accepts forms such as
                // "NaN", "Infinity" and "1e3".
                return Double.parseDouble(str);
            }
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * A boolean is caluculated true if the string is equal to TRUE, Y, YES or ON.  False otherwise
     * @param str
     * @return a boolean interpretation of the specified String
     */
    public static boolean parseBoolean(String str) {
        if (str == null) {
            return false;
        } else {
            // Upper-casing and trimming make the check case-insensitive and tolerant of padding,
            // so " yes " is true. Any other text, including "1", is false.
            str = str.toUpperCase().trim();
            return str.equals("TRUE") || str.equals("Y") || str.equals("YES") || str.equals("ON");
        }
    }

    //===========================================================================
    // Date Parsing
    //===========================================================================
    /**
     * Parses a date string using the format <tt>yyyy-MM-dd HH:mm:ss.S</tt>
     * into a <tt>Date</tt> object.
     *
     * <p>If an error occurs during the parsing process <code>null</code>
     * will be returned.</p>
     *
     * @param str The date string to parse.
     * @return The date object parsed.
     */
    public static Date parseDate(String str) {
        return parseDate(str, "yyyy-MM-dd HH:mm:ss.S");
    }

    /**
     * Parses a date string using the format specified by <tt>format</tt> into
     * a <tt>Date</tt> object.
     *
     * <p>If an error occurs during the parsing process <code>null</code>
     * will be returned.</p>
     *
     * @param str    The date string to parse.
     * @param format The format to parse the date string with.
     * @return The date object parsed.
     */
    public static Date parseDate(String str, String format) {
        // A new SimpleDateFormat is built per call because the class keeps parse state between
        // calls and is not meant to be shared across threads.
        return parseDate(str, new SimpleDateFormat(format));
    }

    /**
     * Changes the format of a date string from one format to another.
     *
     * @param str        The date string to reformat.
     * @param fromFormat The format to reformat the date string from.
     * @param toFormat   The format to reformat the date string to.
     * @return The re-formatted date string
     */
    public static String parseDate(String str, String fromFormat, String toFormat) {
        Date date = parseDate(str, fromFormat);
        return FormatHelper.formatDate(date, toFormat);
    }

    /**
     * Parses a date string using the specified <code>DateFormat</code>
     * into a <tt>Date</tt> object.
     *
     * <p>If an error occurs during the parsing process <code>null</code>
     * will be returned.</p>
     *
     * @param str      The date string to parse.
     * @param dateFrmt The <code>DateFormat</code> used to parse the
     *                 date string.
     * @return The date object parsed.
     */
    public static Date parseDate(String str, DateFormat dateFrmt) {
        try {
            if (str == null) {
                return null;
            } else {
                // Unless the caller made the format strict, parsing is lenient: out-of-range
                // fields roll over, so month 13 becomes January of the next year. Trailing text
                // after a leading match is ignored. A non-null result therefore does not prove the
                // string was well-formed.
                return dateFrmt.parse(str);
            }
        } catch (Exception e) {
            // Any failure gives null rather than an exception.
            return null;
        }
    }

    //===========================================================================
    // Misc Parsing
    //===========================================================================
    /**
     * Turns a byte array into a hex string.
     * @param bytes the bytes to convert
     * @return a hex string
     */
    public static String parseHex(byte[] bytes) {
        StringBuilder buf = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // The byte is widened to a sign-extended int, so the mask keeps only its high four
            // bits. For 0xAB this yields 10, and 11 on the second pass, giving "ab".
            int halfbyte = (bytes[i] >>> 4) & 0x0F;
            int two_halfs = 0;
            // The loop runs exactly twice (two_halfs 0 then 1), high nibble first. Every byte
            // becomes two lower-case hex digits, and an empty array gives "".
            do {
                buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
                halfbyte = bytes[i] & 0x0F;
            } while (two_halfs++ < 1);
        }
        return buf.toString();
    }

    /**
     * Takes a raw database key and returns a race key instance
     * @param rawKey
     * @return a RaceKeyDTO instance
     */
    public static RaceKeyDTO parseRaceName(String rawKey) {
        // Returns null when the key does not match. rawKey must not be null.
        RaceKeyDTO dto = null;
        //  Parse the string and apply it to the data transfer object.
        Matcher m = PATTERN_RACE_FILENAME.matcher(rawKey);
        if (m.matches()) {
            dto = new RaceKeyDTO();
            dto.trackId = m.group(1).replace("_", "");
            dto.country = m.group(2).replace("_", "");
            dto.raceDate = new DayDTO(parseDate(m.group(3), "yyyyMMdd"));
            dto.dayEvening = m.group(4);
            dto.raceNumber = parseInt(m.group(5), -1);
        }

        //  Return the data transfer bean to the caller.
        return dto;
    }

    /**
     * Like parseRaceName but without a race number. Returns null when the name does not match.
     */
    public static RaceKeyDTO parseCardName(String rawKey) {
        //  Parse the string and apply it to the data transfer object.
        Matcher m = PATTERN_CARD_FILENAME.matcher(rawKey);
        if (m.matches()) {
            RaceKeyDTO dto = new RaceKeyDTO();
            dto.trackId = m.group(1).replace("_", "");
            dto.country = m.group(2).replace("_", "");
            dto.raceDate = new DayDTO(parseDate(m.group(3), "yyyyMMdd"));
            dto.dayEvening = m.group(4);

            //  Return the data transfer bean to the caller.
            return dto;
        }
        return null;
    }

    /**
     * Pads a two-character track id or country with "_" to three characters in a card file name of
     * the form track, country, yyyyMMdd, D or E, then extension. Example: "ABPR" plus eight digits
     * plus "D.xml" has ext = 13 and dt = 4. "BPR" is not USA or CAN, so country becomes "PR" and
     * end = 2, giving "AB_PR_" plus the digits plus "D.xml".
     */
    public static String convertFilename(String name) {
        int start = 0;
        int ext = name.lastIndexOf('.');
        // The nine characters before the extension are the eight-digit date and the D/E flag. The
        // name must end that way and must contain a '.'.
        int dt = ext - 9;
        int end = -1;
        String country = name.substring(dt - 3, dt);
        // Only USA, CAN and PR are recognized. For any other country end stays -1 and the
        // substring below throws StringIndexOutOfBoundsException.
        if (country.equals("USA") || country.equals("CAN")) {
            end = dt - 3;
        } else {
            country = name.substring(dt - 2, dt);
            if (country.equals("PR")) {
                end = dt - 2;
            }
        }

        // start is always 0, so the track id is everything before the country and the leading
        // substring in the return value is empty.
        String trackId = name.substring(start, end);

        if (trackId.length() == 2) {
            trackId += "_";
        }

        if (country.length() == 2) {
            country += "_";
        }

        return name.substring(0, start) + trackId + country + name.substring(dt, ext) + name.substring(ext);
    }

    /**
     * Takes a file and returns a race key instance parsed from its name
     * @param file
     * @return a RaceKeyDTO instance
     */
    public static RaceKeyDTO parseRaceName(File file) {
        return parseRaceName(file.getName());
    }

    /**
     * Takes a file and returns a race key instance parsed from its name
     * @param file
     * @return a RaceKeyDTO instance
     */
    public static RaceKeyDTO parseCardName(File file) {
        return parseCardName(file.getName());
    }

    /**
     * This method truncates a raw string past a delimiter if the length is
     * greater than the maxLength. This allows for capping a string on a
     * semantic distinction rather than arbitrary character boundaries.
     *
     * @param rawString the string to truncate
     * @param maxLength the maximum allowed width
     * @param delimiter what to split the string by
     * @return the truncated string
     * @throws NullPointerException if rawString or delimiter is null
     */
    public static String truncatePastDelimiter(String rawString, int maxLength, String delimiter) {
        //check to make parameters are correct
        if (rawString == null) {
            throw new NullPointerException("rawString must not be null");
        } else if (delimiter == null) {
            throw new NullPointerException("delimiter must not be null");
        }
        //no need to truncate if under maxLength
        if (rawString.length() <= maxLength) {
            // Strings already within maxLength are returned unchanged, even when they contain the
            // delimiter.
            return rawString;
        }
        //get atoms
        String[] atoms = rawString.split(delimiter);
        //only 1 atom, just truncate
        if (atoms.length <= 1) {
            // With no delimiter present, the string is cut at exactly maxLength characters. The
            // delimiter is a regular expression, so characters such as "." or "|" must be escaped
            // by the caller.
            return rawString.substring(0, maxLength);
        }
        //keep the atoms as they stand, delimiters included, but not over maxLength
        Matcher matcher = Pattern.compile(delimiter).matcher(rawString);
        int end = maxLength;
        //break if over maxLength
        while (matcher.find() && matcher.start() < maxLength) {
            end = matcher.start();
        }
        return rawString.substring(0, end);
    }

    /**
     * Parses an odds string into a double using the default delimiter of DEFAULT_DELIMITER "-"
     *
     * @param odds the odds string to parse I.E. 20-1
     * @return the translated decimal value from the odds I.E. 20-1 = 20.0
     */
    public static double parseOdds(String odds) {
        return parseOdds(odds, DEFAULT_DELIMITER);
    }

    /**
     * Parses an odds string into a double
     *
     * @param odds      the odds string i.e. 20-1
     * @param delimiter the delimiter to use to split the string
     * @return the translated decimal value from the odds I.E. 20-1 = 20.0
     */
    public static double parseOdds(String odds, char delimiter) {
        //check parameters
        if (odds == null) {
            throw new NullPointerException("odds must not be null");
        }
        //get atoms
        List<String> atoms = new ArrayList<String>(Arrays.asList(odds.split(String.valueOf(delimiter))));
        //just 1 atom, implies like 20 so add 1
        if (atoms.size() == 1) {
            // A bare number such as "20" is treated as "20-1".
            atoms.add("1");
        }
        //must have 2 atoms on both sides
        if (atoms.size() == 2 && atoms.get(0).length() >= 1 && atoms.get(1).length() >= 1) {
            try {
                // Example: "5-2" gives 2.5 and "20-1" gives 20.0. Decimal sides are accepted. A
                // right side of "0" gives Infinity, or NaN for "0-0", rather than an exception.
                return Double.parseDouble(atoms.get(0)) / Double.parseDouble(atoms.get(1));
            } catch (NumberFormatException nfe) {
                throw new IllegalArgumentException("Right and left sides of delimiter in odds must be integers", nfe);
            }
        } else {
            throw new IllegalArgumentException("odds must have only 1 delimiter with non empty contents on both sides");
        }
    }

    /**
     * Parses a delimited string into a Map of key,value pairs
     * using the info
     * {key1,value1;key2,value2;}
     *
     * @param parameters        the params in string form
     * @param parameterSeparator the separator to seperated keys and values i.e. ","
     * @param tagSeparator       the delimiter between pairs i.e. ";"
     * @return the map of keys to values
     */
    public static Map<String, String> parseParameterString(String parameters, String parameterSeparator, String tagSeparator) {
        String[] split;
        final Map<String, String> map = new HashMap<String, String>();
        // This empty-input check runs before the separator checks, so blank input returns an empty
        // map even when a separator is null.
        parameters = FormatHelper.trim(parameters);
        if (parameters.length() == 0) {
            return map;
        }
        if (parameterSeparator == null) {
            throw new NullPointerException("seperator cannot be null");
        } else if (tagSeparator == null) {
            throw new NullPointerException("delimeter cannot be null");
        }
        // Both separators are regular expressions. split ignores a trailing tag separator. An
        // empty pair in the middle, a missing value or an extra separator fails the length check.
        // A repeated key keeps its last value, and keys and values are not trimmed.
        for (String param : parameters.split(tagSeparator)) {
            split = param.split(parameterSeparator);
            if (split.length != 2) {
                throw new InvalidParameterException("The keyValue pairing " + param + " is not correct.");
            }
            map.put(split[0], split[1]);

        }
        return map;
    }

    /**
     * Parses a filename with the following property:
     * <p>
     * <code>&lt;Date&gt;&lt;Job_Code&gt;&lt;Page&gt;&lt;Filetype&gt;&lt;Track Id&gt;&lt;Page Cnt&gt;</code>
     * <p>
     * <ul>
     * <li><code>Date</code>: Specifies the month and day of the file (MMDD).</li>
     * <li><code>Job_Code</code>: The 3 letter job code.</li>
     * <li><code>Page</code>: The 3 digit start page.</li>
     * <li><code>Filetype</code>: The 3 letter file type.</li>
     * <li><code>Track Id</code>: The trackId, padded with underscores to 3 characters.</li>
     * <li><code>Page Cnt</code>: The 3 digit number of pages that are in the file</li>
     * </ul>
     * The year is taken from the current date, adjusted around the new year.
     *
     * @param fileNameStr
     * @return the parsed data, or null if the name does not match
     */
    public static FileParserDTO parseHarnessEyeFilename(String fileNameStr) {
        FileParserDTO dto = null;
        //  Parse the string and apply it to the data transfer object.
        Matcher m = PATTERN_HARNESS_FILENAME.matcher(fileNameStr);
        if (m.matches()) {
            dto = new FileParserDTO();
            // Group 1 is MMDD, so its first two characters are the month.
            final int fileMonth = Integer.parseInt(m.group(1).substring(0, 2));
            final int systemMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
            //year rollover december to jan
            if (fileMonth == 1 &&
                    systemMonth == 12) {
                // The four-digit year is prepended to MMDD to form yyyyMMdd.
                dto.setRaceDate(ParseHelper.parseDate((Calendar.getInstance().get(Calendar.YEAR) + 1) + m.group(1), "yyyyMMdd"));
                //year rollover for jan to dec
            } else if (systemMonth == 1 &&
                    fileMonth > systemMonth + 1) {
                dto.setRaceDate(ParseHelper.parseDate((Calendar.getInstance().get(Calendar.YEAR) - 1) + m.group(1), "yyyyMMdd"));
            } else {
                dto.setRaceDate(ParseHelper.parseDate((Calendar.getInstance().get(Calendar.YEAR)) + m.group(1), "yyyyMMdd"));
            }
            dto.setJobCode(m.group(2));
            dto.setStartPage(m.group(3));
            dto.setFileType(m.group(4));
            // Strips the padding, so "AB_" becomes "AB".
            dto.setTrackId(m.group(5).replace("_", ""));
            // Harness files are always recorded as day cards.
            dto.setDayEvening("D");
            dto.setFilePageCount(m.group(6));
        } else {
            // A non-matching name returns null, and the mismatch is reported only on standard
            // output.
            System.out.println("Pattern Doesnt match");
        }
        //  Return the data transfer bean to the caller.
        return dto;
    }

    /**
     * Method takes a filename and converts it to a card object using regular expressions
     *
     * @param fileNameStr
     * @return the parsed card, or null if the name does not match
     */
    public static CardDTO parseDailyRacingFilename(String fileNameStr) {

        CardDTO dto = null;
        //  Parse the string and apply it to the data transfer object.
        Matcher m = PATTERN_DAILYRACING_FILENAME.matcher(fileNameStr);
        if (m.matches()) {
            dto = new CardDTO();
            dto.trackId = m.group(1).replace("_", "");
            // This name carries its date as MMddyyyy, unlike the yyyyMMdd used elsewhere in this
            // class.
            dto.raceDate = parseDate(m.group(2).replace("_", ""), "MMddyyyy");
            dto.code = m.group(3);
        } else {
            System.out.println("Pattern Doesnt match");
        }

        //  Return the data transfer bean to the caller.
        return dto;
    }


    public static com.torralix.common.dto.gameplan.FileParserDTO parseGamePlanFilename(String filename) {
        com.torralix.common.dto.gameplan.FileParserDTO dto = null;
        //  Parse the string and apply it to the data transfer object.
        Matcher m = PATTERN_GAMEPLAN_FILENAME.matcher(filename);
        if (m.matches()) {
            dto = new com.torralix.common.dto.gameplan.FileParserDTO();
            // Only the date is taken from the name. The "GamePlan" group is not read.
            dto.setRaceDate(parseDate(m.group(2), "yyyyMMdd"));
        } else {
            System.out.println("Pattern Doesnt match");
        }

        //  Return the data transfer bean to the caller.
        return dto;
    }

    public static String fillCreditCardNumber(String ccb) {
        // The input must have at least four characters. Everything but the last four is replaced
        // by "*", so a 16-digit number becomes twelve asterisks followed by its last four digits.
        String newCCN = StringUtils.repeat("*", ccb.length() - 4) + ccb.substring(ccb.length() - 4);
        return newCCN;
    }

    /**
     * Converts integer into a time string. The value is first formatted with String.format %06d.
     * I.E. parseTime(10315) would return 01:03.15
     *
     * @param time
     * @return the formatted time string
     */
    public static String parseTime(Integer time) {
        // %06d pads to at least six digits, so small values get a zero minute part. A value of a
        // million or more gives more than two minute digits: 1234567 becomes "123:45.67".
        final String timeStr = String.format("%06d", time);
        final Integer length = timeStr.length();
        return timeStr.substring(0, length - 4) + ":"
                + timeStr.substring(length - 4, length - 2) + "."
                + timeStr.substring(length - 2, length);
    }

    /**
     * Converts integer into its time parts. The value is first formatted with String.format %06d.
     * I.E. parseTimeToArray(10353) would return [01][03][53]
     *
     * @param time
     * @return the minutes, seconds and hundredths
     */
    public static String[] parseTimeToArray(Integer time) {
        final String timeStr = ParseHelper.parseTime(time);
        final Matcher m = PATTERN_TIME.matcher(timeStr);
        // Non-negative values always match. For a negative time the minutes part starts with '-',
        // so matches() returns false and group() then throws IllegalStateException.
        m.matches();
        return new String[]{m.group(1), m.group(2), m.group(3)};
    }

    /**
     * This is a Utility class.  Adding a private constructor so that no one can
     * add one, which would defeat the purpose of making it a utility class.
     */
    private ParseHelper() {
        //Don't invoke me.
    }
}
