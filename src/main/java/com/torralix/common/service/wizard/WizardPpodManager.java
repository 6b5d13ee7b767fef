/*
 * Builds the Platinum Play of the Day data for a race day. Each race is loaded by key from the
 * PPOD DAO and then filled with its runners, its wagering and its entry race, with the date and
 * post time formatted for display. getPPODPrimaryRace is the gate for the day view and the menu:
 * it throws DataNotReadyException unless the day's complete races hold exactly one primary runner.
 * The main menu scans a directory of date-named files and lists recent days that still have an
 * unaccepted chart. The save methods hand the DTOs straight to the DAO, except that special-notes
 * text is sanitized first.
 */
package com.torralix.common.service.wizard;

import com.torralix.common.dao.EntryDAO;
import com.torralix.common.dao.WeatherDAO;
import com.torralix.common.dao.wizard.WizardCommonDAO;
import com.torralix.common.dao.wizard.WizardPpodDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.HorseDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.torralix.common.dto.wizard.common.EntryRunner;
import com.torralix.common.dto.wizard.ppod.PPODCardDTO;
import com.torralix.common.dto.wizard.ppod.PPODMainMenuDTO;
import com.torralix.common.dto.wizard.ppod.PPODMenuEntryDTO;
import com.torralix.common.dto.wizard.ppod.PPODRaceDTO;
import com.torralix.common.dto.wizard.ppod.PPODRunnerDTO;
import com.torralix.common.dto.wizard.ppod.PPODSpecialNotesDTO;
import com.torralix.common.dto.wizard.ppod.PPODWageringDTO;
import com.torralix.common.dto.wizard.ppod.PlatinumPlayOfTheDayDTO;
import com.torralix.common.exception.DataNotReadyException;
import com.torralix.common.service.AbstractManager;
import com.torralix.common.service.EntryManager;
import com.torralix.common.util.FileHelper;
import com.torralix.common.util.FormatHelper;

import java.io.File;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.time.DateUtils;

public class WizardPpodManager extends AbstractManager
{
	private WizardPpodDAO wizardPpodDAO;
	private WizardCommonDAO wizardCommonDAO;
	private EntryDAO entryDAO;
	private EntryManager entryManager;
	
	public WizardPpodManager()
	{
		this(new WizardPpodDAO(), new WizardCommonDAO(), new EntryDAO(), new EntryManager());
	}

	/**
	 * Lets callers supply every collaborator; the no-argument constructor wires in newly built
	 * ones.
	 */
	public WizardPpodManager(WizardPpodDAO wizardPpodDAO, WizardCommonDAO wizardCommonDAO, EntryDAO entryDAO,
			EntryManager entryManager)
	{
		super();
		this.wizardPpodDAO = wizardPpodDAO;
		this.wizardCommonDAO = wizardCommonDAO;
		this.entryDAO = entryDAO;
		this.entryManager = entryManager;
	}

	/**
	 * Calls getPPODPrimaryRace first, so a day without exactly one primary runner throws before
	 * anything is filled. After that, every complete race of the day is loaded again through
	 * getPPODRace.
	 */
	public PlatinumPlayOfTheDayDTO getPlatinumPlayOfTheDay(DayDTO raceDate) throws Exception
	{
		PlatinumPlayOfTheDayDTO retVal = new PlatinumPlayOfTheDayDTO();
		// Built on each call rather than held as a field, so weather lookups cannot be swapped
		// through the constructors.
		WeatherDAO weatherDAO = new WeatherDAO();
		
		retVal.setRaceDate(raceDate);
		retVal.setRaces(new ArrayList<PPODRaceDTO>());
		
		PPODRaceDTO primaryRace = getPPODPrimaryRace(raceDate);
		if (primaryRace != null)
		{
			List<RaceKeyDTO> keys = wizardPpodDAO.getPPODCompleteRaces(raceDate);
			for (RaceKeyDTO raceKey : keys)
			{
				retVal.getRaces().add(getPPODRace(raceKey));
			}
			
			// Special notes are looked up by the primary race's own date and weather by its key,
			// not by the raceDate argument.
			retVal.setSpecialNotes(getPPODSpecialNotes(primaryRace.getRaceKey().getRaceDate()));
			retVal.setWeather(weatherDAO.getWeatherCard(primaryRace.getRaceKey()));
		}
		return retVal;
	}
	
	public PPODSpecialNotesDTO getPPODSpecialNotes(DayDTO raceDate) throws SQLException
	{
		return wizardPpodDAO.getPPODSpecialNotes(raceDate);
	}
	
