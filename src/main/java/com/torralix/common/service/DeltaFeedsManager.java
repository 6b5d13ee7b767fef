package com.torralix.common.service;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dao.DeltaFeedsDAO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.servlet.http.HttpServletResponse;

/**
 * Service for extracting delta feeds data.
 */
public class DeltaFeedsManager extends AbstractManager {

	private DeltaFeedsDAO deltaFeedsDao;

	public DeltaFeedsManager() {
		this(new DeltaFeedsDAO());
	}

	/**
	 * 
	 * @param deltaFeedsDao
	 */
	public DeltaFeedsManager(DeltaFeedsDAO deltaFeedsDao) {
		this.deltaFeedsDao = deltaFeedsDao;
	}

	/**
	 * Writes the stallion report to a CSV file under
	 * DeltaFeeds/Stallion in the filer root.
	 * 
	 * @throws IOException
	 * @throws SQLException
	 * 
	 */
	public void getStallionReport(HttpServletResponse response) throws SQLException, IOException {

		// Writes into a new list rather than the one the DAO returned.
		List<Object> stallions = new ArrayList<Object>();
		stallions.addAll(deltaFeedsDao.getStallionReport());

		// The file name is stamped to the minute, so two runs within the same minute target the
		// same file.
		FileHelper.writeCSVFile(stallions, new File(CommonConfiguration.getInstance().getFilerRoot(), String.format("/DeltaFeeds/Stallion/Stallion_%s.csv", FormatHelper.formatDate(new Date(), "yyMMddHHmm"))));
	}

	/**
	 * Writes the stud report to a CSV file under
	 * DeltaFeeds/Stud in the filer root.
	 * 
	 * @throws IOException
	 * @throws SQLException
	 * 
	 */
	public void getStudReport(HttpServletResponse response) throws SQLException, IOException {

		List<Object> studs = new ArrayList<Object>();
		studs.addAll(deltaFeedsDao.getStudReport());

		// Same naming scheme as the stallion report, under the Stud folder.
		FileHelper.writeCSVFile(studs, new File(CommonConfiguration.getInstance().getFilerRoot(), String.format("/DeltaFeeds/Stud/Stud_%s.csv", FormatHelper.formatDate(new Date(), "yyMMddHHmm"))));

	}

}
