/*
 * Top-level XStream document for one race date, written as a platinumPlayOfTheDay element. It
 * nests the day's races, special notes and weather as child elements. Each race in turn nests its
 * runners and wagering, so serializing this object walks the whole tree. Every part starts null
 * and is held by reference.
 */
package com.torralix.common.dto.wizard.ppod;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.weather.WeatherDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;

import java.util.List;

@XStreamAlias(value = "platinumPlayOfTheDay")
public class PlatinumPlayOfTheDayDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 5059571473910459940L;

    private DayDTO raceDate = null;
    /**
     * The order of this list is left to the caller. Collections.sort on it would order by raceKey
     * through PPODRaceDTO.compareTo. Being a List, it keeps races with a duplicate raceKey.
     */
    private List<PPODRaceDTO> races = null;
    private PPODSpecialNotesDTO specialNotes = null;
    private WeatherDTO weather = null;

    public DayDTO getRaceDate() {
        return this.raceDate;
    }

    public void setRaceDate(DayDTO value) {
        this.raceDate = value;
    }

    public List<PPODRaceDTO> getRaces() {
        return this.races;
    }

    public void setRaces(List<PPODRaceDTO> value) {
        this.races = value;
    }

    public PPODSpecialNotesDTO getSpecialNotes() {
        return this.specialNotes;
    }

    public void setSpecialNotes(PPODSpecialNotesDTO value) {
        this.specialNotes = value;
    }

    public WeatherDTO getWeather() {
        return this.weather;
    }

    public void setWeather(WeatherDTO value) {
        this.weather = value;
    }
}
