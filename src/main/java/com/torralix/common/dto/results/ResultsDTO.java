/*
 * Bundles the races of a results card with a key for the next card and the weather, as plain
 * properties that start null.
 */
package com.torralix.common.dto.results;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.weather.WeatherDTO;

import java.util.List;

public class ResultsDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 2078827056290017397L;

    private List<RaceDTO> races;
    /**
     * Refers to another card by key only; nothing here loads or checks that card.
     */
    private RaceKeyDTO nextCard;
    private WeatherDTO weather;

    public List<RaceDTO> getRaces() {
        return races;
    }

    public void setRaces(List<RaceDTO> races) {
        this.races = races;
    }

    public RaceKeyDTO getNextCard() {
        return nextCard;
    }

    public void setNextCard(RaceKeyDTO nextCard) {
        this.nextCard = nextCard;
    }

    public WeatherDTO getWeather() {
        return weather;
    }

    public void setWeather(WeatherDTO weather) {
        this.weather = weather;
    }
}
