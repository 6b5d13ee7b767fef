package com.torralix.common.dto.racing;

import com.torralix.common.dto.AbstractDTO;

public class RaceHorseDTO extends AbstractDTO {
	private String horseName;
	private String programNumber;
	private String saddleClothColorCode;
	private String saddleClothForegroundColorCode;
	private String postPosition;
	/**
	 * Indexed by program number minus one, so the entries cover program numbers 1 to 24.
	 */
	private static String[] colorCodes = {"#FF0000", //Red
			"#FFFFFF", // White
			"#0000FF", // Blue
			"#FFFF00", // Yellow
			"#008000", // Green
			"#000000", // Black
			"#FFA500", // Orange
			"#FFC0CB", // Pink
			"#40E0D0", // Turquoise
			"#800080", // Purple
			"#C0C0C0", // Silver
			"#32CD32", // Lime Green
			"#8A2BE2", // Blue-Violet
			"#808000", // Olive
			"#ADA96E", // Khaki
			"#2B547E", // Air Force Blue
			"#151B54", // Midnight Blue
			"#4E9258", // Sea Green
			"#C2DFFF", // Columbia Blue
			"#E4287C", // Ruby Red
			"#E3E4FA", // Lavender Blue
			"#0B3474", // Yale Blue
			"#BEDABA", // Shadow Green
			"#676800", //Mustard
	};
	
	/**
	 * Parallel to colorCodes: each entry is the text color for the cloth at the same index. Both
	 * arrays must keep the same length and order.
	 */
	private static String[] foregroundColorCodes = {"#FFFFFF", // Red
			"#000000", // White
			"#FFFFFF", // Blue
			"#000000", // Yellow
			"#FFFFFF", // Green
			"#FFFFFF", // Black
			"#000000", // Orange
			"#000000", // Pink
			"#000000", // Turquoise
			"#FFFFFF", // Purple
			"#FFFFFF", // Silver
			"#000000", // Lime Green
			"#FFFFFF", // Blue-Violet
			"#FFFFFF", // Olive
			"#000000", // Khaki
			"#FFFFFF", // Air Force Blue
			"#FFFFFF", // Midnight Blue
			"#FFFFFF", // Sea Green
			"#000000", // Columbia Blue
			"#FFFFFF", // Ruby Red
			"#151B54", // Lavender Blue
			"#FFFFFF", // Yale Blue
			"#2A5625", // Shadow Green
			"#FFFFFF"  //Mustard
	};
	
	
	/**
	 * Leaves both color codes null; they have to be set through the setters.
	 */
	public RaceHorseDTO () {
	}
	/**
	 * Letters are stripped before parsing, so "1A" gives 1. That picks "#FF0000" for the cloth and
	 * "#FFFFFF" for its text.
	 */
	public RaceHorseDTO (String horseName, String programNumber, int postPos) {
		this.horseName = horseName;
		this.programNumber = programNumber;
		this.postPosition = String.valueOf(postPos);
		// A value with no digits throws NumberFormatException. A number outside 1 to 24 throws
		// ArrayIndexOutOfBoundsException.
		int intProgramNumber = Integer.parseInt(programNumber.replaceAll("[A-Za-z]", ""));
		this.saddleClothColorCode = colorCodes[intProgramNumber -1];
		this.saddleClothForegroundColorCode = foregroundColorCodes[intProgramNumber -1];
	}

	public String getHorseName() {
		return horseName;
	}
	public void setHorseName(String horseName) {
		this.horseName = horseName;
	}
	public String getProgramNumber() {
		return programNumber;
	}
	public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}
	public String getSaddleClothColorCode() {
		return saddleClothColorCode;
	}
	public void setSaddleClothColorCode(String color) {
		this.saddleClothColorCode = color;
	}
	public String getSaddleClothForegroundColorCode() {
		return saddleClothForegroundColorCode;
	}
	public void setSaddleClothForegroundColorCode(String foregroundColor) {
		this.saddleClothForegroundColorCode = foregroundColor;
	}
	public String getPostPosition() {
		return postPosition;
	}
	public void setPostPosition(String postPosition) {
		this.postPosition = postPosition;
	}
	
}
