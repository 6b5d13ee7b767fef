package com.torralix.common.service;

import com.torralix.common.dao.XpressBetDAO;
import com.torralix.common.dao.ZetaEmailMigrationDAO;

import java.io.File;

/**
 *	<p>
 * 	ZetaManager provides functionality for pulling track betting meta data from the 
 * 	xpress bet database to a local xml feed for the Zeta email functionality 
 * </p>
 */
public class ZetaManager extends AbstractManager{
	
	private ZetaEmailMigrationDAO zetaEmailMigrationDao;
	
	/**
	 * Default Constructor
	 */
	public ZetaManager() {
		// Builds its own DAO; the other constructor lets callers supply one.
		this(new ZetaEmailMigrationDAO());
	}
	
	/**
	 * Constructor accepting a ZetaEmailMigrationDAO
	 * 
	 * @param zetaEmailMigrationDao
	 */
	public ZetaManager(ZetaEmailMigrationDAO zetaEmailMigrationDao) {
		this.zetaEmailMigrationDao = zetaEmailMigrationDao;
	}//end Constructor
	

	/**
	 * This method creates an xml document with track betting information including:
	 * 
	 *  drfCustomerID;
	 *  xpCustomerID; 
	 *  trackBettingName;
	 *  totalAmountBet;
	 *  trackBettingId;
	 * 
	 * @param xmlFile
	 * @param bet customer id type
	 * @throws Exception 
	 */
	public void getTrackBettingInfo(File xmlFile,XpressBetDAO.CustomerIdType bet) throws Exception {
		// The DAO writes the XML to the given file; the id type chooses which customer id the
		// betting rows are keyed by.
		zetaEmailMigrationDao.getTrackBettingInfo(xmlFile,bet);		
	}
	

	/**
	 * This method creates an xml document with track information including:
	 * 
	 *  drfCustomerID;
	 *  xpCustomerID; 
	 *  trackName;
	 *  dateLastDownloaded;
	 *  trackId;
	 * 
	 * @param xmlFile
	 * @throws Exception 
	 */
	public void getDownloadedTrackInfo(File xmlFile) throws Exception {
		// The DAO writes the downloaded track XML to the given file.
		zetaEmailMigrationDao.getDownloadedTrackInfo(xmlFile);		
	}

	/**
	 * This method creates an xml document with customer profile information including:
	 * 
	 *  drfCustomerID;
	 *  xpCustomerID;
	 *  emailVerified; 
	 *  firstName;
	 *  lastName;
	 *  city;
	 *  state;
	 *  country;
	 *  zipCode;
	 *  promocode;
	 *  
	 * 
	 * @param xmlFile
	 * @throws Exception 
	 */	
	public void customerProfile(File xmlFile) throws Exception {
		// The DAO writes the customer profile XML to the given file.
		zetaEmailMigrationDao.customerProfile(xmlFile);
	}
}
