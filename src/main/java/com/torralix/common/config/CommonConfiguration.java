/*
 * Reads the web application's servlet context init parameters into one shared CommonConfiguration
 * and hands it to the rest of the program. loadConfiguration builds the instance through the
 * private constructor. The constructor copies each named parameter into a field through a setter,
 * and most setters also log the value. getInstance returns that instance and throws
 * ConfigurationException until a load has succeeded. The filer and mail roots are required, and a
 * missing one aborts the load. Many setters are public, so code holding the instance can change
 * values after loading, and every caller then sees the change.
 */
package com.torralix.common.config;

import com.torralix.common.util.ParseHelper;

import java.io.File;

import javax.servlet.ServletContext;

import org.apache.log4j.Logger;

/**
 * Configuration loaded from the servlet context init parameters.
 * Do not access the available parameters unless you can ensure the
 * initialization of this class.
 * 
 */
public class CommonConfiguration {
	/**
	 * Used only by logSet, which writes one info line for each value stored.
	 */
	private static final Logger LOG = Logger.getLogger(CommonConfiguration.class);

	/**
	 * Shared instance, null until loadConfiguration gets through a constructor call without an
	 * exception.
	 */
	private static CommonConfiguration instance;

	/*
	 * These fields are loaded from the ServletContext.
	 */
	private String cookieDomain = null;
	/**
	 * Purchase redirect targets, each copied unchanged from its own init parameter;
	 * getInitParameter returns null for an undefined name, so a missing parameter leaves the field
	 * null.
	 */
	private String buyPHRedirect = null;
	private String buyQuickSheetRedirect = null;
	private String buyKeyRedirect = null;
	private String buyROIRedirect = null;
	private String buyBreezeRedirect = null;
	private String buyDRFPlusRedirect = null;
	private String buySimulcastRedirect = null;
	private String buyPPsRedirect = null;
	/**
	 * Processor URLs with no default; null when the parameter is absent.
	 */
	private String renewalProcessorUrl;
	private String addATrackProcessorUrl;
	private String upgradeProcessorUrl;
	private String createStoreAccountProcessorUrl;
	private String raceReplayURL;
	private String raceReplayCustomerId;
	/**
	 * Held in plain form and returned unchanged by its getter; only the log output of its setter
	 * is masked.
	 */
	private String raceReplayPrivateKey;
	private String equinelineWebServiceUrl;
	private String equinelineWebServiceLogonID;
	private String publishServer;
	private String publishUrl;
	private String stageDomain;
	private String betsStageDomain;
	/**
	 * The int fields are filled through ParseHelper.parseInt rather than copied as strings.
	 */
	private int weatherDaysAhead;
	private int weatherPar;
	private String weatherKey;
	private String weatherUrl;
	private int mostViewedTrack;
	private String productLoaderBasketUrl;
	private int singleCardBasicProductId;
	private int singleCardDeluxeProductId;
	private String emailFromAddress;
	/**
	 * Kept as the raw parameter string, not parsed; callers decide how to read it.
	 */
	private String sendEmailToTestAddress;
	private String emailTestAddress;
	private String defaultMailServer;

	private String drfwww00WebRoot;

	/**
	 * Built from filer.root, or from filerRoot when filer.root is absent; no instance is published
	 * without it.
	 */
	private File filerRoot;
	/**
	 * Built only from mail.root, which has no alternative name.
	 */
	private File mailRoot;
	private String webURL;
	private String drupalURL;
	private String storeURL;
	private String emailFromPersonal;
	private String dataServices;
	private String toteFeedAction;
	private String equibaseProductUrl;
	
	/**
	 * These two and equibaseProductUrl are stored without any log line.
	 */
	private String equibaseUserName;
    private String equibasePassword;

	/**
	 * Call this during startup, before any getInstance call. If the constructor throws, the
	 * assignment never happens, so the previously loaded instance, or null, stays in place.
	 * Calling it again rereads every parameter into a fresh object.
	 */
	public static void loadConfiguration(final ServletContext context) {
		instance = new CommonConfiguration(context);
	}

	/**
	 * ConfigurationException is unchecked, so a caller that runs before loading fails at run time
	 * rather than at compile time.
	 */
	public static CommonConfiguration getInstance() {
		if (instance == null)
			throw new ConfigurationException("Configuration not loaded");
		return instance;
	}

