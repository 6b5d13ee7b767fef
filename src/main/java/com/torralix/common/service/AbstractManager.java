/*
 * Gives every subclass a Log4j logger named after its concrete runtime class.
 */
package com.torralix.common.service;

import org.apache.log4j.Logger;

public abstract class AbstractManager
{
	/** logger instance */
	protected final Logger log;

	/**
	 * Default constructor
	 */
	public AbstractManager()
	{
		log = Logger.getLogger(getClass());
	}
}
