/*
 * Debits a customer's subscription for a race card download, builds the full subscription view
 * from several DAOs, and starts renewals and upgrades through HTTP processors. processSubscription
 * tries subscription types in order until the DAO reports a debit. It then loads the subscription
 * through getSubscription, which chains customer, product, upsale and upgrade lookups. After a
 * fresh debit it may queue a low-cards email, and when an auto-renew plan reaches zero cards it
 * calls processRenewal, which sets the customer's process indicator to "Y" around the HTTP call
 * and back to "N" afterwards. Processor replies are cut out of the response body between response
 * tags and read with JDOM.
 */
package com.torralix.common.service;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dao.CustomerDAO;
import com.torralix.common.dao.DownloadTransactionDAO;
import com.torralix.common.dao.ProductDAO;
import com.torralix.common.dao.SubscriptionDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.subscription.RenewalResponseDTO;
import com.torralix.common.dto.subscription.SubscriptionDTO;
import com.torralix.common.dto.subscription.SubscriptionProductDTO;
import com.torralix.common.dto.subscription.SubscriptionTypeDTO;
import com.torralix.common.dto.subscription.SubscriptionUpgradeDTO;
import com.torralix.common.dto.subscription.UpgradeDTO;
import com.torralix.common.dto.subscription.VideoTypeDTO;
import com.torralix.common.dto.upsale.SubscriptionContactListDTO;
import com.torralix.common.enumeration.EmailQueueType;
import com.torralix.common.enumeration.PlanLevelEnum;
import com.torralix.common.enumeration.PlanTypeEnum;
import com.torralix.common.enumeration.PlanUpgradeEnum;
import com.torralix.common.enumeration.SubscriptionDebitEnum;
import com.torralix.common.enumeration.SubscriptionTypeEnum;
import com.torralix.common.sql.FieldValue;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.subscription.DownloadTransactionType;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.HTTPHelper;
import com.torralix.common.util.MathHelper;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import javax.mail.MessagingException;

import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.apache.commons.lang.ArrayUtils;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

public class SubscriptionManager extends AbstractManager {

    /**
     * Fraction passed to MathHelper.isComputedDividendFirstBelow together with the plan's card
     * count and the cards remaining, to decide whether the low-cards email is due.
     */
    private static final double THRESHOLD_PERCENTAGE = 0.1;
    /**
     * Each array lists the plan levels that qualify at a tier: three for ALL, two for ENHANCED,
     * one for DELUXE. Callers can pass one as the ples argument of hasPreviouslyDownloadedCard,
     * which keeps a result only if its plan level appears in the array.
     */
    public static final PlanLevelEnum[] PLAN_LEVEL_ACCESS_ALL =
    {PlanLevelEnum.BASIC, PlanLevelEnum.ENHANCED, PlanLevelEnum.DELUXE};
    public static final PlanLevelEnum[] PLAN_LEVEL_ACCESS_ENHANCED =
    {PlanLevelEnum.ENHANCED, PlanLevelEnum.DELUXE};
    public static final PlanLevelEnum[] PLAN_LEVEL_ACCESS_DELUXE =
    {PlanLevelEnum.DELUXE};

    /**
     * Collaborators are supplied through the second constructor; the no-argument constructor
     * creates fresh instances of each.
     */
    private SubscriptionDAO subscriptionDAO;
    private DownloadTransactionDAO downloadTransactionDAO;
    private EmailQueueManager emailQueueManager;
    private ProductDAO productDAO;
    private CustomerDAO customerDAO;

    /**
     * Looks up the upgrade path of the given kind for the product's subscription type and video
     * type pair. When the DAO finds one, both its from and to sides are replaced with fully
     * populated product DTOs. Returns null when no path exists.
     */
    private SubscriptionUpgradeDTO getSubscriptionUpgrade(SubscriptionProductDTO subscriptionProduct, PlanUpgradeEnum planUpgradeType) throws SQLException {
        SubscriptionUpgradeDTO upgradeDTO = subscriptionDAO.getSubscriptionUpgrade(subscriptionProduct.getSubscriptionTypeId(), subscriptionProduct.getVideoTypeId(), planUpgradeType);
        if(upgradeDTO != null) {
            upgradeDTO.setFromSubscriptionVideo(getSubscriptionTypeVideoProductDTO(upgradeDTO.getFromSubscriptionTypeId(), upgradeDTO.getFromVideoTypeId()));
            upgradeDTO.setToSubscriptionVideo(getSubscriptionTypeVideoProductDTO(upgradeDTO.getToSubscriptionTypeId(), upgradeDTO.getToVideoTypeId()));
        }
        return upgradeDTO;
    }

