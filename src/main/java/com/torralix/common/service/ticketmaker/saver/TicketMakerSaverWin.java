/*
 * Saves a win ticket, which covers just the one race chosen by
 * TicketMakerHelper.getRaceNumberIndex. save deletes any earlier copy, writes the ticket header
 * and stores its new id on the input. It then saves the running and selections groups and writes
 * the race row that joins the ticket id to both group ids. The groups must be saved first because
 * saveGroup is what sets their ids.
 */
package com.torralix.common.service.ticketmaker.saver;

import com.torralix.common.dto.ticketmaker.GroupDTO;
import com.torralix.common.dto.ticketmaker.HorseDTO;
import com.torralix.common.dto.ticketmaker.HorseWinDTO;
import com.torralix.common.dto.ticketmaker.RaceWinDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.TicketMakerHelper;

import java.sql.SQLException;

public class TicketMakerSaverWin extends TicketMakerSaver {

	@Override
	public int save(TicketMakerInputDTO input) throws SQLException {
		log.debug("Starting win saving");

		deleteTicket(input);
		input.setTicketId(saveTicket(input));
		// Only this one race is stored; any other entries in the race list are not saved here.
		RaceWinDTO race = (RaceWinDTO) input.getRaces().get(
				TicketMakerHelper.getRaceNumberIndex(input));
		saveGroup(race.getGroupRunning());
		saveGroup(race.getGroupSelections());

		SQLRunner<String> sqlRunner = new SQLRunner<String>();
		sqlRunner
				.update(
						"c_drffwTktMkrRaceWin @ticket_id=?, @race_number=?, @group_running_id=?, @group_selections_id=?",
						input.getTicketId(), race.getRaceNumber(), race.getGroupRunning().getGroupId(),
						race.getGroupSelections().getGroupId());

		log.debug("Finished win saving");

		return input.getTicketId();
	}

	@Override
	public void saveGroup(GroupDTO group) throws SQLException {
		// As in the pick saver, the first horse is sent with group id 0, and each later call
		// passes the id the previous call returned. Each horse's chances indicator and value are
		// sent with it. An empty group keeps id 0.
		group.setGroupId(0);
		for (HorseDTO xHorse : group.getGroup()) {
			HorseWinDTO horse = (HorseWinDTO) xHorse;
			SQLRunner<Integer> sqlRunner = new SQLRunner<Integer>();
			Integer groupId = sqlRunner
					.query(new SaveGroupHandler(),
							"c_drffwTktMkrGroupWin @program_number=?, @chances_ind=?, @chances_value=?, @group_id=?",
							horse.getProgramNumber(),
							horse.getChancesIndicator(), horse
									.getChancesValue(), group.getGroupId());
			group.setGroupId(groupId);
		}
	}

	@Override
	public int saveTicket(TicketMakerInputDTO input) throws SQLException {
		SQLRunner<Integer> sqlRunner = new SQLRunner<Integer>();
		return sqlRunner
				.query(new SaveTicketHandler(),
						"c_drffwTktMkrWin @ticket_name=?, @customer_id=?, @track_id=?, @country=?, @race_date=?, @day_evening=?, @wager_type=?, @ticket_id=?",
						"", input.getCustomerId(), input.getRaceKey().getTrackId(), input.getRaceKey().getCountry(),
						input.getRaceKey().getRaceDate().toSQLDate(), input
								.getRaceKey().getDayEvening(), input
								.getWagerType(), input.getTicketId());
	}

}
