package com.torralix.common.service;

import com.torralix.common.dao.ClockerReportDAO;
import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dto.clocker.ClockerMenuDTO;
import com.torralix.common.dto.clocker.ClockerReportDTO;
import com.torralix.common.dto.clocker.ClockerReportXmlDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

/**
 * Extracts the report from the database and builds the overview menu of those
 * reports.
 */
public class ClockerReportManager extends AbstractManager {

	private ClockerReportDAO clockerReportDAO;

	private TrackDAO trackDAO;

	public ClockerReportManager() {
		this(new ClockerReportDAO(), new TrackDAO());
	}

	public ClockerReportManager(ClockerReportDAO clockerReportDAO, TrackDAO trackDAO) {
		this.clockerReportDAO = clockerReportDAO;
		this.trackDAO = trackDAO;
	}

	public ClockerReportXmlDTO getXml(String trackId, String country, Date raceDate, String dayEvening) throws SQLException {
		// Formats the date for display as weekday, month name, day and year.
		return new ClockerReportXmlDTO(trackDAO.getTrackName(trackId, country), FormatHelper.formatDate(raceDate, "EEEE, MMMM d, yyyy"), clockerReportDAO.getClockerRecords(trackId, country, raceDate,
				dayEvening));
	}

	/**
	 * Returns dto containing a menu item for all the clocker reports in the
	 * specified number of days
	 * 
	 * @param pdfRootDirectory
	 * @param days
	 * @return
	 * @throws SQLException
	 */
	public ClockerMenuDTO getMenu(File pdfRootDirectory, Integer days) throws SQLException {
		// A missing or unreadable clocker directory lists no files.
		File[] files = FileHelper.getClockerPDFDirectory(pdfRootDirectory).listFiles();
		if (files == null) {
			files = new File[0];
		}
		List<ClockerReportDTO> clockerReports = new ArrayList<ClockerReportDTO>();

		for (File file : files) {
			RaceKeyDTO raceKeyDTO = ParseHelper.parseCardName(file);
			// A null days value keeps every file. Otherwise, with days = 7, a file is kept when
			// its race date is on or after midnight seven days ago, future dates included.
			Date raceDate = raceKeyDTO.getRaceDate().getDate();

			// TODO It may be better to just check the file's last modified date
			// here instead of extracting it from the file name. Just don't
			// forget that all file modified dates will have to have the time
			// set to 00:00:00 so the before and after calculations will work.
			if (days == null || !raceDate.before(DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DATE), -days))) {
				ClockerReportDTO clockerReport = new ClockerReportDTO(raceKeyDTO.getTrackId(), raceKeyDTO.getCountry());

				// It's important that the order of the dates is the same as the
				// order in which they appear on the file system.
				if (!clockerReports.contains(clockerReport)) {
					// contains and indexOf rely on ClockerReportDTO equality, so all files of one
					// track and country share a single entry.
					clockerReports.add(clockerReport);
				}

				// Dates are appended in the order listFiles returns the files.
				clockerReports.get(clockerReports.indexOf(clockerReport)).getDates().add(raceDate);
			}
		}

		// Maybe we should truncate all the dates in a track to the same date?

		for (ClockerReportDTO clockerReport : clockerReports) {
			// One track-name lookup per distinct track and country, rather than one per file.
			clockerReport.setTrackName(trackDAO.getTrackName(clockerReport.getTrackId(), clockerReport.getCountry()));
		}

		ClockerMenuDTO menuDTO = new ClockerMenuDTO();
		menuDTO.setTracks(clockerReports);
		return menuDTO;
	}
}
