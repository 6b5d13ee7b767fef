package com.torralix.common.dto.wizard.wbw;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * The race's wagering strategy. It starts empty, not null, because callers split it directly.
 */
public class WBWWageringDTO extends AbstractSerializableDTO {

	private static final long serialVersionUID = 2960738175641082457L;

	private String strategy = "";

	public String getStrategy() {
		return strategy;
	}

	public void setStrategy(String strategy) {
		this.strategy = strategy;
	}
}
