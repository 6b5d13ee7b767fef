/*
 * Base class giving each DAO subclass a logger named after its runtime class.
 */
package com.torralix.common.dao;

import org.apache.log4j.Logger;

public abstract class AbstractDAO {
	protected Logger log = Logger.getLogger(this.getClass());
	
	protected AbstractDAO() { }
}
