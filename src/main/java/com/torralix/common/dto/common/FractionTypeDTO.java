package com.torralix.common.dto.common;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * Encloses one or more fractions (you can drill down into the {@link #getFraction1()} etc., methods
 * to specific information.
 */
public class FractionTypeDTO extends AbstractSerializableDTO {

	/**
	 * Changing this value stops earlier serialized instances from being read back.
	 */
	private static final long serialVersionUID = -6941302298767529365L;
	
	/**
	 * Nullable.
	 */
	private FractionDTO fraction1 = null;
	/**
	 * Nullable.
	 */
	private FractionDTO fraction2 = null;
	/**
	 * Nullable.
	 */
	private FractionDTO fraction3 = null;
	/**
	 * Nullable.
	 */
	private FractionDTO fraction4 = null;
	/**
	 * Nullable.
	 */
	private FractionDTO fraction5 = null;
	
	/**
	 * Nullable.
	 */
	private FractionDTO winningTime = null;
	
	/**
	 * Whether the fraction typically is available for this distance.
	 */
	private Boolean fraction1Available = true;
	
	/**
	 * Same meaning as fraction1Available, for slots 2 to 5. All of them start true.
	 */
	private Boolean fraction2Available = true;
	private Boolean fraction3Available = true;
	private Boolean fraction4Available = true;
	private Boolean fraction5Available = true;


	/**
	 * @return Nullable.
	 */
	public FractionDTO getFraction1() {
		// Each slot is set on its own. A null fraction can sit beside a true availability flag,
		// and nothing here ties the two together.
		return fraction1;
	}
	/**
	 * @param fraction1 Nullable.
	 */
	public void setFraction1(FractionDTO fraction1) {
		// The reference is stored as given, and FractionDTO is mutable, so later changes to the
		// caller's object show through here.
		this.fraction1 = fraction1;
	}
	
	/**
	 * @return Nullable.
	 */
	public FractionDTO getFraction2() {
		return fraction2;
	}
	/**
	 * @param fraction2 Nullable.
	 */
	public void setFraction2(FractionDTO fraction2) {
		this.fraction2 = fraction2;
	}
	
	/**
	 * @return Nullable.
	 */
	public FractionDTO getFraction3() {
		return fraction3;
	}
	/**
	 * @param fraction3 Nullable.
	 */
	public void setFraction3(FractionDTO fraction3) {
		this.fraction3 = fraction3;
	}
	
	/**
	 * @return Nullable.
	 */
	public FractionDTO getFraction4() {
		return fraction4;
	}
	/**
	 * @param fraction4 Nullable.
	 */
	public void setFraction4(FractionDTO fraction4) {
		this.fraction4 = fraction4;
	}
	
	/**
	 * @return Nullable.
	 */
	public FractionDTO getFraction5() {
		return fraction5;
	}
	/**
	 * @param fraction5 Nullable.
	 */
	public void setFraction5(FractionDTO fraction5) {
		this.fraction5 = fraction5;
	}
	
	/**
	 * @return Nullable.
	 */
	public FractionDTO getWinningTime() {
		// The winning time has no availability flag of its own.
		return winningTime;
	}
	/**
	 * @param winningTime Nullable.
	 */
	public void setWinningTime(FractionDTO winningTime) {
		this.winningTime = winningTime;
	}

	/**
	 * @return Whether the fraction typically is available for this distance.
	 */
	public Boolean getFraction1Available() {
		// Boxed Boolean: a null passed to the setter is returned here, and unboxing it in a
		// condition throws NullPointerException.
		return fraction1Available;
	}
	/**
	 * @param fraction1Available Whether the fraction typically is available for this distance.
	 */
	public void setFraction1Available(Boolean fraction1Available) {
		this.fraction1Available = fraction1Available;
	}
	
	/**
	 * @return Whether the fraction typically is available for this distance.
	 */
	public Boolean getFraction2Available() {
		return fraction2Available;
	}
	/**
	 * @param fraction2Available Whether the fraction typically is available for this distance.
	 */
	public void setFraction2Available(Boolean fraction2Available) {
		this.fraction2Available = fraction2Available;
	}
	
	/**
	 * @return Whether the fraction typically is available for this distance.
	 */
	public Boolean getFraction3Available() {
		return fraction3Available;
	}
	/**
	 * @param fraction3Available Whether the fraction typically is available for this distance.
	 */
	public void setFraction3Available(Boolean fraction3Available) {
		this.fraction3Available = fraction3Available;
	}
	
	/**
	 * @return Whether the fraction typically is available for this distance.
	 */
	public Boolean getFraction4Available() {
		return fraction4Available;
	}
	/**
	 * @param fraction4Available Whether the fraction typically is available for this distance.
	 */
	public void setFraction4Available(Boolean fraction4Available) {
		this.fraction4Available = fraction4Available;
	}
	
	/**
	 * @return Whether the fraction typically is available for this distance.
	 */
	public Boolean getFraction5Available() {
		return fraction5Available;
	}
	/**
	 * @param fraction5Available Whether the fraction typically is available for this distance.
	 */
	public void setFraction5Available(Boolean fraction5Available) {
		this.fraction5Available = fraction5Available;
	}
}
