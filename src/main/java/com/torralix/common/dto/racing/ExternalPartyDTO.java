/*
 * Holds the id, type, alias and name parts of one person, filled only through setters; XStream
 * reads the private fields directly, and each @XStreamAsAttribute makes that field an attribute of
 * the person's element rather than a child element.
 */
package com.torralix.common.dto.racing;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A jockey or trainer of an entry. Nested under the horse element, with each field as an
 * attribute.
 */
public class ExternalPartyDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 1L;

	/**
	 * An int, so an id never set stays 0, while the String fields stay null.
	 */
	@XStreamAsAttribute
	private int id;
	@XStreamAsAttribute
	private String type;
	@XStreamAsAttribute
	private String alias;
	@XStreamAsAttribute
	private String firstName;
	@XStreamAsAttribute
	private String middleName;
	@XStreamAsAttribute
	private String lastName;

	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public void setMiddleName(String middleName) {
		this.middleName = middleName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
}
