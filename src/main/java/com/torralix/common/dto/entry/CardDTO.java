/*
 * Holds one card's race key, change-file path and weather, and gives cards value equality and a
 * natural order. equals and hashCode both use only the path and the race key, so weather plays no
 * part in identity. compareTo orders by race key alone.
 */
package com.torralix.common.dto.entry;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.weather.WeatherDTO;

public class CardDTO extends AbstractSerializableDTO implements Comparable<CardDTO> {

    private static final long serialVersionUID = -1029212058891072639L;

    private RaceKeyDTO raceKey = null;

	/**
	 * Starts as an empty string rather than null, so equals and hashCode see "" until a setter
	 * stores something else.
	 */
	private String changesFilePath = "";

	private WeatherDTO weather = null;

	public RaceKeyDTO getRaceKey() {
		return raceKey;
	}

	public void setRaceKey(RaceKeyDTO raceKey) {
		this.raceKey = raceKey;
	}

	public String getChangesFilePath() {
		return changesFilePath;
	}

	public void setChangesFilePath(String changesFilePath) {
		this.changesFilePath = changesFilePath;
	}

	public WeatherDTO getWeather() {
		return weather;
	}

	public void setWeather(WeatherDTO weather) {
		this.weather = weather;
	}

	@Override
	public int hashCode() {
		// Folds in the path, then the race key, with prime 31; with both null the result is 31 *
		// (31 * 1 + 0) + 0 = 961.
		final int prime = 31;
		int result = 1;
		result = prime * result + ((changesFilePath == null) ? 0 : changesFilePath.hashCode());
		result = prime * result + ((raceKey == null) ? 0 : raceKey.hashCode());
		return result;
	}
    
	
	@Override
	public boolean equals(Object obj) 
	{
    	if (this == obj)
    	{ 
    		return true;
    	}
    	if (obj == null)
    	{ 
    		return false;
    	}
    	// Requires an exact class match rather than instanceof, so a subclass instance never
    	// equals a plain CardDTO.
    	if (getClass() != obj.getClass())
    	{ 
    		return false;
    	}
    	CardDTO other = (CardDTO) obj;
    	if (changesFilePath == null) {
    		if (other.changesFilePath != null)
    		{ 
    			return false;
    		}
    	} else if (!changesFilePath.equals(other.changesFilePath))
    	{
    		return false;
    	}
    	if (raceKey == null) 
    	{
    		if (other.raceKey != null)
    		{ 
    			return false;
    		}
    	} else if (!raceKey.equals(other.raceKey))
    	{
    		return false;
    	}
    	return true;
    }

	/**
	 * Both cards need a non-null race key. Two cards with the same key but different paths compare
	 * as 0 even though equals is false.
	 */
	@Override
    public int compareTo(CardDTO o) {
		return this.raceKey.compareTo(o.raceKey);
    }
}
