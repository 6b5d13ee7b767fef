/*
 * Exposes the auto-renew queries, running process ids and recurring purchase order items, by
 * delegating to AutoRenewProcessDAO. The DAO is either injected or created by the no-argument
 * constructor.
 */
package com.torralix.common.service;

import com.torralix.common.dao.AutoRenewProcessDAO;
import com.torralix.common.dto.subscription.OrderItemDTO;

import java.sql.SQLException;
import java.util.List;

public class AutoRenewProcessManager extends AbstractManager
{
	private AutoRenewProcessDAO autoRenewProcessDAO;
	
	public AutoRenewProcessManager() {
		// Chains to the injecting constructor with a fresh DAO.
		this(new AutoRenewProcessDAO());
	}
	
	public AutoRenewProcessManager(AutoRenewProcessDAO autoRenewProcessDAO) {
		this.autoRenewProcessDAO = autoRenewProcessDAO;
	}
	
	public List<Integer> getRunningProcesses() throws SQLException
	{
		return autoRenewProcessDAO.getRunningProcesses();
	}
	
	public List<OrderItemDTO> getReoccuringPurchases() throws SQLException
	{
		return autoRenewProcessDAO.getReoccuringPurchases();
	}	
}
