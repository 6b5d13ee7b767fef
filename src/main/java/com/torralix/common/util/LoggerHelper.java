/*
 * Records customer activity by calling the c_drfActivityLog stored procedure through SQLRunner,
 * one update per call. Each overload binds a different subset of named parameters (session, race,
 * trainer, subscription or impulse-buy details) and turns marker inputs into SQL null before
 * binding. Every overload that runs the update wraps it in a try and only logs a warning on any
 * Exception, so a failed write never reaches the caller. The two RaceKeyDTO overloads just unpack
 * the key and forward.
 */
package com.torralix.common.util;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.enumeration.ActivityLogTypeEnum;
import com.torralix.common.enumeration.ImpulseBuyTypeEnum;
import com.torralix.common.sql.SQLRunner;

import org.apache.log4j.Logger;

public class LoggerHelper {

	/**
	 * Receives the warnings for failed log writes; nothing else in the class logs.
	 */
	private static final Logger LOG = Logger.getLogger(LoggerHelper.class);

	/**
	 * Forwards the key's fields to the overload whose parameter types match them. A null raceKey
	 * throws NullPointerException here, before any try block can catch it.
	 */
	public static void logActivity(final int customerId, final ActivityLogTypeEnum activityType, final String ipAddress, final RaceKeyDTO raceKey) {
		LoggerHelper.logActivity(customerId, activityType, ipAddress, raceKey.trackId, raceKey.raceDate, raceKey.raceNumber, raceKey.dayEvening, raceKey.country);
	}

	/**
	 * Same forwarding as the overload above, with the session id passed through as well.
	 */
	public static void logActivity(final int customerId, final int sessionId, final ActivityLogTypeEnum activityType, final String ipAddress, final RaceKeyDTO raceKey) {
		LoggerHelper.logActivity(customerId, sessionId, activityType, ipAddress, raceKey.trackId, raceKey.raceDate, raceKey.raceNumber, raceKey.dayEvening, raceKey.country);
	}

