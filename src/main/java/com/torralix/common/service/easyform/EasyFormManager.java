/*
 * Builds and serves EasyForm race data from a directory of per-race PDF files and from three DAOs.
 * getEasyFormMainMenu scans that directory and keeps files whose track is in the published-track
 * map and whose date falls on or after a cutoff. It groups them into tracks that each hold a list
 * of cards. getEasyFormJsonMenu instead starts from a menu deserialized under drpRoot and fills
 * each card's race count through getAvailableRaces. updateEasyFormPublicationInfo opens one race
 * PDF, counts its pages and inserts a publication row, while the remaining methods hand their
 * calls straight to a DAO.
 */
package com.torralix.common.service.easyform;

import com.torralix.common.dao.EasyFormDAO;
import com.torralix.common.dao.SystemValueDAO;
import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.easyform.CardDTO;
import com.torralix.common.dto.easyform.MainMenuDTO;
import com.torralix.common.dto.easyform.PublicationCardDTO;
import com.torralix.common.dto.easyform.RaceDTO;
import com.torralix.common.dto.track.TrackDTO;
import com.torralix.common.service.AbstractManager;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.io.filefilter.FileFilterUtils;
import org.apache.commons.lang.time.DateUtils;
import org.faceless.pdf.PDF;
import org.faceless.pdf.PDFReader;

public class EasyFormManager extends AbstractManager {
	private SystemValueDAO systemValueDAO;
	private EasyFormDAO easyFormDAO;
	private TrackDAO trackDao;
	
	public EasyFormManager() {
		this(new SystemValueDAO(), new EasyFormDAO(), new TrackDAO());
	}
	
	public EasyFormManager(SystemValueDAO systemValueDAO) {
		this(systemValueDAO, new EasyFormDAO(), new TrackDAO());
	}
	
	public EasyFormManager(SystemValueDAO systemValueDAO, 
			               EasyFormDAO easyFormDAO) {
		this(systemValueDAO, easyFormDAO, new TrackDAO());
	}
	
	/**
	 * Every shorter constructor delegates here and fills any DAO it was not given with a new
	 * default instance.
	 */
	public EasyFormManager(SystemValueDAO systemValueDAO, 
			               EasyFormDAO easyFormDAO,
			               TrackDAO trackDao) {
		this.systemValueDAO = systemValueDAO;
		this.easyFormDAO = easyFormDAO;
		this.trackDao = trackDao;
	}
	
	public TipIterator getTipIterator() throws SQLException {
		// Tips come from the system values stored under group "EASYFORM" and key "3TIPS"; each
		// call builds a new iterator, which shuffles that list.
		return new TipIterator(systemValueDAO.getSystemValues("EASYFORM", "3TIPS"));
	}
	
	public RaceDTO getEasyFormRace(RaceKeyDTO key) throws SQLException {
		return easyFormDAO.getEasyFormRace(key);
	}
	
