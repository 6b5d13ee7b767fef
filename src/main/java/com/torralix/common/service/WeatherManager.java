/*
 * Downloads a multi-day forecast for each weather code stored in the database and writes one
 * WeatherDTO per day back through the WeatherDAO. getWeather drives the whole flow: it reads the
 * codes, fetches XML from a configured URL template keyed by zip code, and walks the parameters
 * element for temperature, precipitation and condition data. It maps each condition summary to an
 * icon id via determineIconId. The DAO can be injected through the second constructor, and the
 * no-argument one creates a default WeatherDAO.
 */
package com.torralix.common.service;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.dao.WeatherDAO;
import com.torralix.common.dto.weather.WeatherDTO;
import com.torralix.common.dto.weather.WeatherInputDTO;
import com.torralix.common.util.HTTPHelper;
import com.torralix.common.util.ParseHelper;

import java.io.ByteArrayInputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;

public class WeatherManager extends AbstractManager {
	
	private WeatherDAO weatherDAO;
	
	public WeatherManager() {
		this(new WeatherDAO());
	}
	
	public WeatherManager(WeatherDAO weatherDAO) {
		this.weatherDAO = weatherDAO;
	}
	
	public void getWeather() throws Exception {
		// No try/catch surrounds the loop, so any fetch, parse or database failure stops the codes
		// that remain.
		final List<WeatherInputDTO> inputs = this.weatherDAO.getWeatherCodes();
		
	    for (WeatherInputDTO tmpInput : inputs) {
		
	    	CommonConfiguration config = CommonConfiguration.getInstance();
	    	final int numOfDays = config.getWeatherDaysAhead();
			final String weatherUrl = config.getWeatherUrl();
			final Date today = new Date();
			// The configured template receives the trimmed zip code, the literal "24+hourly" and
			// the day count, in that order.
			String url = String.format(weatherUrl, tmpInput.getZipCode().trim(), "24+hourly", numOfDays);
			Document weatherDoc = null;
			byte[] urlData = null;
		    urlData = HTTPHelper.runURLAsByteArray(url, 1, 15);
	    
			SAXBuilder builder = new SAXBuilder();
			// do not resolve external entities or DTDs in the downloaded XML
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
	    
			// Responses of 100 bytes or fewer are skipped without parsing, as is any document
			// whose root element name contains "error".
			if (urlData.length > 100) {
				weatherDoc = (Document)builder.build(new ByteArrayInputStream(urlData));
				if (!weatherDoc.getRootElement().getName().contains("error")) {
					
					Element parameters = weatherDoc.getRootElement().getChild("data").getChild("parameters");
					List temperatureElements = parameters.getChildren("temperature");
					Element precipElement = parameters.getChild("probability-of-precipitation");
					List precipitationElements = precipElement.getChildren("value");
					Element weatherElement = parameters.getChild("weather");
					List weatherConditionElements = weatherElement.getChildren("weather-conditions");			
					
					List highTemperatures = null;
					List lowTemperatures = null;
					// Temperature blocks are told apart by their type attribute, ignoring case:
					// "maximum" fills the high list and "minimum" fills the low list.
					for (Object tmpTemp : temperatureElements) {
					    if(((Element) tmpTemp).getAttributeValue("type").equalsIgnoreCase("maximum")) {
						highTemperatures = ((Element) tmpTemp).getChildren("value");
					    }
					    else if(((Element) tmpTemp).getAttributeValue("type").equalsIgnoreCase("minimum")) {
						lowTemperatures = ((Element) tmpTemp).getChildren("value");
					    }
					}
					Calendar calendar = Calendar.getInstance();
					Date tmpDate = today;
					// Each pass resets the calendar to today and adds i days, so with numOfDays 3
					// the rows are dated today, tomorrow and the day after. Indexing into the
					// value lists needs at least numOfDays entries in each.
					for (int i = 0; i < numOfDays; i++) {
						
						calendar.setTime(today);
						calendar.add(Calendar.DAY_OF_MONTH, i);
						tmpDate = calendar.getTime();
						
						final WeatherDTO tmpWeather = new WeatherDTO();
						tmpWeather.setWeatherCode(tmpInput.getWeatherCode());
						tmpWeather.setDate(tmpDate);
						// Only the first day's row carries current conditions, and its current
						// temperature is taken from that day's forecast high.
						if(i == 0) {
							tmpWeather.setCurrentIconId(determineIconId(((Element) weatherConditionElements.get(i)).getAttributeValue("weather-summary")));
							tmpWeather.setCurrentTemperature(ParseHelper.parseInt(((Element) highTemperatures.get(i)).getTextTrim(), -999));
							tmpWeather.setCurrentWeatherDescription(((Element) weatherConditionElements.get(i)).getAttributeValue("weather-summary"));
						}
						tmpWeather.setForecastHigh(ParseHelper.parseInt(((Element) highTemperatures.get(i)).getTextTrim(), -999));
						tmpWeather.setForecastLow(ParseHelper.parseInt(((Element) lowTemperatures.get(i)).getTextTrim(), -999));
						tmpWeather.setForecastIconId(determineIconId(((Element) weatherConditionElements.get(i)).getAttributeValue("weather-summary")));
						// Precipitation reads every second value element, so day 2 uses element 4.
						// It passes -1 as the parse fallback, whereas the temperatures pass -999.
						tmpWeather.setForecastPrecipitation(ParseHelper.parseInt(((Element) precipitationElements.get(i + i)).getText(), -1));
						tmpWeather.setForecastWeatherDescription(((Element) weatherConditionElements.get(i)).getAttributeValue("weather-summary"));
						
					    this.weatherDAO.updateWeather(tmpWeather);
					}
				}
			}
	    }	
	}
	
