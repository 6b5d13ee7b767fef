package com.torralix.common.util;

import java.util.Comparator;

/**
 * Natural order for strings that mix digits and letters, such as post positions: runs of digits
 * compare by numeric value and other runs as text, so "2" sorts before "10" and "1" before "1A"
 * before "2". A null sorts first.
 */
public class AlphanumericComparator implements Comparator<String> {

	@Override
	public int compare(final String s1, final String s2) {
		if (s1 == null || s2 == null) {
			return s1 == null ? (s2 == null ? 0 : -1) : 1;
		}
		int i1 = 0;
		int i2 = 0;
		while (i1 < s1.length() && i2 < s2.length()) {
			int end1 = chunkEnd(s1, i1);
			int end2 = chunkEnd(s2, i2);
			String chunk1 = s1.substring(i1, end1);
			String chunk2 = s2.substring(i2, end2);
			int result;
			if (isDigit(chunk1.charAt(0)) && isDigit(chunk2.charAt(0))) {
				result = compareNumbers(chunk1, chunk2);
			} else {
				result = chunk1.compareTo(chunk2);
			}
			if (result != 0) {
				return result;
			}
			i1 = end1;
			i2 = end2;
		}
		if (i1 < s1.length() || i2 < s2.length()) {
			// the string with text left over sorts last
			return i1 < s1.length() ? 1 : -1;
		}
		// equal by value, such as "01" and "1"
		return s1.compareTo(s2);
	}

	/**
	 * End of the run of digits or of non-digits starting at start.
	 */
	private static int chunkEnd(final String s, final int start) {
		boolean digits = isDigit(s.charAt(start));
		int end = start + 1;
		while (end < s.length() && isDigit(s.charAt(end)) == digits) {
			end++;
		}
		return end;
	}

	/**
	 * Compares two digit runs by value, without a length limit.
	 */
	private static int compareNumbers(final String n1, final String n2) {
		String v1 = stripLeadingZeros(n1);
		String v2 = stripLeadingZeros(n2);
		if (v1.length() != v2.length()) {
			return v1.length() < v2.length() ? -1 : 1;
		}
		return v1.compareTo(v2);
	}

	private static boolean isDigit(final char c) {
		return c >= '0' && c <= '9';
	}

	private static String stripLeadingZeros(final String n) {
		int i = 0;
		while (i < n.length() - 1 && n.charAt(i) == '0') {
			i++;
		}
		return n.substring(i);
	}
}