	public MainMenuDTO getEasyFormMainMenu(File drpRoot, int numberOfDaysBackForHistory) throws SQLException {
		MainMenuDTO menuDto = new MainMenuDTO();
		menuDto.setTracks(new ArrayList<com.torralix.common.dto.easyform.TrackDTO>());
		Map<String,TrackDTO> trackMap = trackDao.getPublishedTracks();
		// Only file names ending in "99.pdf" are listed, so each card directory entry is taken
		// from that one file.
		String[] filenames = FileHelper.getEasyFormPDFDirectory(drpRoot).list(FileFilterUtils.suffixFileFilter("99.pdf"));
		// Midnight today.
		Date todayDate = DateUtils.truncate(new Date(),Calendar.DATE); 
		// With numberOfDaysBackForHistory = 3 and today at midnight of day D, the cutoff is
		// midnight of D-3, so a race on D-3 is kept and one on D-4 is skipped.
		Date historyCutoffDate = DateUtils.addDays(todayDate, -numberOfDaysBackForHistory);
		for(String filename : filenames) {
			log.debug("Checking file " + filename);
			RaceKeyDTO raceKeyDto = ParseHelper.parseRaceName(filename);
			// The published-track map is keyed "trackId|country"; files for tracks missing from it
			// are dropped from the menu.
			TrackDTO trackDto = trackMap.get(raceKeyDto.getTrackId() + "|" + raceKeyDto.getCountry());
			if (trackDto == null) {
				log.debug("Ignore file " + filename);
				continue;
			}
			// after() is strict, so the equals test is what keeps a race dated exactly at the
			// cutoff.
			if (!(raceKeyDto.getRaceDate().toDate().equals(historyCutoffDate) || raceKeyDto.getRaceDate().toDate().after(historyCutoffDate))) {
				continue;
			}
			com.torralix.common.dto.easyform.TrackDTO easyFormTrackDTO = new com.torralix.common.dto.easyform.TrackDTO();
			easyFormTrackDTO.setId(raceKeyDto.getTrackId());
			easyFormTrackDTO.setCountry(raceKeyDto.getCountry());
			easyFormTrackDTO.setName(trackDto.getDrfName());
			// indexOf relies on TrackDTO.equals to find an entry for the same track; when one
			// exists, the card goes there and the new object is discarded.
			int index = menuDto.getTracks().indexOf(easyFormTrackDTO);
			if (index > -1) {
				easyFormTrackDTO = menuDto.getTracks().get(index);
			} else {
				menuDto.getTracks().add(easyFormTrackDTO);
			}
			CardDTO cardDto = new CardDTO();
			cardDto.setRaceDate(raceKeyDto.getRaceDate().toDate());
			cardDto.setDayEvening(raceKeyDto.getDayEvening());
			easyFormTrackDTO.getCards().add(cardDto);
		}
		// Each track's cards are sorted in reverse of their natural order, then the tracks
		// themselves in natural order.
		for (com.torralix.common.dto.easyform.TrackDTO dto : menuDto.getTracks()) {
			Collections.sort(dto.getCards(), Collections.reverseOrder());
		}
		Collections.sort(menuDto.getTracks());
		return menuDto;
	}
	
	/**
	 * Returns the race numbers parsed from every PDF whose name starts with the prefix built from
	 * key, in ascending order; the list is empty when no file matches.
	 */
	public List<Integer> getAvailableRaces(File drpRoot, RaceKeyDTO key) {
		ArrayList<Integer> result = new ArrayList<Integer>();
		File pdfDirectory = FileHelper.getEasyFormPDFDirectory(drpRoot);
		String prefix = FormatHelper.formatRaceFileName(key);
		log.debug("pdfPrefix=" + prefix);
		log.debug("pdfDirectory=" + pdfDirectory.toString());
		String[] filenames = pdfDirectory.list(FileFilterUtils.prefixFileFilter(prefix));
		for(String filename : filenames) {
			RaceKeyDTO raceKeyDto = ParseHelper.parseRaceName(filename);
			result.add(raceKeyDto.getRaceNumber());
		}
		Collections.sort(result);
		return result;
	}
	
	public void scheduleEasyFormPDFs(RaceKeyDTO key) throws SQLException {
		easyFormDAO.scheduleEasyFormPDFs(key);	
	}
	
