/*
 * Holds download activity counts for one track: race days, races and downloads, alongside the
 * track's name and id. Plain getters and setters read and write each value with no checks.
 */
package com.torralix.common.dto.trackDownloads;

import com.torralix.common.dto.AbstractDTO;

public class ActivityDetailDTO extends AbstractDTO{

    // Protected Variables for Class
    protected int raceDays;
    /**
     * The counts take no input checks, so negative values are stored as given.
     */
    protected int races;
    protected int downloads;
    /**
     * The track name and id stay null until their setters are called.
     */
    protected String trackName = null;
    protected String trackId = null;

    // Getters and Setters for Class
    public int getRaceDays() {
        return raceDays;
    }

    public void setRaceDays(int raceDays) {
        this.raceDays = raceDays;
    }

    public int getRaces() {
        return races;
    }

    public void setRaces(int races) {
        this.races = races;
    }

    public int getDownloads() {
        return downloads;
    }

    public void setDownloads(int downloads) {
        this.downloads = downloads;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }
}
