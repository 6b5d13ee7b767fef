/*
 * Handles XpressBet account data for the service layer. Pipe-delimited files of signups, wagers,
 * deposits and account statuses are parsed into DTO lists, which callers then pass to the save and
 * remove methods that delegate to XpressBetDAO. The class also finds signups with no matching
 * customer record and emails that list to a configured recipient, and it grants special
 * subscription plans with email parameters tied to exactly one product id. It also builds
 * per-promotion listings of pick PDF downloads. The only shared state is the three DAOs fixed at
 * construction, and parsing never touches them, so parse and save are separate calls.
 */
package com.torralix.common.service;

import au.com.bytecode.opencsv.CSVReader;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dao.ProductDAO;
import com.torralix.common.dao.SystemValueDAO;
import com.torralix.common.dao.XpressBetDAO;
import com.torralix.common.dao.XpressBetDAO.CustomerIdType;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.xpressbet.AccountDepositDTO;
import com.torralix.common.dto.xpressbet.AccountSignupDTO;
import com.torralix.common.dto.xpressbet.AccountStatusDTO;
import com.torralix.common.dto.xpressbet.AccountWagerDTO;
import com.torralix.common.dto.xpressbet.BetsAggregateDTO;
import com.torralix.common.dto.xpressbet.DRFCustomerDTO;
import com.torralix.common.dto.xpressbet.Promotion;
import com.torralix.common.dto.xpressbet.PromotionDownload;
import com.torralix.common.dto.xpressbet.PromotionDownloadRace;
import com.torralix.common.dto.xpressbet.PromotionalEmailDTO;
import com.torralix.common.dto.xpressbet.SpecialPlanCustomerDTO;
import com.torralix.common.dto.xpressbet.XpressBetCustomerDTO;
import com.torralix.common.enumeration.EmailQueueType;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.mail.MessagingException;

import org.apache.commons.io.filefilter.WildcardFileFilter;
import org.apache.commons.lang.time.DateUtils;

/**
 * The log used throughout is inherited from AbstractManager.
 */
public class XpressBetManager extends AbstractManager {
	
	/**
	 * Separates fields in every parsed file; CSVReader still honours its default double-quote
	 * character, so a quoted field may contain a pipe.
	 */
	private static final char FILE_DELIMITER = '|';
	/**
	 * The three DAOs are assigned only in the constructor and never reassigned, so every method
	 * works against the same instances.
	 */
	private XpressBetDAO xpressDao;
	private SystemValueDAO systemValueDAO;
	private ProductDAO productDAO;
	
	/**
	 * Builds the one-line text used for each list item in the mismatch email: account number, a
	 * dash, first and last name, then the email address, separated by spaces.
	 */
	private String formatAccountSignup(AccountSignupDTO accountSignupDTO) {
		return accountSignupDTO.getAccountNumber() + " - " + accountSignupDTO.getFirstName()+" "+accountSignupDTO.getLastName() + " " + accountSignupDTO.getEmailAddress();
	}
	
	/**
	 * Default Constructor
	 */
	public XpressBetManager() {
		// Creates fresh DAOs; the three-argument constructor lets callers supply their own
		// instances instead.
		this(new XpressBetDAO(), new SystemValueDAO(), new ProductDAO());
	}

	/**
	 * Constructor handling input of XpressBet Data Access Object
	 * 
	 * @param xpressDao
	 * @param systemValueDAO 
	 * @param productDAO
	 */
	public XpressBetManager(XpressBetDAO xpressDao, SystemValueDAO systemValueDAO, ProductDAO productDAO) {
		this.xpressDao = xpressDao;
		this.systemValueDAO = systemValueDAO;
		this.productDAO = productDAO;
	}

