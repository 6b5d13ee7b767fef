package com.torralix.common.dto.pastperformance;

import com.torralix.common.dto.AbstractSerializableDTO;

public class CompanyLineHorseDTO extends AbstractSerializableDTO {
	
	private static final long serialVersionUID = 480186735108890428L;
	public String name = "";
	public String disqualified = ""; // "DQ" if disqualified.
	public String deadHeat = ""; // "DH" if a dead heat was declared.
    /**
     * An empty string, not null, is the unset value for every field here.
     */
    public String horseNameFormat = "";
    public String weight = "";
}
