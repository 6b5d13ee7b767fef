/*
 * Represents a racing circuit by numeric id and name, ordered by name unless the ids match.
 */
package com.torralix.common.dto.trainerpattern;

import com.torralix.common.dto.AbstractSerializableDTO;

public class CircuitDTO extends AbstractSerializableDTO implements Comparable<CircuitDTO>{
	private static final long serialVersionUID = -7854216731059596725L;

	public int id;
	public String circuitName;
	@Override
	public int compareTo(CircuitDTO dto){
		// Equal ids compare as 0 before names are examined, whatever the names are.
		if(this.id == dto.id)
			return 0;
		return this.circuitName.compareTo(dto.circuitName);
	}
}
