/*
 * One handicapper's picks for a race. XStream writes handicapperId and taskCode as attributes of a
 * "pick" element, while the three HorseDTO references become nested child elements named after
 * their fields. Accessors store the values as given.
 */
package com.torralix.common.dto.selection;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

/**
 * A simple data transfer object for a customer's pick(s) for a race.
 */
@XStreamAlias("pick")
public class PickDTO extends AbstractSerializableDTO {
    private static final long serialVersionUID = -3071966962851514186L;

    /**
     * Same type as HandicapperDTO.id, so a pick can be matched against a handicapper in the same
     * selection.
     */
    @XStreamAsAttribute
    private int handicapperId;
    @XStreamAsAttribute
    private String taskCode;
    /**
     * Any of the three slots may stay null, since nothing requires horse1 to be filled before
     * horse2 or horse3; XStream writes whatever is set.
     */
    private HorseDTO horse1;
    private HorseDTO horse2;
    private HorseDTO horse3;

    public int getHandicapperId() {
        return handicapperId;
    }

    public void setHandicapperId(int handicapperId) {
        this.handicapperId = handicapperId;
    }

    public String getTaskCode() {
        return taskCode;
    }

    public void setTaskCode(String taskCode) {
        this.taskCode = taskCode;
    }

    public HorseDTO getHorse1() {
        return horse1;
    }

    public void setHorse1(final HorseDTO horse1) {
        this.horse1 = horse1;
    }

    public HorseDTO getHorse2() {
        return horse2;
    }

    public void setHorse2(final HorseDTO horse2) {
        this.horse2 = horse2;
    }

    public HorseDTO getHorse3() {
        return horse3;
    }

    public void setHorse3(final HorseDTO horse3) {
        this.horse3 = horse3;
    }
}
