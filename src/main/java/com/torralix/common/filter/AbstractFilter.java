/*
 * Base for servlet filters: subclasses supply doFilter, while init gives each instance a log4j
 * logger named after the concrete class plus the configured filter name, and destroy does nothing.
 */
package com.torralix.common.filter;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;

import org.apache.log4j.Logger;

/**
 * A convenience abstract class for implementers of filters in DRF
 */
public abstract class AbstractFilter implements Filter {

	protected Logger log;

	@Override
	public abstract void doFilter(ServletRequest req, ServletResponse res, FilterChain chain) throws IOException, ServletException;
	
	@Override
	public void init(FilterConfig filterConfig) throws ServletException {
		// Subclasses that override init must call super.init before touching log, or log is still
		// null.
		log = Logger.getLogger(this.getClass().getName().toString() + "." + filterConfig.getFilterName());
	}

	@Override
	public void destroy() {
		// Do nothing
	}
}
