package com.torralix.common.dto.trainerpattern;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * Sorted collections of jockeys are ordered by name.
 */
public class JockeyDTO extends AbstractSerializableDTO implements Comparable<JockeyDTO>{
	private static final long serialVersionUID = -1933453512558969501L;

	public int id;
	public String type;
	public String name;
	@Override
	public int compareTo(JockeyDTO dto){
		// Equality needs both id and type to match. The type is only read when the ids match, so a
		// null type on either side throws only then.
		if(this.id == dto.id && this.type.equals(dto.type))
			return 0;
		// Jockeys with the same name are ordered by id, then by type, so none collapse in a sorted set.
		int byName = this.name.compareTo(dto.name);
		if(byName != 0)
			return byName;
		if(this.id != dto.id)
			return Integer.compare(this.id, dto.id);
		return this.type.compareTo(dto.type);
	}
}
