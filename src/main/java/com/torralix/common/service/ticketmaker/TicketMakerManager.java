/*
 * Dispatches ticket-maker work by wager type: Pick 3 through Pick 6 share one set of helpers, Win
 * has its own, and compute, merge, read and save log and throw for any other type. create builds a
 * fresh input for a race card. It loads the day's tote event feed and the serialized entries for
 * the card, then the live tote data for each race, and keeps the eligible horses of each race. The
 * manager declares no fields of its own; every call builds new helper, computer, merger, reader or
 * saver objects.
 */
package com.torralix.common.service.ticketmaker;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.entry.EntryDTO;
import com.torralix.common.dto.entry.HorseDTO;
import com.torralix.common.dto.entry.RaceDTO;
import com.torralix.common.dto.ticketmaker.HorseWinDTO;
import com.torralix.common.dto.ticketmaker.RacePickDTO;
import com.torralix.common.dto.ticketmaker.RaceWinDTO;
import com.torralix.common.dto.ticketmaker.ResultDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputPickDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputWinDTO;
import com.torralix.common.dto.tote.ToteDTO;
import com.torralix.common.dto.tote.ToteEventFeedDTO;
import com.torralix.common.dto.tote.ToteEventFeedWagerDTO;
import com.torralix.common.service.AbstractManager;
import com.torralix.common.service.ToteManager;
import com.torralix.common.service.ticketmaker.computer.TicketMakerComputer;
import com.torralix.common.service.ticketmaker.computer.TicketMakerComputerPick;
import com.torralix.common.service.ticketmaker.computer.TicketMakerComputerWin;
import com.torralix.common.service.ticketmaker.merger.TicketMakerMerger;
import com.torralix.common.service.ticketmaker.merger.TicketMakerMergerPick;
import com.torralix.common.service.ticketmaker.merger.TicketMakerMergerWin;
import com.torralix.common.service.ticketmaker.reader.TicketMakerReader;
import com.torralix.common.service.ticketmaker.reader.TicketMakerReaderPick;
import com.torralix.common.service.ticketmaker.reader.TicketMakerReaderWin;
import com.torralix.common.service.ticketmaker.saver.TicketMakerSaver;
import com.torralix.common.service.ticketmaker.saver.TicketMakerSaverPick;
import com.torralix.common.service.ticketmaker.saver.TicketMakerSaverWin;
import com.torralix.common.service.tote.ToteEventFeedManager;
import com.torralix.common.util.SerializableDTOHelper;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TicketMakerManager extends AbstractManager 
{
    public TicketMakerManager()
    {}
    
	public ResultDTO compute(TicketMakerInputDTO ticketMakerInputDTO) throws Exception
	{
		TicketMakerComputer ticketMakerComputer = null;
		// The wager type travels as a string on the input, so it is turned back into the enum
		// before choosing a computer.
		TicketMakerInputDTO.WagerType wagerType = TicketMakerInputDTO.WagerType.find(ticketMakerInputDTO.getWagerType());
		
		switch(wagerType)
		{
			case Pick_3 :
			case Pick_4 :		
			case Pick_5 : 	
			case Pick_6 :	ticketMakerComputer = new TicketMakerComputerPick();
							break;
			case Win	:	ticketMakerComputer = new TicketMakerComputerWin();
							break;
			default		:	
						 	log.error("TicketMaker computer wager type not supported: " + wagerType);
							throw new Exception("TicketMaker compute wager type not supported '" + wagerType + "'");
		}   
			
		return ticketMakerComputer.compute(ticketMakerInputDTO);
	}

	public TicketMakerInputDTO create(TicketMakerInputDTO.WagerType wagerType, RaceKeyDTO raceKeyDTO) throws Exception
	{
		// The feed is fetched by track, country and date only, so it covers the whole day rather
		// than the requested race.
		ToteEventFeedDTO toteEventFeedDTO = new ToteEventFeedManager().getToteEventFeedDTO(raceKeyDTO.trackId, raceKeyDTO.country, raceKeyDTO.raceDate.getDate());
		
		// The concrete input, horse and race classes all come from the same wager type, so Win
		// inputs hold Win races and Win horses.
		TicketMakerInputDTO ticketMakerInputDTO = this.getInputClassByWagerType(wagerType);

		ticketMakerInputDTO.setToteEventFeed(toteEventFeedDTO);
		ticketMakerInputDTO.setWagerType(wagerType.getWagerType());
		ticketMakerInputDTO.setRaceKey(raceKeyDTO);
		
		// The key is cloned so that setting raceNumber to -1 for the entries lookup leaves the
		// caller's key unchanged.
		RaceKeyDTO entriesKeyDTO = (RaceKeyDTO)raceKeyDTO.clone();
		entriesKeyDTO.raceNumber = -1;		
		EntryDTO entryDTO = SerializableDTOHelper.deserializeEntriesDTO(CommonConfiguration.getInstance().getFilerRoot(), entriesKeyDTO);
		ticketMakerInputDTO.setRaces(new ArrayList<>());
		
		// The tote track id is read from the first race, so an entries file with no races fails
		// here with an index error.
		ticketMakerInputDTO.setToteTrackId(entryDTO.getRaces().get(0).getToteTrackId());
		
		for(RaceDTO raceDTO : entryDTO.getRaces())
		{
		    // Tote lookups use the tote track id rather than the entry's own track id. The key is
		    // cloned so the race's own key keeps its track.
		    RaceKeyDTO toteRaceKeyDTO = (RaceKeyDTO)raceDTO.getRaceKey().clone();
		    toteRaceKeyDTO.trackId = ticketMakerInputDTO.getToteTrackId();		    
			ToteDTO toteDTO = new ToteManager().getToteData(toteRaceKeyDTO);	
			
			if(toteDTO != null)
				log.debug("Using tote odds for " + raceDTO.getRaceKey().toString());
			else
				log.debug("Using morning line odds for " + raceDTO.getRaceKey().toString());
			
			List<com.torralix.common.dto.ticketmaker.HorseDTO> horses = new ArrayList<com.torralix.common.dto.ticketmaker.HorseDTO>();		
			// Holds the program numbers of runners that are not scratched. It is also used below
			// so that each coupled entry is kept only once.
			List<String> entriesScratched = getEntriesScratched(raceDTO);
			
			for(HorseDTO horseDTO : raceDTO.getHorses())
			{
				com.torralix.common.dto.ticketmaker.HorseDTO ticketMakerRaceEntry = this.getHorseClassByWagerType(wagerType);
				ticketMakerRaceEntry.setHorseDTO(horseDTO, toteDTO);
				
				// Scratched horses are left out of the race entirely.
				if(ticketMakerRaceEntry.isScratched())
				{    
				    if(toteDTO == null)
						log.debug("Horse is scratched in morning line");
					else
						log.debug("Horse is scratched in tote");
					
					continue;						    				    
				}
				else if(ticketMakerRaceEntry.getProgramNumber().matches("[0-9]+[a-zA-Z]"))
				{	
					// A coupled number keeps only its digits, e.g. "1A" becomes "1". If "1" is
					// already listed, because horse 1 runs or "1B" came first, this horse is
					// dropped. Otherwise it joins the race as "1", and "1" is recorded so later
					// "1X" entries are skipped.
					String programNumber = ticketMakerRaceEntry.getProgramNumber().replaceAll("\\D+","").trim();
					
					if(!entriesScratched.contains(programNumber))
					{
						entriesScratched.add(programNumber);
						ticketMakerRaceEntry.setProgramNumber(programNumber);
						horses.add(ticketMakerRaceEntry);
					}

					log.debug("Horse is coupled" + ticketMakerRaceEntry.getProgramNumber());
					log.debug("Horse is coupled");					
					continue;					
				}
				else if(ticketMakerRaceEntry.getProgramNumber().trim().equals(""))
				{
					// Horses with a blank program number never reach the race list.
					log.debug("Program number was blank, possible scratch.");
					continue;						
				}

				horses.add(ticketMakerRaceEntry);
			}
			
			com.torralix.common.dto.ticketmaker.RaceDTO ticketMakerRace = this.getRaceClassByWagerType(wagerType);  
			// The third argument tells the race whether its horses were built from tote data.
			ticketMakerRace.setRaceDTO(raceDTO, horses, toteDTO != null);
			ticketMakerInputDTO.getRaces().add(ticketMakerRace);
		}
		
		ticketMakerInputDTO.getRaceKey().raceNumber = raceKeyDTO.raceNumber;	
		return ticketMakerInputDTO;
	}
	
	/**
	 * Collects the trimmed program numbers of horses that have a non-blank program number and a
	 * scratch indicator of "N", compared ignoring case. A horse "1" with indicator "Y" is not
	 * listed.
	 */
	private List<String> getEntriesScratched(RaceDTO raceDTO)
	{
	    List<String> entries = new ArrayList<String>();
	    
	    for(HorseDTO horseDTO : raceDTO.getHorses())
	    {
	        if(!horseDTO.getProgramNumber().trim().equals("")
	                && horseDTO.getScratchIndicator().trim().equalsIgnoreCase("N"))
	            entries.add(horseDTO.getProgramNumber().trim());	            
	    }	    	        
	    
	    return entries;
	}
	
	/**
	 * Only Win has its own horse class; pick types and any other type get the base horse DTO.
	 */
	public com.torralix.common.dto.ticketmaker.HorseDTO getHorseClassByWagerType(TicketMakerInputDTO.WagerType wagerType)
	{
		switch(wagerType)
		{
			case Win	: return new HorseWinDTO();
			default		: return new com.torralix.common.dto.ticketmaker.HorseDTO();
		}
	}
	
	/**
	 * Pick 3 to Pick 6 share one input class, Win has its own, and any other type gets the base
	 * input.
	 */
	public TicketMakerInputDTO getInputClassByWagerType(TicketMakerInputDTO.WagerType wagerType)
	{
		switch(wagerType)
		{
			case Pick_3 :
			case Pick_4 :		
			case Pick_5 : 	
			case Pick_6 :	return new TicketMakerInputPickDTO();
			case Win	:	return new TicketMakerInputWinDTO();
			default		:	return new TicketMakerInputDTO();
		}
	}
	
	/**
	 * Mirrors the input factory so that the races match the input's wager type.
	 */
	public com.torralix.common.dto.ticketmaker.RaceDTO getRaceClassByWagerType(TicketMakerInputDTO.WagerType wagerType)
	{
		switch(wagerType)
		{
			case Pick_3 :
			case Pick_4 :		
			case Pick_5 : 	
			case Pick_6 :	return new RacePickDTO();
			case Win	:	return new RaceWinDTO();
			default		:	return new com.torralix.common.dto.ticketmaker.RaceDTO();
		}
	}
	
	public TicketMakerInputDTO merge(TicketMakerInputDTO current, TicketMakerInputDTO existing) throws Exception
	{
		TicketMakerMerger ticketMakerMerger = null;
		// Only the existing input's wager type, trimmed, picks the merger; the current input's
		// type is not consulted.
		TicketMakerInputDTO.WagerType wagerType = TicketMakerInputDTO.WagerType.find(existing.getWagerType().trim());
		
		switch(wagerType)
		{
			case Pick_3 :
			case Pick_4 :		
			case Pick_5 : 	
			case Pick_6 :	ticketMakerMerger = new TicketMakerMergerPick();
							break;
			case Win 	:	ticketMakerMerger = new TicketMakerMergerWin();
							break;
			default		: 	log.error("TicketMaker merger wager type not supported: " + wagerType);
							throw new Exception("TicketMaker merger wager type not supported '" + wagerType + "'");
		}
				
		return ticketMakerMerger.merge(current, existing);
	}
	
    /**
     * The caller supplies the wager type because the stored ticket is looked up by id alone, and
     * the type decides which reader loads it.
     */
    public TicketMakerInputDTO read(TicketMakerInputDTO.WagerType wagerType, int ticketMakerId) throws Exception
    {
		TicketMakerReader ticketMakerReader = null;
		
		switch(wagerType)
		{
			case Pick_3 :
			case Pick_4 :		
			case Pick_5 : 	
			case Pick_6 :	ticketMakerReader = new TicketMakerReaderPick();
							break;
			case Win	:	ticketMakerReader = new TicketMakerReaderWin();
							break;
			default		:	log.error("TicketMaker reader wager type not supported: " + wagerType);
							throw new Exception("TicketMaker reader wager type not supported '" + wagerType + "'");
		}   
		
		return ticketMakerReader.read(ticketMakerId);
    }
	
	/**
	 * Returns whatever int the type's saver produces for the stored input.
	 */
	public int save(TicketMakerInputDTO ticketMakerInputDTO) throws Exception
	{
		TicketMakerSaver ticketMakerSaver = null;
		TicketMakerInputDTO.WagerType wagerType = TicketMakerInputDTO.WagerType.find(ticketMakerInputDTO.getWagerType());
		
		switch(wagerType)
		{
			case Pick_3 :
			case Pick_4 :		
			case Pick_5 : 	
			case Pick_6 :	ticketMakerSaver = new TicketMakerSaverPick();
							break;
			case Win 	:	ticketMakerSaver = new TicketMakerSaverWin();
							break;
			default		: 	log.error("TicketMaker saver wager type not supported: " + wagerType);
							throw new Exception("TicketMaker saver wager type not supported '" + wagerType + "'");
		}
				
		return ticketMakerSaver.save(ticketMakerInputDTO);
	}
	
    /**
     * Passes straight through to the tote event feed manager for one race of a given track,
     * country and date.
     */
    public List<ToteEventFeedWagerDTO> getWagers(String trackId, String country, Date raceDate, int raceNumber) throws SQLException
    {
        return new ToteEventFeedManager().getToteEventFeedWagerDTO(trackId, country, raceDate, raceNumber);
    }	
}
