/*
 * Holds one weather reading for a place: a current temperature, description and icon, plus a
 * forecast with high, low, description, icon and precipitation. Every field carries XStream's
 * XStreamAsAttribute, so when an XStream instance processes these annotations the object becomes
 * one XML element whose values are attributes rather than child elements. Nothing is computed
 * here; callers fill it through setters and read it back through getters.
 */
package com.torralix.common.dto.weather;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Date;

public class WeatherDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5262959632841856530L;

	/**
	 * Marks that no temperature is known. currentTemperature, forecastHigh and forecastLow start
	 * at the same -999 literal, so comparing against this constant tells whether a temperature was
	 * ever set.
	 */
	public static final int NO_TEMPERATURE_INT = -999;
	
	@XStreamAsAttribute
	private String trackId = "";
	
	@XStreamAsAttribute
	private String country = "";
	
	@XStreamAsAttribute
	private String weatherCode = "";
	
	@XStreamAsAttribute
	private Date date = null;
	
	@XStreamAsAttribute
	private int currentTemperature = -999;
	
	@XStreamAsAttribute
	private String currentWeatherDescription = "";
	
	/**
	 * The icon ids and forecastPrecipitation default to -1 rather than -999, so they must be
	 * tested against -1, not against NO_TEMPERATURE_INT.
	 */
	@XStreamAsAttribute
	private int currentIconId = -1;
	
	@XStreamAsAttribute
	private String forecastWeatherDescription = "";
	
	@XStreamAsAttribute
	private int forecastIconId = -1;
	
	@XStreamAsAttribute
	private int forecastHigh = -999;
	
	@XStreamAsAttribute
	private int forecastLow = -999;
	
	@XStreamAsAttribute
	private int forecastPrecipitation = -1;

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getWeatherCode() {
		return weatherCode;
	}

	public void setWeatherCode(String weatherCode) {
		this.weatherCode = weatherCode;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public int getCurrentTemperature() {
		return currentTemperature;
	}

	public void setCurrentTemperature(int currentTemperature) {
		this.currentTemperature = currentTemperature;
	}

	public String getCurrentWeatherDescription() {
		return currentWeatherDescription;
	}

	public void setCurrentWeatherDescription(String currentWeatherDescription) {
		this.currentWeatherDescription = currentWeatherDescription;
	}

	public int getCurrentIconId() {
		return currentIconId;
	}

	public void setCurrentIconId(int currentIconId) {
		this.currentIconId = currentIconId;
	}

	public String getForecastWeatherDescription() {
		return forecastWeatherDescription;
	}

	public void setForecastWeatherDescription(String forecastWeatherDescription) {
		this.forecastWeatherDescription = forecastWeatherDescription;
	}

	public int getForecastIconId() {
		return forecastIconId;
	}

	public void setForecastIconId(int forecastIconId) {
		this.forecastIconId = forecastIconId;
	}

	public int getForecastHigh() {
		return forecastHigh;
	}

	public void setForecastHigh(int forecastHigh) {
		this.forecastHigh = forecastHigh;
	}

	public int getForecastLow() {
		return forecastLow;
	}

	public void setForecastLow(int forecastLow) {
		this.forecastLow = forecastLow;
	}

	public int getForecastPrecipitation() {
		return forecastPrecipitation;
	}

	public void setForecastPrecipitation(int forecastPrecipitation) {
		this.forecastPrecipitation = forecastPrecipitation;
	}

	@Override
	public String toString() {
		// Prints weatherCode under the label locationCode and leaves out trackId and country, so
		// log lines built from it show neither of those two fields.
		return "WeatherDTO [currentIconId=" + currentIconId
				+ ", currentTemperature=" + currentTemperature
				+ ", currentWeatherDescription=" + currentWeatherDescription
				+ ", date=" + date + ", forecastHigh=" + forecastHigh
				+ ", forecastIconId=" + forecastIconId + ", forecastLow="
				+ forecastLow + ", forecastPrecipitation="
				+ forecastPrecipitation + ", forecastWeatherDescription="
				+ forecastWeatherDescription + ", locationCode=" + weatherCode + "]";
	}

}
