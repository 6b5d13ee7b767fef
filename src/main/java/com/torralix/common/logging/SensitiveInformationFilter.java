package com.torralix.common.logging;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.log4j.spi.Filter;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Blocks sensitive information from showing up in the logs, such as credit card numbers.
 */
public class SensitiveInformationFilter extends Filter {
	
	/**
	 * Regex pattern for credit card numbers.  Allows for optional space or dash for readability.
	 */
	private static final Pattern CC_PATTERN = Pattern.compile("(?:\\d[ -]*?){13,16}");
	
	/**
	 * Blocks bad stuff from the logs.  A matching message is denied and re-logged with the
	 * numbers masked.
	 */
	@Override
	public int decide(LoggingEvent event) {
		
		if ("DENY".equals(event.getProperty("SensitiveInformationFilter:LoggingInfo"))) {
			return DENY;
		} else if ("NEUTRAL".equals(event.getProperty("SensitiveInformationFilter:LoggingInfo"))) {
			return NEUTRAL;
		}

		String message = String.valueOf(event.getMessage());
		Matcher ccMatcher = CC_PATTERN.matcher(message);
		
		if (ccMatcher.find()) {
			event.setProperty("SensitiveInformationFilter:LoggingInfo", "DENY");
			event.getLogger().log(event.getLevel(),ccMatcher.replaceAll("<CC>"),
					event.getThrowableInformation() == null ? null : event.getThrowableInformation().getThrowable());
			return DENY;
		}
				
		event.setProperty("SensitiveInformationFilter:LoggingInfo", "NEUTRAL");
		
		return NEUTRAL;
	}
	
}