	/**
	 * Parameters are read in a fixed order, and each setter logs as it goes. A failure at the root
	 * checks at the end therefore comes after all other values are already logged. Several
	 * parameter names differ from the field names: defaultDomain feeds cookieDomain, eqlWebService
	 * feeds equinelineWebServiceUrl and drfWebURL feeds webURL.
	 */
	private CommonConfiguration(final ServletContext context) {
		setCookieDomain(context.getInitParameter("defaultDomain"));
		setBuyPHRedirect(context.getInitParameter("BuyPH_redirect"));
		setBuyQuickSheetRedirect(context.getInitParameter("BuyQuickSheet_redirect"));
		setBuyKeyRedirect(context.getInitParameter("BuyKeyRace_redirect"));
		setBuyROIRedirect(context.getInitParameter("BuyROI_redirect"));
		setBuyBreezeRedirect(context.getInitParameter("BuyBreezeFigs_redirect"));
		setBuyDRFPlusRedirect(context.getInitParameter("BuyDRFPlus_redirect"));
		setBuySimulcastRedirect(context.getInitParameter("BuySimulcast_redirect"));
		setBuyPPsRedirect(context.getInitParameter("BuyPPs_redirect"));
		
		setRenewalProcessorUrl(context.getInitParameter("renewalProcessorUrl"));
		setAddATrackProcessorUrl(context.getInitParameter("addATrackProcessorUrl"));
		setUpgradeProcessorUrl(context.getInitParameter("upgradeProcessorUrl"));
		setCreateStoreAccountProcessorUrl(context.getInitParameter("createStoreAccountProcessorUrl"));
		
		setRaceReplayURL(context.getInitParameter("raceReplayURL"));
		setRaceReplayCustomerId(context.getInitParameter("raceReplayCustomerId"));
		setRaceReplayPrivateKey(context.getInitParameter("raceReplayPrivateKey"));
		setEquinelineWebServiceUrl(context.getInitParameter("eqlWebService"));
		setEquinelineWebServiceLogonID(context.getInitParameter("eqlWebServiceLogonID"));
		setPublishServer(context.getInitParameter("publishServer"));
		setPublishUrl(context.getInitParameter("publishUrl"));
		setStageDomain(context.getInitParameter("stageDomain"));
		setBetsStageDomain(context.getInitParameter("betsStageDomain"));
		// The raw string handed to ParseHelper.parseInt is null when the parameter is not defined.
		setWeatherDaysAhead(ParseHelper.parseInt(context.getInitParameter("weatherDaysAhead")));
		setWeatherPar(ParseHelper.parseInt(context.getInitParameter("weatherPar")));
		setWeatherKey(context.getInitParameter("weatherKey"));
		setWeatherUrl(context.getInitParameter("weatherUrl"));
		// Here 1, and -1 for the two product ids below, is passed as a second argument next to the
		// raw parameter string.
		setMostViewedTrack(ParseHelper.parseInt(context.getInitParameter("mostViewedTrack"), 1));
		setProductLoaderBasketUrl(context.getInitParameter("productLoaderBasketUrl"));
		setSingleCardBasicProductId(ParseHelper.parseInt(context.getInitParameter("singleCardBasicProductId"), -1));
		setSingleCardDeluxeProductId(ParseHelper.parseInt(context.getInitParameter("singleCardDeluxeProductId"), -1));
		setEmailFromAddress(context.getInitParameter("emailFromAddress"));
		// These two parameter names begin with capitals and are matched exactly as spelled.
		setSendEmailToTestAddress(context.getInitParameter("SendEmailToTestAddress"));
		setEmailTestAddress(context.getInitParameter("EmailTestAddress"));
		setDefaultMailServer(context.getInitParameter("defaultMailServer"));
		setDrfwww00WebRoot(context.getInitParameter("drfwww00WebRoot"));
		setWebURL(context.getInitParameter("drfWebURL"));
		setDrupalURL(context.getInitParameter("drfDrupalURL"));
		setStoreURL(context.getInitParameter("storeUrl"));
		setEmailFromPersonal(context.getInitParameter("emailFromPersonal"));
		// The parameter name contains a dot: data.services, not dataServices.
		setDataServices(context.getInitParameter("data.services"));
		setToteFeedAction(context.getInitParameter("toteFeedAction"));
		setEquibaseProductUrl(context.getInitParameter("equibaseProductUrl"));
		setEquibaseUserName(context.getInitParameter("equibaseUserName"));
		setEquibasePassword(context.getInitParameter("equibasePassword"));
		
		// "filer.root" takes precedence over the older "filerRoot" parameter
		if (context.getInitParameter("filer.root") != null) {
			// The parameter is read again here; the null check above guarantees setFilerRoot
			// receives a non-null path.
			setFilerRoot(context.getInitParameter("filer.root"));
		} else if (context.getInitParameter("filerRoot") != null) {
			setFilerRoot(context.getInitParameter("filerRoot"));
		} else {
			// Neither name is set, so construction stops here and loadConfiguration leaves the
			// shared instance unchanged.
			throw new ConfigurationException("No filer root is available.");
		}

		// Reached only after a filer root was found, so a context missing both roots reports the
		// filer root first.
		if (context.getInitParameter("mail.root") != null) {
			setMailRoot(context.getInitParameter("mail.root"));
		} else {
			throw new ConfigurationException("No mail root is available.");
		}
	}

