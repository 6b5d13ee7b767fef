/*
 * Loads a customer's horse memos, card and trip notes, and a single card note from stored
 * procedures. The two list queries each pass one customer id and give the result set to a private
 * handler, which turns each row into a DTO in result order. The card-note lookup builds its five
 * parameters from a RaceKeyDTO and returns one note value.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.notes.MemoDTO;
import com.torralix.common.dto.notes.NotesDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.dbutils.handlers.ScalarHandler;

public class NotesDAO {

    public List<MemoDTO> getMemos(int customerId) throws SQLException {
        return new SQLRunner<List<MemoDTO>>().query(
                new MemoHandler(),
                "r_drffwFormulatorHorseNote @customer_id=?",
                new Object[]{customerId});
    }
    
    public List<NotesDTO> getCutomerNotesDetails(int customerId) throws SQLException{
        return new SQLRunner<List<NotesDTO>>().query(
                new NotesDetailsHandler(),
                "r_drffwCardandTripDates @customer_id=?",
                new Object[]{customerId});
    }
    
    public String readCardNotes(int customerId, RaceKeyDTO dto) {
        String cardNotes=null;  
        // Any exception is swallowed, including one thrown while the parameters are built from
        // dto, so callers get null both when no note exists and when the lookup fails.
        try {
            cardNotes=(String) new SQLRunner().query(
            new ScalarHandler("note"),
                        "r_drffwFormulatorCardNote @customer_id=?, @track_id=?, @race_date=?, @day_evening=?, @country=?",
                        customerId, dto.trackId, FormatHelper.formatDate(dto.raceDate.toDate()), dto.dayEvening, dto.country);
        } catch (Exception e) {
            // any failure yields no card notes
        }
        return cardNotes;
    }
    
    private static class MemoHandler implements SQLResultSetHandler<List<MemoDTO>> {

        @Override
        public List<MemoDTO> handle(ResultSet rs) throws SQLException {
            List<MemoDTO> list = new ArrayList<MemoDTO>();
            // An empty result set gives an empty list, never null.
            while (rs.next()) {
                MemoDTO dto = new MemoDTO();
                dto.setHorseNote(rs.getString("note"));
                dto.setRegistrationNumber(rs.getString("registration_number"));
                dto.setHorseName(rs.getString("horse_name"));
                list.add(dto);
            }
            return list;
        }
    }
    
	private static class NotesDetailsHandler implements SQLResultSetHandler<List<NotesDTO>> {

    	@Override
        public List<NotesDTO> handle(ResultSet rs) throws SQLException {
            List<NotesDTO> list = new ArrayList<NotesDTO>();
            while(rs.next()){
            	NotesDTO notesDto =  new NotesDTO();
            	notesDto.setTrackId(rs.getString("track_id"));
            	// rs.getDate yields null for a SQL NULL, and that null is passed straight into the
            	// DayDTO constructor.
            	notesDto.setRaceDate(new DayDTO(rs.getDate("race_date")));            	
            	notesDto.setCountry(rs.getString("country"));
            	notesDto.setHorseName(rs.getString("horse_name"));
            	notesDto.setRaceNumber(rs.getInt("race_number"));
            	notesDto.setNote(rs.getString("trip_note"));
            	notesDto.setCounter(rs.getInt("counter"));
                list.add(notesDto);
			}
			return list;
		}
    }
	
}
