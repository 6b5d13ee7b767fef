package com.torralix.common.dto.freerace;

import com.torralix.common.dto.AbstractDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.util.Date;

/**
 * One free race: the race key, its free window and the display and video details.
 */
@XStreamAlias("freeRace")
public class FreeRaceDTO extends AbstractDTO {

	@XStreamAsAttribute
	private String trackId;
	@XStreamAsAttribute
	private String country;
	@XStreamAsAttribute
	private Date raceDate;
	@XStreamAsAttribute
	private int raceNumber;
	@XStreamAsAttribute
	private String dayEvening;
	@XStreamAsAttribute
	private Date startDate;
	@XStreamAsAttribute
	private Date endDate;
	@XStreamAsAttribute
	private int sequence;
	@XStreamAsAttribute
	private int id;
	@XStreamAsAttribute
	private String videoURL;
	@XStreamAsAttribute
	private String imageURL;
	@XStreamAsAttribute
	private String ordinalSuffix;
	@XStreamAsAttribute
	private String displayTrackId;
	@XStreamAsAttribute
	private String trackName;
	@XStreamAsAttribute
	private String abbreviatedTrackName;
	@XStreamAsAttribute
	private String programRaceName;
	@XStreamAsAttribute
	private String raceName;
	@XStreamAsAttribute
	private String grade;
	@XStreamAsAttribute
	private String gradeDescription;
	@XStreamAsAttribute
	private boolean liveVideo;
	@XStreamAsAttribute
	private Date liveVideoStartDate;
	@XStreamAsAttribute
	private Date liveVideoEndDate;
	@XStreamAsAttribute
	private boolean showLiveVideo;

	/**
	 * @return the trackId
	 */
	public String getTrackId() {
		return trackId;
	}

	/**
	 * @param trackId the trackId to set
	 */
	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	/**
	 * @return the country
	 */
	public String getCountry() {
		return country;
	}

	/**
	 * @param country the country to set
	 */
	public void setCountry(String country) {
		this.country = country;
	}

	/**
	 * @return the raceDate
	 */
	public Date getRaceDate() {
		return raceDate;
	}

	/**
	 * @param raceDate the raceDate to set
	 */
	public void setRaceDate(Date raceDate) {
		this.raceDate = raceDate;
	}

	/**
	 * @return the raceNumber
	 */
	public int getRaceNumber() {
		return raceNumber;
	}

	/**
	 * @param raceNumber the raceNumber to set
	 */
	public void setRaceNumber(int raceNumber) {
		this.raceNumber = raceNumber;
	}

	/**
	 * @return the dayEvening
	 */
	public String getDayEvening() {
		return dayEvening;
	}

	/**
	 * @param dayEvening the dayEvening to set
	 */
	public void setDayEvening(String dayEvening) {
		this.dayEvening = dayEvening;
	}

	/**
	 * @return the startDate
	 */
	public Date getStartDate() {
		return startDate;
	}

	/**
	 * @param startDate the startDate to set
	 */
	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	/**
	 * @return the endDate
	 */
	public Date getEndDate() {
		return endDate;
	}

	/**
	 * @param endDate the endDate to set
	 */
	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	/**
	 * @return the sequence
	 */
	public int getSequence() {
		return sequence;
	}

	/**
	 * @param sequence the sequence to set
	 */
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}

	/**
	 * @return the id
	 */
	public int getId() {
		return id;
	}

	/**
	 * @param id the id to set
	 */
	public void setId(int id) {
		this.id = id;
	}

	/**
	 * @return the videoURL
	 */
	public String getVideoURL() {
		return videoURL;
	}

	/**
	 * @param videoURL the videoURL to set
	 */
	public void setVideoURL(String videoURL) {
		this.videoURL = videoURL;
	}

	/**
	 * @return the imageURL
	 */
	public String getImageURL() {
		return imageURL;
	}

	/**
	 * @param imageURL the imageURL to set
	 */
	public void setImageURL(String imageURL) {
		this.imageURL = imageURL;
	}

	/**
	 * @return the ordinalSuffix
	 */
	public String getOrdinalSuffix() {
		return ordinalSuffix;
	}

	/**
	 * @param ordinalSuffix the ordinalSuffix to set
	 */
	public void setOrdinalSuffix(String ordinalSuffix) {
		this.ordinalSuffix = ordinalSuffix;
	}

	/**
	 * @return the displayTrackId
	 */
	public String getDisplayTrackId() {
		return displayTrackId;
	}

	/**
	 * @param displayTrackId the displayTrackId to set
	 */
	public void setDisplayTrackId(String displayTrackId) {
		this.displayTrackId = displayTrackId;
	}

	/**
	 * @return the trackName
	 */
	public String getTrackName() {
		return trackName;
	}

	/**
	 * @param trackName the trackName to set
	 */
	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	/**
	 * @return the abbreviatedTrackName
	 */
	public String getAbbreviatedTrackName() {
		return abbreviatedTrackName;
	}

	/**
	 * @param abbreviatedTrackName the abbreviatedTrackName to set
	 */
	public void setAbbreviatedTrackName(String abbreviatedTrackName) {
		this.abbreviatedTrackName = abbreviatedTrackName;
	}

	/**
	 * @return the programRaceName
	 */
	public String getProgramRaceName() {
		return programRaceName;
	}

	/**
	 * @param programRaceName the programRaceName to set
	 */
	public void setProgramRaceName(String programRaceName) {
		this.programRaceName = programRaceName;
	}

	/**
	 * @return the raceName
	 */
	public String getRaceName() {
		return raceName;
	}

	/**
	 * @param raceName the raceName to set
	 */
	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	/**
	 * @return the grade
	 */
	public String getGrade() {
		return grade;
	}

	/**
	 * @param grade the grade to set
	 */
	public void setGrade(String grade) {
		this.grade = grade;
	}

	/**
	 * @return the gradeDescription
	 */
	public String getGradeDescription() {
		return gradeDescription;
	}

	/**
	 * @param gradeDescription the gradeDescription to set
	 */
	public void setGradeDescription(String gradeDescription) {
		this.gradeDescription = gradeDescription;
	}

	/**
	 * @return the liveVideo
	 */
	public boolean isLiveVideo() {
		return liveVideo;
	}

	/**
	 * @param liveVideo the liveVideo to set
	 */
	public void setLiveVideo(boolean liveVideo) {
		this.liveVideo = liveVideo;
	}

	/**
	 * @return the liveVideoStartDate
	 */
	public Date getLiveVideoStartDate() {
		return liveVideoStartDate;
	}

	/**
	 * @param liveVideoStartDate the liveVideoStartDate to set
	 */
	public void setLiveVideoStartDate(Date liveVideoStartDate) {
		this.liveVideoStartDate = liveVideoStartDate;
	}

	/**
	 * @return the liveVideoEndDate
	 */
	public Date getLiveVideoEndDate() {
		return liveVideoEndDate;
	}

	/**
	 * @param liveVideoEndDate the liveVideoEndDate to set
	 */
	public void setLiveVideoEndDate(Date liveVideoEndDate) {
		this.liveVideoEndDate = liveVideoEndDate;
	}

	/**
	 * @return the showLiveVideo
	 */
	public boolean isShowLiveVideo() {
		return showLiveVideo;
	}

	/**
	 * @param showLiveVideo the showLiveVideo to set
	 */
	public void setShowLiveVideo(boolean showLiveVideo) {
		this.showLiveVideo = showLiveVideo;
	}

}
