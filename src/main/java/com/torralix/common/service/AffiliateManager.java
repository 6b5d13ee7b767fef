/*
 * Authenticates affiliate requests and passes affiliate and affiliate-customer lookups straight to
 * AffiliateDAO. Both public validate overloads build a hash source from the timestamp and any
 * extra arguments, then hand it to the private validate. That method loads the affiliate by
 * username, requires it to be active, checks the timestamp window, and compares the supplied hash
 * with SHA-256 of the stored password followed by that source.
 */
package com.torralix.common.service;

import com.torralix.common.dao.AffiliateDAO;
import com.torralix.common.dto.affiliate.AffiliateDTO;
import com.torralix.common.util.CommonHelper;
import com.torralix.common.util.CryptoHelper;

import java.sql.SQLException;

public class AffiliateManager extends AbstractManager
{
	private static final int MAX_TIME_STAMP_DIFFERENCE_INFINITE = -1;
	public static final int NO_CUSTOMER = 0;

	private AffiliateDAO affiliateDAO;

	public AffiliateManager()
	{
		affiliateDAO = new AffiliateDAO();
	}
	
	/**
	 * A maxTimestampDifference of -1 accepts any timestamp. Otherwise, with a limit of 300 and
	 * server time 1000, a timestamp of 700 passes (difference 300) but 699 is rejected.
	 */
	private boolean isTimeDifferenceValid(AffiliateDTO affiliateDTO, long timeStamp)
	{
		if(affiliateDTO.maxTimestampDifference == MAX_TIME_STAMP_DIFFERENCE_INFINITE)
		{
			//time difference isn't constrained
			return true;
		}
				

		return Math.abs(CommonHelper.currentTimeSeconds() - timeStamp) <= affiliateDTO.maxTimestampDifference;
	}

	public boolean validate(String username, long timeStamp, String hash) throws SQLException
	{
		// Returns true only when the private validate yields an affiliate; here the hash source is
		// the timestamp text alone.
		return null != validate(username, timeStamp, hash, String.valueOf(timeStamp));
	}

	public AffiliateDTO validate(String username, long timeStamp, String hash,
			String arg1, String arg2, String arg3, String arg4) throws SQLException
	{
		// The arguments are joined with no separator, so timeStamp 1000 with a, b, c, d hashes the
		// source "1000abcd".
		return validate(username, timeStamp, hash, String.valueOf(timeStamp) + arg1 + arg2 + arg3 + arg4);
	}

	private AffiliateDTO validate(String username, long timeStamp,
			String hash, String hashSource) throws SQLException
	{
		log.debug(String.format("validate called with username=%s, timestamp=%s, key=%s, keyValues=%s", username, timeStamp, hash, hashSource));
		AffiliateDTO affiliate = affiliateDAO.getAffiliate(username);
		if (null == affiliate || !affiliate.active)
		{
			log.warn(String.format("Could not find active affiliate for username=%s", username));
			return null;
		}

		if(!isTimeDifferenceValid(affiliate, timeStamp))
		{
			//timestamp is out of range
			log.warn(String.format("Affiliate time stamp out of range. timestamp=%s, serverTime=%s", timeStamp, CommonHelper.currentTimeSeconds()));
			return null;
		}
		
		// see if the hash computed on the client is the same as the one computed from our data
		String computedHash = null;
		
		computedHash = CryptoHelper.sha256(affiliate.password + hashSource);
		
		// The comparison is case-sensitive string equality, and a null hash throws
		// NullPointerException rather than returning null.
		if(!hash.equals(computedHash))
		{
			//hash isn't valid
			log.warn(String.format("Affiliate hash is not valid."));
			return null;
		}

		return affiliate;
	}
	
	public int createAffiliateCustomer(int affiliateId, String customerKey)
			throws SQLException
	{
		return affiliateDAO.createAffiliateCustomer(affiliateId, customerKey);
	}

	public int getAffiliateCustomer(int affiliateId, String customerKey)
			throws SQLException
	{
		return affiliateDAO.getAffiliateCustomer(affiliateId, customerKey);
	}

	public AffiliateDTO getAffiliate(String trackingName) throws SQLException
	{
		return affiliateDAO.getAffiliate(trackingName);
	}
}
