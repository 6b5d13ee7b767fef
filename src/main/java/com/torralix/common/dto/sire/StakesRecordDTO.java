/*
 * Holds one stakes-race result as mutable fields filled through setters, and toString prints all
 * six fields, in declaration order, as one bracketed line.
 */
package com.torralix.common.dto.sire;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.math.BigDecimal;

/**
 * One stakes race of a sire's offspring. officalPosition keeps the spelling its callers use.
 */
public class StakesRecordDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;
	private int age;
	/**
	 * An int, so a record whose position was never set reports 0.
	 */
	private int officalPosition;
	private String raceName;
	private String country;
	private String grade;
	/**
	 * Null until set; toString then prints the word null for it.
	 */
	private BigDecimal addedMoney;

	/**
	 * Leaves the ints at 0 and the strings and amount at null.
	 */
	public StakesRecordDTO() {
	}

	public int getAge() {
		return age;
	}

	public void setAge(int age) {
		this.age = age;
	}

	public int getOfficalPosition() {
		return officalPosition;
	}

	public void setOfficalPosition(int officalPosition) {
		this.officalPosition = officalPosition;
	}

	public String getRaceName() {
		return raceName;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public BigDecimal getAddedMoney() {
		return addedMoney;
	}

	public void setAddedMoney(BigDecimal addedMoney) {
		this.addedMoney = addedMoney;
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("StakesRecordDTO: [");
		// Each field but the last is followed by ", ", so for example age 3 and position 1 print
		// as "age=3, officalPosition=1, ".
		builder.append("age=").append(age).append(", ");
		builder.append("officalPosition=").append(officalPosition).append(", ");
		builder.append("raceName=").append(raceName).append(", ");
		builder.append("country=").append(country).append(", ");
		builder.append("grade=").append(grade).append(", ");
		builder.append("addedMoney=").append(addedMoney);
		builder.append("]");
		return builder.toString();
	}
}
