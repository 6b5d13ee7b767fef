/*
 * Reads and writes bet-account and promotion data through named database routines. Each public
 * method creates a new SQLRunner and binds its arguments positionally, in the order of the @name=?
 * placeholders. Read methods pass one of the nested private handlers, which map result-set columns
 * onto DTOs, and cast the value the query returns. List-taking write methods issue one update per
 * element. The nested CustomerIdType enum supplies the one-letter company code that several
 * lookups send with a customer id, and the class declares no fields, so nothing is shared between
 * calls.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.xpressbet.AccountDepositDTO;
import com.torralix.common.dto.xpressbet.AccountSignupDTO;
import com.torralix.common.dto.xpressbet.AccountStatusDTO;
import com.torralix.common.dto.xpressbet.AccountWagerDTO;
import com.torralix.common.dto.xpressbet.BetsAggregateDTO;
import com.torralix.common.dto.xpressbet.DRFCustomerDTO;
import com.torralix.common.dto.xpressbet.Promotion;
import com.torralix.common.dto.xpressbet.PromotionType;
import com.torralix.common.dto.xpressbet.PromotionalEmailDTO;
import com.torralix.common.dto.xpressbet.SpecialPlanCustomerDTO;
import com.torralix.common.dto.xpressbet.XpressBetCustomerDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class XpressBetDAO extends AbstractDAO {
	public XpressBetDAO() {
	}

	public List<PromotionalEmailDTO> getPromotionalEmails(Date date) throws SQLException {
		SQLRunner runner = new SQLRunner();

		return (List<PromotionalEmailDTO>) runner.query(new PromotionalEmailsHandler(),
				"r_drfBetsPromotionEmails @promotion_date=?",
				new Object[] { new DayDTO(date).toSQLDate() });
	}

	public List<SpecialPlanCustomerDTO> getSpecialPlanCustomers(Date date) throws SQLException {
		SQLRunner runner = new SQLRunner();

		return (List<SpecialPlanCustomerDTO>) runner.query(new SpecialPlanCustomerHandler(),
				"r_drfXpressBetSubQueue @process_date=?",
				new Object[] { new DayDTO(date).toSQLDate() });
	}

	/**
	 * The four placeholders are bound in order from summary's customer id, external customer id
	 * and penny sub type id, then emailParms unchanged. summary must be non-null.
	 * SpecialPlanCustomerHandler fills exactly these three ids from getSpecialPlanCustomers rows.
	 */
	public void giveCustomerSpecialPlan(SpecialPlanCustomerDTO summary, String emailParms) throws SQLException {
		SQLRunner runner = new SQLRunner();

		runner.update("cu_drfXpressBetSpecialSub"
				+ " @customer_id=?"
				+ ", @external_customer_id=?"
				+ ", @penny_sub_type_id=?"
				+ ", @email_parameters=?",
				summary.getCustomerId(),
				summary.getExternalCustomerId(),
				summary.getPennySubTypeId(),
				emailParms);
	}

	public DRFCustomerDTO getDRFCustomer(int userId) throws SQLException, Exception {
		SQLRunner runner = new SQLRunner();

		return (DRFCustomerDTO) runner.query(new GetDRFCustomerHandler(),
				"r_drfCustomerDetails @customer_id=?",
				new Object[] { userId });
	}

	public XpressBetCustomerDTO getXpressBetCustomer(int customerId,
			CustomerIdType companyCode) throws SQLException {
		SQLRunner runner = new SQLRunner();

		return (XpressBetCustomerDTO) runner.query(new GetCustomerHandler(),
				"r_drfBetsCustomer @external_customer_id=?, @customer_id_type=?",
				new Object[] { customerId, companyCode.getCustomerIdType() });
	}

	public void saveAccountSignups(List<AccountSignupDTO> accountSignups) throws SQLException {
		SQLRunner runner = new SQLRunner();
		for (AccountSignupDTO summary : accountSignups) {
			runner.update("u_drfXpressBetAccountSignup"
					+ " @external_customer_id=?"
					+ ", @first_name=?"
					+ ", @last_name=?"
					+ ", @email=?"
					+ ", @signup_status=?"
					+ ", @signup_promotion_code=?",
					summary.getAccountNumber(),
					summary.getFirstName(),
					summary.getLastName(),
					summary.getEmailAddress(),
					summary.getSignupStatus(),
					summary.getSignupPromotionCode());
		}
	}

	public void saveAccountWagers(List<AccountWagerDTO> accountWagers, Date fileDate)
			throws SQLException {
		SQLRunner runner = new SQLRunner();
		for (AccountWagerDTO summary : accountWagers) {
			runner.update("c_drfXpressBetAccountWager"
					+ " @external_customer_id=?"
					+ ", @tote_track=?"
					+ ", @race_number=?"
					+ ", @wager_type=?"
					+ ", @minimum_wager_amount=?"
					+ ", @betting_numbers=?"
					+ ", @total_amount_bet=?"
					+ ", @transaction_date=?"
					+ ", @source_type=?",
					summary.getAccountNumber(),
					summary.getTrack(),
					summary.getRace(),
					summary.getPool(),
					summary.getStake(),
					summary.getRunners(),
					summary.getTotalBetAmount(),
					new DayDTO(fileDate).toSQLDate(), summary.getSourceType());
		}
	}

	public void saveAccountDeposits(List<AccountDepositDTO> accountDeposits, Date fileDate)
			throws SQLException {
		SQLRunner runner = new SQLRunner();
		for (AccountDepositDTO summary : accountDeposits) {
			runner.update("c_drfXpressBetAccountDeposit"
					+ " @external_customer_id=?"
					+ ", @deposit_amount=?"
					+ ", @deposit_date=?",
					summary.getAccountNumber(),
					summary.getDepositTotal(),
					new DayDTO(fileDate).toSQLDate());
		}
	}

	/**
	 * Sends the account number, current status and balance for each element in list order. An
	 * empty list issues no calls.
	 */
	public void saveAccountStatuses(List<AccountStatusDTO> accountStatuses) throws SQLException {
		SQLRunner runner = new SQLRunner();
		for (AccountStatusDTO summary : accountStatuses) {
			runner.update("u_drfXpressBetAccountStatus"
					+ " @external_customer_id=?"
					+ ", @current_account_status=?"
					+ ", @account_balance=?",
					summary.getAccountNumber(),
					summary.getCurrentAccountStatus(),
					summary.getAccountBalance());
		}
	}

	/**
	 * getBirthDate() must be non-null, because toSQLDate() is called on it. The flag is written as
	 * "Y"/"N". Timestamps are sent as text in the pattern yyyy-MM-dd HH:mm:ss.SSS, e.g. 2000-01-31
	 * 13:05:09.000.
	 */
	public void saveNewBetsCustomer(XpressBetCustomerDTO customer) throws SQLException {
		SQLRunner runner = new SQLRunner();

		// The thirteen values are bound positionally, so adding, removing or reordering a @name=?
		// fragment needs the same change in the argument list below.
		runner.update("cu_drfCustomerXpressBetAccount"
				+ " @customer_id=?"
				+ ", @xpressbet_customer_id=?"
				+ ", @residential_street=?"
				+ ", @residential_city=?"
				+ ", @residential_zip=?, "
				+ " @mailing_street=?"
				+ ", @mailing_city=?"
				+ ", @mailing_zip=?"
				+ ", @phone_number=?"
				+ ", @birth_date=?"
				+ ", @promotional_materials=?"
				+ ", @signup_date=?"
				+ ", @last_date_updated=?",
				customer.getCustomerId(),
				customer.getExternalCustomerId(),
				customer.getResidentialStreet(),
				customer.getResidentialCity(),
				customer.getResidentialZipCode(),
				customer.getMailingStreet(),
				customer.getMailingCity(),
				customer.getMailingZipCode(),
				customer.getPhoneNumber(),
				customer.getBirthDate().toSQLDate(),
				customer.isPromotionalMaterials() ? "Y" : "N",
				FormatHelper.formatDate(customer.getSignupDate(), "yyyy-MM-dd HH:mm:ss.SSS"),
				FormatHelper.formatDate(customer.getLastDateUpdated(), "yyyy-MM-dd HH:mm:ss.SSS"));
	}

	public void deleteXpressCustomerID(int customerId, int externalCustomerId) throws SQLException {
		SQLRunner runner = new SQLRunner();

		runner.update("d_drfCustomerXpressBetAccount"
				+ " @customer_id=?"
				+ ", @xpressbet_customer_id=?",
				customerId,
				externalCustomerId);
	}

	public void removeWagers(Date date) throws SQLException {
		SQLRunner runner = new SQLRunner();

		runner.update("d_drfXpressBetAccountWager @process_date=?",
				new DayDTO(date).toSQLDate());
	}

	public void removeDeposits(Date date) throws SQLException {
		SQLRunner runner = new SQLRunner();

		runner.update("d_drfXpressBetAccountDeposit @process_date=?",
				new DayDTO(date).toSQLDate());
	}

	public List<AccountDepositDTO> getAccountDeposits(int customerId,
			CustomerIdType companyCode) throws SQLException {
		SQLRunner runner = new SQLRunner();
		return (List<AccountDepositDTO>) runner.query(new AccountDepositsHandler(),
				"r_drfXpressBetAccountDeposit @customer_id=?, @company_code =?",
				new Object[] { customerId, companyCode.getCustomerIdType() });
	}

	public BetsAggregateDTO getBetsCustomerAggregateInfo(int customerIdOrAccountNumber,
			CustomerIdType companyCode) throws SQLException {
		SQLRunner runner = new SQLRunner();
		return (BetsAggregateDTO) runner.query(new GetCustomerAggregateHandler(),
				"r_drfXpressBetAggregateInfo @customer_id=?, @company_code=?",
				new Object[] { customerIdOrAccountNumber, companyCode.getCustomerIdType() });
	}

	public List<SpecialPlanCustomerDTO> getBetsCustomerEmailDetails(int customerIdOrAccountNumber,
			CustomerIdType companyCode, String emailType) throws SQLException {
		SQLRunner runner = new SQLRunner();
		return (List<SpecialPlanCustomerDTO>) runner.query(new BetsCustomerEmailandler(),
				"r_drfBetsCustomerEmails @customer_id=?, @company_code =?, @emailAddress=?",
				new Object[] {
						customerIdOrAccountNumber,
						companyCode.getCustomerIdType(),
						emailType
				});
	}

	public void mergeAccounts(int fromCustomerId, int toCustomerId, CustomerIdType companyCode,
			int userId) throws SQLException {
		SQLRunner runner = new SQLRunner();

		runner.update("u_drfXpressBetMergeCustAccts"
				+ " @fromCustomerID=?, @toCustomerID=?"
				+ ",@company_code=?, @userID=?",
				fromCustomerId,
				toCustomerId,
				companyCode.getCustomerIdType(),
				userId);
	}

	/**
	 * Rows map through AccountWagerHandler. No rows give an empty list.
	 */
	public List<AccountWagerDTO> getAccountWagerReport(int customerId, CustomerIdType companyCode) throws SQLException {
		SQLRunner runner = new SQLRunner();
		return (List<AccountWagerDTO>) runner.query(new AccountWagerHandler(),
				"r_drfXpressBetWagerInfo @customer_id=?, @company_code =?",
				new Object[] {
						customerId,
						companyCode.getCustomerIdType()
				});
	}

	public List<Promotion> getPromotions(int customerId) throws SQLException {
		SQLRunner runner = new SQLRunner();
		return (List<Promotion>) runner.query(new PromotionDtoHandler(),
				"r_drfBetsPromotions @customer_id=?",
				new Object[] { customerId });
	}

	/**
	 * raceKey and its race date must be non-null, since getRaceDate().toSQLDate() is evaluated
	 * while the arguments are built, before the update runs.
	 */
	public void logPromotionDownloadActivity(int promotionId, int customerId, RaceKeyDTO raceKey) throws SQLException {
		SQLRunner runner = new SQLRunner();

		runner.update("c_drfLogPromoDownload"
				+ " @promotion_id =?"
				+ ",@customer_id=?"
				+ " ,@track_id=?"
				+ ",@country=?"
				+ ",@race_date=?",
				promotionId,
				customerId,
				raceKey.getTrackId(),
				raceKey.getCountry(),
				raceKey.getRaceDate().toSQLDate());
	}

	/**
	 * promotionType is sent as plain text, not as a PromotionType value, so callers supply the
	 * string the routine expects.
	 */
	public void updateCustomerOptOut(int customerId, String promotionType) throws SQLException {
		SQLRunner runner = new SQLRunner();

		runner.update("u_drfBetsPromCustomerOptOut @customer_id=?, @promotion_type=?",
				customerId,
				promotionType);
	}

	private static class PromotionDtoHandler implements SQLResultSetHandler<List<Promotion>> {
		public List<Promotion> handle(ResultSet rs) throws SQLException {
			// Every row becomes one Promotion, in result-set order, and no rows give an empty list
			// rather than null. Under JDBC getInt, a NULL promotion_id reads as 0.
			List<Promotion> promotions = new ArrayList<Promotion>();
			while (rs.next()) {
				Promotion promotion = new Promotion();
				promotion.setPromotionId(rs.getInt("promotion_id"));
				promotion.setTrackId(rs.getString("track_id"));
				promotion.setCountry(rs.getString("country"));
				promotion.setTrackName(rs.getString("track_name"));
				promotion.setPromotionType(PromotionType.find(rs.getString("promotion_type")));
				promotions.add(promotion);
			}
			return promotions;
		}
	}

	private static class AccountWagerHandler implements SQLResultSetHandler<List<AccountWagerDTO>> {
		public List<AccountWagerDTO> handle(ResultSet rs) throws SQLException {
			List<AccountWagerDTO> result = new ArrayList<AccountWagerDTO>();
			// transaction_date becomes the race date, and the source type comes from the
			// cv_description column rather than from a source_type column. Under JDBC, NULL
			// numeric columns read as 0 or 0.0.
			while (rs.next()) {
				AccountWagerDTO dto = new AccountWagerDTO();
				dto.setRaceDate(rs.getDate("transaction_date"));
				dto.setTrack(rs.getString("tote_track"));
				dto.setTrackName(rs.getString("track_name"));
				dto.setRace(rs.getInt("race_number"));
				dto.setWagerType(rs.getString("wager_type"));
				dto.setMinimumWager(rs.getDouble("minimum_wager_amount"));
				dto.setTotalBetAmount(rs.getDouble("total_amount_bet"));
				dto.setBetNumbers(rs.getString("betting_numbers"));
				dto.setSourceType(rs.getString("cv_description"));
				result.add(dto);
			}
			return result;
		}
	}

	private static class BetsCustomerEmailandler implements SQLResultSetHandler<List<SpecialPlanCustomerDTO>> {
		public List<SpecialPlanCustomerDTO> handle(ResultSet rs) throws SQLException {
			List<SpecialPlanCustomerDTO> result = new ArrayList<SpecialPlanCustomerDTO>();
			// Only the email-history fields are set on each DTO. Timestamp columns stay null when
			// the database value is NULL, while a NULL subscription_type_id reads as 0.
			while (rs.next()) {
				SpecialPlanCustomerDTO dto = new SpecialPlanCustomerDTO();
				dto.setEmailTypedescription(rs.getString("cv_description"));
				dto.setEmailSentDate(rs.getTimestamp("email_sent_date"));
				dto.setEligibilityDate(rs.getTimestamp("eligible_date"));
				dto.setPurchaseDate(rs.getTimestamp("purchase_date"));
				dto.setEmailType(rs.getString("email_type"));
				dto.setSubscriptionTypeId(rs.getInt("subscription_type_id"));
				result.add(dto);
			}
			return result;
		}
	}

	private static class GetCustomerAggregateHandler implements SQLResultSetHandler<BetsAggregateDTO> {
		public BetsAggregateDTO handle(ResultSet rs) throws SQLException {
			// Only the first row is used, and no row gives null, so callers must handle a missing
			// aggregate. The external id is read as a long here, while the other handlers read
			// such ids as int.
			if (rs.next()) {
				BetsAggregateDTO aggregateDTO = new BetsAggregateDTO();
				aggregateDTO.setExternalCustomerId(rs.getLong("xpressBetAccount"));
				aggregateDTO.setTotalDeposits(rs.getDouble("totalDeposits"));
				aggregateDTO.setTotalWagers(rs.getDouble("totalWagers"));
				aggregateDTO.setFirstWager(rs.getDate("firstWager"));
				aggregateDTO.setLastWager(rs.getDate("lastWager"));
				aggregateDTO.setFirstDeposit(rs.getDate("firstDeposit"));
				aggregateDTO.setLastDeposit(rs.getDate("lastDeposit"));
				aggregateDTO.setSignupPromotionCode(rs.getString("signupPromotionCode"));
				return aggregateDTO;
			}
			return null;
		}
	}

	private static class AccountDepositsHandler implements SQLResultSetHandler<List<AccountDepositDTO>> {
		public List<AccountDepositDTO> handle(ResultSet rs) throws SQLException {
			List<AccountDepositDTO> result = new ArrayList<AccountDepositDTO>();
			while (rs.next()) {
				AccountDepositDTO dto = new AccountDepositDTO();
				// external_customer_id becomes the account number, the reverse of
				// saveAccountDeposits, which binds getAccountNumber() to @external_customer_id.
				dto.setAccountNumber(rs.getInt("external_customer_id"));
				dto.setActivityId(rs.getLong("activity_id"));
				dto.setCompanyCode(rs.getString("company_code"));
				dto.setDepositTotal(rs.getDouble("deposit_amount"));
				dto.setDepositDate(rs.getDate("deposit_date"));
				result.add(dto);
			}
			return result;
		}
	}

	public enum CustomerIdType {
		DRF("D"), XPRESSBET("X");

		private String customerIdType;

		private CustomerIdType(String customerIdType) {
			this.customerIdType = customerIdType;
		}

		public String getCustomerIdType() {
			return customerIdType;
		}
	}

	private static class PromotionalEmailsHandler implements SQLResultSetHandler<List<PromotionalEmailDTO>> {
		public List<PromotionalEmailDTO> handle(ResultSet rs) throws SQLException {
			// One PromotionalEmailDTO per row, in result-set order. An empty result gives an empty
			// list.
			List<PromotionalEmailDTO> promos = new ArrayList<PromotionalEmailDTO>();
			while (rs.next()) {
				PromotionalEmailDTO promo = new PromotionalEmailDTO();
				promo.setPromotionType(rs.getString("promotion_type"));
				promo.setCustomerId(rs.getInt("customer_id"));
				promo.setEmail(rs.getString("email"));
				promo.setFirstName(rs.getString("first_name"));
				promo.setLastName(rs.getString("last_name"));
				promo.setPromotion_code(rs.getString("promotion_code"));
				promo.setCountry(rs.getString("country"));
				promo.setTrackId(rs.getString("track_id"));
				promos.add(promo);
			}
			return promos;
		}
	}

	private static class SpecialPlanCustomerHandler implements SQLResultSetHandler<List<SpecialPlanCustomerDTO>> {
		public List<SpecialPlanCustomerDTO> handle(ResultSet rs) throws SQLException {
			List<SpecialPlanCustomerDTO> customers = new ArrayList<SpecialPlanCustomerDTO>();

			// Sets the three ids that giveCustomerSpecialPlan binds, plus subscription_type_id. A
			// NULL in any of these int columns reads as 0.
			while (rs.next()) {
				SpecialPlanCustomerDTO customer = new SpecialPlanCustomerDTO();
				customer.setExternalCustomerId(rs.getInt("external_customer_id"));
				customer.setCustomerId(rs.getInt("customer_id"));
				customer.setPennySubTypeId(rs.getInt("penny_sub_type_id"));
				customer.setSubscriptionTypeId(rs.getInt("subscription_type_id"));
				customers.add(customer);
			}

			return customers;
		}
	}

	private static class GetDRFCustomerHandler implements SQLResultSetHandler<DRFCustomerDTO> {
		public DRFCustomerDTO handle(ResultSet rs) throws SQLException {

			// The DTO is created before the loop, so an empty result returns a DTO with no fields
			// set instead of null. When several rows come back, each overwrites the fields and the
			// last row's values remain.
			DRFCustomerDTO customer = new DRFCustomerDTO();
			while (rs.next()) {
				customer.setEmail(rs.getString("email"));
				customer.setFirstName(rs.getString("first_name"));
				customer.setLastName(rs.getString("last_name"));
				customer.setSuffix(rs.getString("suffix"));
			}

			return customer;
		}
	}

	private static class GetCustomerHandler implements SQLResultSetHandler<XpressBetCustomerDTO> {
		public XpressBetCustomerDTO handle(ResultSet rs) throws SQLException {
			// Only the first row is mapped, and no row yields null. birth_date is wrapped in a
			// DayDTO, the object saveNewBetsCustomer calls toSQLDate() on when the customer is
			// written back.
			if (rs.next()) {
				XpressBetCustomerDTO customer = new XpressBetCustomerDTO();
				customer.setCustomerId(rs.getInt("customer_id"));
				customer.setCompanyCode(rs.getString("company_code"));
				customer.setResidentialStreet(rs.getString("residential_street"));
				customer.setResidentialZipCode(rs.getString("residential_zip_code"));
				customer.setResidentialCity(rs.getString("residential_city"));
				customer.setMailingStreet(rs.getString("mailing_street"));
				customer.setMailingZipCode(rs.getString("mailing_zip_code"));
				customer.setMailingCity(rs.getString("mailing_city"));
				customer.setPhoneNumber(rs.getString("phone_number"));
				customer.setBirthDate(new DayDTO(rs.getDate("birth_date")));
				customer.setPromotionalMaterials(ParseHelper.parseBoolean(rs.getString("promotional_materials_ind")));
				customer.setSignupDate(rs.getTimestamp("signup_date"));
				customer.setLastDateUpdated(rs.getTimestamp("last_date_updated"));
				customer.setSignupStatus(rs.getString("signup_status"));
				customer.setAccountStatus(rs.getString("account_status"));
				customer.setExternalCustomerId(rs.getInt("external_customer_id"));
				return customer;
			}
			return null;
		}
	}
}