    /**
     * Loads the product row for a subscription type and video type pair, then attaches the product
     * info (by able product id), the subscription type and the video type. Returns null without
     * further lookups when no row matches.
     */
    private SubscriptionProductDTO getSubscriptionTypeVideoProductDTO(int subTypeId, int videoTypeId) throws SQLException {
        SubscriptionProductDTO dto = subscriptionDAO.getSubscriptionTypeVideoProductDTO(subTypeId, videoTypeId);
        if(dto != null) {
            dto.setProductType(productDAO.getProductInfo(dto.getAbleProductId()));
            dto.setSubscriptionType(subscriptionDAO.getSubscriptionType(dto.getSubscriptionTypeId()));
            dto.setVideoType(subscriptionDAO.getVideoType(dto.getVideoTypeId()));
        }
        return dto;
    }

    /**
     * The upsale record ties a subscription to an older one. The older subscription is loaded
     * through getSubscription, which calls getUpsale again for it, so the chain is followed back
     * until the DAO returns no upsale.
     */
    private SubscriptionContactListDTO getUpsale(int customerId, int subId) throws SQLException {
        SubscriptionContactListDTO dto = subscriptionDAO.getUpsale(customerId, subId);
        if(dto != null) {
            dto.setOldSubscription(getSubscription(dto.getCustomerId(), dto.getOldSubId()));
        }
        return dto;
    }

    /**
     * Assembles a subscription: customer, product, upsale chain, one-click product and web upgrade
     * product. It returns null only when the DAO has no row. The customer and product lookups must
     * succeed, because their results are dereferenced on the following lines.
     */
    private SubscriptionDTO getSubscription(int customerId, int subId) throws SQLException {
        SubscriptionDTO dto = subscriptionDAO.getSubscription(customerId, subId);
        if(dto != null) {
            dto.setCustomer(customerDAO.getCustomer(dto.getCustomerId()));
            dto.setSubscriptionProduct(getSubscriptionTypeVideoProductDTO(dto.getSubscriptionTypeId(), dto.getVideoTypeId()));
            dto.setUpsale(getUpsale(dto.getCustomer().getId(), dto.getSubId()));
            if(dto.getUpsale() != null) {
                // Back-link so the upsale record can reach the subscription that replaced the old
                // one.
                dto.getUpsale().setNewSubscription(dto);
            }

            // For one-click eligible types, the one-click product is the target of the RENEWABLE
            // upgrade path when one exists. Otherwise it is the current product itself.
            if(dto.getSubscriptionProduct().getSubscriptionType().isOneClickEligible()) {
                SubscriptionUpgradeDTO upgradeDTO = getSubscriptionUpgrade(dto.getSubscriptionProduct(), PlanUpgradeEnum.RENEWABLE);
                if(upgradeDTO == null) {
                    dto.setOneClickSubscriptionProduct(dto.getSubscriptionProduct());
                } else {
                    dto.setOneClickSubscriptionProduct(upgradeDTO.getToSubscriptionVideo());
                }
            }
            // The web upgrade product is set only when a FORMULATOR_WEB_UPGRADE path exists;
            // otherwise it is left as the DTO holds it.
            SubscriptionUpgradeDTO upgradeDTO = getSubscriptionUpgrade(dto.getSubscriptionProduct(), PlanUpgradeEnum.FORMULATOR_WEB_UPGRADE);
            if(upgradeDTO != null) {
                dto.setUpgradeSubscriptionProduct(upgradeDTO.getToSubscriptionVideo());
            }
        }
        return dto;
    }

