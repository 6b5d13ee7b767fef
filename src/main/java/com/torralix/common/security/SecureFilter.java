package com.torralix.common.security;

import com.torralix.common.filter.AbstractFilter;
import com.torralix.common.util.FormatHelper;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This filter will redirect requested URL's to the secure location should
 * the secure URL be entered.  This is capable of directing to different secure locations
 * based on the prefix defined in the web.xml.  It will also build https URL's for the redirect.
 * 
 * Initialization Params:
 * - secure.url.prefix:  This params defines the prefix of the URL to redirect to when
 * a client enters the URL for a secure location.  Should have the form "https://secure.example.com".
 * Redirects only happen when the prefix starts with "https".
 */
public class SecureFilter extends AbstractFilter {
	
	private static final String HTTPS_SCHEME = "https";
	
	private String secureURLPrefix;
	
	private boolean checkForSecureURL = false;
	
	/**
	 * Service Init
	 */
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		super.init(filterConfig);
		
		secureURLPrefix = FormatHelper.trim(filterConfig.getInitParameter("secure.url.prefix"));
		if (secureURLPrefix.length() == 0) {
			throw new ServletException("secureURLPrefix is required.");
		}
		if (secureURLPrefix.toLowerCase().startsWith(HTTPS_SCHEME)) {
			checkForSecureURL = true;
		}
		
		log.info(String.format("Init secureURLPrefix=%s, checkForSecureLogin=%s", secureURLPrefix, checkForSecureURL));
	}
	
	/**
	 * Builds a "https" URL with the request portion appended.
	 * The request portion will be of the form "/path/path/?queryVariable=value&queryVariable=value".
	 */
	private String buildHttpsUrl(HttpServletRequest request) {
		String url = secureURLPrefix;
		url += request.getRequestURI();
		
		String query = request.getQueryString();
		if (query != null && query.length()!=0) {
			url += "?";
			url += query;
		}
		return url;
	}
	
	/**
	 * Inspect the request and redirect accordingly.
	 */
	@Override
	public void doFilter(ServletRequest req, ServletResponse res, FilterChain filterChain) throws IOException, ServletException {
		
		HttpServletRequest httpRequest = (HttpServletRequest)req;
		HttpServletResponse httpResponse = (HttpServletResponse)res;

		log.debug(String.format("URL: %s requested", httpRequest.getRequestURL().toString()));

		boolean securePage = false;
		
		String scheme = req.getScheme();
		
		//Are we looking for secure urls and did the client enter one?		
		if (checkForSecureURL && scheme.equals(HTTPS_SCHEME)) {
			securePage=true;
		}
		
		//Based on checking for our secure Pages we will redirect or pass should happen.
		if (checkForSecureURL && !securePage){
			String url=buildHttpsUrl(httpRequest);

			log.debug(String.format("Redirecting to %s", url));
			httpResponse.sendRedirect(url);
			
			return;
		}
		else{
			//Pass through.
			log.debug(String.format("Allowing to pass through checkForSecureURL=%s, scheme=%s", checkForSecureURL, scheme));
			filterChain.doFilter(httpRequest, httpResponse);
		}
		return;
	}
}
