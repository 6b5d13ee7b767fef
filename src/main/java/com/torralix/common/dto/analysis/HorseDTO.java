package com.torralix.common.dto.analysis;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A horse picked by the analyst, written by XStream as a <horse> element.
 */
@XStreamAlias("horse")
public class HorseDTO extends AbstractSerializableDTO
{
	
	private static final long serialVersionUID = 1L;
	
	@XStreamAsAttribute
	private String registrationNumber;
	@XStreamAsAttribute
	private String name;
	@XStreamAsAttribute
	private String breedType;
	
	public HorseDTO(String registrationNumber, String name, String breedType) {
		this.registrationNumber = registrationNumber;
		this.name = name;
		this.breedType = breedType;
	}
	
	/**
	 * @return the registrationNumber
	 */
	public String getRegistrationNumber() {
		return registrationNumber;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @return the breedType
	 */
	public String getBreedType() {
		return breedType;
	}
	
}
