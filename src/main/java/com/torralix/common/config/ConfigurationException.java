/*
 * Unchecked exception for configuration failures; its package-private constructors let only code
 * in this package create it.
 */
package com.torralix.common.config;

public class ConfigurationException extends RuntimeException {
	private static final long serialVersionUID = -4847449438624651829L;

	ConfigurationException() {
	}

	ConfigurationException(final String message) {
		super(message);
	}

	ConfigurationException(final Throwable cause) {
		super(cause);
	}

	ConfigurationException(final String message, final Throwable cause) {
		super(message, cause);
	}
}
