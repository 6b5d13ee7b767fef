/*
 * Passes event broker status and queue-list requests straight through to a single EventBrokerDAO
 * created in the constructor. Any SQLException reaches the caller unchanged.
 */
package com.torralix.common.service;

import com.torralix.common.dao.EventBrokerDAO;
import com.torralix.common.dto.eventbroker.EventBrokerQueueDTO;
import com.torralix.common.dto.eventbroker.EventBrokerStatusDTO;

import java.sql.SQLException;
import java.util.List;

public class EventBrokerManager extends AbstractManager {
    
    /**
     * Protected, so subclasses can use or replace the DAO.
     */
    protected EventBrokerDAO dao;
    
    public EventBrokerManager() {
        this.dao = new EventBrokerDAO();
    }

    public EventBrokerStatusDTO getEventBrokerStatus() throws SQLException {
        return this.dao.getEventBrokerStatus();
    }
    
    public List<EventBrokerQueueDTO> getEventBrokerQueueList() throws SQLException {
        return this.dao.getEventBrokerQueueList();
    }

}
