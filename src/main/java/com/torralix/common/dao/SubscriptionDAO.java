/*
 * Database access for customer subscriptions: subscription, plan type, video type and product
 * lookups, upgrade and upsale records, download checks, plan debits, replay records, and
 * auto-renew and auto-process flags. Most public methods create an SQLRunner, call one stored
 * procedure with positional parameters, and map the result with a private handler, a DbUtils
 * ScalarHandler or a field-value handler. The single-row handlers read only the first row and
 * return null when there is none. UpgradeDTOHandler differs: it always returns an UpgradeDTO and
 * fetches product details through ProductDAO. Enum arguments are sent as their database codes
 * rather than as enum names.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.subscription.SubscriptionDTO;
import com.torralix.common.dto.subscription.SubscriptionProductDTO;
import com.torralix.common.dto.subscription.SubscriptionTypeDTO;
import com.torralix.common.dto.subscription.SubscriptionUpgradeDTO;
import com.torralix.common.dto.subscription.UpgradeDTO;
import com.torralix.common.dto.subscription.VideoTypeDTO;
import com.torralix.common.dto.upsale.SubscriptionContactListDTO;
import com.torralix.common.enumeration.PlanLevelEnum;
import com.torralix.common.enumeration.PlanTypeEnum;
import com.torralix.common.enumeration.PlanUpgradeEnum;
import com.torralix.common.enumeration.SubscriptionTypeEnum;
import com.torralix.common.sql.FieldValue;
import com.torralix.common.sql.FieldValueHandler;
import com.torralix.common.sql.ListFieldValueHandler;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.subscription.DownloadTransactionType;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.ScalarHandler;

public class SubscriptionDAO extends AbstractDAO
{
    /**
     * Maps the first row of the upgrade query and resolves the from and to product ids through
     * ProductDAO.getProductInfo, so a found row costs two extra calls on top of the main query.
     * When no row comes back, the DTO is still returned with its default field values rather than
     * null.
     */
    private class UpgradeDTOHandler implements SQLResultSetHandler<UpgradeDTO>
    {
        
        public UpgradeDTO handle(ResultSet rs) throws SQLException
        {
            UpgradeDTO upgradeDTO = new UpgradeDTO();
            ProductDAO productDAO = new ProductDAO();
            
            if (rs.next())
            {
                upgradeDTO.fromSubscriptionTypeId = rs.getInt("from_subscription_type_id");
                upgradeDTO.fromVideoTypeId = rs.getInt("from_video_type_id");
                upgradeDTO.fromProductInfo = productDAO.getProductInfo(rs.getInt("from_product_id"));
                
                upgradeDTO.toSubscriptionTypeId = rs.getInt("to_subscription_type_id");
                upgradeDTO.toVideoTypeId = rs.getInt("to_video_type_id");
                upgradeDTO.toProductInfo = productDAO.getProductInfo(rs.getInt("to_product_id"));
                upgradeDTO.cardsRemaining = rs.getInt("cards_remaining");
                upgradeDTO.maxCards = rs.getInt("max_cards");
                upgradeDTO.daysRemaining = rs.getInt("days_remaining");
                upgradeDTO.maxDays = rs.getInt("max_days");
            }
            return upgradeDTO;
        }
    }
    
    /**
     * Returns sub_id from the first row, or null when the result is empty. A SQL NULL sub_id reads
     * as 0, not null, because getInt maps NULL to 0.
     */
    private class SubIdHandler implements SQLResultSetHandler<Integer>
    {
        public Integer handle(ResultSet rs) throws SQLException
        {
            if (rs.next())
            {
                return rs.getInt("sub_id");
            }
            else
            {
                return null;
            }
        }
    }

    private class SubscriptionUpgradeDTOHandler implements SQLResultSetHandler<SubscriptionUpgradeDTO>
    {
        @Override
        public SubscriptionUpgradeDTO handle(ResultSet rs) throws SQLException
        {
            SubscriptionUpgradeDTO dto = null;
            
            if (rs.next())
            {
                dto = new SubscriptionUpgradeDTO();
                
                dto.setFromSubscriptionTypeId(rs.getInt("from_subscription_type_id"));
                dto.setFromVideoTypeId(rs.getInt("from_video_type_id"));
                dto.setToSubscriptionTypeId(rs.getInt("to_subscription_type_id"));
                dto.setToVideoTypeId(rs.getInt("to_video_type_id"));
                // upgrade_type is trimmed before the enum lookup, so padding in the column never
                // reaches findByString.
                dto.setUpgradeType(PlanUpgradeEnum.findByString(FormatHelper.trim(rs.getString("upgrade_type"))));
                dto.setSortOrder(rs.getInt("sort_order"));
                dto.setFollowupEmail(ParseHelper.parseBoolean(rs.getString("followup_email_indicator")));
            }
            
            return dto;
        }
    }
    
    /**
     * Only the first row is read. Text flags go through ParseHelper.parseBoolean and category_type
     * is trimmed, while call_history and comments are kept exactly as read.
     */
    private class SubscriptionContactListDTOHandler implements SQLResultSetHandler<SubscriptionContactListDTO>
    {
        @Override
        public SubscriptionContactListDTO handle(ResultSet rs) throws SQLException
        {
            SubscriptionContactListDTO dto = null;
            
            if (rs.next())
            {
                dto = new SubscriptionContactListDTO();
                
                dto.setReportId(rs.getInt("report_id"));
                dto.setCustomerId(rs.getInt("customer_id"));
                dto.setRecievedTutorial(ParseHelper.parseBoolean(rs.getString("received_tutorial_ind")));
                dto.setNewSubId(rs.getInt("new_plan_sub_id"));
                dto.setOldSubId(rs.getInt("old_plan_sub_id"));
                dto.setNewPlanStartingCards(rs.getInt("new_plan_starting_cards"));
                dto.setCategoryType(FormatHelper.trim(rs.getString("category_type")));
                dto.setCallHistory(rs.getString("call_history"));
                dto.setComments(rs.getString("comments"));
                dto.setHadAutorenew(ParseHelper.parseBoolean(rs.getString("had_auto_renew_ind")));
            }
            
            return dto;
        }
    }
    
    /**
     * Maps one subscription type row, with number_of_tracks feeding the card count. Five columns
     * are trimmed: three feed enum lookups (subscription type, plan level, plan type) and two fill
     * the expiration fields.
     */
    private class SubscriptionTypeDTOHandler implements SQLResultSetHandler<SubscriptionTypeDTO>
    {
        @Override
        public SubscriptionTypeDTO handle(ResultSet rs) throws SQLException
        {
            SubscriptionTypeDTO dto = null;
            
            if (rs.next())
            {
                dto = new SubscriptionTypeDTO();				
                dto.setId(rs.getInt("subscription_type_id"));
                dto.setDescription(rs.getString("description"));
                dto.setCardCount(rs.getInt("number_of_tracks"));
                dto.setSubscriptionType(SubscriptionTypeEnum.findByString(FormatHelper.trim(rs.getString("subscription_type"))));
                dto.setEnabled(ParseHelper.parseBoolean(rs.getString("subscription_enable")));
                dto.setExpirationDateType(FormatHelper.trim(rs.getString("expiration_date_type")));
                dto.setExpirationDateValue(FormatHelper.trim(rs.getString("expiration_date_value")));
                dto.setAutoRenewEligible(ParseHelper.parseBoolean(rs.getString("renewable_indicator")));
                dto.setPlanLevelType(PlanLevelEnum.findByString(FormatHelper.trim(rs.getString("plan_level"))));
                dto.setPlanType(PlanTypeEnum.findByString(FormatHelper.trim(rs.getString("plan_type"))));
                dto.setPriorityOrder(rs.getInt("priority_order"));
                dto.setPropickEligible(ParseHelper.parseBoolean(rs.getString("propick_indicator")));
                dto.setTrialPlanEligible(ParseHelper.parseBoolean(rs.getString("trial_plan_indicator")));
                dto.setOneClickEligible(ParseHelper.parseBoolean(rs.getString("one_click_eligible_ind")));
            }
            
            return dto;
        }
    }
    
    /**
     * Maps one video type row, or returns null when the id matches nothing.
     */
    private class VideoTypeDTOHandler implements SQLResultSetHandler<VideoTypeDTO>
    {
        @Override
        public VideoTypeDTO handle(ResultSet rs) throws SQLException
        {
            VideoTypeDTO dto = null;
            
            if (rs.next())
            {
                dto = new VideoTypeDTO();
                
                dto.setId(rs.getInt("video_type_id"));
                dto.setDescription(rs.getString("description"));
                dto.setVideoCount(rs.getInt("number_of_videos"));
                dto.setActive(ParseHelper.parseBoolean(rs.getString("active_indicator")));
            }
            
            return dto;
        }
    }    
    
    /**
     * Maps the able_product_id for a subscription type and video type pair, or returns null when
     * the pair has no row.
     */
    private class SubscriptionProductDTOHandler implements SQLResultSetHandler<SubscriptionProductDTO>
    {
        public SubscriptionProductDTO handle(ResultSet rs) throws SQLException
        {
            SubscriptionProductDTO subscriptionProductDTO = null;
            
            if (rs.next())
            {
                subscriptionProductDTO = new SubscriptionProductDTO();
                
                subscriptionProductDTO.setAbleProductId(rs.getInt("able_product_id"));
                subscriptionProductDTO.setSubscriptionTypeId(rs.getInt("subscription_type_id"));
                subscriptionProductDTO.setVideoTypeId(rs.getInt("video_type_id"));
            }
            
            return subscriptionProductDTO;
        }
    }
    
    private class SubscriptionDTOHandler implements SQLResultSetHandler<SubscriptionDTO>
    {
        @Override
        public SubscriptionDTO handle(ResultSet rs) throws SQLException
        {
            SubscriptionDTO dto = null;
            
            if (rs.next())
            {
                dto = new SubscriptionDTO();
                dto.setCustomerId(rs.getInt("customer_id"));
                dto.setSubscriptionTypeId(rs.getInt("subscription_type_id"));
                dto.setVideoTypeId(rs.getInt("video_type_id"));
                dto.setBeginDate(rs.getTimestamp("subscription_date"));
                dto.setExpirationDate(rs.getTimestamp("subscription_expiration_date"));
                dto.setCost(rs.getDouble("cost_price"));
                dto.setCardsRemaining(rs.getInt("cards_remaining"));
                
                // The race date stays unset when the column is NULL, because a DayDTO is built
                // only from a non-null date.
                Date sqlDate = rs.getDate("race_date");
                if (sqlDate != null)
                {
                    dto.setRaceDate(new DayDTO(sqlDate));
                }
                
                dto.setSubId(rs.getInt("sub_id"));
                dto.setAutoRenewable(ParseHelper.parseBoolean(rs.getString("renew_subscription_indicator")));
            }
            
            return dto;
        }
    }
    
    /**
     * Returns null when no row matches both the customer and the sub id.
     */
    public SubscriptionDTO getSubscription(int customerId, int subId) throws SQLException
    {
        SQLRunner<SubscriptionDTO> run = new SQLRunner<SubscriptionDTO>();
        
        SubscriptionDTO dto = run.query(new SubscriptionDTOHandler(), "r_drfwebSubscription @customer_id=?, @sub_id=?",
            new Object[] {customerId, subId});
        
        return dto;
    }
    
    /**
     * The two ids are bound positionally, subscription type first and video type second, matching
     * the procedure's placeholders.
     */
    public SubscriptionProductDTO getSubscriptionTypeVideoProductDTO(int subscriptionType, int videoType)
        throws SQLException
    {
        SQLRunner<SubscriptionProductDTO> run = new SQLRunner<SubscriptionProductDTO>();
        
        SubscriptionProductDTO dto =
            run.query(new SubscriptionProductDTOHandler(),
                "r_drfwebSubTypeProdVideo @subscription_type_id=?, @video_type_id=?", new Object[] {subscriptionType,
                    videoType});
        
        return dto;
    }
    
    public VideoTypeDTO getVideoType(int id) throws SQLException
    {
        SQLRunner<VideoTypeDTO> run = new SQLRunner<VideoTypeDTO>();
        
        VideoTypeDTO dto = run.query(new VideoTypeDTOHandler(), "r_drfwebSubVideoType @video_type_id=?", new Object[] {id});
        
        return dto;
    }
    
    /**
     * An unknown id gives null, so callers must check the result before reading its fields.
     */
    public SubscriptionTypeDTO getSubscriptionType(int id) throws SQLException
    {
        SQLRunner<SubscriptionTypeDTO> run = new SQLRunner<SubscriptionTypeDTO>();
        
        SubscriptionTypeDTO dto = run.query(new SubscriptionTypeDTOHandler(), "r_drfwebSubscriptionType @subscription_type_id=?", new Object[] {id});
        
        return dto;
    }
    
    /**
     * Keyed by customer and the new plan's sub id; returns null when no upsale row exists for that
     * pair.
     */
    public SubscriptionContactListDTO getUpsale(int customerId, int newSubId) throws SQLException
    {
        SQLRunner<SubscriptionContactListDTO> run = new SQLRunner<SubscriptionContactListDTO>();
               
        SubscriptionContactListDTO dto = run.query(new SubscriptionContactListDTOHandler(), "r_drfwebUpsaleSubinfo @customer_id=?, @new_plan_sub_id=?", new Object[] {customerId, newSubId});
        
        return dto;
    }
    
    /**
     * The upgrade enum is sent as its code from getPlanUpgradeCode. A null planUpgrade throws
     * NullPointerException before any query runs.
     */
    public SubscriptionUpgradeDTO getSubscriptionUpgrade(int fromSubscriptionTypeId, int fromVideoTypeId, PlanUpgradeEnum planUpgrade) throws SQLException
    {
        SQLRunner<SubscriptionUpgradeDTO> run = new SQLRunner<SubscriptionUpgradeDTO>();
        
        SubscriptionUpgradeDTO dto = run.query(new SubscriptionUpgradeDTOHandler(), "r_drfwebUpgradeSubInfo @from_subscription_type_id=?, @from_video_type_id=?, @upgrade_type=?", new Object[]{ fromSubscriptionTypeId, fromVideoTypeId, planUpgrade.getPlanUpgradeCode()});
        
        return dto;
    }
    
    /**
     * Delegates with the product's subscription type id, and with a video type id of 0 when the
     * product has no video type. For example, a product with type 5 and no video becomes the call
     * (5, 0, planUpgrade).
     */
    public SubscriptionUpgradeDTO getSubscriptionUpgrade(SubscriptionProductDTO subscriptionProduct, PlanUpgradeEnum planUpgrade) throws SQLException
    {
        return getSubscriptionUpgrade(subscriptionProduct.getSubscriptionType().getId(), (subscriptionProduct.getVideoType() == null ? 0 : subscriptionProduct.getVideoType().getId()), planUpgrade);
    }
    
    /**
     * Looks up a previous download for the given customer and race.
     * 
     * @param customerId
     * @param raceKeyDTO
     * @param subscriptionTypeEnum
     * @return
     * @throws SQLException
     */
    public Map<String, FieldValue> getPreviousSubsription(int customerId,
                                                                     RaceKeyDTO raceKeyDTO,
                                                                     SubscriptionTypeEnum subscriptionTypeEnum)
            throws SQLException
    {
        // given customer id, track id, date, and country, check to see if file has been downloaded
        SQLRunner<Map<String, FieldValue>> checkRun = new SQLRunner<Map<String, FieldValue>>();
        
        Map<String, FieldValue> results;
        // The race key is unpacked into track, country, SQL date and day/evening in the same order
        // the overload below binds them, and the subscription type is sent as its code.
        results = checkRun.query(new FieldValueHandler(), "r_drfwebSubDownloaded @customer_id=?,@track_id=?,@country=?,@race_date=?,@day_evening=?,@subscription_type=?", new Object[]
        {customerId, raceKeyDTO.trackId, raceKeyDTO.country, raceKeyDTO.raceDate.toSQLDate(),raceKeyDTO.dayEvening, subscriptionTypeEnum.getSubscriptionTypeCode()});
        
        return results;
    }
    
    public Map<String, FieldValue> getPreviousSubsription(int customerId,
                                                          String trackId,
                                                          String country,
                                                          DayDTO raceDate, 
                                                          String dayEvening,
                                                          SubscriptionTypeEnum subscriptionTypeEnum)
            throws SQLException
    {
        // given customer id, track id, date, and country, check to see if file has been downloaded
        SQLRunner<Map<String, FieldValue>> checkRun = new SQLRunner<Map<String, FieldValue>>();
        
        Map<String, FieldValue> results;
        // Same procedure and parameter order as the RaceKeyDTO overload, for callers that hold the
        // race key parts separately.
        results = checkRun.query(new FieldValueHandler(), "r_drfwebSubDownloaded @customer_id=?,@track_id=?,@country=?,@race_date=?,@day_evening=?,@subscription_type=?", new Object[]
        {customerId, trackId, country, raceDate.toSQLDate(),dayEvening, subscriptionTypeEnum.getSubscriptionTypeCode()});
        
        return results;
    }

    /**
     * Calls cu_drfReplayCustomer with the customer, sub id, race key parts and replayLimit as the
     * maximum replays, then reads the status column of the first returned row. Any non-zero
     * status, negative included, gives true.
     */
    public boolean createDRFReplayCustomerRecord(int customerId, int subId,
            int replayLimit, RaceKeyDTO raceKey) throws SQLException
    {
        SQLRunner<Integer> run = new SQLRunner<Integer>();
        
        Integer i = run
        .query(new ScalarHandler<Integer>("status"),
                "cu_drfReplayCustomer @customer_id = ?, @sub_id = ?, @track_id = ?, @country = ?, @race_date = ?, @day_evening = ?, @maximum_replays = ?",
                customerId, subId, raceKey.trackId, raceKey.country, raceKey.raceDate.toSQLDate(), raceKey.dayEvening, replayLimit);
        
        // a missing or zero status means no record was created
        if(i == null || i == 0)
          return false;
        else
          return true;        
    }

    /**
     * Calls cur_drfwebSubDebitPlan for one race and returns the procedure's result as field
     * values. Plan level, subscription type and transaction type are sent as their codes, and both
     * flags as "Y" or "N". For example, allowHigherLevels true with onlyPublicHandicapper false
     * binds "Y" then "N". The eleven arguments must stay in the order of the eleven placeholders.
     */
    public Map<String, FieldValue> debitSubscription(int customerId,
                                                     RaceKeyDTO raceKeyDTO,
                                                     PlanLevelEnum planLevel,
                                                     boolean allowHigherLevels,
                                                     boolean onlyPublicHandicapper,
                                                     DownloadTransactionType downloadTransactionType,
                                                     SubscriptionTypeEnum subscriptionTypeEnum)
            throws SQLException
    {
        SQLRunner<Map<String, FieldValue>> checkRun = new SQLRunner<Map<String, FieldValue>>();

        // the file type is always passed empty
        Map<String, FieldValue> results = checkRun
                .query(new FieldValueHandler(),
                       "cur_drfwebSubDebitPlan @customer_id = ?, @track_id = ?, @country = ?, @race_date = ?, @day_evening = ?, @plan_level = ?, @file_type = ?, @subscription_type = ?, @allow_higher_levels = ?, @only_public_handicapper = ?, @transaction_type= ?",
                       customerId,
                       raceKeyDTO.trackId,
                       raceKeyDTO.country,
                       raceKeyDTO.raceDate.toSQLDate(),
                       raceKeyDTO.dayEvening,
                       planLevel.getPlanLevelCode(),
                       "",
                       subscriptionTypeEnum.getSubscriptionTypeCode(),
                       allowHigherLevels ? "Y" : "N",
                       onlyPublicHandicapper ? "Y" : "N",
                       downloadTransactionType.getValue());
        
        return results;
    }
    
    /**
     * Reads the weekendEligible column. No row, or a NULL value, gives false, because only
     * Boolean.TRUE counts as eligible.
     */
    public boolean checkPublicHandicapperWeekendEligibility(int customerId,
                                                            PlanLevelEnum planLevel)
            throws SQLException
    {
        SQLRunner<Boolean> checkRun = new SQLRunner<Boolean>();
        
        return Boolean.TRUE.equals(checkRun
                .query(new ScalarHandler<Boolean>("weekendEligible"),
                       "r_drfwebCheckPromoSub @customer_id = ?, @plan_level = ?",
                       customerId, planLevel.getPlanLevelCode()));
    }
    
    /**
     * sub_id arrives as a BigDecimal, so intValue drops any fraction and keeps only the low 32
     * bits if the value exceeds the int range.
     */
    public int getLastExpiredSubscriptionSubId(int customer_id, SubscriptionTypeEnum subType) throws SQLException
    {
        SQLRunner<BigDecimal> lastSubRun = new SQLRunner<BigDecimal>();
        
        //Returns the subId of the last expired subscription of supplied subtype;  if there is none, returns -1
        BigDecimal bigDecimal = lastSubRun.query(new ScalarHandler<BigDecimal>("sub_id"), "r_drfwebCustomerLastPPSub @customer_id = ?, @subscription_type=?", customer_id, subType.getSubscriptionTypeCode());
        
        if(bigDecimal == null)
        {
            return -1;
        }
        else
        {
            return bigDecimal.intValue();
        }
    }
    
    /**
     * Unlike the other single-row lookups, this never returns null: with no matching row the
     * handler hands back an UpgradeDTO with default fields. Because it declares Exception, callers
     * must handle more than SQLException.
     */
    public UpgradeDTO getUpgradeInformation(int customerId, int subId)
        throws Exception
    {
        SQLRunner<UpgradeDTO> run = new SQLRunner<UpgradeDTO>();
        
        UpgradeDTO upgradeDTO =
            run.query(new UpgradeDTOHandler(), "r_drfwebUpgradeInformation @customer_id=?, @sub_id=?", new Object[] {
                    customerId, subId });
        
        return upgradeDTO;
    }
    
    public boolean checkCustomerSubscription(int customerId, PlanTypeEnum planType) throws SQLException
    {
        // given customer id, see if the customer is subscribed to the plan type
        SQLRunner<String> checkRun = new SQLRunner<String>();
        
        // Only an exact uppercase "Y" in status counts. "y", NULL or no row at all give false.
        return "Y".equals(checkRun
                .query(new ScalarHandler<String>("status"),
                       "r_drfCustomerSubscription @customer_id = ?, @plan_type = ?",
                       customerId, planType.getPlanTypeCode()));        
    }

    
    // return all subscriptions expiring on the supplied date
    public List<Map<String, FieldValue>> getRenewableSubscriptions(DayDTO expirationDate)
            throws Exception
    {
        // The expiration date is sent as a SQL date, and the handler's result is returned
        // unchanged.
        SQLRunner<List<Map<String, FieldValue>>> run = new SQLRunner<List<Map<String, FieldValue>>>();
        
        List<Map<String, FieldValue>> rows = run.query(new ListFieldValueHandler(), "r_drfAutoRenewSub @expiration_date=?", new Object[] {
                expirationDate.toSQLDate() });
        
        return rows;        
    }
    
    // check's the customer to see if they still have auto renew turned on
    public boolean checkAndTurnOffAutoRenew(int customerId, int subId) throws SQLException
    {
        SQLRunner<String> run = new SQLRunner<String>();
        
        // Reads renew_subscription_indicator from the first row of ru_drfCheckAutoRenew and
        // returns it parsed. Nothing in this method writes the flag itself.
        String renewStatus = run.query(new ScalarHandler<String>("renew_subscription_indicator"), "ru_drfCheckAutoRenew @customer_id=?, @sub_id=?", 
                                         new Object[] { customerId, subId });
        
        return ParseHelper.parseBoolean(renewStatus);    
    }
    
    
    public boolean isProcessRunning(int customerId) throws SQLException
    {
        SQLRunner<String> run = new SQLRunner<String>();
        
        String running = run.query(new ScalarHandler<String>("auto_process_indicator"), "r_drfAutoProcessRunning @customer_id=?", 
                                         new Object[] { customerId });
        
        // The raw value is logged before parsing, so the log shows what the database held rather
        // than the parsed result.
        log.debug("auto_process_indicator: " + running);
        
        return ParseHelper.parseBoolean(running); 
    }

    
    /**
     * Writes value unchanged. isProcessRunning reads the indicator back and parses it with
     * ParseHelper.parseBoolean, so value must be text that parser reads as intended.
     */
    public void setProcessIndicator(int customerId, String value) throws SQLException
    {
        SQLRunner<Void> run = new SQLRunner<Void>();
        
        run.update("u_drfAutoProcessRunning @customer_id=?, @value=?", new Object[] { customerId, value });
    }


    /**
     * An overload chosen by the String argument: it looks up the sub id of the customer's
     * subscription of the given type through SubIdHandler. It returns null when no row comes back,
     * unlike the int overload, which returns a SubscriptionDTO.
     */
    public Integer getSubscription(int customerId, String subType)
            throws SQLException
    {
        SQLRunner<Integer> runner = new SQLRunner<Integer>();

        return runner.query(new SubIdHandler(),
                            "r_drfwebActiveSubscriptionType @customer_id=?, @sub_type=?",
                            customerId, subType);
    }

}
