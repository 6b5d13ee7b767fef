/*
 * Holds one workout: its DayDTO date and month text, bullet mark, track and condition, course
 * type, timing as a FractionDTO, workout type and ranking, plus wood chips, dog and gate text and
 * the actual training race, track and condition. Strings start empty and the two object fields
 * start null.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.FractionDTO;

public class WorkoutDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = -1971496019786329730L;
	public DayDTO date = null;	
	public String month = "";
	public String bullet = "";
	public String trackId = "";
	public String publishedValue = "";
	public String trackCondition = "";
	public String courseType = "";
	public FractionDTO timing = null;
	public String typeOfWorkout = "";
	public String ranking = "";
	public String woodChips = "";
	public String dog = "";
	public String gate = "";
	public String actualTrainingRace = "";
	public String actualTrainingTrack = "";
	public String actualTrackCondition = "";
	public String country = "";
}
