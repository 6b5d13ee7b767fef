/*
 * Holds a list of tracks and builds from it a copy that keeps only the tracks active this month,
 * sorted with TrackDTO.NameComparator; the stored list stays unchanged.
 */
package com.torralix.common.dto.results;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MainMenuDTO extends AbstractSerializableDTO {


    private static final long serialVersionUID = -8161825717747991128L;

    private List<TrackDTO> tracks;


    /**
     * Works on a copy of the list; a null tracks list makes the copy throw NullPointerException.
     */
    public List<TrackDTO> getTracksByRanking() {
        List<TrackDTO> retVal = new ArrayList<>(tracks);
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        for (TrackDTO trackDTO : tracks) {
            // Calendar.MONTH counts from 0, so March gives 2 + 1 = 3, which is matched against
            // active months numbered 1 to 12.
            if (trackDTO.getTrackActiveMonths().contains(today.get(Calendar.MONTH) + 1)) {
                continue;
            } else {
                retVal.remove(trackDTO);
            }
        }
        Collections.sort(retVal, new TrackDTO.NameComparator());
        return retVal;
    }

    public List<TrackDTO> getTracks() {
        return tracks;
    }

    public void setTracks(List<TrackDTO> tracks) {
        this.tracks = tracks;
    }
}
