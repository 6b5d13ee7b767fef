/*
 * Holds the menu's track list and can return only the tracks active in the current month, sorted
 * with TrackDTO.NameComparator.
 */
package com.torralix.common.dto.entry;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MainMenuDTO extends AbstractSerializableDTO 
{

	private static final long serialVersionUID = -8161825717747991128L;

	private List<TrackDTO> tracks;
	
	/**
	 * Works on a copy of the list, so removals leave the stored tracks untouched. Calendar.MONTH
	 * is zero-based, so March gives 2 + 1 = 3, and active months must use 1 to 12. A null track
	 * list throws when it is copied.
	 */
	public List<TrackDTO> getTracksByRanking() 
	{
		List<TrackDTO> filteredList = new ArrayList<TrackDTO>(this.tracks);
		Calendar gc = Calendar.getInstance();
		gc.setTime(new Date());
		
		for(TrackDTO track: this.tracks)
		{
			if(!track.getTrackActiveMonths().contains(gc.get(Calendar.MONTH) + 1))
			{
				filteredList.remove(track);
			}
		}
		
		Collections.sort(filteredList, new TrackDTO.NameComparator());
		return filteredList;
	} 

	
	public List<TrackDTO> getTracks() {
		return tracks;
	}

	public void setTracks(List<TrackDTO> tracks) {
		this.tracks = tracks;
	}
}
