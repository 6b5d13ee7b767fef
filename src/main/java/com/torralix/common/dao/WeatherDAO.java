/*
 * Reads and writes track weather. Weather codes paired with zip codes are read as an input list,
 * and updates are written per weather code. Cards are read back either for one race key or for a
 * span of days starting at a given day. buildWeatherDTO maps the current row into a WeatherDTO and
 * is shared by both card handlers, which advance the cursor before calling it. Cards from the
 * multi-day read are keyed by RaceKeyDTO, with day/evening fixed at DAY_EVENING.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;
import com.torralix.common.dto.weather.WeatherDTO;
import com.torralix.common.dto.weather.WeatherInputDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.ResultSetHandler;

public class WeatherDAO extends AbstractDAO {
	/**
	 * Every key built by GetWeatherCardsHandler uses this value, so lookups in that map must use
	 * "D".
	 */
	private static final String DAY_EVENING = "D";
	
	/**
	 * Reads the row under the cursor; track_id, country and weather_code are trimmed and must not
	 * be null, and the integer columns become 0 when NULL.
	 */
	private static WeatherDTO buildWeatherDTO(ResultSet rs) throws SQLException {
		WeatherDTO weatherDTO = new WeatherDTO();
		weatherDTO.setTrackId(rs.getString("track_id").trim());
		weatherDTO.setCountry(rs.getString("country").trim());
		weatherDTO.setWeatherCode(rs.getString("weather_code").trim());
		weatherDTO.setDate(rs.getDate("date"));
		weatherDTO.setCurrentTemperature(rs.getInt("current_temperature"));
		weatherDTO.setCurrentWeatherDescription(rs.getString("current_weather_description"));
		weatherDTO.setCurrentIconId(rs.getInt("current_icon_id"));
		weatherDTO.setForecastWeatherDescription(rs.getString("forecast_weather_description"));
		weatherDTO.setForecastIconId(rs.getInt("forecast_icon_id"));
		weatherDTO.setForecastHigh(rs.getInt("forecast_high"));
		weatherDTO.setForecastLow(rs.getInt("forecast_low"));
		weatherDTO.setForecastPrecipitation(rs.getInt("forecast_precipitation"));
		return weatherDTO;
	}
	
	public List<WeatherInputDTO> getWeatherCodes() throws SQLException {
		return (List) new SQLRunner<>().query(new GetWeatherCodesHandler(), "r_drfwebWeatherCodes");
	}
	
	public Map<RaceKeyDTO, WeatherDTO> getWeatherCards(DayDTO startDate, int maxForecastDays) throws SQLException {
		// The handler is cast to the raw dbutils ResultSetHandler before being passed, and
		// maxForecastDays is sent as @days_ahead.
		return (Map) new SQLRunner<>().query((ResultSetHandler) new GetWeatherCardsHandler(), "r_drfwebWeatherCards @start_date=?, @days_ahead=?", 
				new Object[] {startDate.toSQLDate(), maxForecastDays});
	}

	public WeatherDTO getWeatherCard(RaceKeyDTO raceKeyDTO) throws SQLException {
		return (WeatherDTO) new SQLRunner<>().query(new GetWeatherCardHandler(), "r_drfwebWeatherCard @track_id=?, @country=?, @race_date=?, @day_evening=?", 
				new Object[] {raceKeyDTO.getTrackId(), raceKeyDTO.getCountry(), raceKeyDTO.getRaceDate().toSQLDate(), raceKeyDTO.getDayEvening()});
	}
	
	public void updateWeather(WeatherDTO weatherDTO) throws SQLException {
		// The date goes as an MM/dd/yyyy string rather than a SQL date, and the row is identified
		// by weather code alone.
		new SQLRunner().update("cu_drfwebWeather @weather_code=?, @date=?, @current_temperature=?, @current_weather_description=?, @current_icon_id=?, @forecast_weather_description=?, @forecast_icon_id=?, @forecast_high=?, @forecast_low=?, @forecast_precipitation=?", 
				weatherDTO.getWeatherCode(), FormatHelper.formatDate(weatherDTO.getDate(), "MM/dd/yyyy"), weatherDTO.getCurrentTemperature(), weatherDTO.getCurrentWeatherDescription(), weatherDTO.getCurrentIconId(), weatherDTO.getForecastWeatherDescription(), 
				weatherDTO.getForecastIconId(), weatherDTO.getForecastHigh(), weatherDTO.getForecastLow(), weatherDTO.getForecastPrecipitation());
	}
	
	private static class GetWeatherCardsHandler implements SQLResultSetHandler<HashMap<RaceKeyDTO, WeatherDTO>> {
		@Override
		public HashMap<RaceKeyDTO, WeatherDTO> handle(ResultSet rs) throws SQLException {
			HashMap<RaceKeyDTO, WeatherDTO> weatherMap = new HashMap<RaceKeyDTO, WeatherDTO>();
			while (rs.next()) {
				WeatherDTO weatherDTO = buildWeatherDTO(rs);
				// Rows sharing track, country and date map to the same key, so the last such row
				// wins.
				weatherMap.put(new RaceKeyDTO(weatherDTO.getTrackId(), weatherDTO.getCountry(), new DayDTO(weatherDTO.getDate()), DAY_EVENING), weatherDTO);
			}
			return weatherMap;
		}
	}

	private static class GetWeatherCardHandler implements SQLResultSetHandler<WeatherDTO> {
		@Override
		public WeatherDTO handle(ResultSet rs) throws SQLException {
			// With no row the caller gets an empty WeatherDTO, never null.
			WeatherDTO weatherDTO = new WeatherDTO();
			if (rs.next()) {
				weatherDTO = buildWeatherDTO(rs);
			}
			return weatherDTO;
		}
	}
	
	private static class GetWeatherCodesHandler implements SQLResultSetHandler<List<WeatherInputDTO>> {
		@Override
		public List<WeatherInputDTO> handle(ResultSet rs) throws SQLException {
			WeatherInputDTO weatherInputDTO = null;
			List<WeatherInputDTO> list = new ArrayList<WeatherInputDTO>();
			while (rs.next()) {
				weatherInputDTO = new WeatherInputDTO();
				weatherInputDTO.setWeatherCode(rs.getString("weather_code").trim());
				// Both columns are trimmed and so must be non-null.
				weatherInputDTO.setZipCode(rs.getString("zip_code").trim());
				list.add(weatherInputDTO);
			}
			return list;
		}
	}
}