	/**
	 * Builds the message by string concatenation. A null value therefore appears as Setting
	 * publishUrl to 'null', and a File appears as its path.
	 */
	private void logSet(final String name, final Object value) {
		LOG.info("Setting " + name + " to '" + value + "'");
	}

	private void setCookieDomain(final String domain) {
		this.cookieDomain = domain;
		logSet("cookie domain", domain);
	}

	private void setBuyPHRedirect(final String value) {
		this.buyPHRedirect = value;
		logSet("buyPHRedirect", value);
	}

	private void setBuyQuickSheetRedirect(final String value) {
		this.buyQuickSheetRedirect = value;
		logSet("buyQuickSheetRedirect", value);
	}

	private void setBuyKeyRedirect(final String value) {
		this.buyKeyRedirect = value;
		logSet("buyKeyRedirect", value);
	}

	private void setBuyROIRedirect(final String value) {
		this.buyROIRedirect = value;
		logSet("buyROIRedirect", value);
	}

	private void setBuyBreezeRedirect(final String value) {
		this.buyBreezeRedirect = value;
		logSet("buyBreezeRedirect", value);
	}
	
	private void setBuyDRFPlusRedirect(final String value) {
		this.buyDRFPlusRedirect = value;
		logSet("buyDRFPlusRedirect", value);
	}
	
	private void setBuySimulcastRedirect(final String value) {
		this.buySimulcastRedirect = value;
		logSet("buySimulcastRedirect", value);
	}
	
	private void setBuyPPsRedirect(final String value) {
		this.buyPPsRedirect = value;
		logSet("buyPPsRedirect", value);
	}
	
	private void setRenewalProcessorUrl(final String value) {
		this.renewalProcessorUrl = value;
		logSet("renewalProcessorUrl", value);
	}

	private void setAddATrackProcessorUrl(final String value) {
		this.addATrackProcessorUrl = value;
		logSet("addATrackProcessorUrl", value);
	}
	
	private void setUpgradeProcessorUrl(final String value) {
		this.upgradeProcessorUrl = value;
		logSet("upgradeProcessorUrl", value);
	}
	
	/**
	 * Stores the value without logging; because it is public, a later call on the shared instance
	 * replaces the value for every caller.
	 */
	public void setCreateStoreAccountProcessorUrl(final String value) {
		this.createStoreAccountProcessorUrl = value;
	}
	
	public void setRaceReplayURL(final String value) {
		this.raceReplayURL = value;
		logSet("raceReplayURL", value);
	}
	
	public void setRaceReplayCustomerId(final String value) {
		this.raceReplayCustomerId = value;
		logSet("raceReplayCustomerId", value);
	}
	
	/**
	 * Logs eight asterisks when a key is present and null when it is absent, so the log shows
	 * whether the key was configured without revealing it.
	 */
	public void setRaceReplayPrivateKey(final String value) {
		this.raceReplayPrivateKey = value;
		// the key itself is never written to the log
		logSet("raceReplayPrivateKey", value == null ? null : "********");
	}
	
	private void setEquinelineWebServiceUrl(final String value) {
		this.equinelineWebServiceUrl = value;
		logSet("equinelineWebServiceUrl", value);
	}
	
	private void setEquinelineWebServiceLogonID(final String value) {
		this.equinelineWebServiceLogonID = value;
		logSet("equinelineWebServiceLogonID", value);
	}
	
