/*
 * Manages a database-backed email queue. Callers insert emails with a type, address, parameter
 * string and ready flag, read the queue back as EmailDTOs, and update sent dates and ready flags
 * by email id. Emails with attachments are inserted by a call that returns the new id, which
 * saveEmailAttachments and getAttachments take as their email id. Booleans travel as "Y"/"N" and a
 * null parameter string travels as "".
 */
package com.torralix.common.dao;

import com.torralix.common.dto.emailqueue.EmailDTO;
import com.torralix.common.enumeration.EmailQueueType;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.security.InvalidParameterException;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class EmailQueueDAO extends AbstractDAO {
    public List<EmailDTO> getQueuedEmails() throws SQLException {
        SQLRunner<List<EmailDTO>> runner = new SQLRunner<List<EmailDTO>>();
        return runner.query(new QueuedEmailHandler(), "r_drfQueuedEmails");
    }

    public void insertEmail(EmailQueueType type, String address, String parameters, boolean readyIndicator) throws SQLException
    {
        // Parameters longer than 1024 characters are rejected with an unchecked
        // InvalidParameterException before any database work, while exactly 1024 is accepted.
        if(parameters != null && parameters.length() > 1024)
        {
            throw new InvalidParameterException("emailParameters " + parameters +
            " is too long to fit into the database. Size " + parameters.length()); 
        }
        SQLRunner<Object> runner = new SQLRunner<Object>();
        runner.update("c_drfEmailQueue	@email_type=?, @email_address=?, @email_parameters=?, @ready_indicator=?", 
                        type.getType(), address, parameters == null ? "" : parameters, readyIndicator ? "Y" : "N");
    }
    
    public void updateSentDate(int emailId, Date dateSent) throws SQLException {
        // Converting to Timestamp keeps the time of day. A null dateSent throws
        // NullPointerException here.
        Timestamp timeStamp = new Timestamp(dateSent.getTime());
        SQLRunner<Object> runner = new SQLRunner<Object>();
        runner.update("u_drfEmailQueueSentDate	@email_id=?, @date_sent=?", emailId, timeStamp);
    }

    public void updateReadyIndicator(int emailId, boolean readyInd) throws SQLException {
        SQLRunner<Object> runner = new SQLRunner<Object>();
        runner.update("u_drfEmailQueueReadyInd	@email_id=?, @ready_indicator=?", 
                        emailId, readyInd ? "Y" : "N");
    }

    /**
     * Get the list of attachment filenames.
     * 
     * @param emailUid The uid of the email to fetch attachments for
     * 
     * @return The List of attachment filenames.
     */
    public List<String> getAttachments(int emailUid) throws SQLException
    {
        SQLRunner<List<String>> runner = new SQLRunner<List<String>>();
        // The id is joined into the call text rather than passed as an argument, so no bind values
        // follow.
        List<String> filenames = runner.query(new EmailAttachmentHandler(), "r_drfQueuedEmailAttachments @email_id=" + emailUid);
        return filenames;
    }

    public Integer insertEmailWithAttachments(EmailQueueType type, String address, String parameters, boolean readyIndicator)
                            throws SQLException
    {
        // Applies the same 1024-character limit and the same defaults as insertEmail, but reads
        // back the new email_id. If the call returns no row, GetEmailIDHandler yields 0.
        if(parameters != null && parameters.length() > 1024)
        {
            throw new InvalidParameterException("emailParameters " + parameters +
                            " is too long to fit into the database. Size " + parameters.length()); 
        }
        SQLRunner<Integer> runner = new SQLRunner<Integer>();
        Integer id = runner.query(new GetEmailIDHandler(),
                                "c_drfEmailQueueWithAtcmts	@email_type=?, @email_address=?, @email_parameters=?, @ready_indicator=?", 
        type.getType(), address, parameters == null ? "" : parameters, readyIndicator ? "Y" : "N");
        return id;
    }
    
    public void saveEmailAttachments(int emailUid, String listOfFiles) throws SQLException
    {
        SQLRunner<?> runner = new SQLRunner<Object>();
        // listOfFiles is sent as a single @filename value.
        runner.update("c_drfSaveEmailAttachments	@email_id=?, @filename=?",
                        emailUid,
                        listOfFiles);
    }

    /**
     * Reads email_id from the first row only. A result of 0 means either no row or a NULL id.
     */
    private static class GetEmailIDHandler implements SQLResultSetHandler<Integer> {
        public Integer handle(ResultSet rs) throws SQLException {
            int ID = 0;
            if (rs.next()) {
                ID = rs.getInt("email_id");
            }
            return ID;
        }
    }

    /**
     * Collects filename from every row in order. NULL filenames are added as null, and an empty
     * result gives an empty list.
     */
    private static class EmailAttachmentHandler implements SQLResultSetHandler<List<String>> {
        public List<String> handle(ResultSet rs) throws SQLException
        {
            List<String> filenames = new ArrayList<String>();
            String fileName = "";
            while (rs.next()) {
                fileName=rs.getString("filename");
                filenames.add(fileName);
            }
            return filenames;
        }
    }
    private static class QueuedEmailHandler implements SQLResultSetHandler<List<EmailDTO>> {
        public List<EmailDTO> handle(ResultSet rs) throws SQLException {
            List<EmailDTO> emails = new ArrayList<EmailDTO>();
            while (rs.next()) {
                EmailDTO email = new EmailDTO();
                email.setId(rs.getInt("email_id"));
                // The type code is trimmed before EmailQueueType.find, so padded codes still
                // match, while the address is taken untrimmed.
                email.setEmailQueueType(EmailQueueType.find(FormatHelper.trim(rs.getString("email_type"))));
                email.setAddress(rs.getString("email_address"));
                email.setParameters(FormatHelper.trim(rs.getString("email_parameters")));
                emails.add(email);
            }
            return emails;
        }
    }
}
