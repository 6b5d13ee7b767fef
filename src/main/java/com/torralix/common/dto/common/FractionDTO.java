package com.torralix.common.dto.common;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * Represents a generic fraction in a horse race.
 */
public class FractionDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -2486498855465037362L;

	/**
	 * Value of -1 represents "no minute data available".
	 */
	private int minutes = -1;
	
	/**
	 * Value of -1 represents "no second data available".
	 */
	private int seconds = -1;
	
	/**
	 * Value of -1 represents "no hundredth data available".
	 */
	private int hundredths = -1;
	
	/**
	 * Value of -1 represents "no millisecond data available".
	 */
	private int milliseconds = -1;
	
	/**
	 * Value of -1 represents "no fifth data available".
	 */
	private int fifths = -1;

	/**
	 * String representation of fifths.
	 */
	private String strFifths = "";
	
	/**
	 * @return Zero or more, or -1 if no data.
	 */
	public int getMinutes() {
		return minutes;
	}
	
	/**
	 * @param minutes Zero or more, or -1 if no data.
	 */
	public void setMinutes(int minutes) {
		this.minutes = minutes;
	}
	
	/**
	 * @return Zero or more, or -1 if no data.
	 */
	public int getSeconds() {
		return seconds;
	}
	
	/**
	 * @param seconds Zero or more, or -1 if no data.
	 */
	public void setSeconds(int seconds) {
		this.seconds = seconds;
	}
	
	/**
	 * @return Zero or more, or -1 if no data.
	 */
	public int getHundredths() {
		return hundredths;
	}
	
	/**
	 * @param hundredths Zero or more, or -1 if no data.
	 */
	public void setHundredths(int hundredths) {
		this.hundredths = hundredths;
	}
	
	/**
	 * @return Zero or more, or -1 if no data.
	 */
	public int getFifths() {
		return fifths;
	}
	
	/**
	 * @param fifths Zero or more, or -1 if no data.
	 */
	public void setFifths(int fifths) {
		this.fifths = fifths;
	}

	
	/**
	 * @return The string fraction representation.
	 */
	public String getStrFifths() {
		return strFifths;
	}
	
	/**
	 * @param strFifths String fraction representation.
	 */
	public void setStrFifths(String strFifths) {
		this.strFifths = strFifths;
	}
	
	/**
	 * @return Zero or more, or -1 if no data.
	 */
	public int getMilliseconds() {
		return milliseconds;
	}
	
	/**
	 * @param milliseconds Zero or more, or -1 if no data.
	 */
	public void setMilliseconds(int milliseconds) {
		this.milliseconds = milliseconds;
	}

    /**
     * Minutes appear only when above 0, so 0 and -1 both drop them and the text starts with ":".
     * For example, minutes 1, seconds 5 and fifths 3 give "1:05<sup>3</sup>".
     */
    public String getTimeInFifths() {
        StringBuilder builder = new StringBuilder();

        if(this.minutes > 0) {builder.append(this.minutes);}
        // Seconds are always printed, padded to two digits, so the no-data value -1 comes out as
        // "-1".
        builder.append(":").append(String.format("%02d", this.seconds));
        // Fifths go out as an HTML superscript, so the caller must render HTML. A value of 0 or -1
        // adds nothing.
        if(this.fifths > 0){
            builder.append("<sup>").append(this.fifths).append("</sup>");
        }

        return builder.toString();
    }

    /**
     * Hundredths are always printed: minutes 1, seconds 10 and hundredths 45 give "1:10.45".
     * Neither formatter reads milliseconds or strFifths.
     */
    public String getTimeInHundredths() {
        StringBuilder builder = new StringBuilder();

        if(this.minutes > 0) {builder.append(this.minutes);}
        builder.append(":").append(String.format("%02d", this.seconds));
        builder.append(".").append(String.format("%02d", this.hundredths));

        return builder.toString();
    }
}
