/*
 * Carries one publication job for a card, keyed by track id, race date and day/evening, with
 * country, type and status. It also records when PDF work was received, started and completed, a
 * running-line count, and seven indicator strings. Other fields hold target folders and file names
 * for the PDF and the parm output, the XML source name and directory, two message queue ids and a
 * page count. Every member is a plain getter or setter, so the class checks nothing: it enforces
 * no state order and validates no value. It extends AbstractDTO rather than
 * AbstractSerializableDTO.
 */
package com.torralix.common.dto.easyform;

import com.torralix.common.dto.AbstractDTO;

import java.util.Date;

public class PublicationCardDTO extends AbstractDTO {

	/**
	 * Like every int field here, reads as 0 until set, so 0 cannot be told apart from a value that
	 * was never assigned.
	 */
	private int publicationSequence;
	private String trackId;
	/**
	 * Together with trackId and dayEvening, matches the fields that identify a card in CardDTO of
	 * this package.
	 */
	private Date raceDate;
	private String dayEvening;
	private String country;
	private String publicationType;
	private String publicationStatus;

	/**
	 * The three PDF dates start null. Nothing here ties received, started and completed to any
	 * order; each is set on its own.
	 */
	private Date pdfDateReceived;
	private Date pdfDateStarted;
	private Date pdfDateCompleted;
	private int runningLines;
	
	/**
	 * The indicators are free strings; no allowed values are enforced here, and null is accepted.
	 */
	private String fastPerformanceIndicator;
	private String trackDiagramIndicator;
	private String jockeyStatisticsIndicator;
	private String trainerStatisticsIndicator;
	private String winningPostsIndicator;
	private String consensusBoxIndicator;
	private String drfAnalysisIndicator;
	
	/**
	 * The folder and the file name are kept apart for both the PDF and the parm output; this class
	 * never joins them into a path.
	 */
	private String pdfTargetFolder;
	private String pdfFileName;
	private String parmTargetFolder;
	private String parmFileName;
	
	/**
	 * The XML source name and directory are likewise stored separately.
	 */
	private String xmlSourceName;
	private String xmlSourceDirectory;
	/**
	 * Separate queue ids for the parm and PDF outputs; both default to 0.
	 */
	private int parmMessageQueueId;
	private int pdfMessageQueueId;
	private int numberOfPages;

	public int getPublicationSequence() {
		return publicationSequence;
	}

	public void setPublicationSequence(int publicationSequence) {
		this.publicationSequence = publicationSequence;
	}

	public String getTrackId() {
		return trackId;
	}

	public void setTrackId(String trackId) {
		this.trackId = trackId;
	}

	/**
	 * Returns the stored Date instance itself, so changing it through the returned reference
	 * changes this DTO. The other Date getters behave the same way.
	 */
	public Date getRaceDate() {
		return raceDate;
	}

	public void setRaceDate(Date raceDate) {
		this.raceDate = raceDate;
	}

	public String getDayEvening() {
		return dayEvening;
	}

	public void setDayEvening(String dayEvening) {
		this.dayEvening = dayEvening;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getPublicationType() {
		return publicationType;
	}

	public void setPublicationType(String publicationType) {
		this.publicationType = publicationType;
	}

	public String getPublicationStatus() {
		return publicationStatus;
	}

	public void setPublicationStatus(String publicationStatus) {
		this.publicationStatus = publicationStatus;
	}

	public Date getPdfDateReceived() {
		return pdfDateReceived;
	}

	public void setPdfDateReceived(Date pdfDateReceived) {
		this.pdfDateReceived = pdfDateReceived;
	}

	public Date getPdfDateStarted() {
		return pdfDateStarted;
	}

	public void setPdfDateStarted(Date pdfDateStarted) {
		this.pdfDateStarted = pdfDateStarted;
	}

	public Date getPdfDateCompleted() {
		return pdfDateCompleted;
	}

	public void setPdfDateCompleted(Date pdfDateCompleted) {
		this.pdfDateCompleted = pdfDateCompleted;
	}

	public int getRunningLines() {
		return runningLines;
	}

	public void setRunningLines(int runningLines) {
		this.runningLines = runningLines;
	}

	public String getFastPerformanceIndicator() {
		return fastPerformanceIndicator;
	}

	public void setFastPerformanceIndicator(String fastPerformanceIndicator) {
		this.fastPerformanceIndicator = fastPerformanceIndicator;
	}

	public String getTrackDiagramIndicator() {
		return trackDiagramIndicator;
	}

	public void setTrackDiagramIndicator(String trackDiagramIndicator) {
		this.trackDiagramIndicator = trackDiagramIndicator;
	}

	public String getJockeyStatisticsIndicator() {
		return jockeyStatisticsIndicator;
	}

	public void setJockeyStatisticsIndicator(String jockeyStatisticsIndicator) {
		this.jockeyStatisticsIndicator = jockeyStatisticsIndicator;
	}

	public String getTrainerStatisticsIndicator() {
		return trainerStatisticsIndicator;
	}

	public void setTrainerStatisticsIndicator(String trainerStatisticsIndicator) {
		this.trainerStatisticsIndicator = trainerStatisticsIndicator;
	}

	public String getWinningPostsIndicator() {
		return winningPostsIndicator;
	}

	public void setWinningPostsIndicator(String winningPostsIndicator) {
		this.winningPostsIndicator = winningPostsIndicator;
	}

	public String getConsensusBoxIndicator() {
		return consensusBoxIndicator;
	}

	public void setConsensusBoxIndicator(String consensusBoxIndicator) {
		this.consensusBoxIndicator = consensusBoxIndicator;
	}

	public String getDrfAnalysisIndicator() {
		return drfAnalysisIndicator;
	}

	public void setDrfAnalysisIndicator(String drfAnalysisIndicator) {
		this.drfAnalysisIndicator = drfAnalysisIndicator;
	}

	public String getPdfTargetFolder() {
		return pdfTargetFolder;
	}

	public void setPdfTargetFolder(String pdfTargetFolder) {
		this.pdfTargetFolder = pdfTargetFolder;
	}

	public String getPdfFileName() {
		return pdfFileName;
	}

	public void setPdfFileName(String pdfFileName) {
		this.pdfFileName = pdfFileName;
	}

	public String getParmTargetFolder() {
		return parmTargetFolder;
	}

	public void setParmTargetFolder(String parmTargetFolder) {
		this.parmTargetFolder = parmTargetFolder;
	}

	public String getParmFileName() {
		return parmFileName;
	}

	public void setParmFileName(String parmFileName) {
		this.parmFileName = parmFileName;
	}

	public String getXmlSourceName() {
		return xmlSourceName;
	}

	public void setXmlSourceName(String xmlSourceName) {
		this.xmlSourceName = xmlSourceName;
	}

	public String getXmlSourceDirectory() {
		return xmlSourceDirectory;
	}

	public void setXmlSourceDirectory(String xmlSourceDirectory) {
		this.xmlSourceDirectory = xmlSourceDirectory;
	}

	public int getParmMessageQueueId() {
		return parmMessageQueueId;
	}

	public void setParmMessageQueueId(int parmMessageQueueId) {
		this.parmMessageQueueId = parmMessageQueueId;
	}

	public int getPdfMessageQueueId() {
		return pdfMessageQueueId;
	}

	public void setPdfMessageQueueId(int pdfMessageQueueId) {
		this.pdfMessageQueueId = pdfMessageQueueId;
	}

	public int getNumberOfPages() {
		return numberOfPages;
	}

	public void setNumberOfPages(int numberOfPages) {
		this.numberOfPages = numberOfPages;
	}
}
