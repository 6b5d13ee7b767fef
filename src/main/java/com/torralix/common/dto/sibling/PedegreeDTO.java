/*
 * Three-generation pedigree with seven PedegreeHorseDTO slots: the horse, its sire and dam, and
 * its four grandparents. A slot is filled either through its named setter or through addHorse with
 * a numeric position that routes to the same setter. toString prints all seven slots on one line.
 */
package com.torralix.common.dto.sibling;

import com.torralix.common.dto.AbstractSerializableDTO;

public class PedegreeDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 1L;

    /**
     * Every slot stays null until it is set, and a null slot prints as "null".
     */
    private PedegreeHorseDTO horse; 
    private PedegreeHorseDTO sire;
    private PedegreeHorseDTO dam;
    private PedegreeHorseDTO sireSire;
    private PedegreeHorseDTO sireDam;
    private PedegreeHorseDTO damSire;
    private PedegreeHorseDTO damDam;

    public PedegreeDTO() {
        // default constructor
    }

    public PedegreeHorseDTO getHorse() {
        return horse;
    }

    public void setHorse(PedegreeHorseDTO horse) {
        this.horse = horse;
    }
    
    public PedegreeHorseDTO getSire() {
        return sire;
    }

    public void setSire(PedegreeHorseDTO sire) {
        this.sire = sire;
    }

    public PedegreeHorseDTO getDam() {
        return dam;
    }

    public void setDam(PedegreeHorseDTO dam) {
        this.dam = dam;
    }

    public PedegreeHorseDTO getSireSire() {
        return sireSire;
    }

    public void setSireSire(PedegreeHorseDTO sireSire) {
        this.sireSire = sireSire;
    }

    public PedegreeHorseDTO getSireDam() {
        return sireDam;
    }

    public void setSireDam(PedegreeHorseDTO sireDam) {
        this.sireDam = sireDam;
    }

    public PedegreeHorseDTO getDamSire() {
        return damSire;
    }

    public void setDamSire(PedegreeHorseDTO damSire) {
        this.damSire = damSire;
    }

    public PedegreeHorseDTO getDamDam() {
        return damDam;
    }

    public void setDamDam(PedegreeHorseDTO damDam) {
        this.damDam = damDam;
    }

    
    /**
     * Unlike EntryDTO and RecordDTO, this output uses no LINE_SEPARATOR, so the whole pedigree
     * appears on one line inside the enclosing entry's dump.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("PedegreeDTO [");
        builder.append("horse=").append(horse);
        builder.append(", ");
        builder.append("sire=").append(sire);
        builder.append(", ");
        builder.append("dam=").append(dam);
        builder.append(", ");
        builder.append("sireSire=").append(sireSire);
        builder.append(", ");
        builder.append("sireDam=").append(sireDam);
        builder.append(", ");
        builder.append("damSire=").append(damSire);
        builder.append(", ");
        builder.append("damDam=").append(damDam);
        builder.append("]");
        return builder.toString();
    }

    /**
     * Maps a position number to a slot: 1 is the horse, 2 and 3 its sire and dam, 4 and 5 the
     * sire's sire and dam, and 6 and 7 the dam's sire and dam. A repeated key overwrites the
     * earlier horse, and passing null clears the slot.
     */
    public void addHorse(int key, PedegreeHorseDTO horse) {
        switch (key) {
        case 1:
            setHorse(horse);
            break;
        case 2:
            setSire(horse);
            break;
        case 3:
            setDam(horse);
            break;
        case 4:
            setSireSire(horse);
            break;
        case 5:
            setSireDam(horse);
            break;
        case 6:
            setDamSire(horse);
            break;
        case 7:
            setDamDam(horse);
            break;
         // A key outside 1 to 7 is ignored without an exception, so a bad position simply leaves
         // the pedigree unchanged.
         default:
             break;
        }
        
    }
}
