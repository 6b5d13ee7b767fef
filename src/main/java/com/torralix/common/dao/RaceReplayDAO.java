/*
 * Records a customer's replay choice, lists their replays, looks up a race video or a live stream
 * name, and loads video rows. Loading takes two calls: batchInsertVideoWork clears part of
 * drf_rcn_video_work and refills it in one batch, and copyWorkTableToRCNTable then runs
 * cud_drfRCNCopyWork with no parameters. Reads map rows through two private handlers; one returns
 * the first row or null, the other returns a list.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.racereplay.RaceReplayVideoDTO;
import com.torralix.common.dto.racereplay.VideoDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.handlers.ScalarHandler;

public class RaceReplayDAO extends AbstractDAO{

	public int insertToDrfReplayRace(int customerId, String rday, String daysToClose,
							String currentMonth, String currentTrackId, String replayTrackId,
							String rDateOfEntry, int replayRaceNumber,String replayDayEvening, 
							 String rCountry ,String greyhoundSource) throws SQLException{
		
		
			// Values bind to the placeholders strictly by position, so this argument order decides
			// which procedure parameter each value fills, not the Java parameter names. The status
			// column of the first row is cast to Integer.
			return (Integer)new SQLRunner().query(new ScalarHandler("status"), 
			    "c_drfReplayRace @customer_id=?,@track_id=?,@race_date=?,"
			    + "@day_evening=?,@country=?,@replay_track_id=?,"
			    + "@replay_race_date=?,@replay_race_number=?,@replay_day_evening=?," 
			    + "@replay_country=?,@replay_registration_number=?", 
				customerId, rday, daysToClose, currentMonth,currentTrackId, replayTrackId, 
				rDateOfEntry, replayRaceNumber, replayDayEvening, rCountry, greyhoundSource);
			
				
	}
	

	public List<RaceReplayVideoDTO> getReplayRaceDetail(int customerId, String currentMonth,String rccDate, String currentTrackId, String replay)
		throws  SQLException {
		
			// Values bind by position here too: customerId, rccDate, currentMonth, currentTrackId
			// and replay fill customer_id, track_id, race_date, day_evening and country, in that
			// order.
			return (List<RaceReplayVideoDTO>) new SQLRunner().query(new RaceVideoDTOListHandler(),
	        "r_drfReplayRace @customer_id=?,@track_id=?,@race_date=?,@day_evening=?,@country=?",
	        new Object[]{customerId,rccDate,currentMonth,
	        		currentTrackId,replay});
		
	}
	
	public VideoDTO getRaceVideo(String currentTrackId, String dEvening, DayDTO closureDays, int indHorse) throws SQLException {
		// dEvening fills the country parameter and indHorse fills race_num. closureDays must be
		// non-null, because it is converted to a SQL date before the query runs.
		return  new SQLRunner<VideoDTO>().query(
				new VideoDTOHandler(),"r_drfwebRaceReplayVideo @track_id=?,@country=?,@race_date=?,@race_num=?",
				new Object[] { currentTrackId, dEvening,closureDays.toSQLDate(),indHorse });
	}
	
	public String getLiveVideoStream(String trackId, String country) throws SQLException {
	    return (String) new SQLRunner().query(
	            new ScalarHandler("live_video_stream_name"),
	        "r_drfwebLiveVideoStream @track_id=?,@country=?",
	        trackId, country);
	}
	
	public void insertVideo(int videoId, String rcnTrackId, String tcn, int nos, String pathFile) throws SQLException{
		// Binding is positional: rcnTrackId goes to race_date and tcn goes to rcn_track_id.
		new SQLRunner().update("c_drfRCNVideo @video_id=?, @race_date=?, @rcn_track_id=?, @race_number=?, @file_name=?"
								, videoId, rcnTrackId, tcn, nos, pathFile);
	}
	
	public void batchInsertVideoWork(VideoDTO[] rcn) throws SQLException{
		Object[][] insertResult;
		// Builds one row of five values for each DTO, in the column order of the insert below.
		// Every race date must be non-null, because toSQLDate is called on it.
		insertResult = new Object[rcn.length][5];
		for(int i=0; i<rcn.length;i++){
			insertResult[i][0] = rcn[i].getVideoId();
			insertResult[i][1] = rcn[i].getRCNTrackId();
			insertResult[i][2] = rcn[i].getRaceDate().toSQLDate();
			insertResult[i][3] = rcn[i].getRaceNumber();
			insertResult[i][4] = rcn[i].getFileName();
		}
		// Deletes the work rows from the first DTO's video id upward before inserting, so the
		// batch must start at its lowest id for older rows to be cleared. An empty array throws
		// ArrayIndexOutOfBoundsException here.
		new SQLRunner().update("delete drf_rcn_video_work where video_id >= ?", rcn[0].getVideoId());
		new SQLRunner().batch("insert into drf_rcn_video_work"
							+ "(video_id,rcn_track_id,race_date,race_number,file_name,date_inserted) "
							+ "values(?,?,?,?,?,getdate())",
								insertResult);
	}
	
	public void copyWorkTableToRCNTable() throws SQLException{
		new SQLRunner().update("cud_drfRCNCopyWork");
	}
	
	private static class VideoDTOHandler implements SQLResultSetHandler<VideoDTO>
	{

		@Override
		public VideoDTO handle(ResultSet rs) throws SQLException {
			VideoDTO vDto = null;
            if(rs.next()){
                vDto = new VideoDTO();
                vDto.setVideoId(rs.getInt("video_id"));
                // track_id and country are trimmed, so a NULL in either column throws
                // NullPointerException.
                vDto.setTrackId(rs.getString("track_id").trim());
                vDto.setCountry(rs.getString("country").trim());
                vDto.setRCNTrackId(rs.getString("rcn_track_id"));
                vDto.setRaceNumber(rs.getInt("race_number"));
                vDto.setFileName(rs.getString("file_name"));
                // A NULL race_date leaves the DTO's race date unset instead of wrapping null.
                java.sql.Date date = rs.getDate("race_date");
                if(date != null)
                	vDto.setRaceDate(new DayDTO(date));
            }
            return vDto;
		}
		
	}
	
	private static class RaceVideoDTOListHandler implements SQLResultSetHandler<List<RaceReplayVideoDTO>> {

		@Override
		public List<RaceReplayVideoDTO> handle(ResultSet rs) throws SQLException {
			List<RaceReplayVideoDTO> list = new ArrayList<RaceReplayVideoDTO>();
			while(rs.next()){
				RaceReplayVideoDTO racerReplayVideoDTO =  new RaceReplayVideoDTO();
				racerReplayVideoDTO.setRaceNo(rs.getString("replay_race_number"));
				racerReplayVideoDTO.setHorseName(rs.getString("horse_name"));
				// Joins rdate and replay_track_id with a hyphen; a NULL in either column appears
				// as the text null.
				racerReplayVideoDTO.setPastPerfReplay(rs.getString("rdate")+"-"+ 
						rs.getString("replay_track_id"));
				// A new formatter is made for each row and prints last_replay_date with unpadded
				// month and day and a 12-hour clock, so 14:05 prints as 2:05 PM.
				DateFormat dateFormat=new SimpleDateFormat("M/d/yyyy h:mm aa");
				String replayDate=dateFormat.format(rs.getTimestamp("last_replay_date"));
				racerReplayVideoDTO.setDateTime(replayDate);
				list.add(racerReplayVideoDTO);
			}
			return list;
		}
	}
}
