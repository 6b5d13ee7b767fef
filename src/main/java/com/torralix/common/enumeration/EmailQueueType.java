/*
 * Lists the kinds of queued email, each with a short type code, a subject line and a relative
 * template path. find turns a stored code back into its constant, whose getters then give the
 * subject and template for that message.
 */
package com.torralix.common.enumeration;

public enum EmailQueueType {

	/**
	 * Every type code is distinct, which find depends on because it returns the first match.
	 * Subjects repeat across constants and play no part in lookup.
	 */
	FirstDepositLimitReached("FD", "Unlimited Free PPs have been added to your DRF.com account", "xpressbet/1st-deposit-limit-reached-email.html")
	, FirstWagerLimitReached("FW", "More Unlimited Free PPs have been added to your DRF.com account", "xpressbet/1st-wager-limit-reached-email.html")
	, StoreFirstDepositLimitReached("SFD", "Free PPs can now be added to your DRF.com account", "xpressbet/1st-store-deposit-limit-reached-email.html")
	, StoreFirstWagerLimitReached("SFW", "Free PPs can now be added to your DRF.com account", "xpressbet/1st-store-wager-limit-reached-email.html")
	, NewCustomer("NCU", "Thank you for choosing DRF.com", "newcustomer/newcustomer-email.html")
	, AutorenewCloseToExpiration("ACE", "Renewal of your DRF.com PP Plan", "autorenew/close-to-expiration-email.html")
	, AutorenewLowOnCards("ALC", "Renewal of your DRF.com PP Plan", "autorenew/low-on-cards-email.html")
	, AutorenewProcessIndicator("API", "Renewal Process Indicator Report", "autorenew/process-indicator.html")
	, WizardPickOfTheDayCredit("WPC", "We have credited your Wizard's Pick of the Day due to a scratch", "wizard/ppod-credit.html")
	, WizardFullCardSelectionCredit("WFC", "We have credited your Wizard's Full Card Selections Report due to cancellation", "wizard/fcs-credit.html")
	, WizardBettingWindowUpdate("WBW", "Update to Wizard Betting Window", "wizard/wbw.html")
	, ExistingSybscriptions("EX", "You have earned free DRF.com Past Performances", "xpressbet/existing-subscriptions.html")
	, NoExistingSybscriptions("NEX", "You can now get free DRF.com Past Performances", "xpressbet/no-existing-subscriptions.html")
	, Promotional_Picks("PCK", "Free Picks", "promotional/picks.html")
	, Promotional_Picks_2("PC2", "Free Picks", "promotional/picks2.html")
	, Promotional_Picks_3("PC3", "Free Picks", "promotional/pickskee.html")
	, ReoccuringPurchases("RP", "Reoccuring Purchase Report", "autorenew/recurringPurchase.html")
	, NewspaperNewFile("NPN", "A New Issue of the National Digital Daily Racing Form is Ready for Download" , "newspaper/digital_paper_delivered.html")
	, NewspaperUpdatedFile("NPU", "An Issue of the National Digital Daily Racing Form has been Updated", "newspaper/digital_paper_updated.html")
	, SaturdayStakesNewFile("SSN", "A New Issue of the Saturday Stakes Daily Racing Form is Ready for Download", "newspaper/saturday_stakes_delivered.html")
	, SaturdayStakesUpdatedFile("SSU", "An Issue of the Saturday Stakes Daily Racing Form has been Updated", "newspaper/saturday_stakes_updated.html");

	/**
	 * The fields are declared after the constructor but are still set here, so each constant's
	 * three values are fixed when the class loads.
	 */
	private EmailQueueType(String type, String sub, String pth) {
		this.type = type;
		this.subject = sub;
		this.path = pth;
	}
	private String type;
	private String subject;
	/**
	 * The path is relative to wherever templates are loaded from and is not resolved here.
	 */
	private String path;

	/**
	 * Scans the constants and compares each getType() to the argument with equals, so matching is
	 * exact and case-sensitive. For example, find("SFD") returns StoreFirstDepositLimitReached,
	 * while find("sfd"), an unknown code or null returns null.
	 */
	public static EmailQueueType find(String type) {
		for (EmailQueueType t : EmailQueueType.values()) {
			if (t.getType().equals(type))
				return t;
		}
		return null;
	}

	public String getType() {
		return type;
	}

	public String getSubject() {
		return subject;
	}

	public String getPath() {
		return path;
	}
}
