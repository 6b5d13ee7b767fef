/*
 * Saves a pick ticket, which spans several races. save first checks every race's winning program
 * number, then deletes the old ticket, writes the ticket header through saveTicket and stores the
 * returned id on the input. For each race it then saves four horse groups and writes one race row
 * that links them to the ticket. saveGroup writes each group's id back into its GroupDTO, and the
 * race row reads those ids, so the groups must be saved before that row is written.
 */
package com.torralix.common.service.ticketmaker.saver;

import com.torralix.common.dto.ticketmaker.GroupDTO;
import com.torralix.common.dto.ticketmaker.HorseDTO;
import com.torralix.common.dto.ticketmaker.RaceDTO;
import com.torralix.common.dto.ticketmaker.RacePickDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputPickDTO;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.TicketMakerHelper;

import java.sql.SQLException;

public class TicketMakerSaverPick extends TicketMakerSaver {

	@Override
	public int save(TicketMakerInputDTO input) throws SQLException {
		log.debug("Starting pick saving");
		// Pick tickets are saved differently since there are many race
		// groups to save
		TicketMakerInputPickDTO pickInput = (TicketMakerInputPickDTO) input;
		// This first pass has no effect apart from throwing NumberFormatException on a number that
		// does not parse.
		for (RaceDTO xRace : TicketMakerHelper.getRaces(pickInput)) {
			RacePickDTO race = (RacePickDTO) xRace;
			if (race.getWinningHorse().getProgramNumber() != null) {
				Integer.parseInt(race.getWinningHorse().getProgramNumber());
			}
		}
		deleteTicket(pickInput);
		// The old ticket id goes into saveTicket, and the id it returns replaces it on the input;
		// every race row below uses the new value.
		input.setTicketId(saveTicket(pickInput));
		for (RaceDTO xRace : TicketMakerHelper.getRaces(pickInput)) {
			RacePickDTO race = (RacePickDTO) xRace;
			saveGroup(race.getGroupA());
			saveGroup(race.getGroupB());
			saveGroup(race.getGroupC());
			saveGroup(race.getGroupX());
			SQLRunner<String> sqlRunner = new SQLRunner<String>();
			// A null winning program number is stored as 0. Any other value must parse as an
			// integer; this is checked before the old ticket is deleted.
			sqlRunner
					.update(
							"c_drffwTktMkrRacePick @ticket_id=?, @race_number=?, @group_a_id=?, @group_b_id=?, @group_c_id=?, @group_x_id=?, @winning_horse=?",
							pickInput.getTicketId(),
							race.getRaceNumber(),
							race.getGroupA().getGroupId(),
							race.getGroupB().getGroupId(),
							race.getGroupC().getGroupId(),
							race.getGroupX().getGroupId(),
							race.getWinningHorse().getProgramNumber() == null ? 0 : Integer
									.parseInt(race.getWinningHorse().getProgramNumber()));
		}

		log.debug("Finished pick saving");

		return input.getTicketId();
	}

	@Override
	public void saveGroup(GroupDTO group) throws SQLException {
		// Group ids chain: the first horse is sent with group id 0, and each later horse is sent
		// with the id the previous call returned. A group with no horses keeps id 0.
		group.setGroupId(0);
		for (HorseDTO xHorse : group.getGroup()) {
			SQLRunner<Integer> sqlRunner = new SQLRunner<Integer>();
			Integer groupId = sqlRunner
					.query(new SaveGroupHandler(),
							"c_drffwTktMkrGroupPick @program_number=?, @group_id=?",
							xHorse.getProgramNumber(), group.getGroupId());
			group.setGroupId(groupId);
		}
	}

	@Override
	public int saveTicket(TicketMakerInputDTO input) throws SQLException {
		TicketMakerInputPickDTO pick = (TicketMakerInputPickDTO) input;
		SQLRunner<Integer> sqlRunner = new SQLRunner<Integer>();
		// The four all-A options are sent as "Y" or "N" flags, and the input's current ticket id
		// is passed last.
		return sqlRunner
				.query(new SaveTicketHandler(),
						"c_drffwTktMkrPick @customer_id=?, @track_id=?, @country=?, @race_date=?, @day_evening=?, @wager_type=?, @budget_amount=?, @base_bet=?, " +
						"@all_a_ind=?, @a_with_one_b_ind=?, @a_with_two_b_ind=?, @a_with_one_c_ind=?, @ticket_id=?",
						input.getCustomerId(), pick.getRaceKey().getTrackId(),pick.getRaceKey().getCountry(), pick.getRaceKey().getRaceDate().toSQLDate(),
						pick.getRaceKey().getDayEvening(), pick.getWagerType(),
						pick.getBudgetAmount(), pick.getBaseBet(), pick.isAllASelected() ? "Y" : "N", pick.isAllAWithOneBSelected() ? "Y" : "N",
						pick.isAllAWithTwoBSelected() ? "Y" : "N", pick.isAllAWithOneCSelected() ? "Y" : "N", pick.getTicketId());
	}

}
