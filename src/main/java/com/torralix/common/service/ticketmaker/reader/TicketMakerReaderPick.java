/*
 * Loads a pick ticket from the database through stored procedures: first the ticket row, then its
 * races, then the horses of four groups per race. Each query runs through SQLRunner with a handler
 * that turns the result set into DTOs. The race handler stores only group ids, and read fills the
 * horse lists afterwards with one query per group. The race key's race number is taken from the
 * first race returned, which makes it the current race.
 */
package com.torralix.common.service.ticketmaker.reader;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.ticketmaker.GroupDTO;
import com.torralix.common.dto.ticketmaker.HorseDTO;
import com.torralix.common.dto.ticketmaker.RaceDTO;
import com.torralix.common.dto.ticketmaker.RacePickDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputPickDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TicketMakerReaderPick extends TicketMakerReader
{
    @Override
    public TicketMakerInputDTO read(int ticketId) throws SQLException
    {
    		this.log.debug("Starting pick reading");
        TicketMakerInputDTO input = new SQLRunner<TicketMakerInputDTO>().query(new ReadTicketHandler(), "r_drffwTktMkrPick @ticket_id=?", ticketId);
        // Races are queried with the id read back from the ticket row, so the ticket query must
        // run first.
        input.setRaces(new SQLRunner<List<RaceDTO>>().query(new ReadRacesHandler(), "r_drffwTktMkrRacePick @ticket_id=?", input.getTicketId()));
        // This needs at least one race row and the race key created by ReadTicketHandler; get(0)
        // throws on an empty race list.
        input.getRaceKey().raceNumber = input.getRaces().get(0).getRaceNumber();
        for (RaceDTO dtoRace : input.getRaces())
        {
        	RacePickDTO race = (RacePickDTO) dtoRace;
        	// Each group's horses come from a separate query keyed by the group id that
        	// ReadRacesHandler stored.
        	race.getGroupA().setGroup(new SQLRunner<List<HorseDTO>>().query(new ReadGroupHandler(), "r_drffwTktMkrGroupPick @group_id=?", race.getGroupA().getGroupId()));
        	race.getGroupB().setGroup(new SQLRunner<List<HorseDTO>>().query(new ReadGroupHandler(), "r_drffwTktMkrGroupPick @group_id=?", race.getGroupB().getGroupId()));
        	race.getGroupC().setGroup(new SQLRunner<List<HorseDTO>>().query(new ReadGroupHandler(), "r_drffwTktMkrGroupPick @group_id=?", race.getGroupC().getGroupId()));
        	race.getGroupX().setGroup(new SQLRunner<List<HorseDTO>>().query(new ReadGroupHandler(), "r_drffwTktMkrGroupPick @group_id=?", race.getGroupX().getGroupId()));
        }
        this.log.debug("Finished pick reading");
        return input;
    }
    
    protected static class ReadTicketHandler implements SQLResultSetHandler<TicketMakerInputDTO>
    {
		@Override
		public TicketMakerInputDTO handle(ResultSet result) throws SQLException
		{
			TicketMakerInputPickDTO ticket = new TicketMakerInputPickDTO();
			// Only the first row is read; with no row the returned ticket has none of these fields
			// set.
			if (result.next())
			{
				ticket.setTicketId(result.getInt("ticket_id"));
				ticket.setCustomerId(result.getInt("customer_id"));
				ticket.setRaceKey(new RaceKeyDTO());
				ticket.getRaceKey().trackId = result.getString("track_id");
				ticket.getRaceKey().country = result.getString("country");
				ticket.getRaceKey().raceDate = new DayDTO(result.getDate("race_date"));
				ticket.getRaceKey().dayEvening = result.getString("day_evening");
				ticket.setWagerType(result.getString("wager_type").trim());
				ticket.setTicketName(result.getString("ticket_name"));
				ticket.setBudgetAmount(result.getDouble("budget_amount"));
				ticket.setBaseBet(result.getDouble("base_bet"));
				// Each indicator is true only for exactly "Y"; any other value, letter case or
				// padding gives false.
				ticket.setAllASelected(result.getString("all_a_ind").equals("Y") ? true : false);
				ticket.setAllAWithOneBSelected(result.getString("a_with_one_b_ind").equals("Y") ? true : false);
				ticket.setAllAWithTwoBSelected(result.getString("a_with_two_b_ind").equals("Y") ? true : false);
				ticket.setAllAWithOneCSelected(result.getString("a_with_one_c_ind").equals("Y") ? true : false);
			}
			return ticket;
		}
    }
    
    protected static class ReadRacesHandler implements SQLResultSetHandler<List<RaceDTO>>
    {
		@Override
		public List<RaceDTO> handle(ResultSet result) throws SQLException
		{
			// Builds one RacePickDTO per row, in result order; JDBC getInt returns 0 for a NULL
			// group id column.
			List<RaceDTO> races = new ArrayList<RaceDTO>();
			while (result.next())
			{
				RacePickDTO race = new RacePickDTO();
				race.setRaceNumber(result.getInt("race_number"));
				race.setGroupA(new GroupDTO());
				race.getGroupA().setGroupId(result.getInt("group_a_id"));
				race.setGroupB(new GroupDTO());
				race.getGroupB().setGroupId(result.getInt("group_b_id"));
				race.setGroupC(new GroupDTO());
				race.getGroupC().setGroupId(result.getInt("group_c_id"));
				race.setGroupX(new GroupDTO());
				race.getGroupX().setGroupId(result.getInt("group_x_id"));
				// The winning horse object always exists. Its program number is trimmed when the
				// column has a value and stays unset when the column is NULL.
				race.setWinningHorse(new HorseDTO());
				String winningHorse = result.getString("winning_horse");
				if (winningHorse != null)
				{
					race.getWinningHorse().setProgramNumber(winningHorse.trim());
				}
				races.add(race);
			}
			return races;
		}
    }
    
    protected static class ReadGroupHandler implements SQLResultSetHandler<List<HorseDTO>>
    {
		@Override
		public List<HorseDTO> handle(ResultSet result) throws SQLException
		{
			// Pick group horses carry only a trimmed program number, unlike the win reader's
			// horses, which also carry chances.
			List<HorseDTO> horses = new ArrayList<HorseDTO>();
			while (result.next())
			{
				HorseDTO horse = new HorseDTO();
				horse.setProgramNumber(result.getString("program_number").trim());
				horses.add(horse);
			}
			return horses;
		}
    }
}
