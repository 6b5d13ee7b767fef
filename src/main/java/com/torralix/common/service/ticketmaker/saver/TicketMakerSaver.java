/*
 * Defines the shared save contract for ticket-maker tickets: subclasses write the ticket row and
 * then its horse groups through stored procedures run by SQLRunner. deleteTicket removes a
 * previously saved copy before it is rewritten. The two handlers read the generated group or
 * ticket id from the first result row.
 */
package com.torralix.common.service.ticketmaker.saver;

import com.torralix.common.dto.ticketmaker.GroupDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.log4j.Logger;

public abstract class TicketMakerSaver {

	protected Logger log = Logger.getLogger(getClass());

	public abstract int save(TicketMakerInputDTO input) throws Exception;

	public abstract void saveGroup(GroupDTO group) throws Exception;

	public abstract int saveTicket(TicketMakerInputDTO input) throws Exception;

	protected void deleteTicket(TicketMakerInputDTO input) throws SQLException {
		// A ticket id of -1 marks input that was never saved, so nothing is deleted.
		if (input.getTicketId() != -1) {
			SQLRunner<String> sqlRunner = new SQLRunner<String>();
			sqlRunner.update("d_drffwTktMkr @ticket_id=" + input.getTicketId());
		}
	}

	protected static class SaveGroupHandler implements
			SQLResultSetHandler<Integer> {
		@Override
		public Integer handle(ResultSet rs) throws SQLException {
			if (rs.next()) {
				return rs.getInt("group_id");
			}
			// When no row comes back the handler yields 0, not null or an exception;
			// SaveTicketHandler below behaves the same way.
			return 0;
		}
	}

	protected static class SaveTicketHandler implements
			SQLResultSetHandler<Integer> {
		@Override
		public Integer handle(ResultSet rs) throws SQLException {
			if (rs.next()) {
				return rs.getInt("ticket_id");
			}
			return 0;
		}
	}

}
