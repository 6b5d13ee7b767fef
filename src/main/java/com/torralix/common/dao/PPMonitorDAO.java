/*
 * Reads the PP monitor list from the alternate data source and changes queue entries by calling
 * u_drfPPMonitor once for each id. Every public update method takes message queue ids as strings,
 * parses each one with Integer.parseInt and passes it to messageQueueHandler with a choice code.
 * The code is "s" with a suspend flag of P, F or C, or "p" with a priority of 1 or 10. Each id is
 * a separate update, so an exception partway leaves the earlier ids already changed. The
 * column-name constants are shared with the row handler.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.ppMonitor.PPMonitorDTO;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class PPMonitorDAO extends AbstractDAO{

	/**
	 * The handler reads its columns through these constants, so each value must match a column
	 * name in the procedure's result set.
	 */
	public static String PP_MONITOR_DETAIL = "r_drfPPMonitor";
	public static String COLUMN_MESSAGE_ID = "message_id";
	public static String COLUMN_MESSAGE_QUEUE_ID = "message_queue_id";
	public static String COLUMN_SCHEDULED_DATE = "scheduled_date";
	public static String COLUMN_DATE_ENTERED = "date_entered";
	public static String COLUMN_DATE_STARTED = "date_started";
	public static String COLUMN_DATE_COMPLETED = "date_completed";
	public static String COLUMN_PRIORITY = "message_priority";
	public static String COLUMN_MESSAGE_STATUS = "message_status";
	public static String COLUMN_TRACK_ID = "track_id";
	public static String COLUMN_RACE_DATE = "race_date";
	
	private static final Logger LOG = Logger.getLogger(PPMonitorDAO.class);
	
	public List<PPMonitorDTO> getPPMonitorList() throws SQLException{
		return new SQLRunner<List<PPMonitorDTO>>(SQLDataSource.ALTERNATE).query(new VariantDetailHandler(), PP_MONITOR_DETAIL);
	}
	
	/**
	 * A null collection does nothing. Any status other than P or F skips every id without error,
	 * and a non-numeric id throws NumberFormatException after the earlier ids were updated.
	 */
	public void updateMessageQueueSuspend(Collection<String> messageQueueId,String ppStatus) throws SQLException{
		if(messageQueueId != null)
			for(String s:messageQueueId){
				if(ppStatus.equals("P")){
				messageQueueHandler(Integer.parseInt(s),"s", 0, "P");
				}else if(ppStatus.equals("F")){
				    messageQueueHandler(Integer.parseInt(s),"s", 0, "F");
				}
			}
	}
	/**
	 * Behaves the same as updateMessageQueueSuspend but takes a List.
	 */
	public void updateMessageQueueSuspend2(List<String> messageQueueId,String ppStatus) throws SQLException{
		if(messageQueueId != null)
			for(String s:messageQueueId){
				if(ppStatus.equals("P")){
					messageQueueHandler(Integer.parseInt(s),"s", 0, "P");
				}else if(ppStatus.equals("F")){
				    messageQueueHandler(Integer.parseInt(s),"s", 0, "F");
				}
			}
	}
	
	/**
	 * Only the literal values p1 and p10 map to priorities 1 and 10; any other value is ignored.
	 * An empty suspend flag is sent with choice p.
	 */
	public void updateMessageQueuePriority(Collection<String> messageQueueId,String priority) throws SQLException{
		if(messageQueueId != null)
			for(String s:messageQueueId){
				if(priority.equals("p1")){
					messageQueueHandler(Integer.parseInt(s), "p", 1,"");
				}else if(priority.equals("p10")){
					messageQueueHandler(Integer.parseInt(s), "p", 10,"");
				}
			}
	}
	
	/**
	 * Behaves the same as updateMessageQueuePriority but takes a List.
	 */
	public void updateMessageQueue10(List<String> messageQueueId,String priority) throws SQLException{
		if(messageQueueId != null)
			for(String s:messageQueueId){
				if(priority.equals("p1")){
					messageQueueHandler(Integer.parseInt(s), "p", 1,"");
				}else if(priority.equals("p10")){
					messageQueueHandler(Integer.parseInt(s), "p", 10,"");
				}
			}
	}
	
	/**
	 * Sends choice s, priority 0 and suspend flag C for every id; a null list does nothing.
	 */
	public void updateClearJob(List<String> messageQueueId) throws NumberFormatException, SQLException{
		 if(messageQueueId != null){
			 for(String s: messageQueueId){
				 messageQueueHandler(Integer.parseInt(s), "s", 0,"C");
			 }
		}
	}
	
	private void messageQueueHandler(int queueID, String choice, int priorityFlag, String suspendFlag) throws SQLException{
		new SQLRunner<List<PPMonitorDTO>>().update(
				"u_drfPPMonitor @queue_id = "+queueID+", @choice = '"+choice+
				"', @priority_flag = "+priorityFlag+", @suspend_flag = '"+suspendFlag+"'"
		);
	}	
	
	private static class VariantDetailHandler implements SQLResultSetHandler<List<PPMonitorDTO>> {

		@Override
		public List<PPMonitorDTO> handle(ResultSet rs) throws SQLException {
			List<PPMonitorDTO> list = new ArrayList<PPMonitorDTO>();
			// Each row becomes one DTO in result order. Timestamp columns stay null for a NULL
			// value, while getInt yields 0 for a NULL integer.
			while(rs.next()){
				PPMonitorDTO ppMonitorDTO = new PPMonitorDTO();
				ppMonitorDTO.setMessageID(rs.getInt(COLUMN_MESSAGE_ID));
				ppMonitorDTO.setMessageQueueID(rs.getInt(COLUMN_MESSAGE_QUEUE_ID));
				ppMonitorDTO.setScheduledDate(rs.getTimestamp(COLUMN_SCHEDULED_DATE));
				ppMonitorDTO.setDateEntered(rs.getTimestamp(COLUMN_DATE_ENTERED));
				ppMonitorDTO.setDateStarted(rs.getTimestamp(COLUMN_DATE_STARTED));
				ppMonitorDTO.setDateCompleted(rs.getTimestamp(COLUMN_DATE_COMPLETED));
				ppMonitorDTO.setPriority(rs.getInt(COLUMN_PRIORITY));
				ppMonitorDTO.setMessageStatus(rs.getString(COLUMN_MESSAGE_STATUS));
				ppMonitorDTO.setTrackID(rs.getString(COLUMN_TRACK_ID));
                ppMonitorDTO.setRaceDate(rs.getTimestamp(COLUMN_RACE_DATE));
				list.add(ppMonitorDTO);
			}
			return list;
		}
	}
	
}