	/**
	 * Gives each special plan customer for the date their plan, along with an email parameter
	 * string built from the site URLs and the single product id of the customer's subscription
	 * type.
	 */
	public void calculateSubscriptionStatus(Date requestedDate) throws Exception
	{

		CommonConfiguration config = CommonConfiguration.getInstance();

		List<SpecialPlanCustomerDTO> customers = xpressDao.getSpecialPlanCustomers(requestedDate);

		log.debug("in side method calculateSubscriptionStatus  special plan customers list count"+customers.size());
		
		// Used here only to turn the property map into a parameter string; nothing is queued from
		// this method.
		EmailQueueManager emailQueueManger=new EmailQueueManager();
		String parameterList="";
		
		// One map is reused for all customers: the two URLs are set once, and product.id is
		// overwritten on each pass before the string is rebuilt.
		HashMap<String, String> propertyMap= new HashMap <String, String>();
		
		propertyMap.put("web.url", config.getWebURL());
		propertyMap.put("store.url", config.getStoreURL());
		
		for (SpecialPlanCustomerDTO customer: customers) {
			
			//get Product id
			log.debug(" in side method calculateSubscriptionStatus customer.getSubscriptionTypeId()  "+customer.getSubscriptionTypeId());
			int[] productIds=productDAO.getProductIds(customer.getSubscriptionTypeId());
			// A subscription type must map to exactly one product. With zero or two or more, the
			// exception stops the loop, so customers earlier in the list keep the plan they were
			// already given and later ones get none.
			if (productIds.length==1) {
				propertyMap.put("product.id", String.valueOf(productIds[0]));
				parameterList=emailQueueManger.buildParameterList(propertyMap);
			}else{
				throw new Exception("productIds should always be 1. length="+productIds.length);
			}
			xpressDao.giveCustomerSpecialPlan(customer, parameterList);
			
		}
		
		
	}
	/**
	 * Returns a List of AccountSignupDTO objects containing accounts that were
	 * not found in the customer table.
	 * 
	 * @param accounts
	 * @return List<AccountSignupDTO>
	 * @throws SQLException
	 */
	public List<AccountSignupDTO> getNonexistentSignups(List<AccountSignupDTO> accounts) throws SQLException {
		// Makes one DAO lookup per account and keeps input order. A duplicated account number
		// appears twice in the result if it is missing.
		List<AccountSignupDTO> nonexistentAccounts = new ArrayList<AccountSignupDTO>();
		for (AccountSignupDTO account : accounts) {
			if(xpressDao.getXpressBetCustomer(account.getAccountNumber(), CustomerIdType.XPRESSBET) == null)
				nonexistentAccounts.add(account);
		}
		return nonexistentAccounts;
	}

	/**
	 * Expects at least six fields per row: account number, first name, last name, email, status
	 * and promotion code. Extra fields are ignored, a short row throws
	 * ArrayIndexOutOfBoundsException, and a non-numeric account throws NumberFormatException.
	 */
	public List<AccountSignupDTO> parseAccountSignups(File file) throws IOException, FileNotFoundException {
		List<AccountSignupDTO> signups = new ArrayList<AccountSignupDTO>();
		CSVReader csvReader = null;
		String[] nextLine;
		// A missing file is not an error: it is logged at debug level and an empty list is
		// returned.
		if(file.exists()) {
			// FileReader decodes with the platform default charset.
			csvReader = new CSVReader(new BufferedReader(new FileReader(file)), FILE_DELIMITER);
			try {
				while ((nextLine = csvReader.readNext()) != null) {
					AccountSignupDTO accountSignupDTO = new AccountSignupDTO();
					accountSignupDTO.setAccountNumber(Integer.parseInt(nextLine[0]));
					accountSignupDTO.setFirstName(nextLine[1]);
					accountSignupDTO.setLastName(nextLine[2]);
					accountSignupDTO.setEmailAddress(nextLine[3]);
					accountSignupDTO.setSignupStatus(nextLine[4]);				
					accountSignupDTO.setSignupPromotionCode(nextLine[5]);
					signups.add(accountSignupDTO);
				}
			}
			finally {
				// Closes the reader even when a row fails to parse; in that case the rows parsed
				// so far are discarded because the exception propagates.
				csvReader.close();
			}
		}
		else {
			log.debug("File " + file + " does not exist.");
		}
		return signups;
	}
	
	/**
	 * Expects eight fields per row: account number, track, race number as an int, pool, stake as a
	 * double, runners, total bet amount as a double, and source type. A missing file and bad rows
	 * are handled the same way as in the signup parser.
	 */
	public List<AccountWagerDTO> parseAccountWagers(File file) throws IOException, FileNotFoundException {
		List<AccountWagerDTO> accountWagers = new ArrayList<AccountWagerDTO>();
		CSVReader csvReader = null;
		String[] nextLine;
		if(file.exists()) {
			csvReader = new CSVReader(new BufferedReader(new FileReader(file)), FILE_DELIMITER);
			try {
				while ((nextLine = csvReader.readNext()) != null) {
					AccountWagerDTO accountWager = new AccountWagerDTO();
					accountWager.setAccountNumber(Integer.parseInt(nextLine[0]));
					accountWager.setTrack(nextLine[1]);
					accountWager.setRace(Integer.parseInt(nextLine[2]));
					accountWager.setPool(nextLine[3]);
					accountWager.setStake(Double.parseDouble(nextLine[4]));
					accountWager.setRunners(nextLine[5]);
					accountWager.setTotalBetAmount(Double.parseDouble(nextLine[6]));
					accountWager.setSourceType(nextLine[7]);
					accountWagers.add(accountWager);
				}
			}
			finally {
				csvReader.close();
			}
		}
		else {
			log.debug("File " + file + " does not exist.");
		}
		return accountWagers;
	}
	
