package com.torralix.common.dto.analysis;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;

/**
 * Written by XStream as a <race> element. Renaming the alias changes the XML.
 */
@XStreamAlias("race") 
public class RaceDTO extends AbstractSerializableDTO
{
	
	/**
	 * Keep this value fixed so previously serialized races still deserialize.
	 */
	private static final long serialVersionUID = -3336319538181313405L;
	/**
	 * None of these fields carry attribute annotations, so each is written as a child element of
	 * <race>.
	 */
	private int raceNumber;
	/**
	 * Four fixed horse slots. Any slot left unset stays null.
	 */
	private HorseDTO horse1;
	private HorseDTO horse2;
	private HorseDTO horse3;
	private HorseDTO horse4;
	private String analysisText;
	
	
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
	 * @return the horse1
	 */
	public HorseDTO getHorse1() {
		return horse1;
	}
	/**
	 * @param horse1 the horse1 to set
	 */
	public void setHorse1(HorseDTO horse1) {
		this.horse1 = horse1;
	}
	/**
	 * @return the horse2
	 */
	public HorseDTO getHorse2() {
		return horse2;
	}
	/**
	 * @param horse2 the horse2 to set
	 */
	public void setHorse2(HorseDTO horse2) {
		this.horse2 = horse2;
	}
	/**
	 * @return the horse3
	 */
	public HorseDTO getHorse3() {
		return horse3;
	}
	/**
	 * @param horse3 the horse3 to set
	 */
	public void setHorse3(HorseDTO horse3) {
		this.horse3 = horse3;
	}
	/**
	 * @return the horse4
	 */
	public HorseDTO getHorse4() {
		return horse4;
	}
	/**
	 * @param horse4 the horse4 to set
	 */
	public void setHorse4(HorseDTO horse4) {
		this.horse4 = horse4;
	}
	
	
	
	/**
	 * @return the analysisText
	 */
	public String getAnalysisText() {
		return analysisText;
	}
	/**
	 * @param analysisText the analysisText to set
	 */
	public void setAnalysisText(String analysisText) {
		this.analysisText = analysisText;
	}
	
}
