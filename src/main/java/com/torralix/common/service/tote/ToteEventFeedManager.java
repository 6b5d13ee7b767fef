/*
 * Pulls the tote event feed from the data services URL in configuration, parses the XML into event
 * DTOs with their races and wager pools, and writes each event through the DAO.
 * consumeToteEventFeed runs the flow: fetch the bytes, parse them, and build the DTOs with
 * createToteEventFeedDtos. It then updates each event, its races and its wagers, in that order.
 * The two getters read stored feed data back through the same DAO.
 */
package com.torralix.common.service.tote;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dao.ToteEventFeedDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.tote.ToteEventFeedDTO;
import com.torralix.common.dto.tote.ToteEventFeedRaceDTO;
import com.torralix.common.dto.tote.ToteEventFeedWagerDTO;
import com.torralix.common.service.AbstractManager;
import com.torralix.common.util.HTTPHelper;
import com.torralix.common.util.ParseHelper;

import java.io.ByteArrayInputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;

public class ToteEventFeedManager extends AbstractManager {

	private ToteEventFeedDAO toteEventFeedDAO;
	/**
	 * Every element below an event is looked up in this namespace, so an element in another
	 * namespace is not found.
	 */
	private final String DRF_NAMESPACE_URI = "http://www.torralix.com/schema/datasvc/data";
	private final Namespace DRF_NAMESPACE = Namespace.getNamespace(DRF_NAMESPACE_URI);
	
	/**
	 * The no-argument constructor makes its own DAO; the other one lets a caller supply one.
	 */
	public ToteEventFeedManager() {
		toteEventFeedDAO = new ToteEventFeedDAO();
	}
	
	public ToteEventFeedManager(ToteEventFeedDAO toteEventFeedDAO) {
		this.toteEventFeedDAO = toteEventFeedDAO;
	}
	
	public ToteEventFeedDTO getToteEventFeedDTO(String eventName, String trackId, Date eventDate) throws SQLException {
		return toteEventFeedDAO.getToteEventFeedDTO(eventName, trackId, eventDate);
	}
	
	public List<ToteEventFeedWagerDTO> getToteEventFeedWagerDTO(String eventName, String trackId, Date eventDate, int raceNumber) throws SQLException {
		return toteEventFeedDAO.getToteEventFeedWagers(eventName, trackId, eventDate, raceNumber);
	}

	public void consumeToteEventFeed() throws Exception {
		Document doc;
		CommonConfiguration config = CommonConfiguration.getInstance();
		// The URL is the data services base followed directly by the feed action, with no
		// separator added.
		String urlString = String.format(config.getDataServices() + config.getToteFeedAction());
		byte[] buf = HTTPHelper.runURLAsByteArray(urlString, 1, 15);
		SAXBuilder builder = new SAXBuilder();
		// Do not resolve external entities from the remote feed
		builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
		builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
		// The whole response is buffered and parsed before any DAO call, so a fetch or parse
		// failure writes nothing.
		doc = builder.build(new ByteArrayInputStream(buf));
		List<ToteEventFeedDTO> dtos = createToteEventFeedDtos(doc);
		// Each event is written in full, event then races then wagers, before the next one starts.
		// A failure partway leaves the earlier events written.
		for (ToteEventFeedDTO dto : dtos) {
			toteEventFeedDAO.updateToteEventFeed(dto);
			toteEventFeedDAO.updateToteEventFeedRace(dto);
			toteEventFeedDAO.updateToteEventFeedWagers(dto);
		}
	}

	private List<ToteEventFeedDTO> createToteEventFeedDtos(Document doc) {
		List<ToteEventFeedDTO> dtos = new ArrayList<ToteEventFeedDTO>();
		Element rootElem = doc.getRootElement();
		// Every child of the root is treated as an event, whatever its name or namespace.
		for (Iterator i = rootElem.getChildren().iterator(); i.hasNext();) {
			Element eventElem = (Element) i.next();
			dtos.add(createToteEventFeedDTO(eventElem));
		}
		return dtos;
	}

