/*
 * Holds up to three CompanyLineHorseDTO entries in the fixed slots horse1 to horse3; an empty slot
 * stays null.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

public class CompanyLineDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = -3435514843283608333L;
	public CompanyLineHorseDTO horse1 = null;
	public CompanyLineHorseDTO horse2 = null;
	public CompanyLineHorseDTO horse3 = null;
}
