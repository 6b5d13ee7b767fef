/*
 * Queues emails and their attachments through EmailQueueDAO. Parameter maps are flattened into one
 * string by buildParameterList, and the overloads without a map pass an empty string instead.
 * Overloads without a ready indicator queue the email with it set to true, while
 * updateReadyIndicator can change it later. The insertEmailWithAttachments variants return the
 * DAO's int result; the attachment, ready-flag and sent-date methods are all keyed by an int job
 * id.
 */
package com.torralix.common.service;

import com.torralix.common.dao.EmailQueueDAO;
import com.torralix.common.dto.emailqueue.EmailDTO;
import com.torralix.common.enumeration.EmailQueueType;
import com.torralix.common.util.CollectionHelper;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class EmailQueueManager extends AbstractManager {

    private EmailQueueDAO emailQueueDAO;

    public EmailQueueManager() {
	this(new EmailQueueDAO());
    }

    public EmailQueueManager(EmailQueueDAO emailQueueDAO) {
	this.emailQueueDAO = emailQueueDAO;
    }

    public List<EmailDTO> getQueuedEmails() throws SQLException {
	return emailQueueDAO.getQueuedEmails();
    }

    public void insertEmail(EmailQueueType type, String emailAddress, Map<String, String> parameters, boolean readyIndicator) throws SQLException {
	emailQueueDAO.insertEmail(type, emailAddress, buildParameterList(parameters), readyIndicator);
    }

    public void insertEmail(EmailQueueType type, String emailAddress, boolean readyIndicator) throws SQLException {
	// Without a map the DAO receives an empty parameter string.
	emailQueueDAO.insertEmail(type, emailAddress, "", readyIndicator);
    }

    public int insertEmailWithAttachments(EmailQueueType type, String emailAddress, boolean readyIndicator) throws SQLException {
	return emailQueueDAO.insertEmailWithAttachments(type, emailAddress, "", readyIndicator);
    }

    public int insertEmailWithAttachments(EmailQueueType type, String emailAddress, Map<String, String> parameters, boolean readyIndicator) throws SQLException {
	return emailQueueDAO.insertEmailWithAttachments(type, emailAddress, buildParameterList(parameters), readyIndicator);
    }

    public void saveEmailAttachments(int emailJobId, String parameterName) throws SQLException {
	emailQueueDAO.saveEmailAttachments(emailJobId, parameterName);
    }

    public void updateReadyIndicator(int emailJobId, boolean readyIndicator) throws SQLException {
	emailQueueDAO.updateReadyIndicator(emailJobId, readyIndicator);
    }

    /**
     * Same as the four-argument map overload with readyIndicator true.
     */
    public void insertEmail(EmailQueueType type, String emailAddress, Map<String, String> parameters) throws SQLException {
	emailQueueDAO.insertEmail(type, emailAddress, buildParameterList(parameters), true);
    }

    public void insertEmail(EmailQueueType type, String emailAddress) throws SQLException {
	emailQueueDAO.insertEmail(type, emailAddress, "", true);
    }

    public void updateSentDate(int emailJobId, Date sentDate) throws SQLException {
	emailQueueDAO.updateSentDate(emailJobId, sentDate);
    }

    /**
     * Every map-taking insert goes through here; the separators handed to CollectionHelper are "="
     * and ",".
     */
    public String buildParameterList(Map<String, String> parameters) {
	return CollectionHelper.toString(parameters, "=", ",");
    }

    /**
     * Saves first and then returns whatever getAttachments reports for the job after that save.
     */
    public List<String> insertAttachment(int jobId, String attachment) throws SQLException {
	emailQueueDAO.saveEmailAttachments(jobId, attachment);
	return emailQueueDAO.getAttachments(jobId);
    }

    public List<String> getAttachments(int jobId) throws SQLException {
	return emailQueueDAO.getAttachments(jobId);
    }

}
