package com.torralix.common.util;

public class CommonHelper {

	/**
	 * The current server time in whole seconds since the epoch.
	 */
	public static long currentTimeSeconds() {
		return System.currentTimeMillis() / 1000;
	}

	private CommonHelper() {} // Hide utility class constructor

}
