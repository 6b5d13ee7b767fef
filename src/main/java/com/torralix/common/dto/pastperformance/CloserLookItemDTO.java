/*
 * Pairs a handicapper's name with the text of one closer-look comment; both start as empty strings
 * rather than null.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

public class CloserLookItemDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 3629622368330367761L;
	public String handicapperName = "";
	public String text = "";
}
