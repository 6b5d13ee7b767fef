package com.torralix.common.security;

import com.torralix.common.filter.AbstractFilter;
import com.torralix.common.util.CookieHelper;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This filter checks for the existence of a ".WEB"
 * cookie value. If this value exists, the request will pass through. If not, the user will be
 * redirected to a login page with a forwarding URL.
 * <br><br>
 * Several initialization parameters are available to modify the filter's behavior:
 * <ul>
 * <li>protected.extensions - A comma-delimited list of protected item types (i.e., html, pdf,
 * jsp, etc.). For example, <i>.jsp,.html,.do</i>.  If this parameter is not
 * specified, a default set of <i>.jsp, .html, .htm, .pdf, .do and .swf</i> extensions will be 
 * used.
 * <li>redirect.method - How to pass the forwarding URL to the login page. Valid values 
 * are <i>cookie</i> and <i>url</i>. When set to <i>cookie</i> the URL is set in a cookie. When 
 * set to <i>url</i>, the forwarding URL is appended to the login URL with a "fwdUrl" parameter. 
 * Defaults to <i>cookie</i>.
 * <li>required.cookie-type - What type of security token is required to allow the user to pass. Possible values are <i>session</i>, <i>persistent</i>, or <i>all</i>.
 * Defaults to <i>session</i>.
 * <li>redirect.url - The URL to use to redirect clients without a security token.
 * </ul>
 */
public class CookieSecurityFilter extends AbstractFilter {

	protected String loginUrl;
	protected String attributeName = "customer-id";
	protected RedirectMethod redirectMethod = RedirectMethod.COOKIE;
	protected ArrayList<String> protectedExt = new ArrayList<String>();
	protected CookieType requiredCookieType = CookieType.SESSION;

	protected enum CookieType{
		SESSION, PERSISTENT, ALL
	};

	/**
	 * Which method do we use to pass the forwarding URL to the login page?
	 * 
	 */
	protected enum RedirectMethod {
		COOKIE, URL
	};

	/**
	 * Checks the requested URL and compares it against the list of protected
	 * content. If this request's URL contains a protected extension, treat the
	 * request as protected content.
	 * 
	 * @param {@link String} requestedURI
	 * @return true if the requested URI matched a protected URI pattern.
	 *         Otherwise, false.
	 */
	private boolean isProtectedContent(String requestedURI) {
		boolean protectedItem = false;
		Iterator<String> protectedIterator = protectedExt.iterator();
		String nextURI;
		while (protectedIterator.hasNext()) {
			nextURI = protectedIterator.next();
			if (requestedURI.endsWith(nextURI) || nextURI.equals("*")) {
				protectedItem = true;
				break;
			}
		}
		return protectedItem;
	}