	public void updateEasyFormPublicationInfo(RaceKeyDTO raceKeyDto, File drpRoot) throws Exception {
		PublicationCardDTO pubDto = new PublicationCardDTO();
		pubDto.setTrackId(raceKeyDto.getTrackId());
		pubDto.setCountry(raceKeyDto.getCountry());
		pubDto.setRaceDate(raceKeyDto.getRaceDate().getDate());
		pubDto.setDayEvening(raceKeyDto.getDayEvening());
		pubDto.setPublicationType("EF");
		pubDto.setPublicationStatus("F");
		pubDto.setRunningLines(0);
		String trackId = raceKeyDto.getTrackId();
		// Two-letter track ids and countries are padded with "_", so track "AB" and country "US"
		// give "AB_US_" followed by the yyyyMMdd date and the dayEvening value.
		if (trackId != null && trackId.length() == 2) {
			trackId += "_";
		}
		String country = raceKeyDto.getCountry();
		if (country != null && country.length() == 2) {
			country += "_";
		}
		String pdfFilename = trackId + country + FormatHelper.formatDate(raceKeyDto.getRaceDate().getDate(),"yyyyMMdd") + raceKeyDto.getDayEvening();
		// Race numbers are padded to two digits, so race 7 ends the name with "07.pdf" and race 12
		// with "12.pdf".
		if (raceKeyDto.getRaceNumber() < 10) {
			pdfFilename += "0" + raceKeyDto.getRaceNumber() + ".pdf";
		} else {
			pdfFilename += "" + raceKeyDto.getRaceNumber() + ".pdf";
		}
		// Backslashes become forward slashes, so the folder path is joined with "/" the same way
		// on any platform.
		String targetPDFFolder = drpRoot.getPath().replace("\\","/") + "/drp/EasyForm/"; 
		// A missing PDF raises FileNotFoundException here, before any row is inserted.
		FileInputStream istream = new FileInputStream(targetPDFFolder + pdfFilename);
		int documentPages = 0;
		// The stream is closed in finally even if PDF parsing throws; the page count stays 0 when
		// no reader is produced.
		try {
			PDFReader r = new PDFReader(istream);
			
			if (r != null) {
				documentPages = new org.faceless.pdf.PDF(r).getNumberOfPages();
			}
		} finally {
			istream.close();
		}
			
		// The XML name uses the unpadded track id and country, unlike the PDF name built above.
		String xmlFilename = raceKeyDto.getTrackId() + raceKeyDto.getCountry() + FormatHelper.formatDate(raceKeyDto.getRaceDate().getDate(),"yyyyMMdd") + raceKeyDto.getDayEvening();
		if (raceKeyDto.getRaceNumber() < 10) {
			xmlFilename += "0" + raceKeyDto.getRaceNumber() + ".xml";
		} else {
			xmlFilename += "" + raceKeyDto.getRaceNumber() + ".xml";
		}
		
		pubDto.setPdfFileName(pdfFilename);
		pubDto.setPdfTargetFolder(targetPDFFolder);
		pubDto.setXmlSourceName(xmlFilename);
		pubDto.setXmlSourceDirectory(drpRoot.getPath().replace("\\","/") + "/xml/pastperformances/");
		pubDto.setNumberOfPages(documentPages);
		// The row is recorded with publication type "EF", status "F", zero running lines and the
		// counted pages.
		easyFormDAO.insertDRFPublicationCard(pubDto);
	}	
	
	public void insertDRFPublicationDownload(RaceKeyDTO raceKeyDto, String documentType, String userType) throws SQLException {
		easyFormDAO.insertDRFPublicationDownload(raceKeyDto, documentType, userType);
	}
	
	/**
	 * Each card's race count is the number of PDFs matching its track, country, date and
	 * dayEvening prefix, found by listing the directory once per card.
	 */
	public String getEasyFormJsonMenu(File drpRoot) throws FileNotFoundException, IOException, ClassNotFoundException {
		MainMenuDTO menuDto = SerializableDTOHelper.deserializeEasyFormMainMenuDTO(drpRoot);
		for(com.torralix.common.dto.easyform.TrackDTO trackDto : menuDto.getTracks()) {
			RaceKeyDTO key = new RaceKeyDTO();
			for(CardDTO cardDto : trackDto.getCards()) {
				key = new RaceKeyDTO(trackDto.getId(), trackDto.getCountry(), new DayDTO(cardDto.getRaceDate()), cardDto.getDayEvening());
				cardDto.setNumberRaces(this.getAvailableRaces(drpRoot, key).size());
				log.debug("RaceKeyDTO: "+ key + ", CardDTO: "+cardDto);
			}
		}
		return menuDto.getJsonMenu();
	}
}
