/*
 * Reads and changes the state of a message-queue broker through stored procedures. Two reads run
 * on the PRIMARY data source: one reports whether the broker is suspended, and the other lists
 * each queue with its thread limit and late threshold. The writes build procedure calls as text:
 * one sets the suspended flag, and the other updates a queue's name, thread limit and late
 * threshold, once for each queue in a list. A list from getEventBrokerQueueList can be edited and
 * passed back to updateMessageQueueThreads, since each DTO carries its queue id.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.eventbroker.EventBrokerQueueDTO;
import com.torralix.common.dto.eventbroker.EventBrokerStatusDTO;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class EventBrokerDAO extends AbstractDAO {

  /**
   * These procedure and column names are public and not final, so code elsewhere can reassign
   * them, and the handlers then read the new names.
   */
  public static String SQL_QUEUE_DETAIL = "r_drfEBMessageQueueType";
  public static String SQL_QUEUE_STATUS = "r_drfEBQueueStatus";

  public static String COLUMN_QUEUE_ID = "queue_id";
  public static String COLUMN_QUEUE_NAME = "queue_name";
  public static String COLUMN_MAXIMUM_THREADS = "maximum_threads";
  public static String COLUMN_LATE_THRESHOLD_MINUTES = "late_threshold_minutes";

  public EventBrokerDAO() {
    super();
  }

  /**
   * @return Instance of the event broker's state
   */
  public EventBrokerStatusDTO getEventBrokerStatus() throws SQLException {
    return (EventBrokerStatusDTO) new SQLRunner(SQLDataSource.PRIMARY).query(new VariantStatusDetailHandler(), SQL_QUEUE_STATUS);
  }

  /**
   * @return List of message queues
   */
  public List<EventBrokerQueueDTO> getEventBrokerQueueList() throws SQLException {
    return (List<EventBrokerQueueDTO>) new SQLRunner(SQLDataSource.PRIMARY).query(new VariantQueueDetailHandler(), SQL_QUEUE_DETAIL);
  }

  private static class VariantStatusDetailHandler implements SQLResultSetHandler<EventBrokerStatusDTO> {
    /**
     * Handle the result set.
     */
    public EventBrokerStatusDTO handle(ResultSet resultSet) throws SQLException {
      // suspended is set only when some row has suspended equal to 1; with no rows, or with other
      // values, the DTO keeps its default.
      EventBrokerStatusDTO message = new EventBrokerStatusDTO();

      while (resultSet.next()) {
        if (resultSet.getInt("suspended") == 1)
          message.setSuspended(true);
      }

      return message;
    }
  }

  private static class VariantQueueDetailHandler implements SQLResultSetHandler<List<EventBrokerQueueDTO>> {
    /**
     * Handle the result set.
     */
    public List<EventBrokerQueueDTO> handle(ResultSet resultSet) throws SQLException {
      List<EventBrokerQueueDTO> queue = new ArrayList<EventBrokerQueueDTO>();

      while (resultSet.next()) {
        EventBrokerQueueDTO message = new EventBrokerQueueDTO();

        // getInt returns 0 for a NULL column, so a NULL id, thread limit or threshold is read as
        // 0.
        message.setQueueId(resultSet.getInt(COLUMN_QUEUE_ID));
        message.setQueueName(resultSet.getString(COLUMN_QUEUE_NAME));
        message.setMaximumThreads(resultSet.getInt(COLUMN_MAXIMUM_THREADS));
        message.setLateThresholdMinutes(resultSet.getInt(COLUMN_LATE_THRESHOLD_MINUTES));

        queue.add(message);
      }

      return queue;
    }
  }

  public void suspendEventBrokerMessageQueue() throws SQLException {
    suspendHandler(true);
  }

  public void unsuspendEventBrokerMessageQueue() throws SQLException {
    suspendHandler(false);

  }

  /**
   * A null list does nothing. Each queue is sent in its own update, so an SQLException stops the
   * loop and the queues after it are not sent.
   */
  public void updateMessageQueueThreads(List<EventBrokerQueueDTO> messageList) throws SQLException {
    if (messageList != null) {
      for (EventBrokerQueueDTO message : messageList) {
        messageQueueHandler(message.getQueueId(), message.getQueueName(), message.getMaximumThreads(), message.getLateThresholdMinutes());
          }
        }
    }

  /**
   * The ints are written into the statement as decimal digits and the name goes inside single
   * quotes, so a name night's is sent as 'night''s'.
   */
  private void messageQueueHandler(int queueId, String queueName, int maximumThreads, int lateThresholdMinutes) throws SQLException {
    // quotes in the name are doubled so the literal stays closed
    new SQLRunner().update("u_drfEBMessageQueueType @queue_id = " + queueId + ", @queue_name = '" + StringUtils.replace(queueName, "'", "''") + "', @maximum_threads = " + maximumThreads + ", @late_threshold_minutes = " + lateThresholdMinutes);
  }

  private void suspendHandler(boolean isSuspended) throws SQLException {
    new SQLRunner().update("u_drfEBQueueStatus @suspended = " + (isSuspended ? 1 : 0));
  }

}
