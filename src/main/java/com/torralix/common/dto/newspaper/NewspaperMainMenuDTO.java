/*
 * Wraps a list of NewspaperDTO archive entries, with a toString that renders the list through the
 * list's own toString.
 */
package com.torralix.common.dto.newspaper;

import com.torralix.common.dto.SerializableDTO;

import java.util.List;

public class NewspaperMainMenuDTO implements SerializableDTO{

	private static final long serialVersionUID = 1L;
	
	private List<NewspaperDTO> archives;


	public List<NewspaperDTO> getArchives() {
		return archives;
	}

	public void setArchives(List<NewspaperDTO> archives) {
		this.archives = archives;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		builder.append("NewspaperMainMenuDTO [");
		builder.append("archives=").append(this.archives).append("]");
		return builder.toString();
	}

	
}
