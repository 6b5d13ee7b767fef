/*
 * Carries a horse's identifying details as public strings: registration number, name, foaling
 * year, sex, sire and dam.
 */
package com.torralix.common.dto.equinelinewebservice;

import com.torralix.common.dto.AbstractDTO;

public class EquinelineHorseDTO extends AbstractDTO {
	public String registrationNumber;
	public String horseName;
	public String foalingYear;
	public String sex;
	public String sireName;
	public String damName;
}