    /**
     * Calls the renewal processor with a GET query built from the arguments. The email is
     * URL-encoded as UTF-8 so characters like + or @ survive the query string. The reply is handed
     * to parseResponseStream and then buildRenewalResponse, so any network, parse or format error
     * propagates to the caller.
     */
    private RenewalResponseDTO runRenewal(int customerId, int productId, int oldSubId, String emailAddress, boolean autoRenewFlag) throws IOException, JDOMException,
    Exception {
        String url = CommonConfiguration.getInstance().getRenewalProcessorUrl();
        String encodedEmail = emailAddress == null ? null : URLEncoder.encode(emailAddress, "UTF-8");
        url = url + "?customerId=" + customerId + "&productId=" + productId + "&oldSubId=" + oldSubId + "&emailAddress=" + encodedEmail + "&autoRenewFlag=" + autoRenewFlag;
        BufferedInputStream bufferedInput = HTTPHelper.runURL(url, 1, 5);
        return buildRenewalResponse(parseResponseStream(bufferedInput));
    }

    /**
     * Same flow as runRenewal against the upgrade processor URL. The price is written with the
     * 0.00 pattern before being sent.
     */
    private RenewalResponseDTO runUpgrade(int customerId, int productId, int oldSubId, double oneClickPrice) throws IOException, JDOMException, Exception {
        String url = CommonConfiguration.getInstance().getUpgradeProcessorUrl();
        url = url + "?customerId=" + customerId + "&price=" + FormatHelper.formatNumber(oneClickPrice, "0.00") + "&productId=" + productId + "&oldSubId=" + oldSubId;
        BufferedInputStream bufferedInput = HTTPHelper.runURL(url, 1, 5);
        return buildRenewalResponse(parseResponseStream(bufferedInput));
    }

    /**
     * Reads the whole stream in 4096-char chunks using the platform default charset. Closing the
     * reader in finally also closes the underlying stream.
     */
    private String parseResponseStream(BufferedInputStream input) throws Exception {
        StringBuffer content = new StringBuffer();
        char buffer[] = new char[4096];
        int readOffset = -1;
        InputStreamReader in = null;
        in = new InputStreamReader(input);
        try {
            while((readOffset = in.read(buffer)) > -1) {
                content.append(buffer, 0, readOffset);
            }
        } finally {
            in.close();
        }
        String response = content.toString();
        // The closing tag is searched only from the opening tag onward. The added 11 is the length
        // of "</response>", so the returned text keeps the closing tag. For
        // "ab<response>x</response>cd", indexStart is 2, indexEnd is 13, and the substring is 2 to
        // 24.
        int indexStart = response.indexOf("<response>");
        int indexEnd = response.indexOf("</response>", indexStart);
        // A body without both tags raises an Exception carrying the two indexes; the renewal and
        // upgrade entry points turn this into error code 9999.
        if(indexStart != -1 && indexEnd != -1)
            response = response.substring(indexStart, indexEnd + 11);
        else
            throw new Exception("Something went wrong with parsing the response. " + "indexStart=" + indexStart + " " + "indexEnd=" + indexEnd);
        return response;
    }

    /**
     * Parses the cut-out XML and copies the root's child elements into the DTO. errorCode,
     * payType, orderId and orderItemId go through Integer.parseInt, so a missing or non-numeric
     * element throws NumberFormatException. The text fields may be null when absent.
     */
    private RenewalResponseDTO buildRenewalResponse(String response) throws JDOMException, IOException {
        SAXBuilder saxBuilder = new SAXBuilder();
        Element rootElement = null;
        RenewalResponseDTO renewalResponse = new RenewalResponseDTO();
        StringReader reader = new StringReader(response);
        Document jdomDocument = saxBuilder.build(reader);
        rootElement = jdomDocument.getRootElement();
        reader.close();
        renewalResponse.setErrorCode(Integer.parseInt(rootElement.getChildText("errorCode")));
        renewalResponse.setPayType(Integer.parseInt(rootElement.getChildText("payType")));
        renewalResponse.setErrorMessage(rootElement.getChildText("errorMessage"));
        renewalResponse.setStatus(rootElement.getChildText("status"));
        renewalResponse.setTransactionType(rootElement.getChildText("transactionType"));
        renewalResponse.setOrderId(Integer.parseInt(rootElement.getChildText("orderId")));
        renewalResponse.setOrderItemId(Integer.parseInt(rootElement.getChildText("orderItemId")));
        return renewalResponse;
    }

