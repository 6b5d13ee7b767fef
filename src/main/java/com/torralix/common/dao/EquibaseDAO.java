/*
 * Talks to a remote product service by posting small XML requests over HTTP: one lists the
 * products that can be downloaded and one fetches a single product file. Both build an ordered
 * parameter map that includes the configured login and password. callRestService wraps the map in
 * a download-product element, posts it and returns the raw reply bytes as a stream. The listing
 * call parses that stream into ListingXmlDTOs, while the download call returns it unparsed. The
 * four attributes the listing reads from each product match the four product parameters the
 * download sends.
 */
package com.torralix.common.dao;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dto.equibase.ListingXmlDTO;
import com.torralix.common.util.HTTPHelper;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;

public class EquibaseDAO extends AbstractDAO {

  /**
   * These three values are read from configuration once, when the class is initialised.
   */
  private static final String EQUIBASE_PRODUCT_URL = CommonConfiguration.getInstance().getEquibaseProductUrl();
  private static final String EQUIBASE_USERNAME = CommonConfiguration.getInstance().getEquibaseUserName();
  private static final String EQUIBASE_PASSWORD = CommonConfiguration.getInstance().getEquibasePassword();

  /**
   * Builds a body such as <download-product><login>u</login>...</download-product>, with one
   * element per map entry in iteration order. Values pass through String.valueOf and are escaped,
   * so null becomes the text "null"; keys are inserted as given.
   */
  private ByteArrayInputStream callRestService(Map<String, Object> params)
      throws Exception {
    
    StringBuilder requestBody = new StringBuilder();
    requestBody.append("<download-product>");
    for (Map.Entry<String, Object> entry : params.entrySet())
    {
      requestBody.append("<").append(entry.getKey()).append(">")
          .append(new XMLOutputter().escapeElementEntities(String.valueOf(entry.getValue()))).append("</")
          .append(entry.getKey()).append(">");
    }
    requestBody.append("</").append("download-product").append(">");

    // The body and two content-type strings go to HTTPHelper.runRestService, and the whole reply
    // is held in memory as a byte array.
    byte[] xmlRes = HTTPHelper.runRestService(EQUIBASE_PRODUCT_URL, requestBody.toString(), "application/xml",
        "application/xml; charset=UTF-8");
    ByteArrayInputStream is = new ByteArrayInputStream(xmlRes);

    return is;
  }

  public List<ListingXmlDTO> callListingRestService() throws IOException, Exception {

    // LinkedHashMap keeps insertion order, so the elements appear in the request body in the order
    // they are put.
    Map<String, Object> params = new LinkedHashMap<String, Object>();
    params.put("login", EQUIBASE_USERNAME);
    params.put("password", EQUIBASE_PASSWORD);
    params.put("action", "LISTING");

    SAXBuilder builder = new SAXBuilder();
    // These features stop the parser from loading external entities or an external DTD while it
    // reads the reply.
    builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
    builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    Document document = builder.build(callRestService(params));
    // An error reply is only logged. Processing continues and reads whatever type children its
    // root has.
    if (document.getRootElement().getName().equalsIgnoreCase("error"))
      log.error("Received Error form Equibase rest service: " + new XMLOutputter().outputString(document));

    // Products are gathered from every type element in document order into one flat list, which
    // does not keep the type each product came from.
    List<Element> types = document.getRootElement().getChildren("type");
    List<Element> rawProducts = new ArrayList<Element>();
    for (Element type : types)
      rawProducts.addAll(type.getChildren("product"));
    List<Element> products = new ArrayList<Element>();
    for (Element rawProduct : rawProducts)
      products.add(rawProduct);
    List<ListingXmlDTO> result = new ArrayList<ListingXmlDTO>();
    if (products.size() > 0)
    {
      ListingXmlDTO listEntry = null;
      for (Element product : products)
      {
        listEntry = new ListingXmlDTO();
        // getAttributeValue returns null when an attribute is absent, and the DTO field is then
        // left null.
        listEntry.productId = product.getAttributeValue("id");
        listEntry.trackId = product.getAttributeValue("track-id");
        listEntry.raceDate = product.getAttributeValue("race-date");
        listEntry.fileName = product.getAttributeValue("file-name");
        result.add(listEntry);
      }
    }
    return result;
  }

  /**
   * Returns the reply stream without parsing it, so the caller receives whatever bytes the service
   * sent, an error document included.
   */
  public ByteArrayInputStream callDownloadRestService(String id, String trackId, String raceDate, String fileName)
      throws IOException, Exception {

    Map<String, Object> params = new LinkedHashMap<String, Object>();
    params.put("login", EQUIBASE_USERNAME);
    params.put("password", EQUIBASE_PASSWORD);
    params.put("product-id", id);
    params.put("track-id", trackId);
    params.put("race-date", raceDate);
    params.put("file-name", fileName);
    params.put("action", "DOWNLOAD");

    return callRestService(params);
  }
}
