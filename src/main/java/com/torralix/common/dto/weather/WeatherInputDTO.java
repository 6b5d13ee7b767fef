/*
 * Input for a weather lookup, holding a weather code and a zip code. Both start as "", and nothing
 * here requires either one or chooses between them.
 */
package com.torralix.common.dto.weather;

import com.torralix.common.dto.AbstractSerializableDTO;

public class WeatherInputDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 5262959632841856530L;
	
	private String weatherCode = "";
	
	private String zipCode = "";

	public String getWeatherCode() {
		return weatherCode;
	}

	public void setWeatherCode(String weatherCode) {
		this.weatherCode = weatherCode;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}
	
}