    /**
     * Pro-rates the price difference between the two products over the unused part of the current
     * plan. A maxCards of -1 marks a day-based plan, so days are used; otherwise cards are used.
     */
    private void calculateUpgradePrice(UpgradeDTO upgradeInfo) throws Exception {
        double toProductPrice = upgradeInfo.toProductInfo.price;
        double fromProductPrice = upgradeInfo.fromProductInfo.price;
        int remainingDaysOrCards, totalDaysOrCards;

        if(upgradeInfo.maxCards == -1) { // days
            remainingDaysOrCards = upgradeInfo.daysRemaining;
            totalDaysOrCards = upgradeInfo.maxDays;
        } else { // cards
            remainingDaysOrCards = upgradeInfo.cardsRemaining;
            totalDaysOrCards = upgradeInfo.maxCards;
            // Remaining cards are capped at the plan's card count, so the price never covers more
            // than one full plan difference. For example, 25 remaining on a 20-card plan counts as
            // 20.
            if(remainingDaysOrCards > totalDaysOrCards)
                remainingDaysOrCards = totalDaysOrCards;
        }

        log.debug(String.format("Upgrade formula: ((%1$s-%2$s)/%3$s)*%4$s",
                toProductPrice, fromProductPrice, totalDaysOrCards, remainingDaysOrCards));

        // The numerator is a double, so the division is not integer division. With a target price
        // of 100, a current price of 40, maxDays 30 and 15 days left, the price is (60/30)*15 =
        // 30.
        upgradeInfo.upgradePrice =
            ((toProductPrice - fromProductPrice)/totalDaysOrCards)*remainingDaysOrCards;
        // A non-positive result rejects the upgrade. This happens when the target is not dearer
        // than the current product or nothing remains; the exception reaches
        // getUpgradeInformation's caller.
        if(upgradeInfo.upgradePrice <= 0d)
            throw new Exception("The upgrade price was less than or equal to 0 for dto=" + upgradeInfo.toString());
    }

    /**
     * Queues the AutorenewLowOnCards email to the customer's address only when all of the
     * following hold: the plan auto-renews, it has a card limit (-1 means none), the threshold
     * check passes, and the expiration date type is ANN, QTR or BIA.
     */
    private void sendLowOnCardsEmail(SubscriptionDTO subInfo) throws SQLException {
        SubscriptionTypeDTO subscriptionType = subInfo.getSubscriptionProduct().getSubscriptionType();

        if(subInfo.isAutoRenewable() && // is auto renew
                subInfo.getCardsRemaining() != -1 && // has a card limit
                (MathHelper.isComputedDividendFirstBelow(subscriptionType.getCardCount(), THRESHOLD_PERCENTAGE, subInfo.getCardsRemaining())) &&
                (subscriptionType.getExpirationDateType().equals("ANN") ||
                        subscriptionType.getExpirationDateType().equals("QTR") ||
                        subscriptionType.getExpirationDateType().equals("BIA")
                )) {
            log.debug("Putting low card email into queue for customer=" + subInfo.getCustomer().getId());
            emailQueueManager.insertEmail(EmailQueueType.AutorenewLowOnCards, subInfo.getCustomer().getEmail());
        }
    }

    /**
     * Logs and swallows SQL errors, so the calls in processRenewal, including the one in its
     * finally block, never throw from here.
     */
    private void setProcessIndicator(int customerId, String value){
        try {
            subscriptionDAO.setProcessIndicator(customerId, value);
        } catch (SQLException e) {
            log.error("Unable to reset auto process indicator: ", e);
        }
    }

    public SubscriptionManager() {
        this(new SubscriptionDAO(), new DownloadTransactionDAO(), new EmailQueueManager(), new ProductDAO(), new CustomerDAO());
    }

    public SubscriptionManager(SubscriptionDAO subscriptionDAO,
            DownloadTransactionDAO downloadTransactionDAO, EmailQueueManager emailQueueManager, ProductDAO productDAO, CustomerDAO customerDAO) {
        this.subscriptionDAO = subscriptionDAO;
        this.downloadTransactionDAO = downloadTransactionDAO;
        this.emailQueueManager = emailQueueManager;
        this.productDAO = productDAO;
        this.customerDAO = customerDAO;
    }