	/**
	 * Expects two fields per row, the account number and the deposit total, both of which must
	 * parse as numbers.
	 */
	public List<AccountDepositDTO> parseAccountDeposits(File file) throws IOException, FileNotFoundException {
		List<AccountDepositDTO> accountDeposits = new ArrayList<AccountDepositDTO>();
		CSVReader csvReader = null;
		String[] nextLine;
		if(file.exists()) {
			csvReader = new CSVReader(new BufferedReader(new FileReader(file)), FILE_DELIMITER);
			try {
				while ((nextLine = csvReader.readNext()) != null) {
					AccountDepositDTO accountDeposit = new AccountDepositDTO();
					accountDeposit.setAccountNumber(Integer.parseInt(nextLine[0]));
					accountDeposit.setDepositTotal(Double.parseDouble(nextLine[1]));
					accountDeposits.add(accountDeposit);
				}
			}
			finally {
				csvReader.close();
			}
		}
		else {
			log.debug("File " + file + " does not exist.");
		}
		return accountDeposits;
	}

	/**
	 * Expects three fields per row: account number, current status and balance.
	 */
	public List<AccountStatusDTO> parseAccountStatus(File file) throws IOException, FileNotFoundException {
		List<AccountStatusDTO> accountStatuses = new ArrayList<AccountStatusDTO>();
		CSVReader csvReader = null;
		String[] nextLine;
		if(file.exists()) {
			csvReader = new CSVReader(new BufferedReader(new FileReader(file)), FILE_DELIMITER);
			try {
				while ((nextLine = csvReader.readNext()) != null) {
					AccountStatusDTO accountStatusDTO = new AccountStatusDTO();
					accountStatusDTO.setAccountNumber(Integer.parseInt(nextLine[0]));
					accountStatusDTO.setCurrentAccountStatus(nextLine[1]);
					// Only an exactly empty balance field defaults to 0.00; any other text that is
					// not a number throws NumberFormatException.
					accountStatusDTO.setAccountBalance(Double.parseDouble(nextLine[2].equals("") ? "0.00" : nextLine[2]));
					accountStatuses.add(accountStatusDTO);
				}
			}
			finally {
				csvReader.close();
			}
		}
		else {
			log.debug("File " + file + " does not exist.");
		}
		return accountStatuses;
	}
	
	public void saveAccountSignups(List<AccountSignupDTO> accountSignups) throws SQLException {
		xpressDao.saveAccountSignups(accountSignups);
	}
	
	/**
	 * Deletes by modification date, and saveAccountWagers stamps rows with a date. The two are
	 * independent calls, and any pairing between them is up to the caller.
	 */
	public void removeWagers(Date modifiedDate) throws SQLException {
		xpressDao.removeWagers(modifiedDate);
	}
	
	public void saveAccountWagers(List<AccountWagerDTO> accountWagers, Date modifiedDate) throws SQLException {
		xpressDao.saveAccountWagers(accountWagers, modifiedDate);
	}
	
	public void removeDeposits(Date modifiedDate) throws SQLException {
		xpressDao.removeDeposits(modifiedDate);
	}
	
	public void saveAccountDeposits(List<AccountDepositDTO> accountDeposits, Date modifiedDate) throws SQLException {
		xpressDao.saveAccountDeposits(accountDeposits, modifiedDate);
	}
		
	public void saveAccountStatuses(List<AccountStatusDTO> accountStatuses) throws SQLException {
		xpressDao.saveAccountStatuses(accountStatuses);
	}
	