	/**
	 * Takes raw string values; the race date string is sent unchanged.
	 */
	public static void logActivity(final String customerId, final String ipAddress, final ActivityLogTypeEnum activityType, final String trackId, final String raceDate, final String raceNumber, final String dayEvening, final String country) {
		try {
			// customerId goes through ParseHelper.parseInt with -1 as the fallback argument.
			// raceNumber is parsed the same way unless it is null, in which case SQL null is
			// bound. A null activityType fails on getType() inside the try, so it produces only a
			// warning and no row.
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @ip_address=?, @activity_type=?, @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?", ParseHelper.parseInt(customerId, -1), ipAddress, activityType.getType(), trackId, raceDate, raceNumber == null ? null : ParseHelper.parseInt(raceNumber, -1), dayEvening, country);
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	public static void logActivity(final String customerId, final int sessionId, final String ipAddress, final ActivityLogTypeEnum activityType, final String trackId, final String raceDate, final String raceNumber, final String dayEvening, final String country) {
		try {
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @session_id=?, @ip_address=?, @activity_type=?, @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?", ParseHelper.parseInt(customerId, -1), sessionId, ipAddress, activityType.getType(), trackId, raceDate, raceNumber == null ? null : ParseHelper.parseInt(raceNumber, -1), dayEvening, country);
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Race overload for typed values: raceNumber -1 means no race, and day may be null.
	 */
	public static void logActivity(final int customerId, final ActivityLogTypeEnum activityType, final String ipAddress, final String trackId, final DayDTO day, final int raceNumber, final String dayEvening, final String country) {
		try {
			// Values bind to the ? markers in order, so a new parameter must go at the same
			// position in both the text and the argument list. For example, raceNumber 5 is sent
			// as 5 and raceNumber -1 as null. A null day sends a null race date instead of calling
			// toSQLDate().
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @ip_address=?, @activity_type=?, @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?", customerId, ipAddress, activityType.getType(), trackId, day == null ? null : day.toSQLDate(), raceNumber == -1 ? null : raceNumber, dayEvening, country);
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Trainer activity; trainerId is sent as given, including 0.
	 */
	public static void logActivity(final int customerId, final ActivityLogTypeEnum activityType, final String ipAddress, final int trainerId, final String trainerType) {
		try {
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @ip_address=?, @activity_type=?, @trainer_id=?, @trainer_type=?", customerId, ipAddress, activityType.getType(), trainerId, trainerType);
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Trainer variant that also records the session id.
	 */
	public static void logActivity(final int customerId, final int sessionId, final ActivityLogTypeEnum activityType, final String ipAddress, final int trainerId, final String trainerType) {
		try {
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @session_id=?, @ip_address=?, @activity_type=?, @trainer_id=?, @trainer_type=?", customerId, sessionId, ipAddress, activityType.getType(), trainerId, trainerType);
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Subscription-change activity; any of the three ids may be 0 to mean absent.
	 */
	public static void logActivity(final int customerId, final ActivityLogTypeEnum activityType, final String ipAddress, final int subId, final int newSubId, final int oldSubId) {
		try {
			// Each id of 0 is bound as SQL null. For example, subId 12, newSubId 0 and oldSubId 7
			// send 12, null, 7.
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @ip_address=?, @activity_type=?, @sub_id=?, @new_sub_id=?, @old_sub_id=?", customerId, ipAddress, activityType.getType(), subId == 0 ? null : subId, newSubId == 0 ? null : newSubId, oldSubId == 0 ? null : oldSubId);
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Session variant of the subscription overload, with the same 0-to-null mapping.
	 */
	public static void logActivity(final int customerId, final int sessionId, final ActivityLogTypeEnum activityType, final String ipAddress, final int subId, final int newSubId, final int oldSubId) {
		try {
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @session_id=?, @ip_address=?, @activity_type=?, @sub_id=?, @new_sub_id=?, @old_sub_id=?", customerId, sessionId, ipAddress, activityType.getType(), subId == 0 ? null : subId, newSubId == 0 ? null : newSubId, oldSubId == 0 ? null : oldSubId);
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Impulse-buy activity combining track, date and subscription ids; there is no race number
	 * parameter.
	 */
	public static void logActivity(final int customerId, final ActivityLogTypeEnum activityType, final ImpulseBuyTypeEnum impulseBuyType, final String ipAddress, final String trackId, final DayDTO day, final String dayEvening, final String country, final int subId, final int newSubId, final int oldSubId) {
		try {
			// impulseBuyType is bound last to match @impulse_buy_type at the end of the text. If
			// it is null, getType() throws inside the try, so nothing is recorded and only a
			// warning is logged.
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @ip_address=?, @activity_type=?, @track_id=?, @race_date=?, @day_evening=?, @country=?, @sub_id=?, @new_sub_id=?, @old_sub_id=?, @impulse_buy_type=?", customerId, ipAddress, activityType.getType(), trackId, day == null ? null : day.toSQLDate(), dayEvening, country, subId == 0 ? null : subId, newSubId == 0 ? null : newSubId, oldSubId == 0 ? null : oldSubId, impulseBuyType.getType());
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Session variant of the impulse-buy overload; a null day and ids of 0 are sent as SQL null as
	 * above.
	 */
	public static void logActivity(final int customerId, final int sessionId, final ActivityLogTypeEnum activityType, final ImpulseBuyTypeEnum impulseBuyType, final String ipAddress, final String trackId, final DayDTO day, final String dayEvening, final String country, final int subId, final int newSubId, final int oldSubId) {
		try {
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @session_id=?, @ip_address=?, @activity_type=?, @track_id=?, @race_date=?, @day_evening=?, @country=?, @sub_id=?, @new_sub_id=?, @old_sub_id=?, @impulse_buy_type=?", customerId, sessionId, ipAddress, activityType.getType(), trackId, day == null ? null : day.toSQLDate(), dayEvening, country, subId == 0 ? null : subId, newSubId == 0 ? null : newSubId, oldSubId == 0 ? null : oldSubId, impulseBuyType.getType());
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Minimal form carrying only customer, session, address and activity type.
	 */
	public static void logActivity(final int customerId, final int sessionId, final String ipAddress, final ActivityLogTypeEnum activityType) {
		try {
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @session_id=?, @ip_address=?, @activity_type=?", customerId, sessionId, ipAddress, activityType.getType());
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Minimal form without a session id.
	 */
	public static void logActivity(final int customerId, final String ipAddress, final ActivityLogTypeEnum activityType) {
		try {
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @ip_address=?, @activity_type=?", customerId, ipAddress, activityType.getType());
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Unlike the subscription-change overloads, a subId of 0 here is sent as 0, not as SQL null.
	 */
	public static void logActivity(final int customerId, final String ipAddress, final int subId, final ActivityLogTypeEnum activityType) {
		try {
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @ip_address=?, @activity_type=?, @sub_id=?", customerId, ipAddress, activityType.getType(), subId);
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Session variant of the single-subId overload, with subId likewise sent unchanged.
	 */
	public static void logActivity(final int customerId, final int sessionId, final String ipAddress, final int subId, final ActivityLogTypeEnum activityType) {
		try {
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @session_id=?, @ip_address=?, @activity_type=?, @sub_id=?", customerId, sessionId, ipAddress, activityType.getType(), subId);
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	/**
	 * Session variant of the typed race overload; raceNumber -1 and a null day become SQL null.
	 */
	public static void logActivity(final int customerId, final int sessionId, final ActivityLogTypeEnum activityType, final String ipAddress, final String trackId, final DayDTO day, final int raceNumber, final String dayEvening, final String country) {
		try {
			new SQLRunner<Void>().update("c_drfActivityLog @customer_id=?, @session_id=?, @ip_address=?, @activity_type=?, @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?", customerId, sessionId, ipAddress, activityType.getType(), trackId, day == null ? null : day.toSQLDate(), raceNumber == -1 ? null : raceNumber, dayEvening, country);
		} catch (final Exception e) {
			LOG.warn("Error logging activity", e);
		}
	}

	private LoggerHelper() {
	} // Hide utility class constructor
}
