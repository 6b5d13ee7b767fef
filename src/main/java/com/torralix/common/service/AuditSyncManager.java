/*
 * A thin service over AuditSyncDAO for the audit sync job, with each call passed straight to the
 * DAO. It reads pending sync records, records the last processed audit id and date, archives
 * records and schedules the next run.
 */
package com.torralix.common.service;

import com.torralix.common.dao.AuditSyncDAO;
import com.torralix.common.dto.auditSync.AuditDTO;

import java.sql.SQLException;
import java.util.Date;

public class AuditSyncManager extends AbstractManager
{
	private AuditSyncDAO auditSyncDAO;

	public AuditSyncManager() {
		// Chains to the injecting constructor with a fresh DAO.
		this(new AuditSyncDAO());
	}

	public AuditSyncManager(AuditSyncDAO auditSyncDAO) {
		this.auditSyncDAO = auditSyncDAO;
	}

	public AuditDTO getAuditRecords() throws SQLException
	{
		return auditSyncDAO.getSyncRecords();
	}

	public int markAsUpdated(int syncId, long auditId, Date auditDate) throws SQLException
	{
		return auditSyncDAO.updateLastKey(syncId, auditId, auditDate);
	}

	public void archiveRecords(long auditId) throws SQLException
	{
		auditSyncDAO.archiveRecords(auditId);
	}

	public void scheduleJob(Date scheduleDate) throws SQLException
	{
		auditSyncDAO.scheduleJob(scheduleDate);
	}
}
