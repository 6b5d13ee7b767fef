package com.torralix.common.dto.clocker;

import java.util.Date;

/**
 * Data Transfer Object for a track and date that has workouts to enter.
 *
 */
public class WorkoutDTO {

    private String trackId;
    private String country;
    private Date date;
    private String trackName;

    public WorkoutDTO(String trackId, String country, Date date, String trackName) {
        this.trackId = trackId;
        this.country = country;
        this.date = date;
        this.trackName = trackName;
    }
}
