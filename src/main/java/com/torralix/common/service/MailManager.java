/*
 * Assembles and sends one multipart email through JavaMail. The sender, recipients, subject, body
 * and attachments are held in fields, filled through the constructors, setters and addAttachment,
 * and then sendMail reads them. Config can switch on a test mode in which every mail goes only to
 * a test address. sendFailSafeEmail wraps sendMail and logs failures instead of throwing them. The
 * attachment list only grows, so a reused instance sends every earlier attachment again.
 */
package com.torralix.common.service;

import com.torralix.common.config.CommonConfiguration;

import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.SendFailedException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.log4j.Logger;

public class MailManager {
    
    /**
     * Utility method to break a comma delimited list into addresses.
     * ("1,2,3") will return ["1","2","3"]
     * @param addressList
     * @throws AddressException
     */
    private static InternetAddress[] splitRecipients(String addressList) throws AddressException {
        // Each piece is trimmed before parsing, so "a@x, b@y" gives two addresses; an empty piece
        // or a bad address throws AddressException.
        String[] addresses = addressList.split(",");
        InternetAddress[] ret = new InternetAddress[addresses.length];
        for (int i=0; i<addresses.length; i++) {
            ret[i] = new InternetAddress(addresses[i].trim());
        }
        return ret;
    }
    
    private CommonConfiguration commonConfiguration = CommonConfiguration.getInstance();
    
    private static final Logger LOG = Logger.getLogger(MailManager.class);
    
	private String mailto;
	private Address mailfrom;
	
	private String subject;
	private String message;

	/**
	 * The body is sent as HTML unless setMimeType changes this.
	 */
	private String mimeType = "text/html";	

	private String ccList;
	private String bccList;
	private ArrayList<MimeBodyPart> attachments = new ArrayList<MimeBodyPart>();
	
	
	
    /**
     * Constructor using the configured sender address.
     * @throws UnsupportedEncodingException
     */
    public MailManager() throws UnsupportedEncodingException {
        // The sender address and display name come from CommonConfiguration; the personal name is
        // encoded, which is why the constructor can throw UnsupportedEncodingException.
        mailfrom = new InternetAddress(commonConfiguration.getEmailFromAddress(), commonConfiguration.getEmailFromPersonal());
    }
    
	public MailManager(String mailto, Address mailfrom, String subject, String message) {
		this.mailto = mailto;
		this.mailfrom = mailfrom;
		this.subject = subject;
		this.message = message;
	}
	
	
	/**
	 * Each path becomes its own body part, named after the file. The file is not read here; it is
	 * read when the message is sent.
	 */
	public void addAttachment(List<String> attachments) throws FileNotFoundException, MessagingException{
		 for(String attach : attachments){
			MimeBodyPart attachment = new MimeBodyPart();
			// Overriding getContentType makes each attachment be sent as generic binary data,
			// whatever the file's extension.
			final FileDataSource fds = new FileDataSource(attach) {
		        @Override
		        public String getContentType() {
		        	return "application/octet-stream";
		        }
			}; 
		    attachment.setDataHandler(new DataHandler(fds));
		    attachment.setFileName(fds.getName());
		    this.attachments.add(attachment);
		 }
	}
	
	
	/**
	 * The configured test flag must be exactly "Y" to redirect the mail. The body part goes in
	 * first, then the attachments in the order they were added.
	 */
	public void sendMail() throws MessagingException, UnsupportedEncodingException {
	    
	    String sendEmailToTestAdressStr = commonConfiguration.getSendEmailToTestAddress();
	    String emailTestAddressStr = commonConfiguration.getEmailTestAddress();
	    
		Properties props = new Properties(); 
		props.put("mail.smtp.host", commonConfiguration.getDefaultMailServer());
		// getDefaultInstance returns one JVM-wide session that is created on the first call, so a
		// later change to the mail server config does not reach it.
		Session session = Session.getDefaultInstance(props, null);
		session.setDebug(false);
		
		MimeMessage msg = new MimeMessage(session);
		
		Multipart mp = new MimeMultipart();

		MimeBodyPart mbp = new MimeBodyPart();

		// Test mode overwrites the mailto field, so getMailto and the debug log afterwards show
		// the test address.
		if(sendEmailToTestAdressStr.equals("Y")) {
			mailto = emailTestAddressStr;
			
			//  Test mode: only the test address receives the mail
			bccList = null;
			ccList = null;
		}
		
		msg.setFrom(mailfrom);
		msg.setRecipients(Message.RecipientType.TO, splitRecipients(mailto));
		if (bccList != null) {
		    msg.setRecipients(Message.RecipientType.BCC, splitRecipients(bccList));
		}
		if (ccList != null) {
		    msg.setRecipients(Message.RecipientType.CC, splitRecipients(ccList));
		}
		msg.setSubject(subject);
		
		
		mbp.setContent(message, mimeType);
		mp.addBodyPart(mbp);
		
		for (MimeBodyPart attachment : attachments) {
			 mp.addBodyPart(attachment);
		}
	        
		msg.setContent(mp);
	        
		Transport.send(msg);
	        
        if (LOG.isDebugEnabled()) {
            LOG.debug(String.format("Mail sent mailfrom=%s, mailto=%s, bccList=%s, ccList=%s, mimeType=%s, subject=%s", mailfrom, mailto, bccList, ccList, mimeType, subject));
        }
	}
	
	/**
	 * SendFailedException and AddressException are subclasses of MessagingException, so they have
	 * to be caught before it. No exception leaves this method.
	 */
	public void sendFailSafeEmail() {
	    try {
	        sendMail();
	        
	      //Swallow any email exceptions
	    } catch (SendFailedException e) {
	        LOG.error(e);
  	        LOG.warn(String.format("Unable to send email to email address=%s", getMailto()));
	    } catch (AddressException e) {
	        LOG.warn(String.format("Invalid email address=%s", getMailto()));			
	    } catch (MessagingException e) {
	        LOG.warn(String.format("Unable to send content =%s", getMessage()));			
	    } catch (UnsupportedEncodingException e) {
	        LOG.warn(String.format("Encoding not allowed =%s", getMessage()));          
        }
	}
	
	public void setMailto(String mailto){
		this.mailto = mailto;
	}
	
	public void setMailfrom( Address mailfrom){
		this.mailfrom = mailfrom;
	}

	public void setSubject(String subject){
		this.subject = subject;
	}

	public void setMessage(String message){
		this.message = message;
	}	
	
	public void setBCCList(String bccList){
		this.bccList = bccList;
	}	

	public void setCCList(String ccList){
		this.ccList = ccList;
	}	
	
	public String getMailto(){
		return mailto;
	}

	public Address getMailfrom(){
		return mailfrom;
	}

	public String getSubject(){
		return subject;
	}

	public String getMessage(){
		return message;
	}	
	
	public String getBCCList(){
		return bccList;
	}

	public String getCCList(){
		return ccList;
	}	
	
	public void setMimeType(String mimeType){
		this.mimeType = mimeType;
	}	

	public String getMimeType(){
		return mimeType;
	}	

	@Override
	public String toString() {
		return "MailManager [mailto=" + mailto + ", mailfrom=" + mailfrom
				+ ", subject=" + subject + ", message=" + message
				+ ", mimeType=" + mimeType + ", ccList=" + ccList
				+ ", bccList=" + bccList + ", attachments=" + attachments
				+ "]";
	}

	
}
