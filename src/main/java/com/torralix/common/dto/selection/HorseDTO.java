/*
 * Serializable description of one horse entry. XStream writes it as a "horse" element with all
 * five fields as attributes. PickDTO holds up to three of these, and the fields are set and read
 * through unchecked accessors.
 */
package com.torralix.common.dto.selection;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * The DTO for a horse (entry) in a selection.
 */
@XStreamAlias("horse")
public class HorseDTO extends AbstractSerializableDTO {
    private static final long serialVersionUID = -7530022746841936958L;

    /**
     * Kept as a String, so any letters or leading zeros are preserved exactly as given.
     */
    @XStreamAsAttribute
    private String registrationNumber;
    @XStreamAsAttribute
    private String breedType;
    @XStreamAsAttribute
    private String name;
    /**
     * Primitive int, so an unset value reads as 0.
     */
    @XStreamAsAttribute
    private int points;
    /**
     * Primitive boolean defaulting to false; the getter uses the JavaBeans "is" prefix for
     * booleans.
     */
    @XStreamAsAttribute
    private boolean bestBet;

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(final String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getBreedType() {
        return breedType;
    }

    public void setBreedType(final String breedType) {
        this.breedType = breedType;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public int getPoints() {
        return points;
    }

    public void setPoints(final int points) {
        this.points = points;
    }

    public boolean isBestBet() {
        return bestBet;
    }

    public void setBestBet(final boolean bestBet) {
        this.bestBet = bestBet;
    }
}
