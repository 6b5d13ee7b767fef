/*
 * Builds a menu of harness track cards from PDF file names and resolves the stored file name for a
 * chosen track, country, date and file type. getHarnessMainMenu scans the harness PDF directory,
 * parses each file name and looks up its track through getTrackDetails. It then groups the files
 * into tracks, cards and file entries inside a HarnessMainMenuDTO. getHarnessFilename searches
 * that same structure afterwards, so it needs a menu built first. getHarnessJsonMenu instead reads
 * a menu that was serialized to disk and returns its JSON form.
 */
package com.torralix.common.service;

import com.torralix.common.dao.HarnessDAO;
import com.torralix.common.dao.SystemValueDAO;
import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.harness.CardDTO;
import com.torralix.common.dto.harness.FileDataDTO;
import com.torralix.common.dto.harness.FileParserDTO;
import com.torralix.common.dto.harness.FileTypeEnum;
import com.torralix.common.dto.harness.HarnessMainMenuDTO;
import com.torralix.common.dto.harness.JobCodeEnum;
import com.torralix.common.dto.harness.TrackDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.ParseHelper;
import com.torralix.common.util.SerializableDTOHelper;

import java.io.File;
import java.io.FileFilter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.io.IOCase;
import org.apache.commons.io.filefilter.IOFileFilter;
import org.apache.commons.io.filefilter.RegexFileFilter;
import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.time.DateUtils;

/**
 * HarnessManager
 *
 *
 */
public class HarnessManager extends AbstractManager {
	/* member data */
	private HarnessDAO harnessDAO;
	
	public HarnessManager() {
		this(new SystemValueDAO(), new HarnessDAO(), new TrackDAO());
	}
	
	public HarnessManager(SystemValueDAO systemValueDAO) {
		this(systemValueDAO, new HarnessDAO(), new TrackDAO());
	}
	
	public HarnessManager(SystemValueDAO systemValueDAO, HarnessDAO harnessDAO) {
		this(systemValueDAO, harnessDAO, new TrackDAO());
	}

	public HarnessManager(SystemValueDAO systemValueDAO, HarnessDAO harnessDAO, TrackDAO trackDAO) {
		this.harnessDAO = harnessDAO;
	}

