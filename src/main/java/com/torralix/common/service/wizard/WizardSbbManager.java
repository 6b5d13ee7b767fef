/*
 * Builds the Simulcast Best Bets data for a day. Each SBB race is filled with its wagering, its
 * entry race, a formatted date, and its post time in both track time and Eastern time. CrystalBall
 * selections also get their FCS race, and Platinum selections get their PPOD race. A race that
 * carries a PPOD race is dropped unless some runner in that race is marked primary. The main menu
 * scans date-named files and builds one entry per recent day. The remaining methods pass their
 * DTOs straight through to the SBB DAO.
 */
package com.torralix.common.service.wizard;

import com.torralix.common.dao.wizard.WizardSbbDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.torralix.common.dto.wizard.ppod.PPODRaceDTO;
import com.torralix.common.dto.wizard.ppod.PPODRunnerDTO;
import com.torralix.common.dto.wizard.sbb.SBBCardDTO;
import com.torralix.common.dto.wizard.sbb.SBBMainMenuDTO;
import com.torralix.common.dto.wizard.sbb.SBBMenuEntryDTO;
import com.torralix.common.dto.wizard.sbb.SBBRaceDTO;
import com.torralix.common.dto.wizard.sbb.SBBSpecialNotesDTO;
import com.torralix.common.dto.wizard.sbb.SBBWageringDTO;
import com.torralix.common.dto.wizard.sbb.SimulcastBestBetsDTO;
import com.torralix.common.enumeration.WizardSelectionType;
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

public class WizardSbbManager extends AbstractManager
{
	private WizardSbbDAO wizardSbbDAO;
	private WizardFcsManager wizardFcsManager;
	private WizardPpodManager wizardPpodManager;
	private EntryManager entryManager;
	
	public WizardSbbManager()
	{
		// Builds its own FCS and PPOD managers; the second constructor lets callers share or
		// replace them.
		this(new WizardSbbDAO(), new WizardFcsManager(), new WizardPpodManager(), new EntryManager());
	}

	public WizardSbbManager(WizardSbbDAO wizardSbbDAO, WizardFcsManager wizardFcsManager,
			WizardPpodManager wizardPpodManager, EntryManager entryManager)
	{
		super();
		this.wizardSbbDAO = wizardSbbDAO;
		this.wizardFcsManager = wizardFcsManager;
		this.wizardPpodManager = wizardPpodManager;
		this.entryManager = entryManager;
	}

	public SimulcastBestBetsDTO getSimulcastBestBets(DayDTO raceDate) throws Exception
	{
		SimulcastBestBetsDTO retVal = new SimulcastBestBetsDTO();
		
		retVal.setRaceDate(raceDate);
		retVal.setRaces(getSBBRaces(raceDate));
		retVal.setSpecialNotes(wizardSbbDAO.getSBBSpecialNotes(raceDate));
		
		return retVal;
	}
	
	
	
	public SBBMainMenuDTO getSimulcastBestBetsMainMenu(File resultsDirectory, int totalPages) throws Exception
	{
		SBBMainMenuDTO retVal = new SBBMainMenuDTO();
		retVal.setMenuEntries(new ArrayList<SBBMenuEntryDTO>());
		DayDTO raceDate;
		// Midnight today minus totalPages days; with totalPages 3 on the 10th, only days from the
		// 7th onward are listed.
		Date maxDate = DateUtils.addDays(DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH), (totalPages * -1));
		