	/**
	 * Checks the given cookieValue and return true if it is a valid customer number
	 * @param cookieValue The value of the cookie
	 * @param requestedUrl The rqestedUrl that the user is trying to get to
	 * @param httpReq 
	 * @return True if the cookieValue contains a valid customer number
	 */
	protected boolean checkCookie(String cookieValue, String requestedUrl, HttpServletRequest httpReq) {
		int customerId = ParseHelper.parseInt(cookieValue, 0);
		if (customerId != 0) {
			log.debug(String.format("Ending security check with pass through. requestedUrl=%s, attributeName=%s, customerId=%s,", requestedUrl, attributeName, customerId));
			httpReq.setAttribute(attributeName, Integer.valueOf(customerId));
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses the redirectMethod to send redirect to the login page.
	 * @param requestedURI The URI that the user was trying to get to but redirected instead
	 * @param httpResp 
	 * @throws IOException
	 */
	protected void sendRedirectToLogin(String requestedURI, HttpServletResponse httpResp) throws IOException {
		if (redirectMethod.equals(RedirectMethod.COOKIE)) {
			CookieHelper.setWebNextURLCookie(httpResp, requestedURI);
			httpResp.sendRedirect(loginUrl);
		}
		else {
			String forwardingUrlWithParams;
			if (loginUrl.contains("?"))
				forwardingUrlWithParams = loginUrl + "&fwdUrl="+ URLEncoder.encode(requestedURI, "UTF-8");
			else
				forwardingUrlWithParams = loginUrl + "?fwdUrl="+ URLEncoder.encode(requestedURI, "UTF-8");
			httpResp.sendRedirect(forwardingUrlWithParams);
		}
		log.debug(String.format("Ending security check with redirect. redirectMethod=%s, loginUrl=%s",redirectMethod,loginUrl));
	}
	
	/**
	 * Initialization method that loads filter parameters from the web.xml file
	 * and sets class initial state.
	 * 
	 * @param {@link FilterConfig} fc
	 * @throws {@link ServletException}
	 */
	public void init(FilterConfig fc) throws ServletException {
		super.init(fc);
		String rMethod = FormatHelper.trim(fc.getInitParameter("redirect.method"));
		String ccType = FormatHelper.trim(fc.getInitParameter("required.cookie-type"));
		String protectedExtensions = FormatHelper.trim(fc.getInitParameter("protected.extensions"));
		loginUrl = fc.getInitParameter("redirect.url");
		
		if (fc.getInitParameter("attribute.name") != null) {
			attributeName = fc.getInitParameter("attribute.name");
		}
		log.info("attribute.name set to '" + attributeName + "'");
		
		if (ccType.equals("persistent")) {
			requiredCookieType = CookieType.PERSISTENT;
		} else if (ccType.equals("all")) {
			requiredCookieType = CookieType.ALL;
		}
		log.info("required.cookie-type set to '" + ccType + "'");
		
		if (rMethod.equals("url")) {
			redirectMethod = RedirectMethod.URL;
		}
		if (protectedExtensions.equals("")) {
			protectedExt.add(".html");
			protectedExt.add(".htm");
			protectedExt.add(".jsp");
			protectedExt.add(".pdf");
			protectedExt.add(".do");
			protectedExt.add(".swf");
		} else {
			String[] fileExtensions = protectedExtensions.split(",");
			for (String extension : fileExtensions) {
				protectedExt.add(FormatHelper.trim(extension));
			}
		}
	}

	/**
	 * Main filter method. Checks incoming requests for proper WEB cookies and
	 * redirects to the appropriate login page as necessary.
	 * 
	 * @param {@link ServletRequest} httpReq
	 * @param {@link ServletResponse} httpResp
	 * @param {@link FilterChain} filterChain
	 */
	@Override
	public void doFilter(ServletRequest httpReq, ServletResponse httpResp, FilterChain filterChain) throws IOException, ServletException {
		HttpServletRequest httpRequest = (HttpServletRequest)httpReq;
		HttpServletResponse httpResponse = (HttpServletResponse)httpResp;
		String requestedURI = httpRequest.getRequestURI();
		boolean protectedItem = isProtectedContent(requestedURI);
		
		if (!protectedItem) {
			if (log.isDebugEnabled()) {
				log.debug(requestedURI + " is not a protected item. Passing through.");
			}
			filterChain.doFilter(httpReq, httpResp);
			return;
		}
		
		String queryString = httpRequest.getQueryString();
		if (queryString != null) {
			requestedURI += "?" + queryString;
		}
		
		log.debug(String.format("Starting security checks. requestedUrl=%s", requestedURI));
		if (requiredCookieType.equals(CookieType.SESSION) || requiredCookieType.equals(CookieType.ALL)) {
			log.debug("Checking for session cookie");
			String cookieValue = CookieHelper.getWebCustomerIdCookieValue(httpRequest);
			if ( checkCookie(cookieValue, requestedURI, httpRequest) ) {
				filterChain.doFilter(httpReq, httpResp);
				return;
			}
		}
		if (requiredCookieType.equals(CookieType.PERSISTENT) || requiredCookieType.equals(CookieType.ALL)) {
			log.debug("Checking for persistant cookie");
			String cookieValue = CookieHelper.getNewsCustomerIdCookieValue(httpRequest);
			if ( checkCookie(cookieValue, requestedURI, httpRequest) ) {
				filterChain.doFilter(httpReq, httpResp);
				return;
			}
		}
		
		sendRedirectToLogin(requestedURI, httpResponse);
	}

}
