/*
 * Wraps four database calls keyed by a race or race day: reading a race's pace note, scheduling
 * PDF generation, and recording publication cards and downloads. The race key supplies track,
 * country, date and day/evening. The date is sent as an SQL date everywhere except the publication
 * card, which sends a formatted string.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.easyform.PublicationCardDTO;
import com.torralix.common.dto.easyform.RaceDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;

public class EasyFormDAO extends AbstractDAO {

    public RaceDTO getEasyFormRace(RaceKeyDTO eventKey) throws SQLException
    {
    	SQLRunner<RaceDTO> runner = new SQLRunner<RaceDTO>();
    	return runner.query (new RaceHandler(),
    			"r_drfHCPEasyFormRace @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?",
    			 eventKey.trackId,
    			 eventKey.raceDate.toSQLDate(), 
    			 eventKey.raceNumber,
    			 eventKey.dayEvening,
    			 eventKey.country
    			 );
    }
    
    /**
     * Always returns a RaceDTO, never null. With no rows the pace note stays unset, and with
     * several rows each one overwrites the last, so the final row's general_pace_note wins.
     */
    private static class RaceHandler implements SQLResultSetHandler<RaceDTO> {
        public RaceDTO handle(ResultSet rs) throws SQLException {
        	RaceDTO race = new RaceDTO();
        	while (rs.next()) {
        		race.setGeneralPaceNote(rs.getString("general_pace_note"));
        	}
        	return race;
        }
    }
    
    /**
     * Uses only track, country, date and day/evening from the key, and does not send the race
     * number.
     */
    public void scheduleEasyFormPDFs(RaceKeyDTO eventKey) throws SQLException {
    	SQLRunner<?> runner = new SQLRunner<Object>();
    	runner.update(
    			"c_drfSchedEasyForm @track_id=?, @country=?, @race_date=?, @day_evening=?",
    			eventKey.trackId,
    			eventKey.country,
    			eventKey.raceDate.toSQLDate(),
    			eventKey.dayEvening
    			);
    }
    
    public void insertDRFPublicationCard(PublicationCardDTO document) throws SQLException {
    	SQLRunner<?> crunner = new SQLRunner<Object>();
        // The race date goes as MM/dd/yyyy text built by FormatHelper rather than as an SQL date.
        crunner.update(
                "c_drfPublicationCard @track_id =?,	@race_date =?, @day_evening =?,	@country =?," +
                "@publication_type =?,	 @publication_status =?, @running_lines =?," +
                "@pdf_target_folder =?,@pdf_file_name =?, @xml_source_name =?," +
                "@xml_source_directory =?, @number_of_pages =?",
                document.getTrackId(),
                FormatHelper.formatDate(document.getRaceDate(), "MM/dd/yyyy"),
                document.getDayEvening(),
                document.getCountry(),
                document.getPublicationType(),
                document.getPublicationStatus(),
                document.getRunningLines(),
                document.getPdfTargetFolder(),
                document.getPdfFileName(),
                document.getXmlSourceName(),
                document.getXmlSourceDirectory(),
                document.getNumberOfPages()
                );
    }
    
    public void insertDRFPublicationDownload(RaceKeyDTO eventKey, String userId, String publicationType) throws SQLException {
    	SQLRunner<?> runner = new SQLRunner<Object>();
    	// userId arrives as text and is parsed with Integer.valueOf, so a value that is not a
    	// number, or null, throws NumberFormatException before the update runs.
    	runner.update(
    			"c_drfPublicationDownload @user_id=?, @publication_type=?, @track_id =?, @country =?,	@race_date =?, @day_evening =?",
    			Integer.valueOf(userId),
    			publicationType,
    			eventKey.getTrackId(),
    			eventKey.getCountry(),
    			eventKey.raceDate.toSQLDate(),
    			eventKey.getDayEvening()
    			);
    }
}
