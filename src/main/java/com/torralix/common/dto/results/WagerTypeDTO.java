package com.torralix.common.dto.results;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * A wager type offered on a race, with its base amount already formatted as text.
 */
public class WagerTypeDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 1L;

    private String wagerType;
    private String wagerDescription;
    private String baseAmount;

    public void setWagerType(String wagerType) {
        this.wagerType = wagerType;
    }

    public void setWagerDescription(String wagerDescription) {
        this.wagerDescription = wagerDescription;
    }

    public void setBaseAmount(String baseAmount) {
        this.baseAmount = baseAmount;
    }
}
