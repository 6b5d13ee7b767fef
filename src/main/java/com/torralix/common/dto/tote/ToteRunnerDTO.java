/*
 * Pairs a runner's program number with its odds as strings, both starting empty.
 */
package com.torralix.common.dto.tote;

import com.torralix.common.dto.AbstractSerializableDTO;

public class ToteRunnerDTO extends AbstractSerializableDTO {
	private static final long serialVersionUID = -7710116811326415803L;

	public String programNumber = "";
	public String odds = "";

}
