/*
 * Checks whether a host answers within a timeout by resolving the name with InetAddress and
 * probing it with isReachable. An unresolvable name throws UnknownHostException.
 */
package com.torralix.common.util;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkHelper {

	public static boolean isReachable(final String url) throws UnknownHostException, IOException {
		// 60000 ms gives a one-minute default timeout.
		return NetworkHelper.isReachable(url, 60000);
	}

	public static boolean isReachable(final String url, final int timeOutMillis) throws UnknownHostException, IOException {
		return InetAddress.getByName(url).isReachable(timeOutMillis);
	}

	private NetworkHelper() {} // Hide utility class constructor

}