	private ToteEventFeedDTO createToteEventFeedDTO(Element eventElem) {
		ToteEventFeedDTO dto = new ToteEventFeedDTO();
		ToteEventFeedRaceDTO raceDto = null;
		ToteEventFeedWagerDTO wagerDto = null;
		dto.setEventName(eventElem.getAttributeValue("name"));
		// Event dates use the pattern yyyy-MM-dd-HH:mm, with a hyphen between the day and the
		// hour.
		Date eventDate = ParseHelper.parseDate(eventElem.getAttributeValue("date"), "yyyy-MM-dd-HH:mm");
		dto.setEventDate(new DayDTO(eventDate));
		// Each event needs a track child in the feed namespace, because its attributes are read
		// with no null check.
		Element trackElem = eventElem.getChild("track", DRF_NAMESPACE);
		dto.setTrackName(trackElem.getAttributeValue("name"));
		dto.setTrackId(trackElem.getAttributeValue("id"));
		dto.setTrackEventId(trackElem.getAttributeValue("eventId"));
		// Only the exact string "true" sets the flag; a missing attribute or any other value gives
		// false.
		dto.setTrackAnalysisIndicator("true".equals(trackElem.getAttributeValue("hasAnalysis")));
		dto.setTrackCountry(trackElem.getAttributeValue("country"));
		// Races are optional: with no races element the event gets no races, and likewise a race
		// with no pools element gets no wagers.
		if (trackElem.getChild("races", DRF_NAMESPACE) != null) {
			for (Iterator i = trackElem.getChild("races", DRF_NAMESPACE).getChildren("race", DRF_NAMESPACE).iterator(); i.hasNext();) {
				Element raceElem = (Element) i.next();
				raceDto = new ToteEventFeedRaceDTO();
				raceDto.setRaceNumber(Integer.parseInt(raceElem.getAttributeValue("raceNumber")));
				// Post times use the pattern yyyy-MM-dd'T'HH:mm:ss, with a literal T, and are
				// stored as a SQL Timestamp.
				Date raceDate = ParseHelper.parseDate(raceElem.getAttributeValue("postTime"), "yyyy-MM-dd'T'HH:mm:ss");
				raceDto.setPostTime(new java.sql.Timestamp(raceDate.getTime()));
				raceDto.setCancelledIndicator("true".equals(raceElem.getAttributeValue("isCancelled")));
				if (raceElem.getChild("pools", DRF_NAMESPACE) != null) {
					for (Iterator j = raceElem.getChild("pools", DRF_NAMESPACE).getChildren("pool", DRF_NAMESPACE).iterator(); j.hasNext();) {
						Element wagerElem = (Element) j.next();
						wagerDto = new ToteEventFeedWagerDTO();
						wagerDto.setWagerCode(wagerElem.getAttributeValue("code"));
						wagerDto.setWagerName(wagerElem.getChildText("name", DRF_NAMESPACE));
						// Every numeric child of a pool must be present and must parse; otherwise
						// an exception ends the whole feed build.
						wagerDto.setMinWagerAmount(Double.parseDouble(wagerElem
								.getChildText("minWagerAmount", DRF_NAMESPACE)));
						wagerDto.setMinBoxAmount(Double.parseDouble(wagerElem.getChildText("minBoxAmount", DRF_NAMESPACE)));
						wagerDto.setMinWheelAmount(Double.parseDouble(wagerElem.getChildText("minWheelAmount", DRF_NAMESPACE)));
						wagerDto.setMaxWagerAmount(Double.parseDouble(wagerElem.getChildText("maxWagerAmount", DRF_NAMESPACE)));
						wagerDto.setMultipleAmount(Double.parseDouble(wagerElem.getChildText("multipleAmount", DRF_NAMESPACE)));
						wagerDto.setLegCount(Integer.parseInt(wagerElem.getChildText("legCount", DRF_NAMESPACE)));
						// The race list is kept as the raw text of its element.
						wagerDto.setRaceList(wagerElem.getChildText("raceList", DRF_NAMESPACE));
						wagerDto.setPricingRace(Integer.parseInt(wagerElem.getChildText("pricingRace", DRF_NAMESPACE)));
						raceDto.addWager(wagerDto);
					}
				}
				dto.addRace(raceDto);
			}
		}
		return dto;
	}

}
