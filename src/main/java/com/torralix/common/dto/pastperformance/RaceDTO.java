/*
 * Describes one race: race key, track and tote ids, post time, claiming range, type and distance,
 * course, breed, purse, wagering text and the entered horses as HorseDTO objects. Strings default
 * to empty, doubles to NaN and ints to -1, and showJockey is the only field that starts true.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.FractionDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.List;

public class RaceDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = 5159031882894233953L;
	public String xmlFileName = "";
	public RaceKeyDTO race = null;
	public String toteTrackId = "";
	public String postTimeDate = "";
	public int circuitId = -1;
	public String raceName = "";
	public String condition = "";
	public double minClaimPrice = Double.NaN;
	public double maxClaimPrice = Double.NaN;
	public String raceType = "";
	public String trackName = "";
	public String restrictionTypeIcon = "";
	public String filliesOrMaresIcon = "";
	public String raceTypeDescription = "";
	public double distanceValue = Double.NaN;
	public String distanceDescription = "";
	public String courseType = "";
	public String breed = "";
	public String courseDiagram = "";
	public double purseUSA = Double.NaN;
	public String postTime = "";
	public String winningTime = "";
	public boolean chuteStartInd = false;
	public String courseText = "";
	public String plusInclude = "";
	public String coupledHorses = ""; // 0,0,0,0 format of coupled horses.
	public String scratchedHorses = ""; // 0,0,0,0 format of scratched horses.
	public String wagerText = "";
	public boolean showJockey = true;
	public int beyerPar = -1;
	/**
	 * winningTimeFraction and horses have no initializer and start null.
	 */
	public FractionDTO winningTimeFraction;
	public int facilityId = -1;
	public List<HorseDTO> horses;
}
