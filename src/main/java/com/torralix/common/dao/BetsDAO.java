/*
 * Runs two reporting stored procedures over a date range against the alternate data source and
 * turns each result row into a DTO. Each public method copies and formats the begin and end dates,
 * passes them to an SQLRunner together with a private static handler, and returns that handler's
 * list. The handlers read columns through the name constants declared at the top, so those strings
 * must match the procedures' output column names. The signup handler stores the signup date as
 * text. The activity handler turns wager and deposit amounts into dollar strings through
 * processMoneyViewString.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.bets.ActivityDetailDTO;
import com.torralix.common.dto.bets.SignupDetailDTO;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Data access for the signup and activity reports; every call builds its own SQLRunner and
 * handler, so an instance carries no per-call state.
 */
public class BetsDAO extends AbstractDAO {

	// Logger
	private static final Logger LOG = Logger.getLogger(BetsDAO.class);

	/** EMPTY STRING */
	public static String	EMPTY_STRING			= "";

	/** DECIMAL REGEX */
	public static String	DECIMAL_REGEX			= "\\.";

	/** DECIMAL */
	public static String	DECIMAL					= ".";

	/** ADDED ZERO */
	public static String	ADDED_ZERO				= "0";

	/** DOLLAR SIGN */
	public static String	DOLLAR_SIGN				= "$";

	/** SP_SIGNUP_DETAIL */
	public static String	SP_SIGNUP_DETAIL		= "r_drf_bets_signups @BEGIN_DATE=?, @END_DATE=?";

	/** Signup Column Names *******************************************/
	/** COLUMN_SIGNUP_CUSTOMER_ID */
	public static String	COLUMN_SIGNUP_CUSTOMER_ID		= "customer_id";
	/** COLUMN_SIGNUP_XPRESS_CUSTOMER_ID */
	public static String	COLUMN_SIGNUP_XPRESS_CUSTOMER_ID		= "xpress_customer_id";
	/** COLUMN_SIGNUP_EMAIL */
	public static String	COLUMN_SIGNUP_EMAIL				= "email";
	/** COLUMN_SIGNUP_FIRST_NAME */
	public static String	COLUMN_SIGNUP_FIRST_NAME		= "first_name";
	/** COLUMN_SIGNUP_LAST_NAME */
	public static String	COLUMN_SIGNUP_LAST_NAME			= "last_name";
	/** COLUMN_SIGNUP_PHONE_NO */
	public static String	COLUMN_SIGNUP_PHONE_NO			= "phone_no";
	/** COLUMN_SIGNUP_STATE */
	public static String	COLUMN_SIGNUP_STATE				= "state";
	/** COLUMN_SIGNUP_ZIP_CODE */
	public static String	COLUMN_SIGNUP_ZIP_CODE			= "zip_code";
	/** COLUMN_SIGNUP_SIGNUP_DATE */
	public static String	COLUMN_SIGNUP_SIGNUP_DATE		= "signup_date";
	/** COLUMN_SIGNUP_SIGNUP_STATUS */
	public static String	COLUMN_SIGNUP_SIGNUP_STATUS		= "signup_status";
	/***********************************************************************/

	/** SP_ACTIVITY_DETAIL */
	public static String	SP_ACTIVITY_DETAIL					= "r_drf_bets_activity @BEGIN_DATE=?, @END_DATE=?";

	/** Activity Column Names *******************************************/
	/** COLUMN_ACTIVITY_CUSTOMER_ID */
	public static String	COLUMN_ACTIVITY_CUSTOMER_ID			= "customer_id";
	/** COLUMN_ACTIVITY_XPRESS_CUSTOMER_ID */
	public static String	COLUMN_ACTIVITY_XPRESS_CUSTOMER_ID	= "xpress_customer_id";
	/** COLUMN_ACTIVITY_EMAIL */
	public static String	COLUMN_ACTIVITY_EMAIL				= "email";
	/** COLUMN_ACTIVITY_FIRST_NAME */
	public static String	COLUMN_ACTIVITY_FIRST_NAME			= "first_name";
	/** COLUMN_ACTIVITY_LAST_NAME */
	public static String	COLUMN_ACTIVITY_LAST_NAME			= "last_name";
	/** COLUMN_ACTIVITY_PHONE_NO */
	public static String	COLUMN_ACTIVITY_PHONE_NO			= "phone_no";
	/** COLUMN_ACTIVITY_STATE */
	public static String	COLUMN_ACTIVITY_STATE				= "state";
	/** COLUMN_ACTIVITY_ZIP_CODE */
	public static String	COLUMN_ACTIVITY_ZIP_CODE			= "zip_code";
	/** COLUMN_ACTIVITY_ACTIVITY_DATE */
	public static String	COLUMN_ACTIVITY_ACTIVITY_DATE		= "activity_date";
	/** COLUMN_ACTIVITY_WAGER */
	public static String	COLUMN_ACTIVITY_WAGER				= "wager";
	/** COLUMN_ACTIVITY_DEPOSIT */
	public static String	COLUMN_ACTIVITY_DEPOSIT				= "deposit";
	/***********************************************************************/


