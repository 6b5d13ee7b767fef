/*
 * Loads the special events held on a race date and attaches to each event the races published for
 * it. buildSpecialEventDTOs runs one query for the date's events, then one more query per event
 * for that event's races. The two private handlers turn each result set into a list of DTOs.
 * buildSpecialEventsDTO only wraps the finished list in a container DTO.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.specialevent.SpecialEventDTO;
import com.torralix.common.dto.specialevent.SpecialEventRaceDTO;
import com.torralix.common.dto.specialevent.SpecialEventsDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SpecialEventsDAO
{
    public SpecialEventsDTO buildSpecialEventsDTO(RaceKeyDTO raceKeyDTO) throws SQLException
    {
        SpecialEventsDTO specialEventsDTO = new SpecialEventsDTO();
        specialEventsDTO.specialEvents = buildSpecialEventDTOs(raceKeyDTO);
        return specialEventsDTO;
    }
    
    
    /**
     * Only the race date of the key is used, so every event on that date comes back whatever the
     * key's track, country or race number. With three events the method runs four queries: one for
     * the events and one for each event's races. An empty event list skips the loop entirely.
     */
    public List<SpecialEventDTO> buildSpecialEventDTOs(RaceKeyDTO raceKeyDTO) throws SQLException
    {
        SQLRunner<List<SpecialEventDTO>> sRun = new SQLRunner<List<SpecialEventDTO>>();
        // One runner serves every per-event race query in the loop below, instead of a new one per
        // event.
        SQLRunner<List<SpecialEventRaceDTO>> srRun = new SQLRunner<List<SpecialEventRaceDTO>>();
        Date sqlDt = raceKeyDTO.raceDate.toSQLDate();
        List<SpecialEventDTO> specialEventDTOs =
                sRun.query(new SpecialEventHandler(), "r_drfSEEvents @event_date=?",
                           sqlDt);
        for (SpecialEventDTO dto : specialEventDTOs)
        {
            List<SpecialEventRaceDTO> srDTOs =
                    srRun.query(new SpecialEventRaceHandler(),
                                "r_drfSEPublishedRaces @event_id=?",
                                dto.eventId);
            dto.specialEventRaces = srDTOs;
        }
        return specialEventDTOs;
    }
    
    
    private static class SpecialEventHandler implements
            SQLResultSetHandler<List<SpecialEventDTO>>
    {
        
        public List<SpecialEventDTO> handle(ResultSet rs) throws SQLException
        {
            // Rows become events in result order, and an event_id that is SQL NULL reads as 0
            // through getInt.
            List<SpecialEventDTO> list = new ArrayList<SpecialEventDTO>();
            while (rs.next())
            {
                SpecialEventDTO dto = new SpecialEventDTO();
                dto.eventId = rs.getInt("event_id");
                dto.shortDescription = rs.getString("short_description");
                list.add(dto);
            }
            return list;
        }
    }
    
    
    private static class SpecialEventRaceHandler implements
            SQLResultSetHandler<List<SpecialEventRaceDTO>>
    {
        
        public List<SpecialEventRaceDTO> handle(ResultSet rs) throws SQLException
        {
            List<SpecialEventRaceDTO> list = new ArrayList<SpecialEventRaceDTO>();
            while (rs.next())
            {
                SpecialEventRaceDTO dto = new SpecialEventRaceDTO();
                // Track and country are trimmed before the key is built, but day_evening is passed
                // exactly as read, so any padding it carries stays in the key.
                dto.raceKey =
                        new RaceKeyDTO(FormatHelper.trim(rs.getString("track_id")),
                                       FormatHelper.trim(rs.getString("country")),
                                       new DayDTO(rs.getDate("race_date")),
                                       rs.getString("day_evening"),
                                       rs.getInt("race_number"));
                dto.finalText = rs.getString("final_text");
                // "Y" in any case counts as true. NULL or any other text gives false, since
                // equalsIgnoreCase returns false for a null argument.
                dto.useFormWebFileInd =
                        "Y".equalsIgnoreCase(rs.getString("use_form_web_file_ind")) ? true : false;
                list.add(dto);
            }
            return list;
        }
    }
}
