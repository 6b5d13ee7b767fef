/*
 * Calls a remote horse lookup and ordering service over HTTP. Each request fills a URL template
 * and reads the reply back as an XML document. The lookup returns horse matches that are marked as
 * linked. The order request returns a status and a process id, and the status request returns the
 * Status text for a process id, such as the one an order returned. The templates are fixed at
 * class load from the configured base URL and logon id, and all three calls go through one helper
 * that fetches the bytes and parses them.
 */
package com.torralix.common.dao;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dto.equinelinewebservice.EquinelineHorseDTO;
import com.torralix.common.dto.equinelinewebservice.EquinelineOrderDTO;
import com.torralix.common.dto.equinelinewebservice.EquinelineProductStatusDTO;
import com.torralix.common.util.HTTPHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class EquinelineWebServiceDAO extends AbstractDAO {
  /**
   * The base URL is prefixed directly onto "logon_id=", so the configured value must end where a
   * query parameter can follow.
   */
  private static final String EQUINELINE_WEB_SERVICE = CommonConfiguration.getInstance().getEquinelineWebServiceUrl();
  private static final String EQUINELINE_LOGON_ID = CommonConfiguration.getInstance().getEquinelineWebServiceLogonID();

  /**
   * Each {TOKEN} placeholder is later swapped for a URL-encoded value by String.replace, which
   * replaces every occurrence of it.
   */
  private static final String EQUINELINE_LOOKUP_URL = EQUINELINE_WEB_SERVICE + "logon_id=" + EQUINELINE_LOGON_ID + "&action=lookup"
      + "&product_reference_number={PRODUCT_REFERENCE_NUMBER}" + "&horse_name={HORSE_NAME}" + "&foaling_year={FOALING_YEAR}"
      + "&dam_name={DAM_NAME}" + "&sire_name={SIRE_NAME}";

  private static final String EQUINELINE_ORDER_URL = EQUINELINE_WEB_SERVICE + "logon_id=" + EQUINELINE_LOGON_ID + "&action=order"
      + "&product_reference_number={PRODUCT_REFERENCE_NUMBER}" + "&registration_number={REGISTRATION_NUMBER}"
      + "&custid={CUSTOMER_ID}";

  private static final String EQUINELINE_PRODUCT_STATUS_URL = EQUINELINE_WEB_SERVICE + "logon_id=" + EQUINELINE_LOGON_ID + "&action=status" + "&process_id={PROCESS_ID}";

  public EquinelineWebServiceDAO() {
    super();
  }

  /**
   * Fetches the URL through HTTPHelper.runURLAsByteArray, then parses the body with external
   * entities and external DTD loading turned off.
   */
  private Document makeEquinelineWebServiceCall(String url) throws IOException, Exception {
    byte[] xmlRes = null;
    Document document;

    xmlRes = HTTPHelper.runURLAsByteArray(url, 1, 15);
    SAXBuilder builder = new SAXBuilder();
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    document = builder.build(new ByteArrayInputStream(xmlRes));
    return document;
  }

  public List<EquinelineHorseDTO> getEquinelineHorses(String productReferenceNumber, String horseName, String foalingYear, String damName, String sireName) throws IOException, Exception {
    // URLEncoder turns spaces into "+", so "Big Red" is sent as "Big+Red". encode throws
    // NullPointerException on null, so every argument must be non-null, including criteria that
    // are not used.
    String url = EQUINELINE_LOOKUP_URL.replace("{PRODUCT_REFERENCE_NUMBER}", URLEncoder.encode(productReferenceNumber, "UTF-8"))
        .replace("{HORSE_NAME}", URLEncoder.encode(horseName, "UTF-8")).replace("{FOALING_YEAR}", URLEncoder.encode(foalingYear, "UTF-8")).replace("{DAM_NAME}", URLEncoder.encode(damName, "UTF-8"))
        .replace("{SIRE_NAME}", URLEncoder.encode(sireName, "UTF-8"));

    Document document = makeEquinelineWebServiceCall(url);
    List<Element> rawMatches = document.getRootElement().getChildren("Match");
    List<Element> matches = new ArrayList<Element>();
    for (Element match : rawMatches)
    {
      // Only Match elements whose LinkIndicator text is exactly "Y" are kept. A Match with no
      // LinkIndicator child gives null here, and the equals call then throws NullPointerException.
      if (match.getChildText("LinkIndicator").equals("Y"))
        matches.add(match);
    }
    List<EquinelineHorseDTO> result = new ArrayList<EquinelineHorseDTO>();
    if (matches.size() > 0) {
      EquinelineHorseDTO horse = null;
      // Each kept match becomes one DTO; a child element that is absent leaves the corresponding
      // field null.
      for (Element match : matches) {
        horse = new EquinelineHorseDTO();
        horse.registrationNumber = match.getChildText("RegistrationNumber");
        horse.horseName = match.getChildText("HorseName");
        horse.foalingYear = match.getChildText("FoalingYear");
        horse.sex = match.getChildText("Sex");
        horse.sireName = match.getChildText("SireName");
        horse.damName = match.getChildText("DamName");
        result.add(horse);
      }
    }
    return result;
  }

  public EquinelineOrderDTO requestOrder(String productReferenceNumber, String registrationNumber, String customerID) throws IOException, Exception {
    EquinelineOrderDTO result = new EquinelineOrderDTO();
    String url = EQUINELINE_ORDER_URL.replace("{PRODUCT_REFERENCE_NUMBER}", URLEncoder.encode(productReferenceNumber, "UTF-8"))
        .replace("{REGISTRATION_NUMBER}", URLEncoder.encode(registrationNumber, "UTF-8")).replace("{CUSTOMER_ID}", URLEncoder.encode(customerID, "UTF-8"));
    Document document = makeEquinelineWebServiceCall(url);
    // Status and ProcessId are read from the root element; either one is null when its element is
    // absent.
    result.status = document.getRootElement().getChildText("Status");
    result.processID = document.getRootElement().getChildText("ProcessId");
      return result;
  }
  
  /**
   * Takes a process id, such as the one requestOrder returned, and reports only the Status text
   * from the reply.
   */
  public EquinelineProductStatusDTO requestProductStatus(String processID) throws IOException, Exception {
    EquinelineProductStatusDTO result = new EquinelineProductStatusDTO();
    String url = EQUINELINE_PRODUCT_STATUS_URL.replace("{PROCESS_ID}", URLEncoder.encode(processID, "UTF-8"));
    Document document = makeEquinelineWebServiceCall(url);
    result.status = document.getRootElement().getChildText("Status");
      return result;
  }
}