	public BetsDAO() {
		super();
	}

	/**
	 * return a list of signup detail records
	 * @param beginDate
	 * @param endDate
	 * @return
	 * @throws SQLException
	 */
	public List<SignupDetailDTO> getSignupDetailList(Date beginDate, Date endDate) throws SQLException {
		List<SignupDetailDTO> results = null;

		// The caller's dates are copied before formatting so the formatter works on separate
		// objects; a null beginDate or endDate throws NullPointerException here, before any query
		// runs.
		Date tmpBDate = new Date(beginDate.getTime());
		Date tmpEDate = new Date(endDate.getTime());

		// The formatted strings, not Date objects, are what get bound to the procedure's
		// @BEGIN_DATE and @END_DATE placeholders.
		String bDate = FormatHelper.formatDate(tmpBDate);
		String eDate = FormatHelper.formatDate(tmpEDate);

        // Targets SQLDataSource.ALTERNATE; the two date strings are passed in placeholder order,
        // begin then end.
        SQLRunner<List<SignupDetailDTO>> runner = new SQLRunner<List<SignupDetailDTO>>(SQLDataSource.ALTERNATE);
		results = runner.query(new SignupDetailHandler(), SP_SIGNUP_DETAIL, bDate, eDate);

		return results;
	}

	/**
	 * return a list of activity detail records
	 * @param beginDate
	 * @param endDate
	 * @return
	 * @throws SQLException
	 */
	public List<ActivityDetailDTO> getActivityDetailList(Date beginDate, Date endDate) throws SQLException {
		List<ActivityDetailDTO> results = null;

		// Same copy-and-format steps as getSignupDetailList; the two methods differ only in the
		// procedure and the handler.
		Date tmpBDate = new Date(beginDate.getTime());
		Date tmpEDate = new Date(endDate.getTime());

		String bDate = FormatHelper.formatDate(tmpBDate);
		String eDate = FormatHelper.formatDate(tmpEDate);

        // Also uses the alternate data source, with SP_ACTIVITY_DETAIL's two placeholders bound to
        // begin then end.
        SQLRunner<List<ActivityDetailDTO>> runner = new SQLRunner<List<ActivityDetailDTO>>(SQLDataSource.ALTERNATE);
		results = runner.query(new ActivityDetailHandler(), SP_ACTIVITY_DETAIL, bDate, eDate);

		return results;
	}

	/**
	 * SignupDetailHandler.
	 */
	private static class SignupDetailHandler implements SQLResultSetHandler<List<SignupDetailDTO>> {

		@Override
		public List<SignupDetailDTO> handle(ResultSet rs) throws SQLException {
			// One SignupDetailDTO per row, in the order the procedure returns them; an empty
			// result gives an empty list.
			List<SignupDetailDTO> dtoList = new ArrayList<SignupDetailDTO>();

			// vars
			SignupDetailDTO dto = null;
			// Held outside the try so the catch block can include the value in its log message.
			Object signup_date = null;
			Object activity_date = null;

			while (rs.next()) {

				// apply the values
				dto = new SignupDetailDTO();
				
				// getInt returns 0 for a SQL NULL, so a missing id shows up as 0 rather than
				// failing.
				dto.setCustomerID(rs.getInt(COLUMN_SIGNUP_CUSTOMER_ID));
				dto.setXpressCustomerID(rs.getInt(COLUMN_SIGNUP_XPRESS_CUSTOMER_ID));
				dto.setEmail(rs.getString(COLUMN_SIGNUP_EMAIL));
				
				dto.setFirstName(rs.getString(COLUMN_SIGNUP_FIRST_NAME));
				dto.setLastName(rs.getString(COLUMN_SIGNUP_LAST_NAME));
				dto.setPhone(rs.getString(COLUMN_SIGNUP_PHONE_NO));

				dto.setState(rs.getString(COLUMN_SIGNUP_STATE));
				dto.setZipCode(rs.getString(COLUMN_SIGNUP_ZIP_CODE));
				
				try {
					// The date is read as a plain object and stored via toString, so its text form
					// follows the driver's Java type for the column; a SQL NULL makes toString
					// throw, the catch stores an empty string and logs at debug level, and the row
					// is still added.
					signup_date = rs.getObject(COLUMN_SIGNUP_SIGNUP_DATE);
					dto.setSignupDate(signup_date.toString());
				} catch (Exception e) {
					dto.setSignupDate(EMPTY_STRING);
					LOG.debug("Error parsing Signup Date [" + signup_date + "][" + e + "]");
				}
				
				dto.setSignupStatus(rs.getString(COLUMN_SIGNUP_SIGNUP_STATUS));

				// add it
				dtoList.add(dto);
			}


			return dtoList;
		}

	}

