/*
 * Base for the wager-type computers. Each subclass gets a log4j logger named after its runtime
 * class and turns a ticket-maker input into a result.
 */
package com.torralix.common.service.ticketmaker.computer;

import com.torralix.common.dto.ticketmaker.ResultDTO;
import com.torralix.common.dto.ticketmaker.TicketMakerInputDTO;

import org.apache.log4j.Logger;

public abstract class TicketMakerComputer 
{
    protected Logger log;
    
    public TicketMakerComputer()
	{
		this.log = Logger.getLogger(this.getClass());
	}
	
	public abstract ResultDTO compute(TicketMakerInputDTO ticketMakerInputDTO) throws Exception;
}