	public void setPublishServer(final String value) {
		this.publishServer = value;
		logSet("publishServer", value);
	}
	
	public void setPublishUrl(final String value) {
		this.publishUrl = value;
		logSet("publishUrl", value);
	}
	
	/**
	 * The log line labels this value stageHome, so search the log under that name.
	 */
	public void setStageDomain(final String value) {
		this.stageDomain = value;
		logSet("stageHome", value);
	}
	
	/**
	 * Stores without logging.
	 */
	public void setBetsStageDomain(final String value) {
		this.betsStageDomain = value;
	}
	
	public void setWeatherDaysAhead(final int value) {
		this.weatherDaysAhead = value;
		logSet("weatherDaysAhead", value);
	}
	
	public void setWeatherPar(final int value) {
		this.weatherPar = value;
		logSet("weatherPar", value);
	}
	
	/**
	 * Masked in the log the same way as the race replay key.
	 */
	public void setWeatherKey(final String value) {
		this.weatherKey = value;
		// the key itself is never written to the log
		logSet("weatherKey", value == null ? null : "********");
	}
	
	public void setWeatherUrl(final String value) {
		this.weatherUrl = value;
		logSet("weatherUrl", value);
	}	
	
	public void setMostViewedTrack(final int value) {
		this.mostViewedTrack = value;
		logSet("mostViewedTrack", value);
	}

	public void setProductLoaderBasketUrl(final String value) {
		this.productLoaderBasketUrl = value;
		logSet("productLoaderBasketUrl", value);
	}
		
	public void setSingleCardBasicProductId(final int value) {
		this.singleCardBasicProductId = value;
		logSet("singleCardBasicProductId", value);
	}
	
	public void setSingleCardDeluxeProductId(final int value) {
		this.singleCardDeluxeProductId = value;
		logSet("singleCardDeluxeProductId", value);
	}

	public void setEmailFromAddress(final String emailFromAddress) {
		this.emailFromAddress = emailFromAddress;
		logSet("emailFromAddress", emailFromAddress);
	}

	public void setSendEmailToTestAddress(final String sendEmailToTestAddress) {
		this.sendEmailToTestAddress = sendEmailToTestAddress;
		logSet("sendEmailToTestAddress", sendEmailToTestAddress);
	}

	public void setEmailTestAddress(final String emailTestAddress) {
		this.emailTestAddress = emailTestAddress;
		logSet("emailTestAddress", emailTestAddress);
	}

	public void setDefaultMailServer(final String defaultMailServer) {
		this.defaultMailServer = defaultMailServer;
		logSet("defaultMailServer", defaultMailServer);
	}

	public void setDrfwww00WebRoot(final String rootPath) {
		logSet("drfwww00WebRoot", rootPath);
		this.drfwww00WebRoot = rootPath;
	}

	/**
	 * Wraps the path in a File without checking that it exists or is a directory. The constructor
	 * passes only non-null paths; a direct call with null fails inside new File with a
	 * NullPointerException.
	 */
	public void setFilerRoot(final String rootPath) {
		filerRoot = new File(rootPath);
		logSet("filerRoot", filerRoot);
	}

	/**
	 * Same rules as setFilerRoot: no existence check, and a null path throws.
	 */
	public void setMailRoot(final String rootPath) {
		mailRoot = new File(rootPath);
		logSet("mailRoot", mailRoot);
	}

	public void setWebURL(final String value) {
		this.webURL = value;
		logSet("webURL", this.webURL);
	}

	public void setDrupalURL(final String value) {
		this.drupalURL = value;
		logSet("drupalURL", this.drupalURL);
	}

	public void setStoreURL(final String value) {
		this.storeURL = value;
		logSet("storeURL", this.storeURL);
	}

	public void setEmailFromPersonal(final String value) {
		this.emailFromPersonal = value;
		logSet("emailFromPersonal", this.emailFromPersonal);
	}

	public void setDataServices(final String value) {
		this.dataServices = value;
		logSet("dataServices", this.dataServices);
	}

	/**
	 * The log line labels this value formattedToteFeedAction.
	 */
	public void setToteFeedAction(final String value) {
		this.toteFeedAction = value;
		logSet("formattedToteFeedAction", this.toteFeedAction);
	}

	public String getCookieDomain() {
		return cookieDomain;
	}

	public String getBuyPHRedirect() {
		return buyPHRedirect;
	}