		//Create an entry for each Simulcast Best Bets day
		File dataDirectory = FileHelper.getWizardSBBPDFDirectory(resultsDirectory);
		for (String file : dataDirectory.list())
		{
			log.debug("Checking file " + file);
			raceDate = new DayDTO(file, "yyyyMMdd");
			if (raceDate.toDate().equals(maxDate) || raceDate.toDate().after(maxDate))
			{
				log.debug("raceDate=" + raceDate);
				List<SBBRaceDTO> allRaces = getSBBRaces(raceDate);
				
				//Sort races in reverse order.
				Collections.sort(allRaces, Collections.reverseOrder());
				// A day whose races were all filtered out gets no menu entry.
				if (allRaces.size() > 0)
				{
					//Build the menu entry from the last race after the reverse sort.
					retVal.getMenuEntries().add(buildMenuEntry(allRaces.get(allRaces.size() - 1)));
				}
			}
		}
		Collections.sort(retVal.getMenuEntries());
		return retVal;
	}
	
	/**
	 * Uses the Eastern-adjusted post time, so entries from different tracks compare on one clock.
	 * The date comes from the SBB race key rather than from the entry race.
	 */
	private SBBMenuEntryDTO buildMenuEntry(SBBRaceDTO race)
	{
		SBBMenuEntryDTO retVal = new SBBMenuEntryDTO();
		
		//Set the post time
		RaceDTO entryRace = race.getEntryRace();
		Date postTime = FormatHelper.getESTAdjustedDate(entryRace.getPostTime(), entryRace.getTimeZone());
		retVal.setPostTime(postTime);
		
		//Set the race date
		retVal.setRaceDate(race.getRaceKey().getRaceDate());
		
		return retVal;
	}
	
	public SBBCardDTO getSBBCard(DayDTO raceDate) throws SQLException
	{
		SBBCardDTO retVal = wizardSbbDAO.getSBBCard(raceDate);
		return retVal;
	}
	
	public void saveSBBCard(SBBCardDTO dto) throws SQLException
	{
		wizardSbbDAO.saveSBBCard(dto);
	}

	public void scheduleSBBJob(DayDTO raceDate) throws SQLException
	{
		wizardSbbDAO.scheduleSBBJob(raceDate);
	}
	
	public SBBSpecialNotesDTO getSBBSpecialNotes(DayDTO raceDate) throws SQLException
	{
		return wizardSbbDAO.getSBBSpecialNotes(raceDate);
	}
	
	public SBBWageringDTO getSBBWagering(RaceKeyDTO raceKey) throws SQLException
	{
		return wizardSbbDAO.getSBBWagering(raceKey);
	}
	
	public void saveSBBWagering(SBBWageringDTO dto) throws SQLException
	{
		wizardSbbDAO.saveSBBWagering(dto);
	}
	
	public void saveSBBSpecialNotes(SBBSpecialNotesDTO dto) throws SQLException
	{
		// Overwrites the text on the caller's DTO before it is saved.
		dto.setCommentText(FormatHelper.sanatizeMSWordTxt(dto.getCommentText()));
		wizardSbbDAO.saveSBBSpecialNotes(dto);
	}

	/**
	 * Fills only the base data through setSBBRace. Unlike getSBBRaces, it attaches no FCS or PPOD
	 * race and applies no primary-runner filter.
	 */
	public SBBRaceDTO getSBBRace(RaceKeyDTO raceKey) throws SQLException
	{
		SBBRaceDTO race = new SBBRaceDTO();
		race.setRaceKey(raceKey);
		setSBBRace(race);
		return race;
	}
	
	
	public List<SBBRaceDTO> getSBBRaces(DayDTO fileDate) throws SQLException
	{
		List<SBBRaceDTO> sbbRaces = wizardSbbDAO.getSBBRaces(fileDate);
		
		// The first pass gives every race its wagering and its entry race before the selection
		// types are examined. Selection types other than CrystalBall and Platinum get neither an
		// FCS race nor a PPOD race.
		for (SBBRaceDTO firstPassRace : sbbRaces)
		{
			setSBBRace(firstPassRace);
		}
		for (SBBRaceDTO race : sbbRaces)
		{
			if (race.getSelectionType().equals(WizardSelectionType.CrystalBall))
			{
				race.setFcsRace(wizardFcsManager.getFCSRace(race.getRaceKey()));
			}
			else if (race.getSelectionType().equals(WizardSelectionType.Platinum))
			{
				race.setPpodRace(wizardPpodManager.getPPODRace(race.getRaceKey()));
			}
		}
		
		//Collect the SBB races that have a PPOD race loaded.
		List<SBBRaceDTO> fcsAndPpodSbb = new ArrayList<SBBRaceDTO>();
		for (SBBRaceDTO race : sbbRaces)
		{
			if (race.getPpodRace() != null)
			{
				fcsAndPpodSbb.add(race);
			}
		}

		//Loop through the SBB races and see if each race is good.
		List<SBBRaceDTO> retVal = new ArrayList<SBBRaceDTO>();
		// Races without a PPOD race are always kept. A race with a PPOD race needs at least one
		// primary runner, and more than one is accepted here, unlike in getPPODPrimaryRace. For
		// example, a Platinum race whose runners are all non-primary is left out.
		for (SBBRaceDTO sbbRace : sbbRaces)
		{
			//Race has a PPOD race, so make sure that the PPOD race has a valid primary selection.
			if (fcsAndPpodSbb.contains(sbbRace))
			{
				PPODRaceDTO ppodRace = sbbRace.getPpodRace();
	
				
				if (ppodRace != null)
				{
					//Loop through runners and look for a primary runner
					Boolean loaded = false;
					for (PPODRunnerDTO runner : ppodRace.getRunners())
					{
						if (runner.getPrimaryIndicator())
						{
							loaded = true;
							break;
						}
					}
					if (loaded)
					{
						retVal.add(sbbRace);
					}
				}
			}
			else
			{
				retVal.add(sbbRace);
			}
		}
		Collections.sort(retVal);
		return retVal;
	}
	
	/**
	 * The entry race must be set before the formatting steps, because all of them read it.
	 */
	public void setSBBRace(SBBRaceDTO firstPassRace) throws SQLException
	{
		//Wagering
		firstPassRace.setWagering(wizardSbbDAO.getSBBWagering(firstPassRace.getRaceKey()));
		firstPassRace.setEntryRace(entryManager.getRace(firstPassRace.getRaceKey()));
		firstPassRace.setRaceDateFormatted(FormatHelper.formatDate(firstPassRace.getEntryRace().getRaceKey().getRaceDate().toDate(), "EEEE MM/dd/yyyy"));
		//Format the post time in the post time zone
		firstPassRace.setPostTimeFormatted(FormatHelper.getFormattedPostTime(firstPassRace.getEntryRace().getPostTime(), firstPassRace.getEntryRace().getTimeZone()));
		
		//Get the post time in EST.
		Date estPostTime = FormatHelper.getESTAdjustedDate(firstPassRace.getEntryRace().getPostTime(), firstPassRace.getEntryRace().getTimeZone());
		firstPassRace.setEasternPostTime(estPostTime);
		// The Eastern Date is formatted again with the "E" zone argument and stored next to the
		// track-local text.
		firstPassRace.setEasternPostTimeFormatted(FormatHelper.getFormattedPostTime(estPostTime, "E"));
	}
}
