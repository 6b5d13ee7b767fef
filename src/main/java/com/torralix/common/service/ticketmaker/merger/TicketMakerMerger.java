/*
 * Base for merges that fold a shell input into a ticket input; each subclass returns the merged
 * input.
 */
package com.torralix.common.service.ticketmaker.merger;

import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;

import org.apache.log4j.Logger;

public abstract class TicketMakerMerger
{	
	protected Logger log = Logger.getLogger(getClass());
	
	public abstract TicketMakerInputDTO merge(TicketMakerInputDTO ticket, TicketMakerInputDTO shell) throws Exception;
}
