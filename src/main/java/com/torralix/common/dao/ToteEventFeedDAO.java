/*
 * Stores and reads a tote event feed for one track, country and event date through stored
 * procedures. The event header, its races and each race's wagers are written by three separate
 * update methods. Each of them keys its calls on the parent DTO's track id, country and event
 * date, so those fields must be set before the race or wager writes. Reads return either the
 * header alone or the wagers of one race; races are not read back here. Yes/no flags travel as "Y"
 * or "N" strings and are turned back into booleans on reading.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.tote.ToteEventFeedDTO;
import com.torralix.common.dto.tote.ToteEventFeedRaceDTO;
import com.torralix.common.dto.tote.ToteEventFeedWagerDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToteEventFeedDAO {

	public void updateToteEventFeed(ToteEventFeedDTO toteEventFeedDTO) throws SQLException {
		// The boolean indicator is sent as "Y" or "N"; getEventDate must be non-null because
		// toSQLDate is called on it.
		new SQLRunner().update("cd_drfwebToteEventFeed @track_id=?, @track_country=?, @event_date=?, @event_name=?, @track_name=?, @track_event_id=?, @track_analysis_indicator=?", 
				toteEventFeedDTO.getTrackId(), toteEventFeedDTO.getTrackCountry(), toteEventFeedDTO.getEventDate().toSQLDate(),
				toteEventFeedDTO.getEventName(), toteEventFeedDTO.getTrackName(), toteEventFeedDTO.getTrackEventId(),
				toteEventFeedDTO.isTrackAnalysisIndicator() ? "Y" : "N");
	}

	public ToteEventFeedDTO getToteEventFeedDTO(String trackId, String country, Date raceDate) throws SQLException {
		// The java.util.Date is wrapped in a DayDTO to get the SQL date parameter; the handler
		// yields null when the procedure returns no row.
		return (ToteEventFeedDTO) new SQLRunner<>().query(new GetToteEventFeedHandler(), "r_drfwebToteEventFeed @track_id=?, @track_country=?, @event_date=?", 
				new Object[] {trackId, country, new DayDTO(raceDate).toSQLDate()});
	}
	
	public void updateToteEventFeedRace(ToteEventFeedDTO toteEventFeedDTO) throws SQLException {
		SQLRunner runner = new SQLRunner();
		// One procedure call per race, each carrying the parent's track, country and event date;
		// getRaces must not be null for this loop.
		for(ToteEventFeedRaceDTO dto : toteEventFeedDTO.getRaces()) {
			runner.update("cu_drfToteEventFeedRace @track_id=?, @track_country=?, @event_date=?, @race_number=?,"
					+"@post_time=?,@cancelled_indicator=?",
					toteEventFeedDTO.getTrackId(),
					toteEventFeedDTO.getTrackCountry(),
					toteEventFeedDTO.getEventDate().toSQLDate(),
					dto.getRaceNumber(),
					dto.getPostTime(),
					dto.isCancelledIndicator()? "Y" : "N"
					);
		}
		
	}
	
	public void updateToteEventFeedWagers(ToteEventFeedDTO toteEventFeedDTO) throws SQLException {
		SQLRunner runner = new SQLRunner();
		for(ToteEventFeedRaceDTO dto : toteEventFeedDTO.getRaces()) {
			// Races with a null or empty wager list are skipped, so such a race sends nothing.
			if(dto.getWagers() != null&& dto.getWagers().size() > 0){
				for(int i=0 ; i < dto.getWagers().size(); i++){
					ToteEventFeedWagerDTO wagerDto = dto.getWagers().get(i);
					// The tab after the procedure name separates it from the first named
					// parameter.
					runner.update("cu_drfToteEventFeedWager" 
							+"\t@track_id =?,"
							+"@track_country = ?,"
							+"@event_date =?,"
							+"@race_number =?,"
							+"@wager_code =?,"
							+"@wager_name =?,"
							+"@min_wager_amount =?,"
							+"@min_box_amount =?,"
							+"@max_wager_amount =?,"
							+"@min_wheel_amount =?,"
							+"@multiple_amount =?,"
							+"@leg_count =?, @race_list =?, @pricing_race =?",
							toteEventFeedDTO.getTrackId(),
							toteEventFeedDTO.getTrackCountry(),
							toteEventFeedDTO.getEventDate().toSQLDate(),
							dto.getRaceNumber(),
							wagerDto.getWagerCode(),
							wagerDto.getWagerName(),
							wagerDto.getMinWagerAmount(),
							wagerDto.getMinBoxAmount(),
							wagerDto.getMaxWagerAmount(),
							wagerDto.getMinWheelAmount(),
							wagerDto.getMultipleAmount(),
							wagerDto.getLegCount(),
							wagerDto.getRaceList(),
							wagerDto.getPricingRace()
							);
				}	
			}
		}	
	}
	
	public List<ToteEventFeedWagerDTO> getToteEventFeedWagers(String trackId, String country, Date raceDate, int raceNumber) throws SQLException {
		// The raw List cast returns the handler's list, which is empty rather than null when there
		// are no rows.
		return (List) new SQLRunner<>().query(new GetToteEventFeedWagersHandler(), "r_drfwebToteEventFeedWager @track_id=?, @track_country=?, @event_date=?, @race_number=?", 
				new Object[] {trackId, country, new DayDTO(raceDate).toSQLDate(), raceNumber});
	}
	
	private static class GetToteEventFeedHandler implements SQLResultSetHandler<ToteEventFeedDTO>  {
		@Override
		public ToteEventFeedDTO handle(ResultSet rs) throws SQLException {
			ToteEventFeedDTO toteEventFeedDTO = null;
			// Only the first row is read; any further rows are ignored.
			if (rs.next()) {
				toteEventFeedDTO = new ToteEventFeedDTO();
				toteEventFeedDTO.setEventDate(new DayDTO(rs.getDate("event_date")));
				toteEventFeedDTO.setEventName(rs.getString("event_name"));
				// Any value other than exactly "Y", including null, reads as false.
				toteEventFeedDTO.setTrackAnalysisIndicator("Y".equals(rs.getString("track_analysis_indicator")));
				toteEventFeedDTO.setTrackCountry(rs.getString("track_country"));
				toteEventFeedDTO.setTrackEventId(rs.getString("track_event_id"));
				toteEventFeedDTO.setTrackId(rs.getString("track_id"));
				toteEventFeedDTO.setTrackName(rs.getString("track_name"));
			}
			return toteEventFeedDTO;
		}
	}
	
	private static class GetToteEventFeedWagersHandler implements SQLResultSetHandler<List<ToteEventFeedWagerDTO>>  {
		@Override
		public List<ToteEventFeedWagerDTO> handle(ResultSet rs) throws SQLException {
			ToteEventFeedWagerDTO wagerDto = null;
			List<ToteEventFeedWagerDTO> wagerDtos = new ArrayList<ToteEventFeedWagerDTO>();
			while (rs.next()) {
				wagerDto = new ToteEventFeedWagerDTO();
				// wager_code is trimmed and so must not be null.
				wagerDto.setWagerCode(rs.getString("wager_code").trim());
				wagerDto.setWagerName(rs.getString("wager_name"));
				// getDouble gives 0.0 for an amount column that is SQL NULL.
				wagerDto.setMinWagerAmount(rs.getDouble("min_wager_amount"));
				wagerDto.setMinBoxAmount(rs.getDouble("min_box_amount"));
				wagerDto.setMaxWagerAmount(rs.getDouble("max_wager_amount"));
				wagerDto.setMinWheelAmount(rs.getDouble("min_wheel_amount"));
				wagerDto.setMultipleAmount(rs.getDouble("multiple_amount"));
				// leg_count and pricing_race arrive as strings and are parsed, so a null or
				// non-numeric value such as "2a" throws NumberFormatException.
				wagerDto.setLegCount(Integer.parseInt((rs.getString("leg_count"))));
				wagerDto.setRaceList(rs.getString("race_list"));
				wagerDto.setPricingRace(Integer.parseInt(rs.getString("pricing_race")));
				wagerDtos.add(wagerDto);
			}
			return wagerDtos;
		}
	}
	
}
