/*
 * Looks up the race key for a workout by track, the inAwd value and day, delegating to a
 * WorkoutDAO that callers may inject. The Date overload converts the date to a DayDTO first and
 * reuses the DayDTO version.
 */
package com.torralix.common.service;

import com.torralix.common.dao.WorkoutDAO;
import com.torralix.common.dto.common.DayDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.sql.SQLException;
import java.util.Date;

/**
 * Class to define non-static methods to retrieve info
 */
public class WorkoutManager extends AbstractManager {

	private WorkoutDAO workoutDAO;

	public WorkoutManager() {
		this(new WorkoutDAO());
	}

	public WorkoutManager(WorkoutDAO workoutDAO) {
		this.workoutDAO = workoutDAO;
	}

	public RaceKeyDTO findRealWorkout(String inTrackId, String inAwd, DayDTO inWorkoutDate)
			throws SQLException {
		return this.workoutDAO.findRealWorkout(inTrackId, inAwd, inWorkoutDate);
	}

	public RaceKeyDTO findRealWorkout(String inTrackId, String inAwd,
			Date inWorkoutDate) throws SQLException {

		return findRealWorkout(inTrackId, inAwd, new DayDTO(inWorkoutDate));
	}
}
