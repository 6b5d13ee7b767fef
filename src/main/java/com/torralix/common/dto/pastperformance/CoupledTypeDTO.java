/*
 * Pairs a horses string with a type string, both defaulting to empty strings.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

public class CoupledTypeDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = -6678010755953823831L;
	public String horses = "";
	public String type = "";
	
}