	/**
	 * Sends one HTML email to the address list held in the system value XPRESS_BET /
	 * EMAIL_MISMATCH_LIST, with one bullet per signup. An empty input list still sends a message
	 * whose list is empty.
	 */
	public void sendNonexistentEmail(List<AccountSignupDTO> nonexistentAccountSignups) throws MessagingException, SQLException, UnsupportedEncodingException {
		MailManager mailManager = new MailManager();
		mailManager.setSubject("Nonexistent XpressBet Accounts");
		mailManager.setMailto(systemValueDAO.getSystemValue("XPRESS_BET", "EMAIL_MISMATCH_LIST"));
		StringBuilder messageContent = new StringBuilder();
		messageContent.append("<b>Nonexistent XpressBet Accounts</b><br/>");
		messageContent.append("<br/><b><i>Signups</i></b><br/><ul>");
		for(AccountSignupDTO accountSignupDTO: nonexistentAccountSignups){
			messageContent.append("<li>" + formatAccountSignup(accountSignupDTO) + "</li>");
		}
		messageContent.append("</ul>");
		mailManager.setMessage(messageContent.toString());
		mailManager.sendMail();
	}

	
	public void deleteXpressCustomerID(int xpressCustomerID, int drfCustomerID) throws SQLException {
		// The DAO takes the DRF id first, which is the reverse of this method's parameter order.
		xpressDao.deleteXpressCustomerID(drfCustomerID, xpressCustomerID);
	}

	public DRFCustomerDTO getDRFCustomer(int customerId) throws SQLException, Exception {
		return xpressDao.getDRFCustomer(customerId);
	}
	
	public void saveNewBetsCustomer(XpressBetCustomerDTO xpressBetsCustomer) throws SQLException {
		xpressDao.saveNewBetsCustomer(xpressBetsCustomer);
	}

	public XpressBetCustomerDTO getXpressBetCustomer(int id, CustomerIdType customerIdType) throws SQLException {
		return xpressDao.getXpressBetCustomer(id, customerIdType);
	}
	/**
	 * Returns true exactly when the DAO finds a customer for the id interpreted as the given type.
	 */
	public boolean doesBetsAccountExist(int id, CustomerIdType customerIdType) throws SQLException {
		XpressBetCustomerDTO currentBetsAccount = xpressDao.getXpressBetCustomer(id, customerIdType);
		if(currentBetsAccount==null){
			return false;
		}else{
			return true;
		}
	}

	public boolean isXpressBetCustomer(int customerId) throws SQLException {
		// Treats the id as a DRF customer id.
		return getXpressBetCustomer(customerId, CustomerIdType.DRF) != null;
		
	}
	public List<AccountDepositDTO> getAccountDeposits(int id, CustomerIdType customerIdType) throws SQLException {
		return xpressDao.getAccountDeposits(id, customerIdType);
	}

	public BetsAggregateDTO getBetsCustomerAggregateInfo(int id, CustomerIdType customerIdType) throws SQLException {
		return xpressDao.getBetsCustomerAggregateInfo(id, customerIdType);
	}

	public List<SpecialPlanCustomerDTO> getBetsCustomerEmailDetails(int customerId, CustomerIdType customerIdType, String emailType)
			throws SQLException {
			return xpressDao.getBetsCustomerEmailDetails(customerId, customerIdType,emailType);
	}

	public void resendCustomerEmail(String emailAddress, String emailType, String subscriptionTypeId) throws Exception {
		EmailQueueManager emailQueueManager = new EmailQueueManager();
		// The email type is trimmed before lookup, so padded values such as " X " resolve the same
		// as "X".
		emailQueueManager.insertEmail(EmailQueueType.find(emailType.trim()), emailAddress, getEmailParameters(subscriptionTypeId));
	}

	/**
	 * Always includes web.url and store.url. With a null subscription id no product is added.
	 * Otherwise the id must parse as an int, or NumberFormatException is thrown, and it must map
	 * to exactly one product, or an Exception is thrown.
	 */
	public HashMap<String, String> getEmailParameters(String subscriptionTypeID) throws Exception{

		CommonConfiguration config = CommonConfiguration.getInstance();
		
		HashMap<String, String> parameters= new HashMap <String, String>();
		parameters.put("web.url", config.getWebURL());
		parameters.put("store.url", config.getStoreURL());
		
		if (subscriptionTypeID!=null) {
			int[] productIds=productDAO.getProductIds(Integer.parseInt(subscriptionTypeID));
			if (productIds.length==1) {
				parameters.put("product.id", String.valueOf(productIds[0]));
			}else{
				throw new Exception("productIds should always be 1. length="+productIds.length);
			}	
		}
		return parameters;
	}

	public void mergeAccounts(int drfCustomerId, int xpressBet_cID, CustomerIdType customerIdType, int customerIdSource)
			throws Exception {
		xpressDao.mergeAccounts(drfCustomerId, xpressBet_cID,customerIdType, customerIdSource);
	}