    /**
     *
     * @param customerId
     * @param raceKey
     * @return SubscriptionDTO if a previous card was downloaded
     * @throws SQLException
     */
    public SubscriptionDTO hasPreviouslyDownloadedCard(int customerId, RaceKeyDTO raceKey, PlanLevelEnum[] ples, SubscriptionTypeEnum ... subscriptionType) throws SQLException {
        // Goes through the subscription types in the order given. The DAO reports sub_id -1 when
        // the customer has no earlier download of this race under that type. The first match is
        // loaded, marked PREVIOUS_DOWNLOAD and ends the loop. The replay record is written before
        // the plan-level check, so it is created even when the method then returns null because
        // the plan level is not in ples.
        SubscriptionDTO dto = null;
        for(SubscriptionTypeEnum subType : subscriptionType){
            log.debug("Check previouse download activity for subscriptionType " + subType);
            int subscriptionId = subscriptionDAO.getPreviousSubsription(customerId, raceKey, subType).get("sub_id").asInt();
            if (subscriptionId == -1)continue;
            dto = getSubscriptionInformation(customerId, subscriptionId);
            dto.setDebitType(SubscriptionDebitEnum.PREVIOUS_DOWNLOAD);
            if(dto.getSubscriptionProduct().getVideoType() != null) {
                VideoTypeDTO videoType = dto.getSubscriptionProduct().getVideoType();
                subscriptionDAO.createDRFReplayCustomerRecord(customerId, dto.getSubId(), videoType.getVideoCount(), raceKey);
            }
            break;
        }
        if(dto!=null && ArrayUtils.contains(ples, dto.getSubscriptionProduct().getSubscriptionType().getPlanLevelType())) {
            log.debug("Previous download info " + dto);
            return dto;
        }
        return null;
    }

    /**
     * Tries to find the appropriate subscription for this customerId
     * If we find it then we proceed to record the usage and decrement the cards remaining
     *
     * @param customerId
     * @param raceKey
     * @param downloadTransactionType
     * @return SubscriptionDTO containing everything that was found or nothing if customer has no subscriptions
     * @throws SQLException
     * @throws MessagingException
     * @throws IOException
     */
    public SubscriptionDTO processSubscription(int customerId, RaceKeyDTO raceKey, DownloadTransactionType downloadTransactionType) throws SQLException, MessagingException, IOException {
        // Tries DELUXE, then ENHANCED, then BASIC as the least plan level, with groupOfTwo false
        // and only the PAST_PERFORMANCES type. It returns the first non-null result, or null when
        // no level is debited.
        PlanLevelEnum[] ples = {PlanLevelEnum.DELUXE, PlanLevelEnum.ENHANCED, PlanLevelEnum.BASIC};
        SubscriptionDTO dto = null;
        for (int i=0; i<ples.length; i++) {
            dto = processSubscription(customerId, raceKey, ples[i], false, downloadTransactionType);
            if(dto!=null)break;
        }
        return dto;
    }

    /**
     * Defaults onlyPastPerformances to false and the subscription type to PAST_PERFORMANCES.
     */
    public SubscriptionDTO processSubscription(int customerId, RaceKeyDTO raceKey, PlanLevelEnum leastPlanLevel, boolean groupOfTwo, DownloadTransactionType downloadTransactionType) throws SQLException, MessagingException, IOException {
        return processSubscription(customerId, raceKey, leastPlanLevel, groupOfTwo, false, downloadTransactionType, SubscriptionTypeEnum.PAST_PERFORMANCES);
    }

    /**
     * Defaults the subscription type to PAST_PERFORMANCES.
     */
    public SubscriptionDTO processSubscription(int customerId, RaceKeyDTO raceKey, PlanLevelEnum leastPlanLevel,
            boolean groupOfTwo, boolean onlyPastPerformances, DownloadTransactionType downloadTransactionType) throws SQLException, MessagingException, IOException {
        return processSubscription(customerId, raceKey, leastPlanLevel, groupOfTwo, onlyPastPerformances, downloadTransactionType, SubscriptionTypeEnum.PAST_PERFORMANCES);
    }


