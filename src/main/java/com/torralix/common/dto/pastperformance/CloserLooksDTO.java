/*
 * Groups closer-look items in a string-keyed map, which starts null and has to be assigned before
 * use.
 */
package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Map;

public class CloserLooksDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = 9136366446829612972L;
	
	@Deprecated
	public static final String FILE_NAME_FORMAT_STRING="cl%1$s%2$s%3$tY%3$tm%3$td%4$s%5$02d.ser";
	@Deprecated
	public static final String DIRECTORY_NAME="closerLooks";
	public Map<String,CloserLookItemDTO> closerLooks;
}