	public void savePPODSpecialNotes(PPODSpecialNotesDTO dto) throws SQLException
	{
		// Overwrites the comment text on the caller's DTO before saving, so the caller sees the
		// sanitized text afterwards.
		dto.setCommentText(FormatHelper.sanatizeMSWordTxt(dto.getCommentText()));
		wizardPpodDAO.savePPODSpecialNotes(dto);
	}
	
	public PPODMainMenuDTO getPlatinumPlayOfTheDayMainMenu(File resultsDirectory, int totalPages) throws Exception
	{
		PPODMainMenuDTO retVal = new PPODMainMenuDTO();
		retVal.setMenuEntries(new ArrayList<PPODMenuEntryDTO>());
		DayDTO raceDate;
		// Midnight today minus totalPages days; with totalPages 7 on the 15th this is the 8th at
		// 00:00, and days on or after it are kept.
		Date maxDate = DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH), (totalPages * -1));
		
		//Create an entry for each Platinum Play of the Day
		File dataDirectory = FileHelper.getWizardPPPODPDFDirectory(resultsDirectory);
		for (String file : dataDirectory.list())
		{
			log.debug("Checking file " + file);
			// Each directory entry name must parse with the yyyyMMdd pattern to become the race
			// date.
			raceDate = new DayDTO(file, "yyyyMMdd");
			// Set as soon as one complete race has a chart that is not accepted. A day with no
			// complete races never sets it and is skipped, so getPPODPrimaryRace's empty-list
			// exception is never reached here.
			Boolean hasUnacceptedChart = false;
			List<RaceKeyDTO> raceKeys = wizardPpodDAO.getPPODCompleteRaces(raceDate);
			for (RaceKeyDTO raceKey : raceKeys)
			{
				if (!wizardCommonDAO.getChartAccepted(raceKey))
				{
					hasUnacceptedChart = true;
					break;
				}
			}
			if (hasUnacceptedChart == true && (raceDate.toDate().equals(maxDate) || raceDate.toDate().after(maxDate)))
			{
				log.debug("raceDate=" + raceDate);
				// A listed day without exactly one primary runner throws DataNotReadyException and
				// is skipped.
				PPODRaceDTO primaryRace = null;
				try
				{
					primaryRace = getPPODPrimaryRace(raceDate);
				}
				catch (DataNotReadyException e)
				{
					log.debug("Skipping " + raceDate + ": " + e.getMessage());
				}
				if (primaryRace != null)
				{
					// Reloads the runners with entry data attached before the race goes into the
					// menu entry.
					primaryRace.setRunners(getPPODRunners(primaryRace.getRaceKey()));
					PPODMenuEntryDTO menuEntry = new PPODMenuEntryDTO();
					menuEntry.setRace(primaryRace);
					RaceDTO race = primaryRace.getEntryRace();
					// Converts the track-local post time to Eastern time, so entries from tracks
					// in different time zones hold post times on one clock.
					Date postTime = FormatHelper.getESTAdjustedDate(race.getPostTime(), race.getTimeZone());
					menuEntry.setPostTime(postTime);	
					menuEntry.setRaceDate(raceDate);
					retVal.getMenuEntries().add(menuEntry);
				}
			}
		}
		// Orders the entries by PPODMenuEntryDTO's natural ordering.
		Collections.sort(retVal.getMenuEntries());
		return retVal;
	}
	
	/**
	 * Checks every runner of every complete race for the day. The result is returned only when
	 * exactly one runner across all of them is marked primary. Two primary runners throw, whether
	 * they are in the same race or in different races, and so does none. An empty race list also
	 * throws. Because of this, the method never returns null.
	 */
	public PPODRaceDTO getPPODPrimaryRace(DayDTO raceDate) throws Exception
	{
		PPODRaceDTO primaryRace = null;

		List<RaceKeyDTO> raceKeys = wizardPpodDAO.getPPODCompleteRaces(raceDate);
		if (raceKeys.size() == 0)
		{
			throw new DataNotReadyException("No races listed as complete.");
		}
		
		for (RaceKeyDTO raceKey : raceKeys)
		{
			PPODRaceDTO ppodRace = getPPODRace(raceKey);
			for (PPODRunnerDTO runner : ppodRace.getRunners())
			{
				if (runner.getPrimaryIndicator())
				{
					if (primaryRace == null)
					{
						primaryRace = ppodRace;
					}
					else
					{
						throw new DataNotReadyException("Multiple horses and/or races listed as primary.");
					}
				}
			}
		}
		if (primaryRace == null)
		{
			throw new DataNotReadyException("No races listed as primary.");
		}
		return primaryRace;
	}

	public PPODRaceDTO getPPODRace(RaceKeyDTO raceKey) throws SQLException
	{
		PPODRaceDTO ppodRace = wizardPpodDAO.getPPODRace(raceKey);
		setPPODRace(ppodRace);
		return ppodRace;
	}
	
	public List<PPODRaceDTO> getPPODRaces(RaceKeyDTO raceKey) throws SQLException
	{
		List<PPODRaceDTO> retVal = wizardPpodDAO.getPPODRaces(raceKey);
		
		for (PPODRaceDTO ppodRace : retVal)
		{
			setPPODRace(ppodRace);
		}
		return retVal;
	}

	public PPODWageringDTO getPPODWagering(RaceKeyDTO raceKey) throws SQLException
	{
		return wizardPpodDAO.getPPODWagering(raceKey);
	}
	
	public void savePPODWagering(PPODWageringDTO dto) throws SQLException
	{
		wizardPpodDAO.savePPODWagering(dto);
	}
	
	/**
	 * For each PPOD runner, scans the race's entries for the first one with the same registration
	 * number and copies its post position, program number, name and morning-line odds. A runner
	 * with no match keeps no entry runner.
	 */
	public List<PPODRunnerDTO> getPPODRunners(RaceKeyDTO raceKey) throws SQLException
	{
		List<PPODRunnerDTO> retVal = wizardPpodDAO.getPPODRunners(raceKey);
		
		List<HorseDTO> entryRunners = entryDAO.getRaceEntries(raceKey);
		
		//Load in program numbers/post positions
		for (PPODRunnerDTO ppodRunner : retVal)
		{
			for (HorseDTO entryRace : entryRunners)
			{
				if (entryRace.getRegistrationNumber().equals(ppodRunner.getRegistrationNumber()))
				{
					EntryRunner entryRunner = new EntryRunner();
					entryRunner.setPostPosition(entryRace.getPostPos());
					entryRunner.setProgramNumber(entryRace.getProgramNumber());
					entryRunner.setHorseName(entryRace.getHorseName());
					entryRunner.setMorningLineOdds(entryRace.getMorningLineOdds());
					ppodRunner.setEntryRunner(entryRunner);
					break;
				}
			}
		}
		
		return retVal;
	}
	
	
	/**
	 * Because getPPODPrimaryRace throws rather than returning null, a day without a valid primary
	 * surfaces as DataNotReadyException instead of false.
	 */
	public Boolean hasPPODPrimaryRace(DayDTO raceDate) throws Exception
	{
		Boolean retVal = false;
		if (getPPODPrimaryRace(raceDate) != null)
		{
			retVal = true;
		}
		return retVal;
	}
	

	/**
	 * Saves the runners one at a time in list order; an empty list saves nothing.
	 */
	public void savePPODRunners(List<PPODRunnerDTO> runners) throws SQLException
	{
		for (PPODRunnerDTO dto : runners)
		{
			wizardPpodDAO.savePPODRunner(dto);
		}
	}
	
	public PPODCardDTO getPPODCard(RaceKeyDTO raceKey) throws SQLException
	{
		return wizardPpodDAO.getPPODCard(raceKey);
	}
	
	public void savePPODCard(PPODCardDTO dto) throws SQLException
	{
		wizardPpodDAO.savePPODCard(dto);
	}
	
	public void schedulePPODJob(DayDTO raceDate) throws SQLException
	{
		wizardPpodDAO.schedulePPODJob(raceDate);
	}
	
	/**
	 * The entry race must be set before the two formatting lines, because both read it. The date
	 * uses the full weekday name followed by month/day/year. The post time uses a 12-hour
	 * hour:minute pattern with no AM/PM marker and no time-zone adjustment.
	 */
	public void setPPODRace(PPODRaceDTO ppodRace) throws SQLException
	{
		ppodRace.setRunners(getPPODRunners(ppodRace.getRaceKey()));
		ppodRace.setWagering(wizardPpodDAO.getPPODWagering(ppodRace.getRaceKey()));
		
		//Set the entry race
		ppodRace.setEntryRace(entryManager.getRace(ppodRace.getRaceKey()));
		ppodRace.setRaceDateFormatted(FormatHelper.formatDate(ppodRace.getEntryRace().getRaceKey().getRaceDate().toDate(), "EEEE MM/dd/yyyy"));
		ppodRace.setPostTimeFormatted(FormatHelper.formatDate(ppodRace.getEntryRace().getPostTime(), "h:mm"));
	}
	
	public List<String> credit(String pastPerformancesFilePath, RaceKeyDTO raceKey) throws SQLException
	{
		return wizardPpodDAO.credit(pastPerformancesFilePath, raceKey);
	}
}