    /**
     * For each type in order, the DAO attempts the debit and returns sub_id (-1 when nothing was
     * debited) and an "updated" flag. The first type with a debit is loaded once isProcessRunning
     * returns, and the loop ends. The result stays null when no type is debited.
     */
    public SubscriptionDTO processSubscription(int customerId, RaceKeyDTO raceKey, PlanLevelEnum leastPlanLevel,
            boolean groupOfTwo, boolean onlyPastPerformances, DownloadTransactionType downloadTransactionType, SubscriptionTypeEnum ... subscriptionTypes) throws SQLException, MessagingException, IOException {
        SubscriptionDTO dto = null;
        Map<String, FieldValue> results = null;
        for (SubscriptionTypeEnum subscriptionType : subscriptionTypes){
            results = subscriptionDAO.debitSubscription(customerId, raceKey, leastPlanLevel, groupOfTwo, onlyPastPerformances, downloadTransactionType, subscriptionType);
            int subscriptionId = results.get("sub_id").asInt();
            if (subscriptionId==-1){
                log.debug(String.format("plan not debited subId=%s, subscriptonType=%s", subscriptionId, subscriptionType));
                continue;
            }
            if(!isProcessRunning(customerId)) {
                dto = getSubscriptionInformation(customerId, subscriptionId);
                // The replay record, low-cards email, renewal and DEBITED_SUBSCRIPTION marker
                // apply only when "updated" is not "Y". With "Y", the loaded DTO is returned
                // without a debit type being set here.
                if(!("Y".equals(results.get("updated").asString()))) {
                    if(dto.getSubscriptionProduct().getVideoType() != null) {
                        VideoTypeDTO videoType = dto.getSubscriptionProduct().getVideoType();
                        subscriptionDAO.createDRFReplayCustomerRecord(customerId, subscriptionId, videoType.getVideoCount(), raceKey);
                    }
                    sendLowOnCardsEmail(dto);
                    // A debit that leaves an auto-renew plan at zero cards starts the renewal at
                    // once. The customer's email goes into the orderKey parameter and the
                    // auto-renew flag into autoOpenLoop; runRenewal sends them as emailAddress and
                    // autoRenewFlag.
                    if(dto.isAutoRenewable() && dto.getCardsRemaining() == 0)
                        processRenewal(customerId, subscriptionId, dto.getSubscriptionProduct().getProductType().getId(), dto.getCustomer().getEmail(), dto.isAutoRenewable());
                    dto.setDebitType(SubscriptionDebitEnum.DEBITED_SUBSCRIPTION);
                    log.debug("plan debited " + dto);
                }
                break;
            }
        };
        return dto;
    }


    /**
     * The DAO's Boolean is unboxed on return, so a null result raises NullPointerException.
     */
    public boolean checkPublicHandicapperWeekendEligibility(int customerId, PlanLevelEnum leastPlanLevel) throws SQLException {
        Boolean result = subscriptionDAO.checkPublicHandicapperWeekendEligibility(customerId, leastPlanLevel);
        log.debug("checkPublicHandicapperWeekendEligibility return value "+result);
        return result;
    }

    /**
     * Reports why the last expired subscription ended: NO_CARDS when zero cards remain, otherwise
     * PAST_EXPIRATION_DATE. Returns null when getSubscription finds no row for the sub id the DAO
     * returns.
     */
    public SubscriptionDTO getLastExpiredSubscriptionInformation(int customerId, SubscriptionTypeEnum subscriptionType) throws SQLException {
        int subId = subscriptionDAO.getLastExpiredSubscriptionSubId(customerId, subscriptionType);
        SubscriptionDTO dto = getSubscriptionInformation(customerId, subId);
        if(dto != null) {
            if(dto.getCardsRemaining() == 0)
                dto.setDebitType(SubscriptionDebitEnum.NO_CARDS);
            else
                dto.setDebitType(SubscriptionDebitEnum.PAST_EXPIRATION_DATE);
            log.debug("Last expired subscription " + dto);
        }
        return dto;
    }

