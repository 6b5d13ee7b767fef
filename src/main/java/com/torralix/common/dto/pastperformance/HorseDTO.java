/*
 * Collects one horse's entry data: identity, pedigree, connections, equipment and odds, mostly as
 * strings. Nested DTOs hold trainer and jockey statistics, a summary box, workouts, trainer form,
 * a closer look and a list of LineDTO past lines. Fields are public and set directly, with no
 * accessors or checks.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class HorseDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -3471655001970200713L;
	public String registrationNumber = "";
	public String largeBanner = "";
	public String morningLineOdds = "";
	public String medication = "";
	public String equipmentChanged = "";
	public String equipment = "";
	public String programNumber = "";
	public String coupledType = "";
	public String postPos = "";
	public String weight = "";
	/**
	 * Doubles start at NaN and ints at -1. NaN makes any arithmetic on an unassigned value give
	 * NaN and every comparison with it false, so test such fields with Double.isNaN.
	 */
	public double claiming = Double.NaN;
	public String ownerName = "";
	public String assitantTrainerName = "";
	public String breederName = "";
	public String color = "";
	public String sex = "";
	public int age = -1;
	public String areaId = "";
	public String foalingDate = "";
	public String horseName = "";
	public String damName = "";
	public String broodmareSireName = "";
	public String sireName = "";
	public String grandSireName = "";
	public String silks = "";
	public double studFeeUSA = Double.NaN;
    public String saddleCloth = ""; // 1 char Field
    public String statsYears = "";
    public String purchasingInformation = "";
	public boolean scratchIndicator = false;
	public String eligibilityType = "";
	public String bredInState = "";
	public boolean isThoroughBred = false;
	public String enteredLine = "";
	public String trainerName = "";
	public int trainerId = -1;
	public String trainerType = "";
	public String jockeyName = "";
	public int jockeyId = -1;
	public String jockeyType = "";
	public int ownerId = -1;
	public String ownerType = "";
	/**
	 * Nested objects and lists start null, so readers need a null check before use.
	 */
	public TimeStatsDTO trainerMeetStats = null;
	public TimeStatsDTO trainerYearStats = null;
	public TimeStatsDTO jockeyMeetStats = null;
	public TimeStatsDTO jockeyYearStats = null;
	public JockeyTrainerComboDTO jockeyTrainerCombo = null;
	public SummaryBoxStatDTO summaryBoxStats = null;
	public List<WorkoutDTO> workouts = null;
	public List<TrainerFormDTO> trainerForm = null;
	public CloserLookItemDTO closerLook = null; 
	public JockeyTrainerStatisticsDTO jockeyStatistics = null;
	public JockeyTrainerStatisticsDTO trainerStatistics = null;
	public List<LineDTO> lines = null;
}
