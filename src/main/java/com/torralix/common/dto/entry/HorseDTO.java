/*
 * Describes one horse in a race for XML mapping through XStream, which writes it as a "horse"
 * element. Fields marked as attributes become XML attributes, while trainer and jockey carry no
 * such mark and are written as nested elements. Every accessor only reads or stores its field.
 */
package com.torralix.common.dto.entry;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.racing.ExternalPartyDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias("horse")
public class HorseDTO extends AbstractSerializableDTO 
{

	private static final long serialVersionUID = -4641688055678430043L;
	
	/**
	 * Starts as NaN so that an unset price stays distinct from a price of zero; test it with
	 * Double.isNaN, since NaN == NaN is false.
	 */
	@XStreamAsAttribute
	private double claiming = Double.NaN;	
	/**
	 * This and the other text attributes start as empty strings, not null, so reading them before
	 * any setter runs returns "" rather than null.
	 */
	@XStreamAsAttribute
	private String registrationNumber = "";	
	@XStreamAsAttribute
	private String morningLineOdds = "";	
	@XStreamAsAttribute
	private String medication = "";
	@XStreamAsAttribute
	private String equipment = "";
	@XStreamAsAttribute
	private String programNumber = "";
	/**
	 * Starts at -1 and is stored apart from programNumber; nothing here derives one from the
	 * other, so callers must set both.
	 */
	@XStreamAsAttribute
	private int programNumberStripped = -1;
	@XStreamAsAttribute
	private String postPos = "";
	@XStreamAsAttribute
	private String weight = "";
	@XStreamAsAttribute
	private String horseName = "";
	@XStreamAsAttribute
	private String scratchIndicator = "";
	
	/**
	 * Null until set; as unannotated fields, these two are serialized as child elements rather
	 * than attributes.
	 */
	private ExternalPartyDTO trainer = null;
	private ExternalPartyDTO jockey = null;
	
	@XStreamAsAttribute
	private String coupledType = "";

	


	
	public String getCoupledType() {
		return coupledType;
	}

	public void setCoupledType(String coupledType) {
		this.coupledType = coupledType;
	}

	public String getRegistrationNumber() {
		return registrationNumber;
	}

	public void setRegistrationNumber(String registrationNumber) {
		this.registrationNumber = registrationNumber;
	}

	public String getMorningLineOdds() {
		return morningLineOdds;
	}

	public void setMorningLineOdds(String morningLineOdds) {
		this.morningLineOdds = morningLineOdds;
	}

	public String getMedication() {
		return medication;
	}

	public void setMedication(String medication) {
		this.medication = medication;
	}

	public String getEquipment() {
		return equipment;
	}

	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}

	public String getProgramNumber() {
		return programNumber;
	}

	public void setProgramNumber(String programNumber) {
		this.programNumber = programNumber;
	}

	public int getProgramNumberStripped() {
		return programNumberStripped;
	}

	public void setProgramNumberStripped(int programNumberStripped) {
		this.programNumberStripped = programNumberStripped;
	}

	public String getPostPos() {
		return postPos;
	}

	public void setPostPos(String postPos) {
		this.postPos = postPos;
	}

	public String getWeight() {
		return weight;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public String getHorseName() {
		return horseName;
	}

	public void setHorseName(String horseName) {
		this.horseName = horseName;
	}

	public double getClaiming() {
		return claiming;
	}

	public void setClaiming(double claiming) {
		this.claiming = claiming;
	}

	public ExternalPartyDTO getTrainer() {
		return trainer;
	}

	public void setTrainer(ExternalPartyDTO trainer) {
		this.trainer = trainer;
	}

	public ExternalPartyDTO getJockey() {
		return jockey;
	}

	public void setJockey(ExternalPartyDTO jockey) {
		this.jockey = jockey;
	}

	public String getScratchIndicator() {
		return scratchIndicator;
	}

	public void setScratchIndicator(String scratchIndicator) {
		this.scratchIndicator = scratchIndicator;
	}
}
