/*
 * Manages free races by delegating to FreeRaceDAO: listing them, adding or deleting one, saving
 * news, and checking whether a race is free. getFreeRaceURLs matches a race against the current
 * MEDIA free races and, on a match, builds two relative download URLs. Image and video resources
 * are read from FREE_RACE system values through getResources. The chart track list comes from
 * TrackDAO.
 */
package com.torralix.common.service;

import com.torralix.common.dao.FreeRaceDAO;
import com.torralix.common.dao.SystemValueDAO;
import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.freerace.FreeRaceDTO;
import com.torralix.common.dto.freerace.FreeRaceNewsDTO;
import com.torralix.common.dto.freerace.FreeRaceResourceDTO;
import com.torralix.common.dto.freerace.FreeRaceURLDTO;
import com.torralix.common.dto.track.TrackDTO;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FreeRaceManager extends AbstractManager {
	
	private FreeRaceDAO dao;
	/**
	 * These two DAOs are created at field initialisation in every instance, including when a
	 * FreeRaceDAO is passed in.
	 */
	private SystemValueDAO systemValueDAO = new SystemValueDAO();
	private TrackDAO trackDAO = new TrackDAO();
	
    /**
     * Each system value is expected to be "label|url". The pipe is escaped because String.split
     * takes a regular expression. For example, "Logo|/img/a.png" gives label "Logo" and URL
     * "/img/a.png".
     */
    private List<FreeRaceResourceDTO> getResources(String type) throws SQLException {
        List<String> rawResources = this.systemValueDAO.getSystemValues("FREE_RACE", type);
        List<FreeRaceResourceDTO> resources = new ArrayList<FreeRaceResourceDTO>();
        FreeRaceResourceDTO resource;
        for (String rawResource : rawResources) {
        	resource = new FreeRaceResourceDTO();
            String[] rawParts = rawResource.split("\\|");
            resource.setType(type);
            resource.setLabel(rawParts[0]);
            resource.setURL(rawParts[1]);
            resources.add(resource);
        }
        return resources;
    }
	
	public FreeRaceManager() {
		this.dao = new FreeRaceDAO();
	}
	
	public FreeRaceManager(FreeRaceDAO dao) {
		this.dao = dao;
	}
	
	public List<FreeRaceDTO> getCurrentFreeRaces(boolean all, FreeRaceDAO.Type type) throws SQLException {
		return this.dao.getCurrentFreeRaces(all, type);
	}
	
	public List<FreeRaceNewsDTO> getFreeRacesNewsHeaders() throws SQLException {
		return this.dao.getFreeRacesNewsHeaders();
	}
	
	/**
	 * Full form of addRace, which also passes the product, user, title, active flag and display
	 * window to the DAO. The overload below passes only the race key, season and type.
	 */
	public void addRace(String trackId, Date raceDate, int raceNumber, String dayEvening, String country, 
		Date seasonStart, Date seasonEnd, int productId, String user, String title, FreeRaceDAO.Type type,
		boolean active, Date startDate, Date endDate) throws SQLException {
		this.dao.addRace(trackId, raceDate, raceNumber, dayEvening, country, seasonStart, seasonEnd, productId, user, title, type,
		    active, startDate, endDate);
	}
	public void addRace(String trackId, Date raceDate, int raceNumber, String dayEvening, String country, 
			Date seasonStart, Date seasonEnd, FreeRaceDAO.Type type) throws SQLException {
		this.dao.addRace(trackId, raceDate, raceNumber, dayEvening, country, seasonStart, seasonEnd, type);
	}
	public void deleteRace(String trackId, Date raceDate, int raceNumber, String dayEvening, String country, 
			FreeRaceDAO.Type type) throws SQLException {
			this.dao.deleteRace(trackId, raceDate, raceNumber, dayEvening, country, type);
	}
	public void saveNews(int newsId, String[] news) throws SQLException {
		this.dao.saveNews(newsId, news);
	}
	
	public boolean isRaceFree(RaceKeyDTO rk) throws SQLException {
		return this.dao.isRaceFree(rk);
	}
	
	/**
	 * Only current MEDIA races are searched (all=false). A match requires equal track, country,
	 * session and race number, and the same Date instant via compareTo == 0. Without a match the
	 * DTO is returned with both URLs unset.
	 */
	public FreeRaceURLDTO getFreeRaceURLs(String trackId, Date raceDate, int raceNumber, String dayEvening, 
			String country) throws SQLException {
		FreeRaceURLDTO freeRaceURLs = new FreeRaceURLDTO();
		boolean found = false;
		
		List<FreeRaceDTO> freeRaces = this.dao.getCurrentFreeRaces(false, FreeRaceDAO.Type.MEDIA);
		
		for (FreeRaceDTO freeRace : freeRaces) {
			if (freeRace.getTrackId().equals(trackId) && 
				freeRace.getCountry().equals(country) &&
				freeRace.getRaceDate().compareTo(raceDate) == 0 &&
				freeRace.getDayEvening().equals(dayEvening) &&
				freeRace.getRaceNumber() == raceNumber) {
				found = true;
				break;
			}
		}
		
		if (found) {
			// The PDF URL writes the date as year-month-day with dashes. The formulator URL below
			// uses the same fields with the date compacted to yearmonthday, for example 20xx0101
			// style, and different parameter names.
			freeRaceURLs.setPdfURL(String.format("/FreeRace/DownloadPDF.do?trackId=%1$s&country=%2$s&raceDate=%3$tY-%3$tm-%3$td&race=%4$s&session=%5$s",
				trackId, country, raceDate, raceNumber, dayEvening));
			freeRaceURLs.setFormulatorWebURL(String.format("/formulator-web/FreeRace.do?trackId=%1$s&country=%2$s&raceDate=%3$tY%3$tm%3$td&raceNumber=%4$s&dayEvening=%5$s",
				trackId, country, raceDate, raceNumber, dayEvening));
		}
		
		return freeRaceURLs;
	}
	
    /**
     * Resources whose system-value type is IMAGE.
     */
    public List<FreeRaceResourceDTO> getImageResources() throws SQLException {
        return this.getResources("IMAGE");
    }
    
    /**
     * Resources whose system-value type is VIDEO.
     */
    public List<FreeRaceResourceDTO> getVideoResources() throws SQLException {
        return this.getResources("VIDEO");
    }
    
    public List<TrackDTO> getTrackList() throws SQLException {
    	return this.trackDAO.getChartTracks();
    }
}