	/**
	 * Cards are keyed by track, then by the card's equality, and each file becomes a FileDataDTO
	 * under its card. A track whose details lookup returns null is left out entirely, so its files
	 * never appear.
	 */
	public HarnessMainMenuDTO getHarnessMainMenu(File directory, int archive, JobCodeEnum hes) throws SQLException  {
		HarnessMainMenuDTO hmm = new HarnessMainMenuDTO();
		hmm.setTracks(new ArrayList<TrackDTO>());
		File baseDirectory = FileHelper.getHarnessPDFDirectory(directory);
		// The match is case-insensitive and may fall anywhere in the name, so any file whose name
		// contains the job code is picked up.
		IOFileFilter fileFilter = new RegexFileFilter(".*" + hes.getJobCode() + ".*", IOCase.INSENSITIVE);
		File[] hspFiles = null;
		// For the HAR job code, files whose names contain HSP are listed as well and merged into
		// the same scan.
		if (hes.equals(JobCodeEnum.HAR)) {
			hspFiles = baseDirectory.listFiles((FileFilter) new RegexFileFilter(".*HSP.*", IOCase.INSENSITIVE));
		}
		File[] files = baseDirectory.listFiles((FileFilter) fileFilter);
		// listFiles returns null when the directory is missing or unreadable, so an empty array
		// stands in and the result is an empty menu.
		if (files == null) {
			files = new File[0];
		}
		if(hspFiles != null && hspFiles.length > 0) {
			files = (File[]) ArrayUtils.addAll(files, hspFiles);
		}
		// The cutoff is today's midnight minus archive days; with archive = 3 it is midnight three
		// days ago, and the equals-or-after test below keeps four calendar days, today included.
		Date cutOffDate = DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH), -archive);
		System.out.println("Files Total--"+files.length);
		for (File file : files) {
			log.debug("Checking file " + file.getName());
			// A null result means the name did not parse and the file is skipped.
			FileParserDTO fpd = ParseHelper.parseHarnessEyeFilename(file.getName());
			if (fpd != null && (fpd.getRaceDate().equals(cutOffDate) || fpd.getRaceDate().after(cutOffDate))) {
				TrackDTO dto = new TrackDTO();
				dto.setId(fpd.getTrackId().toUpperCase());
				log.debug("trackId="+fpd.getTrackId().toUpperCase());
				TrackDTO td = this.getTrackDetails(fpd.getTrackId().trim());
				if(td !=null){
					dto.setName(td.getName()!=null && !td.getName().trim().isEmpty()?td.getName():"unknown");
					dto.setCountry(td.getCountry()==null?"":td.getCountry());
					CardDTO cDto= new CardDTO();
					cDto.setRaceDate(fpd.getRaceDate());
					cDto.setDayEvening(fpd.getDayEvening());
					FileDataDTO fDto = new FileDataDTO();
					// indexOf depends on TrackDTO.equals, so a second file for the same track
					// reaches the existing entry instead of creating a duplicate.
					int index = hmm.getTracks().indexOf(dto);
					
					if (index > -1) {
						TrackDTO tdPartial = (TrackDTO) hmm.getTracks().get(index);
						// When the card already exists, only a new file entry is added to it; the
						// card's job code stays the one set by the first file.
						int ii= tdPartial.getCards().indexOf(cDto);
						if(ii>-1){
							CardDTO cDtoPartial = (CardDTO)tdPartial.getCards().get(ii);
							fDto.setFilePageCount(fpd.getFilePageCount());
							fDto.setStartPage(fpd.getStartPage());
							fDto.setFileType(FileTypeEnum.findByString(fpd.getFileType().toUpperCase()));
							cDtoPartial.addFileType(fDto);
						}else{
							cDto.setJobCode(JobCodeEnum.findByString(fpd.getJobCode().toUpperCase()));
							fDto.setStartPage(fpd.getStartPage());
							fDto.setFilePageCount(fpd.getFilePageCount());
							fDto.setFileType(FileTypeEnum.findByString(fpd.getFileType().toUpperCase()));
							cDto.addFileType(fDto);
							tdPartial.getCards().add(cDto);
						}
					} else {
						cDto.setJobCode(JobCodeEnum.findByString(fpd.getJobCode().toUpperCase()));
						fDto.setFilePageCount(fpd.getFilePageCount());
						fDto.setStartPage(fpd.getStartPage());
						fDto.setFileType(FileTypeEnum.findByString(fpd.getFileType().toUpperCase()));
						cDto.addFileType(fDto);
						// The track is added to the list before its first card is attached, which
						// works because the list holds the same object.
						hmm.getTracks().add(dto);
						dto.getCards().add(cDto);
					}
				}
			}
		}
		
		for(TrackDTO dto: hmm.getTracks()){
			// Cards within each track are ordered by their natural ordering reversed.
			Collections.sort(dto.getCards(), Collections.reverseOrder());
		}
		
		// Tracks are ordered last by their natural ordering, after all files have been merged.
		Collections.sort(hmm.getTracks());
		System.out.println("Final Collection "+hmm.getTracks().size());
		for(TrackDTO dto : hmm.getTracks()){
				System.out.println("Track Details"+dto.getId()+"--Size of cards--"+dto.getCards().size());
				for(CardDTO cDto : dto.getCards()){
					System.out.println("File Types--"+cDto.getFileType().size());
				}
		}
		return hmm;
	}
	
	public TrackDTO getTrackDetails(String trackId) throws SQLException{
		TrackDTO td = harnessDAO.getTrackDetails(trackId.trim());
		return td;
	}
	/**
	 * Returns an empty string when no track, card or file type matches. Track and country are
	 * compared case-insensitively, and the card's race date must equal dayNumber.toDate() exactly.
	 */
	public String getHarnessFilename(HarnessMainMenuDTO harnessMainMenu, JobCodeEnum jobCode, FileTypeEnum  fileType, String track, String country, DayDTO dayNumber) {
		String fileName ="";
		String t = track.toUpperCase();
		String c = country.toUpperCase();
		List<TrackDTO> lstTrack =harnessMainMenu.getTracks();
		if(lstTrack!=null){
			for(TrackDTO value : lstTrack){
				String j = value.getCountry();
				String k = value.getId();
				List<CardDTO> lstCard = value.getCards();
				if((lstCard!=null) && j.equalsIgnoreCase(c) && k.equalsIgnoreCase(t)){
					for(CardDTO card :lstCard){
						if(card.getRaceDate().equals(dayNumber.toDate())){
							for(FileDataDTO ft : card.getFileType()){
								if(ft.getFileType().getFileType().equalsIgnoreCase(fileType.getFileType())){
									fileName = FileHelper.getHarnessFileName(jobCode, fileType, t, dayNumber, ft);
									// The break leaves only the file-type loop, so scanning goes
									// on, and a later matching card or track replaces fileName.
									break;
								}
							}
						}
					}
				}
			}
		}
		return fileName;
	}
	
	/**
	 * The menu is read back from a serialized DTO file, not rebuilt from the PDF directory.
	 */
	public String getHarnessJsonMenu(File menuFile) throws FileNotFoundException, IOException, ClassNotFoundException {
		 HarnessMainMenuDTO dto = SerializableDTOHelper.deserializeHarnessEyeMainMenuDTO(menuFile);
		 return dto.getJsonMenu();
	}
}
