package com.torralix.common.util;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.config.ConfigurationException;

import java.io.IOException;
import java.net.URLEncoder;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Reads and writes the ".WEB" / ".NEWS" cookies used by CookieSecurityFilter.
 */
public class CookieHelper {

	/** Session cookie holding the customer id of the web site login. */
	private static final String WEB_CUSTOMER_ID_COOKIE = "customerId.WEB";

	/** Persistent cookie holding the customer id of the newspaper login. */
	private static final String NEWS_CUSTOMER_ID_COOKIE = "customerId.NEWS";

	/** Session cookie holding the URL to return to after login. */
	private static final String WEB_NEXT_URL_COOKIE = "nextURL.WEB";

	/**
	 * Sets the next-URL session cookie. The url is URL-encoded (UTF-8), since it holds / ? & =.
	 * The cookie domain is the configured one when the configuration is loaded and sets one.
	 */
	public static void setWebNextURLCookie(final HttpServletResponse response, final String url) throws IOException {
		Cookie cookie = new Cookie(WEB_NEXT_URL_COOKIE, URLEncoder.encode(url == null ? "" : url, "UTF-8"));
		cookie.setPath("/");
		String domain = getCookieDomain();
		if (domain.length() > 0) {
			cookie.setDomain(domain);
		}
		response.addCookie(cookie);
	}

	/**
	 * Returns the value of the session customer-id cookie, or null when absent.
	 */
	public static String getWebCustomerIdCookieValue(final HttpServletRequest request) {
		return getCookieValue(request, WEB_CUSTOMER_ID_COOKIE);
	}

	/**
	 * Returns the value of the persistent customer-id cookie, or null when absent.
	 */
	public static String getNewsCustomerIdCookieValue(final HttpServletRequest request) {
		return getCookieValue(request, NEWS_CUSTOMER_ID_COOKIE);
	}

	private static String getCookieValue(final HttpServletRequest request, final String name) {
		Cookie[] cookies = request.getCookies();
		if (cookies != null) {
			for (Cookie cookie : cookies) {
				if (name.equals(cookie.getName())) {
					return cookie.getValue();
				}
			}
		}
		return null;
	}

	/**
	 * The configured cookie domain, or "" when none is set or the configuration is not loaded.
	 */
	private static String getCookieDomain() {
		try {
			return FormatHelper.trim(CommonConfiguration.getInstance().getCookieDomain());
		} catch (ConfigurationException e) {
			return "";
		}
	}

	private CookieHelper() {} // Hide utility class constructor

}
