/*
 * Carries the claimed horse's name and the owner's and trainer's names, each split into first,
 * middle and last parts; values go in only through setters, which store them unchanged, null
 * included.
 */
package com.torralix.common.dto.results;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * A claim made in a race: the horse, its new owner and its new trainer.
 */
public class ClaimDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 1L;

    /**
     * The horse is kept as one name string, while both people keep three separate name parts that
     * nothing here joins.
     */
    private String horseName;
    private String ownerFirstName;
    private String ownerMiddleName;
    private String ownerLastName;
    private String trainerFirstName;
    private String trainerMiddleName;
    private String trainerLastName;

    public void setHorseName(String horseName) {
        this.horseName = horseName;
    }

    public void setOwnerFirstName(String ownerFirstName) {
        this.ownerFirstName = ownerFirstName;
    }

    public void setOwnerMiddleName(String ownerMiddleName) {
        this.ownerMiddleName = ownerMiddleName;
    }

    public void setOwnerLastName(String ownerLastName) {
        this.ownerLastName = ownerLastName;
    }

    public void setTrainerFirstName(String trainerFirstName) {
        this.trainerFirstName = trainerFirstName;
    }

    public void setTrainerMiddleName(String trainerMiddleName) {
        this.trainerMiddleName = trainerMiddleName;
    }

    public void setTrainerLastName(String trainerLastName) {
        this.trainerLastName = trainerLastName;
    }
}
