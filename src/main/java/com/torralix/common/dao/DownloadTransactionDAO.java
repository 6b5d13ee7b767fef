/*
 * Records one download event for a customer and race day through a single insert call.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.subscription.DownloadTransactionType;

import java.sql.SQLException;

public class DownloadTransactionDAO extends AbstractDAO {
    public void createDownloadTransaction(int customerId, DownloadTransactionType transactionType, String trackId,
                                         String country, DayDTO raceDate, String dayEvening, int subscriptionId) throws SQLException {
        SQLRunner<Object> runner = new SQLRunner<Object>();
        // A subscriptionId of -1 is sent as null, while any other value, including 0, is sent as
        // is. The race day goes through toSQLDate and the type through getValue.
        runner.update("c_drfDownloadTransaction @customer_id=?, @transaction_type=?, @track_id=?, @country=?, @race_date=?, @day_evening=?,"+ 
                      " @sub_id=?",
                      customerId, transactionType.getValue(), trackId, 
                      country, raceDate.toSQLDate(), dayEvening, 
                      (subscriptionId == -1 ? null : subscriptionId));
    }
    
}