	public List<AccountWagerDTO> getAccountWagerReport(int customerId, CustomerIdType customerIdType) throws SQLException {
		return xpressDao.getAccountWagerReport(customerId, customerIdType);
	}

	public List<PromotionalEmailDTO> getPromotionalEmails(Date modifiedDate) throws SQLException {
		return xpressDao.getPromotionalEmails(modifiedDate);
	}

	/**
	 * Returns one download entry per promotion, in the order the DAO returns them, each with its
	 * own list of races.
	 */
	public List<PromotionDownload> getPromotionsDownloads(int customerId, File baseFile) throws SQLException {
		List<PromotionDownload> downloads = new ArrayList<PromotionDownload>();
		List<Promotion> promotions = xpressDao.getPromotions(customerId);
		for (Promotion promotion : promotions) {
			downloads.add(getPromotionDownload(customerId, promotion, baseFile));
		}
		return downloads;
	}
	
	private PromotionDownload getPromotionDownload(int customerId, Promotion promotion, File baseFile) {
		// Every promotion is built as a pick download; nothing here branches on promotion kind.
		return getPicksPromotionDownload(customerId, promotion, baseFile);
	}

	/**
	 * Scans the pro-pick PDF directory under baseFile for files named for this promotion's track
	 * and country, keeps races dated today or later, and gives each one a download URL that
	 * carries the promotion and customer ids.
	 */
	private PromotionDownload getPicksPromotionDownload(int customerId, Promotion promotion, File baseFile) {
		PromotionDownload download = new PromotionDownload();
		List<PromotionDownloadRace> downloadRaces = new ArrayList<PromotionDownloadRace>();
		download.setTrackName(promotion.getTrackName());
		File proPickDirectory = FileHelper.getProPickEmailPDFDirectory(baseFile);
		// For example, a track id of AQU and a country of USA give the pattern propickAQUUSA*.
		String cardNameFilter = "propick"+promotion.getTrackId()+promotion.getCountry()+"*";
		File[] fileList = proPickDirectory.listFiles((java.io.FileFilter) new WildcardFileFilter(cardNameFilter));
		// listFiles returns null when the directory is missing or cannot be read; this is treated
		// as having no files.
		if (fileList == null) {
			fileList = new File[0];
		}
		// Truncating to midnight lets a race dated today compare equal, so today's cards are kept
		// along with future ones.
		Date today = DateUtils.truncate(new Date(), Calendar.DATE);
		for (File proPickFile : fileList) {
			// replace removes every occurrence of "propick", not only the prefix. Names that
			// parseCardName rejects with null are skipped by the check below.
			RaceKeyDTO raceKey = ParseHelper.parseCardName(proPickFile.getName().replace("propick", ""));
			if (raceKey != null && (raceKey.getRaceDate().toDate().equals(today) || raceKey.getRaceDate().toDate().after(today))) {
				PromotionDownloadRace downloadRace = new PromotionDownloadRace();
				downloadRace.setRaceDate(raceKey.getRaceDate().toDate());
				// Builds a relative link with the race date formatted as yyyyMMdd, for example
				// 20240105 for 5 January 2024.
				downloadRace.setUrl("/Propick/PDF.do?trackId="+raceKey.getTrackId()+"&country="+raceKey.getCountry()+"&dayEvening="+raceKey.getDayEvening()+"&raceDate="+FormatHelper.formatDate(raceKey.getRaceDate().toDate(), "yyyyMMdd")+"&promoId="+promotion.getPromotionId()+"&customerId="+customerId);
				downloadRaces.add(downloadRace);
			}
		}
		if (downloadRaces.size()>1) {
			// Reverses the Comparable ordering that PromotionDownloadRace defines; a single race
			// needs no sorting.
			Collections.sort(downloadRaces, Collections.reverseOrder());
		}
		download.setRaces(downloadRaces);
		return download;
	}

	public void logPromotionsDownloadActivity(int customerId, int promotionId, RaceKeyDTO raceKey) throws Exception {
		// The DAO takes the promotion id before the customer id, the reverse of this method's
		// parameter order.
		xpressDao.logPromotionDownloadActivity(promotionId, customerId, raceKey);
		
	}

	

	/**
	 * Passes the opt-out status string to the DAO unchanged; any parsing or validation of it
	 * happens there.
	 */
	public void updateCustomerOptOut(int drfCustomerId, String optOutStatusString)throws Exception {
			xpressDao.updateCustomerOptOut(drfCustomerId, optOutStatusString);
		
	}

	
}
