/*
 * Reads required HTTP request parameters and converts them to String, int, double, Date or
 * boolean. Each method throws IllegalArgumentException whose message says "required" when the raw
 * parameter is absent and "invalid" when it is present but unusable.
 */
package com.torralix.common.util;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

public final class ServletHelper {

	public static String checkParameterAsString(HttpServletRequest request,
			String paramter) throws IllegalArgumentException {

		String value = FormatHelper.trim(request.getParameter(paramter));

		// A value that is empty after trimming is rejected; the raw parameter is read again only
		// to choose between "required" and "invalid".
		if (value.equals(""))
			throw new IllegalArgumentException("Parameter '" + paramter + "' is "
					+ (request.getParameter(paramter) == null ? "required"
					: "invalid"));

		return value;
	}

    public static String checkParameterValues(HttpServletRequest request,
            String paramter, String... values)
            throws IllegalArgumentException {
        boolean defined = false;

        String value = checkParameterAsString(request, paramter);

        // Matching uses equals on the trimmed value, so it is case-sensitive and " A " matches
        // "A"; with no allowed values given, every request throws.
        for (String testValue : values) {
            if (testValue.equals(value)) {
                defined = true;
                break;
            }
        }

        if (defined) {
            return value;
        } else {
            throw new IllegalArgumentException(String.format(
                    "Paramter name %s value %s does match default values",
                    paramter, value));
        }
    }

    public static int checkParameterAsInt(HttpServletRequest request,
			String paramter) throws IllegalArgumentException {

		// Integer.MIN_VALUE serves as the failure default, so any result equal to it, including a
		// parameter that parses to that very number, is reported as required or invalid.
		int value = ParseHelper.parseInt(request.getParameter(paramter),
				Integer.MIN_VALUE);

		if (value == Integer.MIN_VALUE)
			throw new IllegalArgumentException("Parameter '" + paramter + "' is "
					+ (request.getParameter(paramter) == null ? "required"
					: "invalid"));

		return value;
	}

	public static double checkParameterAsDouble(HttpServletRequest request,
			String paramter) throws IllegalArgumentException {

		double value = ParseHelper.parseDouble(request.getParameter(paramter),
				Double.NaN);

		// NaN is the failure default, and NaN never equals itself, so Double.isNaN is needed to
		// detect it.
		if (Double.isNaN(value))
			throw new IllegalArgumentException("Parameter '" + paramter + "' is "
					+ (request.getParameter(paramter) == null ? "required"
					: "invalid"));

		return value;
	}

	public static Date checkParameterAsDate(HttpServletRequest request,
			String paramter, String pattern)
			throws IllegalArgumentException {

		try {
			// Any exception from parsing, including one caused by a missing parameter, is turned
			// into IllegalArgumentException.
			return ParseHelper.parseDate(request.getParameter(paramter),
					pattern);
		} catch (Exception e) {
			throw new IllegalArgumentException("Parameter '" + paramter + "' is "
					+ (request.getParameter(paramter) == null ? "required"
							: "invalid"));
		}
	}

	public static boolean checkParameterAsBoolean(HttpServletRequest request,
			String parameter) throws IllegalArgumentException {

		String value = request.getParameter(parameter);

		// Only absence is rejected; any present value, even an empty one, goes to
		// ParseHelper.parseBoolean.
		if (value == null)
			throw new IllegalArgumentException("Parameter '" + parameter + "' is "
					+ "required");

		return ParseHelper.parseBoolean(value);
	}

	private ServletHelper() {
	}
}
