/*
 * Lists the game plan race dates found as PDF files in the game plan directory, looks up a file
 * name for a chosen date, and delegates the grid lookup to GamePlanDAO. getGamePlanFilename
 * expects the menu built by getGamePlanMainMenu.
 */
package com.torralix.common.service;

import com.torralix.common.dao.GamePlanDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.gameplan.FileParserDTO;
import com.torralix.common.dto.gameplan.GamePlanMainMenuDTO;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class GamePlanManager extends AbstractManager {
    
    protected GamePlanDAO dao;
    
    public GamePlanManager() {
        this.dao = new GamePlanDAO();
    }
    
    public GamePlanMainMenuDTO getGamePlanMainMenu(File gamePlanDirectory, int daysBack) throws SQLException{
    	GamePlanMainMenuDTO mainMenu = new GamePlanMainMenuDTO();
    	mainMenu.setRaceDates(new ArrayList<Date>());

    	File baseGamePlanDir = FileHelper.getGamePlanPDFDirectory(gamePlanDirectory);
    	File[] fileList = baseGamePlanDir.listFiles();
    	// listFiles returns null when the path is not a readable directory. The menu is then
    	// returned with an empty date list.
    	if (fileList == null) {
    		return mainMenu;
    	}
    	Date today = new Date();
    	Date firstRaceDate = DateUtils.addDays(DateUtils.truncate(today, Calendar.DAY_OF_MONTH),-daysBack);

    	System.out.println("Files Total--" + fileList.length);
    	for (File file : fileList) {
    		log.debug("Checking file " + file.getName());
    		FileParserDTO parser = ParseHelper.parseGamePlanFilename(file.getName());
    		// A null parser result means the file name was not recognised. Dates before midnight
    		// daysBack days ago are skipped.
    		if(parser!=null && !parser.getRaceDate().before(firstRaceDate)){
    			mainMenu.addRaceDate(parser.getRaceDate());
    			log.debug("trackId=" + parser.getRaceDate());}
    	}
    	// Date's natural order is chronological, so reversing it puts the newest date first.
    	Collections.sort(mainMenu.getRaceDates(), Collections.reverseOrder());
    	System.out.println("Final Collection "+ mainMenu.getRaceDates().size());
    	return mainMenu;
    }

	
	/**
	 * Returns "" unless the date exactly equals one of the menu's race dates. A match yields the
	 * FileHelper name for that day.
	 */
	public String getGamePlanFilename(GamePlanMainMenuDTO gamePlanMainMenu, DayDTO date) {
		
		//Check if the day is available
		String gamePlanURL = "";
		List<Date> datesList = gamePlanMainMenu.getRaceDates();
		
		if(datesList !=null){
			for (Date dayTime : datesList) {
				if(dayTime.equals(date.toDate())){
					gamePlanURL=FileHelper.getGamePlanFileName(date);
				};
			}
		}
		return gamePlanURL;
	}


	public List<GamePlanMainMenuDTO> getGamePlanGrid(Date raceDate) throws SQLException {
		return this.dao.getGamePlanGridList(raceDate);
	}

}
