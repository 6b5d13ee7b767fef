/*
 * Loads a win ticket: first the ticket row, then its races, then per race the running and
 * selections groups with each horse's chances indicator and value. As in the pick reader, the
 * ticket query must come first because the race query uses the id read from it. The current race
 * number is taken from the first race. Horses are built as HorseWinDTO, which is the type the win
 * computer and win merger cast them to.
 */
package com.torralix.common.service.ticketmaker.reader;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.ticketmaker.GroupDTO;
import com.torralix.common.dto.ticketmaker.HorseDTO;
import com.torralix.common.dto.ticketmaker.HorseWinDTO;
import com.torralix.common.dto.ticketmaker.RaceDTO;
import com.torralix.common.dto.ticketmaker.RaceWinDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TicketMakerReaderWin extends TicketMakerReader
{
    @Override
    public TicketMakerInputDTO read(int ticketId) throws SQLException
    {
    		this.log.debug("Starting win reading");
        TicketMakerInputDTO input = new SQLRunner<TicketMakerInputDTO>().query(new ReadTicketHandler(), "r_drffwTktMkrWin @ticket_id=?", ticketId);
        input.setRaces(new SQLRunner<List<RaceDTO>>().query(new ReadRacesHandler(), "r_drffwTktMkrRaceWin @ticket_id=?", input.getTicketId()));
        // This requires at least one race row; an empty race list makes get(0) throw.
        input.getRaceKey().raceNumber = input.getRaces().get(0).getRaceNumber();
        for (RaceDTO dtoRace : input.getRaces())
        {
        	RaceWinDTO race = (RaceWinDTO) dtoRace;
        	race.getGroupRunning().setGroup(new SQLRunner<List<HorseDTO>>().query(new ReadGroupHandler(), "r_drffwTktMkrGroupWin @group_id=?", race.getGroupRunning().getGroupId()));
        	race.getGroupSelections().setGroup(new SQLRunner<List<HorseDTO>>().query(new ReadGroupHandler(), "r_drffwTktMkrGroupWin @group_id=?", race.getGroupSelections().getGroupId()));
        }
        this.log.debug("Finished win reading");
        return input;
    }
    
    protected static class ReadTicketHandler implements SQLResultSetHandler<TicketMakerInputDTO>
    {
		@Override
		public TicketMakerInputDTO handle(ResultSet result) throws SQLException
		{
			// Builds the base TicketMakerInputDTO and sets no budget, base bet or indicator
			// values. Only the first row is read, and with no row the fields stay unset.
			TicketMakerInputDTO ticket = new TicketMakerInputDTO();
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
			}
			return ticket;
		}
    }
    
    protected static class ReadRacesHandler implements SQLResultSetHandler<List<RaceDTO>>
    {
		@Override
		public List<RaceDTO> handle(ResultSet result) throws SQLException
		{
			List<RaceDTO> races = new ArrayList<RaceDTO>();
			while (result.next())
			{
				RaceWinDTO race = new RaceWinDTO();
				race.setRaceNumber(result.getInt("race_number"));
				race.setGroupRunning(new GroupDTO());
				// Only group ids are stored here; read fills the running and selections horse
				// lists afterwards with one query each.
				race.getGroupRunning().setGroupId(result.getInt("group_running_id"));
				race.setGroupSelections(new GroupDTO());
				race.getGroupSelections().setGroupId(result.getInt("group_selections_id"));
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
			List<HorseDTO> horses = new ArrayList<HorseDTO>();
			while (result.next())
			{
				HorseWinDTO horse = new HorseWinDTO();
				horse.setProgramNumber(result.getString("program_number").trim());
				horse.setChancesIndicator(result.getInt("chances_ind"));
				// A NULL chances_value reads as 0 through getInt, and the win computer does not
				// count a horse with 0 as a selection.
				horse.setChancesValue(result.getInt("chances_value"));
				horses.add(horse);
			}
			return horses;
		}
    }
}