	/**
	 * ActivityDetailHandler 
	 */
	private static class ActivityDetailHandler implements SQLResultSetHandler<List<ActivityDetailDTO>> {

		@Override
		public List<ActivityDetailDTO> handle(ResultSet rs) throws SQLException {
			// One ActivityDetailDTO per row, in result order; an empty result gives an empty list.
			List<ActivityDetailDTO> dtoList = new ArrayList<ActivityDetailDTO>();

			// vars
			ActivityDetailDTO dto = null;

			while (rs.next()) {

				// apply the values
				dto = new ActivityDetailDTO();
				
				dto.setCustomerID(rs.getInt(COLUMN_ACTIVITY_CUSTOMER_ID));
				dto.setXpressCustomerID(rs.getInt(COLUMN_ACTIVITY_XPRESS_CUSTOMER_ID));
				dto.setEmail(rs.getString(COLUMN_ACTIVITY_EMAIL));
				
				dto.setFirstName(rs.getString(COLUMN_ACTIVITY_FIRST_NAME));
				dto.setLastName(rs.getString(COLUMN_ACTIVITY_LAST_NAME));
				dto.setPhone(rs.getString(COLUMN_ACTIVITY_PHONE_NO));

				dto.setState(rs.getString(COLUMN_ACTIVITY_STATE));
				dto.setZipCode(rs.getString(COLUMN_ACTIVITY_ZIP_CODE));
				
				// getDouble yields 0.0 for a SQL NULL, which processMoneyViewString renders as
				// $0.00; both amounts are kept on the DTO as display strings, not numbers.
				dto.setWager(processMoneyViewString(rs.getDouble(COLUMN_ACTIVITY_WAGER)));
				dto.setDeposit(processMoneyViewString(rs.getDouble(COLUMN_ACTIVITY_DEPOSIT)));

				// add it
				dtoList.add(dto);
			}


			return dtoList;
		}


		/**
		 * process a money string for the view
		 * @param paramDouble
		 * @return
		 */
		protected String processMoneyViewString(double paramDouble) {
			String rv = null;

			String[] s = null;
			Double ddd = null;

			String param = null;
			try {
				// Relies on Java's double-to-text conversion, e.g. 12.5 gives "12.5" and 100.0
				// gives "100.0".
				param = "" + paramDouble;

				if (param.contains(DECIMAL)) {
					// The dot is escaped because split takes a regex and a bare dot would match
					// every character; the result is the whole-number part and the fraction part.
					s = param.trim().split(DECIMAL_REGEX);
					if (s.length == 0) {
						rv = DOLLAR_SIGN + ADDED_ZERO + DECIMAL + ADDED_ZERO + ADDED_ZERO;
					} else if (s.length == 1) {
						rv = DOLLAR_SIGN + param + DECIMAL + ADDED_ZERO + ADDED_ZERO;
					} else if (s.length == 2) {

						// Pads a one-digit fraction to two digits: "12.5" splits into "12" and
						// "5", and the fraction becomes "50".
						if (s[1].length() == 1) {
							s[1] = s[1] + ADDED_ZERO;
						} else if (s[1].length() == 0) {
							s[1] = s[1] + ADDED_ZERO + ADDED_ZERO;
						}

					} else {
						rv = DOLLAR_SIGN + ADDED_ZERO + DECIMAL + ADDED_ZERO + ADDED_ZERO;
					}

				}

				// Rejoins the parts behind a dollar sign, so 12.5 becomes $12.50 and 0.0 becomes
				// $0.00.
				rv = DOLLAR_SIGN + s[0] + DECIMAL + s[1];

			} catch (Exception e) {
				// Any exception while formatting falls back to $0.00 and is logged at error level
				// with the input text.
				rv = DOLLAR_SIGN + ADDED_ZERO + DECIMAL + ADDED_ZERO + ADDED_ZERO;

				LOG.error("Error parsing Money [" + param + "]", e);
			}
			return rv;
		}
	}
}