    /**
     * An empty argument list falls back to PAST_PERFORMANCES. The first type with an expired
     * subscription wins. A call with exactly one type resolves to the non-varargs overload above.
     */
    public SubscriptionDTO getLastExpiredSubscriptionInformation(int customerId, SubscriptionTypeEnum ... subscriptionType) throws SQLException {
        SubscriptionDTO result = null;
        if (subscriptionType.length==0){
            subscriptionType=new SubscriptionTypeEnum[]{SubscriptionTypeEnum.PAST_PERFORMANCES};
        }
        for (SubscriptionTypeEnum subType : subscriptionType){
            result = getLastExpiredSubscriptionInformation(customerId, subType);
            if (result!=null){
                break;
            }
        }
        return result;
    }

    public SubscriptionDTO getSubscriptionInformation(int customerId, int subId) throws SQLException {
        return getSubscription(customerId, subId);
    }

    /**
     * Marks the customer's process indicator "Y" for the duration of the renewal call and resets
     * it to "N" in finally, whatever the outcome. Any exception becomes a response with error code
     * 9999, so the result is never null. Error code 0 means success and any other code is logged
     * as a warning.
     */
    public RenewalResponseDTO processRenewal(int customerId, int oldSubId, int productId, String orderKey, boolean autoOpenLoop) {
        RenewalResponseDTO renewalResponse = null;
        try {
            log.info("Processing auto renew for customerId=" + customerId + ", subId=" + oldSubId);
            setProcessIndicator(customerId, "Y");
            renewalResponse = runRenewal(customerId, productId, oldSubId, orderKey, autoOpenLoop);
            if(renewalResponse.getErrorCode() != 0) {
                log.warn(String.format("Auto Renew unsuccessful for customerId=%s, response=%s", customerId, renewalResponse));
            } else {
                log.info(String.format("Auto Renew successful for customerId=%s, response=%s", customerId, renewalResponse));
            }
        } catch(Exception e) {
            log.error("Auto Renew had an error for customerId=" + customerId, e);
            renewalResponse = new RenewalResponseDTO();
            renewalResponse.setErrorCode(9999);
            renewalResponse.setErrorMessage("Unknow error has occured.");
        } finally {
            setProcessIndicator(customerId, "N");
        }
        return renewalResponse;
    }

    /**
     * Returns the processor's error code: 0 on success, 9999 when any exception occurs. Unlike
     * processRenewal, it does not touch the process indicator.
     */
    public int processUpgrade(int customerId, int oldSubId, int productId, double oneClickPrice) {
        RenewalResponseDTO renewalResponse = null;
        try {
            log.info("Processing upgrade for customerId=" + customerId + ", subId=" + oldSubId);
            renewalResponse = runUpgrade(customerId, productId, oldSubId, oneClickPrice);
            if(renewalResponse.getErrorCode() != 0) {
                log.warn("Upgrade unsuccessful for customerId=" + customerId + ", errorCode=" + renewalResponse.getErrorCode() + ", error msg=" + renewalResponse.getErrorMessage());
            } else {
                log.info("Upgrade successful for customerId=" + customerId);
            }
        } catch(Exception e) {
            log.error("Upgrade had an error for customerId=" + customerId, e);
            return 9999;
        }
        return renewalResponse.getErrorCode();
    }

    /**
     * Records a download with no product; -1 is passed as the product id.
     */
    public void createDownloadTransaction(int customerId, DownloadTransactionType downloadTransactionType, String trackId, String countryCode, DayDTO raceDate, String dayEvening) throws SQLException {
        downloadTransactionDAO.createDownloadTransaction(customerId, downloadTransactionType, trackId, countryCode, raceDate, dayEvening, -1);
    }

    public void createDownloadTransaction(int customerId, DownloadTransactionType downloadTransactionType, String trackId, String countryCode, DayDTO raceDate, String dayEvening, int productId) throws SQLException {
        downloadTransactionDAO.createDownloadTransaction(customerId, downloadTransactionType, trackId, countryCode, raceDate, dayEvening, productId);
    }

    /**
     * Unpacks the race key into track, country, date and day/evening fields for the DAO.
     */
    public void createDownloadTransaction(int customerId, DownloadTransactionType downloadTransactionType, RaceKeyDTO raceKey, int productId) throws SQLException {
        downloadTransactionDAO.createDownloadTransaction(customerId, downloadTransactionType, raceKey.trackId, raceKey.country, raceKey.raceDate, raceKey.dayEvening, productId);
    }

