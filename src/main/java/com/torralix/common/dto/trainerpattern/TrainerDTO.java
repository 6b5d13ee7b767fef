/*
 * Bundles one trainer's identity with that trainer's past starts, kept sorted, and the tracks,
 * circuits and jockeys they involve. Its constants name the directory and file pattern for the
 * serialized object.
 */
package com.torralix.common.dto.trainerpattern;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Collection;
import java.util.SortedSet;

public class TrainerDTO extends AbstractSerializableDTO{
	/**
	 * Zero-pads the trainer id to eight digits and appends the type: id 42 with type "T" gives
	 * "tp00000042T.ser".
	 */
	public static final String FILE_NAME_FORMAT_STRING = "tp%1$08d%2$s.ser";
	public static final String DIRECTORY_NAME = "trainerPattern";
	private static final long serialVersionUID = -4333082040475105561L;
	
	public int trainerId;
	public String trainerType;
	public String trainerName;
	/**
	 * Ordered by IndexDTO.compareTo, so duplicate horse, track, date and race entries collapse
	 * into one.
	 */
	public SortedSet<IndexDTO> indexes;
	public Collection<TrackDTO> tracks;
	public Collection<CircuitDTO> circuits;
	public Collection<JockeyDTO> jockeys;
}