	/**
	 * Maps a forecast summary to an icon id with case-sensitive substring tests, and the first
	 * matching branch wins, so the order of the tests matters. For example, "Freezing Rain" hits
	 * the Freezing branch and gets 10 rather than the Rain branch's 11. "Mostly Sunny" matches
	 * Sunny before Cloudy and gets 32, and "Rain and Thunderstorms" gets 4. Null or unmatched
	 * text, including lowercase words such as "rain", yields 31.
	 */
	private int determineIconId(String weatherDesc) {
	    int iconSelected = 31;
	    if(weatherDesc != null) {
	    	if(weatherDesc.contains("Freezing")) {
	    		if(weatherDesc.contains("Drizzle")) {
	    			iconSelected = 9;
	    		} else if(weatherDesc.contains("Rain")) {
	    			iconSelected = 10;
	    		} else if(weatherDesc.contains("Spray")) {
	    			iconSelected = 9;
	    		} else if(weatherDesc.contains("Snow")) {
	    			iconSelected = 14;
	    		} else if(weatherDesc.contains("Fog")) {
	    			iconSelected = 14;
	    		} else {
	    			iconSelected = 14;
	    		}
	    	} else if(weatherDesc.contains("Snow")) {
	    		if(weatherDesc.contains("Blowing")) {
	    			iconSelected = 15;
	    		} else if(weatherDesc.contains("Shower")) {
	    			iconSelected = 14;
	    		} else if(weatherDesc.contains("Fog")) {
	    			iconSelected = 14;
	    		} else if(weatherDesc.contains("Heavy")) {
	    			iconSelected = 42;
	    		} else {
	    			iconSelected = 16;
	    		}
	    	} else if(weatherDesc.contains("Sunny")) {
				iconSelected = 32;
	    	} else if(weatherDesc.contains("Fog") || weatherDesc.contains("Frost")) {
				iconSelected = 20;
			} else if(weatherDesc.contains("Thunderstorms")) {
				iconSelected = 4;
	    	} else if(weatherDesc.contains("Rain")) {
				if(weatherDesc.contains("Heavy")) {
					iconSelected = 12;
				} else {
					iconSelected = 11;
				}
	    	} else if(weatherDesc.contains("Dust") || weatherDesc.contains("Sand")) {
				iconSelected = 19;
	    	} else if(weatherDesc.contains("Smoke")) {
				iconSelected = 22;
	    	} else if(weatherDesc.contains("Cloudy")) {
				if(weatherDesc.contains("Mostly")) {
					iconSelected = 28;
				} else if(weatherDesc.contains("Partly")) {
					iconSelected = 29;
				} else {
	    			iconSelected = 20;
	    		}
	    	} else if(weatherDesc.contains("Ice Crystals") || weatherDesc.contains("Ice Pellets")) {
				iconSelected = 25;
			} else {
				iconSelected = 31;
			}
	    }
	    return iconSelected;
	}

}
