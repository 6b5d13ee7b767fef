package com.torralix.common.util;

import java.util.Map;

public class CollectionHelper {

	/**
	 * Joins the entries as key + keyValueSeparator + value, separated by entrySeparator, in the
	 * map's iteration order, with no leading or trailing separator. An empty map gives "".
	 * ParseHelper.parseParameterString reads the result back.
	 */
	public static String toString(final Map<String, String> map, final String keyValueSeparator, final String entrySeparator) {
		StringBuilder buffer = new StringBuilder();
		boolean first = true;
		for (Map.Entry<String, String> entry : map.entrySet()) {
			if (!first) {
				buffer.append(entrySeparator);
			}
			first = false;
			buffer.append(entry.getKey()).append(keyValueSeparator).append(entry.getValue());
		}
		return buffer.toString();
	}

	private CollectionHelper() {} // Hide utility class constructor

}