    /**
     * Runs the stored procedure and reads its requires_special column. Returns true only for "Y";
     * a null column value raises NullPointerException. The race date is converted with toSQLDate
     * for the JDBC parameter.
     */
    public boolean requiresSpecialAccess(RaceKeyDTO rk)throws SQLException {
        ScalarHandler handler = new ScalarHandler("requires_special");
        SQLRunner<String> run = new SQLRunner<String>();
        String requiresSpecial = run.query(handler, "r_drfRequiresSpecialAccess @track_id=?,@country=?,@race_date=?,@day_evening=?", rk.trackId, rk.country, rk.raceDate.toSQLDate(), rk.dayEvening);
        return requiresSpecial.equals("Y");
    }

    /**
     * Same pattern as requiresSpecialAccess, reading the breeders_cup_card column.
     */
    public boolean isBreedersCupCard(RaceKeyDTO rk)throws SQLException {
        ScalarHandler handler = new ScalarHandler("breeders_cup_card");
        SQLRunner<String> run = new SQLRunner<String>();
        String breedersCupCard = run.query(handler,"r_drfIsBreedersCupCard @track_id=?, @country=?, @race_date=?, @day_evening=?", rk.trackId, rk.country, rk.raceDate.toSQLDate(), rk.dayEvening);
        return breedersCupCard.equals("Y");
    }

    /**
     * Loads the upgrade details and fills in upgradePrice. A non-positive price throws before
     * anything is logged or returned.
     */
    public UpgradeDTO getUpgradeInformation(int customerId, int subId) throws Exception {
        UpgradeDTO upgradeInfo = subscriptionDAO.getUpgradeInformation(customerId, subId);
        calculateUpgradePrice(upgradeInfo);
        log.debug("Returning UpgradeInformation of " + upgradeInfo);
        return upgradeInfo;
    }

    public boolean checkCustomerSubscription(int customerId, PlanTypeEnum planType) throws SQLException {
        return subscriptionDAO.checkCustomerSubscription(customerId, planType);
    }

    public List<Map<String, FieldValue>> getRenewableSubscriptions(DayDTO dayDTO) throws Exception{
        return subscriptionDAO.getRenewableSubscriptions(dayDTO);
    }

    public boolean checkAndTurnOffAutoRenew(int customerId, int subId) throws SQLException {
        return subscriptionDAO.checkAndTurnOffAutoRenew(customerId, subId);
    }

    /**
     * While the DAO reports a process running for the customer, sleeps 5 seconds and checks again
     * by calling itself. Thread.sleep is static, so the current thread sleeps, not the new Thread
     * object. The recursive result is not used, and every path, including SQL errors and
     * interruption, returns false.
     */
    public boolean isProcessRunning(int customerId){
        try{
            boolean isProcessRuning = subscriptionDAO.isProcessRunning(customerId);
            log.debug("running: " + isProcessRuning);
            if(isProcessRuning){
                log.debug("thread sleep");
                Thread t = new Thread();
                t.sleep(5000);
                log.debug("thread wakeup");
                isProcessRunning(customerId);
            }
        }catch(SQLException e){
            log.error("Unable to determine if auto process currently running: ", e);
        }catch(InterruptedException e){
            log.error("Sleeping thread waiting on auto process indicator was interruppted: ", e);
        }
        return false;
    }

    /**
     * Integer.valueOf throws NumberFormatException when customerId is not a decimal integer.
     */
    public Integer getSubscription(String customerId, String subId) throws SQLException{
        return getSubscription(Integer.valueOf(customerId), subId);
    }

    /**
     * Returns the DAO's subscription id for the customer and sub id string, or null when none is
     * found.
     */
    public Integer getSubscription(int customerId, String subId) throws SQLException{
        return subscriptionDAO.getSubscription(customerId, subId);
    }

    public boolean hasActiveSubscription(String customerId, String subId) throws SQLException {
        return hasActiveSubscription(Integer.valueOf(customerId), subId);
    }

    /**
     * True exactly when getSubscription finds a subscription id.
     */
    public boolean hasActiveSubscription(int customerId, String subId) throws SQLException {
        Integer subscriptionId = getSubscription(customerId, subId);
        if(subscriptionId == null) {
            return false;
        }
        return true;
    }

}