	public String getBuyQuickSheetRedirect() {
		return buyQuickSheetRedirect;
	}

	public String getBuyKeyRedirect() {
		return buyKeyRedirect;
	}

	public String getBuyROIRedirect() {
		return buyROIRedirect;
	}

	public String getBuyBreezeRedirect() {
		return buyBreezeRedirect;
	}

	public String getBuyDRFPlusRedirect() {
		return buyDRFPlusRedirect;
	}
	
	public String getBuySimulcastRedirect(){
		return buySimulcastRedirect;
	}
	
	public String getBuyPPsRedirect(){
		return buyPPsRedirect;
	}
	
	public String getRenewalProcessorUrl(){
		return renewalProcessorUrl;
	}
	
	public String getAddATrackProcessorUrl(){
		return addATrackProcessorUrl;
	}
	
	public String getUpgradeProcessorUrl(){
		return upgradeProcessorUrl;
	}
	
	public String getCreateStoreAccountProcessorUrl(){
		return createStoreAccountProcessorUrl;
	}
	
	public String getRaceReplayURL(){
		return raceReplayURL;
	}
	
	public String getRaceReplayCustomerId(){
		return raceReplayCustomerId;
	}
	
	/**
	 * Returns the unmasked key.
	 */
	public String getRaceReplayPrivateKey(){
		return raceReplayPrivateKey;
	}
	
	public String getEquinelineWebServiceUrl(){
		return equinelineWebServiceUrl;
	}
	
	public String getEquinelineWebServiceLogonID(){
		return equinelineWebServiceLogonID;
	}
	
	public String getPublishServer(){
		return publishServer;
	}
	
	public String getPublishUrl(){
		return publishUrl;
	}
	
	public String getStageDomain(){
		return stageDomain;
	}
	
	public String getBetsStageDomain(){
		return betsStageDomain;
	}

	public int getWeatherPar() {
		return this.weatherPar;
	}
	
	public String getWeatherKey() {
		return this.weatherKey;
	}
	
	public String getWeatherUrl() {
		return this.weatherUrl;
	}
	
	public int getWeatherDaysAhead() {
		return this.weatherDaysAhead;
	}
	
	public int getMostViewedTrack() {
		return this.mostViewedTrack;
	}
	
	public String getProductLoaderBasketUrl() {
		return this.productLoaderBasketUrl;
	}
	
	public int getSingleCardBasicProductId(){
		return this.singleCardBasicProductId;
	}

	public int getSingleCardDeluxeProductId(){
		return this.singleCardDeluxeProductId;
	}
	
	public String getEmailFromAddress() {
		return this.emailFromAddress;
	}
	
	public String getSendEmailToTestAddress() {
		return this.sendEmailToTestAddress;
	}
	
	public String getEmailTestAddress() {
		return this.emailTestAddress;
	}

	public String getDefaultMailServer() {
		return this.defaultMailServer;
	}

	public String getDrfwww00WebRoot() {
		return this.drfwww00WebRoot;
	}
	
	/**
	 * Non-null on any instance returned by getInstance, because construction fails without a filer
	 * root.
	 */
	public File getFilerRoot() {
		return this.filerRoot;
	}

	public File getMailRoot() {
		return this.mailRoot;
	}

	public String getWebURL() {
		return this.webURL;
	}

	public String getDrupalURL() {
		return this.drupalURL;
	}

	public String getStoreURL() {
		return this.storeURL;
	}

	public String getEmailFromPersonal() {
		return this.emailFromPersonal;
	}

	public String getDataServices() {
		return this.dataServices;
	}

	public String getToteFeedAction() {
		return this.toteFeedAction;
	}

	public String getEquibaseProductUrl() {
		return equibaseProductUrl;
	}

	/**
	 * Stores without logging.
	 */
	public void setEquibaseProductUrl(final String equibaseProductUrl) {
		this.equibaseProductUrl = equibaseProductUrl;
	}

	public String getEquibaseUserName() {
		return equibaseUserName;
	}

	public void setEquibaseUserName(final String equibaseUserName) {
		this.equibaseUserName = equibaseUserName;
	}

	public String getEquibasePassword() {
		return equibasePassword;
	}

	/**
	 * Never written to the log.
	 */
	public void setEquibasePassword(final String equibasePassword) {
		this.equibasePassword = equibasePassword;
	}
}
