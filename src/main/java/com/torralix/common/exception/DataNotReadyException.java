package com.torralix.common.exception;

/**
 * Throw this when data you expect to be in the database is not there.
 */
public class DataNotReadyException extends Exception {

	private static final long serialVersionUID = -4847449438624651829L;

	public DataNotReadyException() {}
	
	public DataNotReadyException(String msg) {
		super(msg);
	}
}
