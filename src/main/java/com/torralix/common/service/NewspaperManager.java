/*
 * Builds the archive menu for one subscription type from dated subdirectories and queues customer
 * emails for new or changed editions. getMenu reads config.properties from the subscription
 * directory. It keeps each yyyyMMdd-named folder that falls in the archive window and, for each
 * one, calls sendEmails. sendEmails records the folder through NewspaperDAO and queues emails
 * through EmailQueueManager, so building the menu has side effects on the database and the queue.
 */
package com.torralix.common.service;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dao.NewspaperDAO;
import com.torralix.common.dto.newspaper.NewspaperDTO;
import com.torralix.common.dto.newspaper.NewspaperMainMenuDTO;
import com.torralix.common.enumeration.EmailQueueType;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import org.apache.commons.io.filefilter.DirectoryFileFilter;
import org.apache.commons.lang.time.DateUtils;

/**
 * NewspaperManager
 * 
 * 
 */
public class NewspaperManager extends AbstractManager {
	/* member data */	
	private NewspaperDAO newspaperDAO;	
	private EmailQueueManager emailQueueManager;
	
	public NewspaperManager(NewspaperDAO newspaperDAO, EmailQueueManager emailQueueManager) {
		this.newspaperDAO = newspaperDAO;
		this.emailQueueManager = emailQueueManager;
	}	
	
	/**
	 * A null archive leaves every folder out and returns an empty list. Folders whose names do not
	 * parse as yyyyMMdd are skipped.
	 */
	public NewspaperMainMenuDTO getMenu(File directory, Integer archive, String subscriptionType) throws SQLException, IOException {
		File newspaperDirectory = new File(FileHelper.getNewspaperDirectory(directory), subscriptionType);
		Properties props = loadProperties(newspaperDirectory);
		List<NewspaperDTO> archives = new ArrayList<NewspaperDTO>();
		for(File dir: newspaperDirectory.listFiles((FileFilter)DirectoryFileFilter.DIRECTORY)) {
			// The key recorded for the folder has the form "/<subscriptionType>/<folder name>".
			String subdir = String.format("/%s/%s", subscriptionType, dir.getName());
			Date date = ParseHelper.parseDate(dir.getName(), "yyyyMMdd");
			if (date != null && archive != null && archive(date, archive)) {
				NewspaperDTO newspaperDto = new NewspaperDTO(subscriptionType, date, props.getProperty("subscription.type"));
				archives.add(newspaperDto);
				// The folder's last-modified time is passed as its creation date, and the DAO uses
				// it to decide between new and updated.
				sendEmails(newspaperDto, subdir, new Date(dir.lastModified()), props);
			}
		}				
		// Newest editions come first.
		Collections.sort(archives, Collections.reverseOrder());
		NewspaperMainMenuDTO newspaper = new NewspaperMainMenuDTO();
		newspaper.setArchives(archives);
		return newspaper;
	}	
	
	/**
	 * The stream is closed in finally, so it is released even when load fails; a missing file
	 * throws FileNotFoundException.
	 */
	private Properties loadProperties(File directory) throws IOException {
		InputStream in = new FileInputStream(new File(directory, "config.properties"));
		Properties props = new Properties();
		try {
			props.load(in);
		} finally {
			in.close();
		}
		return props;
	}	
	
	/**
	 * The map holds the placeholder values for the email template: site URLs, sender, edition and
	 * the date in several formats.
	 */
	private void sendEmails(NewspaperDTO newspaperDto, String subdir, Date creationDate, Properties props) throws SQLException {						
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("www1", CommonConfiguration.getInstance().getWebURL());
			map.put("druple", CommonConfiguration.getInstance().getDrupalURL());
			map.put("emailFromAddress", CommonConfiguration.getInstance().getEmailFromAddress());
			map.put("edition", newspaperDto.getEdition());
			map.put("date", FormatHelper.formatDate(newspaperDto.getDate(), "yyyyMMdd"));
			map.put("EEEE", FormatHelper.formatDate(newspaperDto.getDate(), "EEEE"));
			map.put("MMMM", FormatHelper.formatDate(newspaperDto.getDate(), "MMMM"));
			map.put("d", FormatHelper.formatDate(newspaperDto.getDate(), "d"));
			map.put("yyyy", FormatHelper.formatDate(newspaperDto.getDate(), "yyyy"));
			
			// A null action means nothing changed and no email is queued; "C" queues the new-file
			// email to subscribers, and "U" queues the update email to customers tied to that
			// date.
			String fileAction = newspaperDAO.createUpdateFileRecord(subdir, creationDate);
			if(fileAction == null){
				return;
			}
			
			log.debug("fileAction: "+ fileAction);
			if(fileAction.equalsIgnoreCase("C")){
				List<String> emails = newspaperDAO.getCustomersForNewFileEmail(props.getProperty("subscription.type"));
				for (String email: emails) {
					emailQueueManager.insertEmail(EmailQueueType.find(props.getProperty("newEmail.type")), email, map);
					log.debug(String.format("Sending new file email to: %s;  The paramaters are: %s",  email, map));
				}
			}else if(fileAction.equalsIgnoreCase("U")){
				List<String> emails = newspaperDAO.getCustomersForUpdateFileEmail(newspaperDto.getDate(), props.getProperty("subscription.type"));				
				for (String email: emails) {
					emailQueueManager.insertEmail(EmailQueueType.find(props.getProperty("updateEmail.type")), email, map);
					log.debug(String.format("Sending update file email to: %s;  The paramaters are: %s",  email, map));
				}
				
			}			
		
	}
	
	/**
	 * The window is today's midnight minus archive + 1 days, and the test is strictly after it.
	 * With archive = 2 the cutoff is midnight three days ago, so folders from today and the two
	 * days before are kept.
	 */
	private boolean archive(Date date, Integer archive) {
		Date tmpDate = date;
		archive = archive + 1;
		Date cutOffDate = DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH), -archive); 				
		log.debug("cutoffDate: " + cutOffDate);
		if (tmpDate.after(cutOffDate)) {
			return true;
		}
		return false;
	}
	
	
}
