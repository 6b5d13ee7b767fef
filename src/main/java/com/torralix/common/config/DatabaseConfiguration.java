/*
 * Holds up to five JDBC DataSources, one per role, each found by JNDI name. Each setter looks its
 * name up at once through lookupDataSource and stores the result. Each getter throws
 * ConfigurationException until its setter has succeeded, so setters must run before getters.
 * Lookup failures are logged as fatal and rethrown as ConfigurationException.
 */
package com.torralix.common.config;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

import org.apache.log4j.Logger;

public class DatabaseConfiguration {
	private static final Logger LOG = Logger.getLogger(DatabaseConfiguration.class);

	/**
	 * All five start null; a null field makes its getter throw.
	 */
	private DataSource primaryDataSource;
	private DataSource alternateDataSource;
	private DataSource commerceDataSource;
	private DataSource auditDataSource;
	private DataSource slvDataSource;

	/**
	 * The info line is written only after a successful lookup. A failed lookup throws before the
	 * assignment, so any earlier data source in this field stays.
	 */
	public void setPrimaryDataSource(final String jndiName) {
		primaryDataSource = lookupDataSource(jndiName);
		LOG.info("Primary data source set to '" + jndiName + "'");
	}

	/**
	 * Throws instead of returning null, so a missing setup step shows up at the first use.
	 */
	public DataSource getPrimaryDataSource() {
		if (primaryDataSource == null)
			throw new ConfigurationException("Primary data source has not been set");
		return primaryDataSource;
	}

	/**
	 * Same lookup, logging and failure rules as setPrimaryDataSource.
	 */
	public void setAlternateDataSource(final String jndiName) {
		alternateDataSource = lookupDataSource(jndiName);
		LOG.info("Alternate data source set to '" + jndiName + "'");
	}

	public DataSource getAlternateDataSource() {
		if (alternateDataSource == null)
			throw new ConfigurationException("Alternate data source has not been set");
		return alternateDataSource;
	}

	public void setCommerceDataSource(final String jndiName) {
		commerceDataSource = lookupDataSource(jndiName);
		LOG.info("Commerce data source set to '" + jndiName + "'");
	}

	public DataSource getCommerceDataSource() {
		if (commerceDataSource == null)
			throw new ConfigurationException("Commerce data source has not been set");
		return commerceDataSource;
	}

	public void setAuditDataSource(final String jndiName) {
		auditDataSource = lookupDataSource(jndiName);
		LOG.info("Audit data source set to '" + jndiName + "'");
	}

	public DataSource getAuditDataSource() {
		if (auditDataSource == null)
			throw new ConfigurationException("Audit data source has not been set");
		return auditDataSource;
	}

	/**
	 * Same lookup, logging and failure rules as setPrimaryDataSource.
	 */
	public void setSlvDataSource(final String jndiName) {
		slvDataSource = lookupDataSource(jndiName);
		LOG.info("Slv data source set to '" + jndiName + "'");
	}

	public DataSource getSlvDataSource() {
		if (slvDataSource == null)
			throw new ConfigurationException("Slv data source has not been set");
		return slvDataSource;
	}

	/**
	 * Opens a fresh InitialContext for each lookup and closes it in the finally block, whether the
	 * lookup returns or throws. A NamingException from creating the context, the lookup or the
	 * close is caught below. If the object bound under the name is not a DataSource, the cast
	 * throws a ClassCastException, which passes through unwrapped.
	 */
	private DataSource lookupDataSource(final String jndiName) {
		try {
			InitialContext context = new InitialContext();
			try {
				return (DataSource) context.lookup(jndiName);
			} finally {
				context.close();
			}
		} catch (final NamingException e) {
			// Logs at fatal level and also throws, keeping the original NamingException as the
			// cause.
			LOG.fatal("Unable to look up data source '" + jndiName + "' in initial context", e);
			throw new ConfigurationException("Unable to look up data source '" + jndiName + "' in initial context", e);
		}
	}
}
