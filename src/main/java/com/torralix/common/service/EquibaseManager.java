/*
 * Builds the chart product menu from a listing returned by a REST call through EquibaseDAO.
 * buildMapfromXml groups the listing rows by product id, then by track id, into card lists sorted
 * in reverse. buildProductList then keeps only the products that have an EQUIBASEPRODUCT system
 * description, and buildTrackList names each track. Track names come from TrackDAO first and from
 * HarnessDAO as a fallback. Products and tracks are each put in their natural order before being
 * returned.
 */
package com.torralix.common.service;

import com.torralix.common.dao.EquibaseDAO;
import com.torralix.common.dao.HarnessDAO;
import com.torralix.common.dao.SystemValueDAO;
import com.torralix.common.dao.TrackDAO;
import com.torralix.common.dto.equibase.CardDTO;
import com.torralix.common.dto.equibase.ListingXmlDTO;
import com.torralix.common.dto.equibase.ProductDTO;
import com.torralix.common.dto.equibase.ProductListDTO;
import com.torralix.common.dto.equibase.TrackDTO;
import com.torralix.common.util.FormatHelper;

import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class EquibaseManager extends AbstractManager {
    
    /**
     * Matches a run of punctuation or whitespace characters, with the apostrophe excluded from the
     * class. This pattern is the word separator passed to FormatHelper.uppercaseWords, so an
     * apostrophe never splits a word.
     */
    private static final String WORD_DELIMETER_MATCHER = "[\\p{Punct}\\p{Space}&&[^']]+";
    
    private SystemValueDAO systemValueDAO;
    private TrackDAO trackDao;
    private HarnessDAO harnessDao; 
    private EquibaseDAO equibaseDAO;
    
    /**
     * Every constructor fills the DAOs it is not given with new default instances.
     */
    public EquibaseManager() {
        this.systemValueDAO = new SystemValueDAO();
        this.trackDao = new TrackDAO();
        this.harnessDao = new HarnessDAO();
        this.equibaseDAO = new EquibaseDAO();
    }
    
    public EquibaseManager(SystemValueDAO systemValueDAO) {
        this.systemValueDAO = systemValueDAO;
        this.trackDao = new TrackDAO();
        this.harnessDao = new HarnessDAO();
        this.equibaseDAO = new EquibaseDAO();
    }
    
    public EquibaseManager(SystemValueDAO systemValueDAO, TrackDAO trackDao) {
        this.systemValueDAO = systemValueDAO;
        this.trackDao = trackDao;
        this.harnessDao = new HarnessDAO();
        this.equibaseDAO = new EquibaseDAO();
    }

    public EquibaseManager(SystemValueDAO systemValueDAO, TrackDAO trackDao, HarnessDAO harnessDao) {
        this.systemValueDAO = systemValueDAO;
        this.trackDao = trackDao;
        this.harnessDao = harnessDao;
        this.equibaseDAO = new EquibaseDAO();
    }
    
    public EquibaseManager(SystemValueDAO systemValueDAO, TrackDAO trackDao, 
                           HarnessDAO harnessDao, EquibaseDAO equibaseDAO) {
        this.systemValueDAO = systemValueDAO;
        this.trackDao = trackDao;
        this.harnessDao = harnessDao;
        this.equibaseDAO = equibaseDAO;
    }
    
    /**
     * If the listing is empty, the returned ProductListDTO never has its products set.
     */
    public ProductListDTO getProductList(File chartDirectory) throws IOException, Exception {
        List<ListingXmlDTO> results = this.equibaseDAO.callListingRestService();
        ProductListDTO products = new ProductListDTO();

        if (results.size() > 0) {
            products.setProducts(this.buildProductList(this.buildMapfromXml(results)));
        }
        
        log.debug(products);
        return products;
    }
    
    /**
     * Returns productId → trackId → cards, creating each inner map or list the first time its key
     * appears. Each listing row adds one CardDTO built from its race date, the day part of that
     * date, and its file name.
     */
    private Map<String, Map<String, List<CardDTO>>> buildMapfromXml(List<ListingXmlDTO> results) {
        Map<String, Map<String, List<CardDTO>>> productMap = new HashMap<String, Map<String, List<CardDTO>>>();
        
        Map<String, List<CardDTO>> trackMap;
        for (ListingXmlDTO current : results) {
            if (!productMap.containsKey(current.productId)) {
                productMap.put(current.productId, new HashMap<String, List<CardDTO>>());
            }
            
            trackMap = productMap.get(current.productId);
            
            if (!trackMap.containsKey(current.trackId)) {
                trackMap.put(current.trackId, new ArrayList<CardDTO>());
            }
            
            trackMap.get(current.trackId).add(
                new CardDTO(current.getRaceDate(), this.getDate(current.getRaceDate()), 
                        current.getFileName()));
        }
        
        // Every track's card list is put in the reverse of CardDTO's natural order.
        for (Entry<String, Map<String, List<CardDTO>>> cardDto : productMap.entrySet()) {
            for (Entry<String, List<CardDTO>> trackCardDto : cardDto.getValue().entrySet()) {
                Collections.sort((trackCardDto.getValue()), Collections.reverseOrder());
            }
        }
        return productMap;
    }
    
    private List<ProductDTO> buildProductList(Map<String, Map<String, List<CardDTO>>> productMap) throws SQLException {
        List<ProductDTO> products = new ArrayList<ProductDTO>();
        
        List<TrackDTO> tracks;
        String productId;
        String systemValue;
        // HashMap iteration order is arbitrary, so the sort after this loop is what fixes the
        // product order.
        for (Entry<String, Map<String, List<CardDTO>>> product : productMap.entrySet()) {
            tracks = this.buildTrackList(product);
            productId = product.getKey();
            
            // A product with no system description is left out. Otherwise the description is split
            // on "/", with part 0 used as the name and part 2 parsed as an integer. For example,
            // "A/B/3" gives "A" and 3.
            systemValue = this.systemValueDAO.getSystemDescription("EQUIBASEPRODUCT", productId);
            if (systemValue != null) {
                String[] values = systemValue.split("/");
                products.add(new ProductDTO(productId, values[0], Integer.valueOf(values[2]), tracks));
            }
        }
        Collections.sort(products);
        
        return products;
    }
    
    /**
     * A track is named from TrackDAO first, then from the harness track details. A track found in
     * neither is dropped along with its cards. Found names are passed through uppercaseWords using
     * the delimiter pattern above.
     */
    private List<TrackDTO> buildTrackList(Entry<String, Map<String, List<CardDTO>>> product) throws SQLException {
        List<TrackDTO> tracks = new ArrayList<TrackDTO>();
        
        String name;
        for (Entry<String, List<CardDTO>> currentTrack : product.getValue().entrySet()) {
            name = this.trackDao.getTrackName(currentTrack.getKey());
            
            if (name == null) {
                com.torralix.common.dto.harness.TrackDTO harnessTrack = this.harnessDao.getTrackDetails(currentTrack.getKey());
                
                if (harnessTrack != null) {
                    name = harnessTrack.getName();   
                }
            } 
            
            if (name != null) {
                tracks.add(new TrackDTO(currentTrack.getKey(), 
                        FormatHelper.uppercaseWords(name, EquibaseManager.WORD_DELIMETER_MATCHER), 
                        currentTrack.getValue()));
            }
            
        }

        Collections.sort(tracks);
        
        return tracks;
    }
    
    /**
     * Returns the third dash-separated part of the date. For a value shaped like YYYY-MM-DD, that
     * is the DD part.
     */
    private String getDate(String raceDate) {
        return raceDate.split("-")[2];
    }
}
