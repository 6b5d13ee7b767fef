/*
 * Looks up distances that match a unit, a breed type and an about-distance indicator. Each
 * returned row becomes a DistanceDTO holding its call points, furlong value, descriptions and time
 * bounds.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.common.DistanceDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DistanceDAO extends AbstractDAO {

    /**
     * The three filters are passed in placeholder order. The list is exactly what the call
     * returns, in its order, with no further filtering or sorting here.
     */
    public List<DistanceDTO> getAvailableDistances(String distanceUnit, String breedType,
                    String aboutDistanceIndicator) throws SQLException
    {
        SQLRunner<List<DistanceDTO>> rs = new SQLRunner<List<DistanceDTO>>();
        List<DistanceDTO> distances = rs.query(
                        new AvailableDistancesHandler(),
                        "r_drfGetAvailableDistances @distance_unit=?, "
                                        +" @breed_type=?, @about_distance_indicator=?",
                                        distanceUnit, breedType, aboutDistanceIndicator);
        return distances;
    }

    /**
     * Copies every column straight from the row. Unlike the other handlers in this package,
     * strings are not trimmed, so padded values keep their spaces. NULL integer columns come back
     * as 0 from getInt, so a missing workout_high_time looks like a bound of 0. No rows give an
     * empty list.
     */
    private static class AvailableDistancesHandler implements SQLResultSetHandler<List<DistanceDTO>> {
        public List<DistanceDTO> handle(ResultSet rs) throws SQLException {
            List<DistanceDTO> aDistances = new ArrayList<DistanceDTO>();
            while (rs.next()) {
                DistanceDTO aDistance = new DistanceDTO();
                aDistance.setDistanceId(rs.getInt("distance_id"));
                aDistance.setDistanceUnit(rs.getString("distance_unit"));
                aDistance.setBreedType(rs.getString("breed_type"));
                aDistance.setAboutDistanceIndicator(rs.getString("about_distance_indicator"));
                aDistance.setPublishedValue(rs.getString("published_value"));
                aDistance.setDomesticIndicator(rs.getString("domestic_indicator"));
                aDistance.setStartIndicator(rs.getString("start_indicator"));
                aDistance.setCall1(rs.getString("call_1"));
                aDistance.setCall2(rs.getString("call_2"));
                aDistance.setCall3(rs.getString("call_3"));
                aDistance.setCall4(rs.getString("call_4"));
                aDistance.setStretch(rs.getString("stretch"));
                aDistance.setFinish(rs.getString("finish"));
                // value_in_furlongs is read as a whole number, while furlongs_about_distance below
                // keeps its text form.
                aDistance.setValueInFurlongs(rs.getInt("value_in_furlongs"));
                aDistance.setFurlongsAboutDistance(rs.getString("furlongs_about_distance"));
                aDistance.setTjcisAcceptableRecordTime(rs.getInt("tjcis_acceptable_record_time"));
                aDistance.setDescription(rs.getString("description"));
                aDistance.setEquibaseWebDescription(rs.getString("equibase_web_description"));
                aDistance.setWorkoutInvalidLowTime(rs.getInt("workout_invalid_low_time"));
                aDistance.setWorkoutInvalidHighTime(rs.getInt("workout_invalid_high_time"));
                aDistance.setWorkoutLowTime(rs.getInt("workout_low_time"));
                aDistance.setWorkoutHighTime(rs.getInt("workout_high_time"));
                aDistance.setForeignLowTime(rs.getInt("foreign_low_time"));
                aDistance.setForeignHighTime(rs.getInt("foreign_high_time"));
                aDistances.add(aDistance);
            }
            return aDistances;
        }
    }
}
