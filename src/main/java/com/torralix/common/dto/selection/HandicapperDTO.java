/*
 * Serializable record of one handicapper's identity and pick counts. XStream maps it to a
 * "handicapper" element, with every field written as an attribute rather than a child element.
 * Plain accessors set and read the values, and nothing is derived or validated.
 */
package com.torralix.common.dto.selection;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A simple data transfer object for a customer's handicapper(s).
 */
@XStreamAlias("handicapper")
public class HandicapperDTO extends AbstractSerializableDTO {
    /**
     * Fixed so that Java serialization of stored instances keeps matching this class; changing it
     * makes previously written streams fail to deserialize.
     */
    private static final long serialVersionUID = -4822490920682529408L;

    /**
     * Matched by PickDTO.handicapperId, which is also an int.
     */
    @XStreamAsAttribute
    private int id;
    @XStreamAsAttribute
    private String firstName;
    @XStreamAsAttribute
    private String lastName;
    /**
     * The three counts are independent ints, and nothing checks that wins or ITM picks stay within
     * numberOfPicks.
     */
    @XStreamAsAttribute
    private int numberOfPicks;
    @XStreamAsAttribute
    private int numberOfWins;
    @XStreamAsAttribute
    private int numberOfITMPicks;
    /**
     * PickDTO carries a taskCode String under the same attribute name.
     */
    @XStreamAsAttribute
    private String taskCode;

    public int getId() {
        return id;
    }

    public void setId(final int id) {
        this.id = id;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
    }

    public int getNumberOfPicks() {
        return numberOfPicks;
    }

    public void setNumberOfPicks(final int numberOfPicks) {
        this.numberOfPicks = numberOfPicks;
    }

    public int getNumberOfWins() {
        return numberOfWins;
    }

    public void setNumberOfWins(final int numberOfWins) {
        this.numberOfWins = numberOfWins;
    }

    public int getNumberOfITMPicks() {
        return numberOfITMPicks;
    }

    public void setNumberOfITMPicks(final int numberOfITMPicks) {
        this.numberOfITMPicks = numberOfITMPicks;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }
}
