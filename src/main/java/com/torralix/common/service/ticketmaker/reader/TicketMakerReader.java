/*
 * Base for loading a ticket's input by ticket id; each subclass reads one wager kind.
 */
package com.torralix.common.service.ticketmaker.reader;

import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;

import org.apache.log4j.Logger;

public abstract class TicketMakerReader
{
	protected Logger log = Logger.getLogger(getClass());
	
	public abstract TicketMakerInputDTO read(int ticketId) throws Exception;
}
