/*
 * Holds one race entry's card details, such as program number, post, jockey and trainer, together
 * with its pedigree and several SectionDTO blocks. An instance is built either by the full
 * constructor or by the no-arg constructor followed by setters. toString renders every part across
 * several lines using the LINE_SEPARATOR constant from the supertype hierarchy.
 */
package com.torralix.common.dto.sibling;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.List;

public class EntryDTO extends AbstractSerializableDTO {

    /**
     * Fixed at 1L; changing it breaks deserialization of previously stored entries.
     */
    private static final long serialVersionUID = 1L;

    /**
     * A String, while postPosition beside it is an int, so the two are kept as separate values and
     * never converted into each other.
     */
    private String programNumber;
    private int postPosition;
    private String name;
    private String medication;
    private String jockey;
    private int weightCarried;
    private String trainer;

    /**
     * The up-to-seven-horse pedigree tree, whose slots are usually filled through
     * PedegreeDTO.addHorse.
     */
    private PedegreeDTO pedegree;

    private SectionDTO totals;

    private SectionDTO distances;

    private SectionDTO dam;

    /**
     * Null until set, and stored by reference, so the caller's list object is the one printed and
     * serialized.
     */
    private List<SectionDTO> foals;

    /**
     * Lets an entry be created empty and filled in field by field through the setters.
     */
    public EntryDTO() {
        // default constructor
    }

    /**
     * Assigns each argument straight to the field of the same name. Because name, medication,
     * jockey and trainer are all Strings, swapping two of them still compiles and silently
     * mislabels the data. The foals list is stored by reference.
     */
    public EntryDTO(String programNumber, int postPosition, String name, String medication, String jockey, int weightCarried, String trainer, PedegreeDTO pedegree, SectionDTO totals, SectionDTO distances, SectionDTO dam, List<SectionDTO> foals) {
        this.programNumber = programNumber;
        this.postPosition = postPosition;
        this.name = name;
        this.medication = medication;
        this.jockey = jockey;
        this.weightCarried = weightCarried;
        this.trainer = trainer;

        this.pedegree = pedegree;
        this.totals = totals;
        this.distances = distances;
        this.dam = dam;
        this.foals = foals;
    }

    public String getProgramNumber() {
        return programNumber;
    }

    public void setProgramNumber(String programNumber) {
        this.programNumber = programNumber;
    }

    public int getPostPosition() {
        return postPosition;
    }

    public void setPostPosition(int postPosition) {
        this.postPosition = postPosition;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMedication() {
        return medication;
    }

    public void setMedication(String medication) {
        this.medication = medication;
    }

    public String getJockey() {
        return jockey;
    }

    public void setJockey(String jockey) {
        this.jockey = jockey;
    }

    public int getWeightCarried() {
        return weightCarried;
    }

    public void setWeightCarried(int weightCarried) {
        this.weightCarried = weightCarried;
    }

    public String getTrainer() {
        return trainer;
    }

    public void setTrainer(String trainer) {
        this.trainer = trainer;
    }

    public PedegreeDTO getPedegree() {
        return pedegree;
    }

    public void setPedegree(PedegreeDTO pedegree) {
        this.pedegree = pedegree;
    }

    public SectionDTO getTotals() {
        return totals;
    }

    public void setTotals(SectionDTO totals) {
        this.totals = totals;
    }

    public SectionDTO getDistances() {
        return distances;
    }

    public void setDistances(SectionDTO distances) {
        this.distances = distances;
    }

    public SectionDTO getDam() {
        return dam;
    }

    public void setDam(SectionDTO dam) {
        this.dam = dam;
    }

    public List<SectionDTO> getFoals() {
        return foals;
    }

    public void setFoals(List<SectionDTO> foals) {
        this.foals = foals;
    }

    @Override
    public String toString() {
        // Nested objects are appended through their own toString, so PedegreeDTO and SectionDTO
        // output is embedded inline, and a null field prints as "null".
        StringBuilder builder = new StringBuilder();
        // Starting with a line break puts each entry on fresh lines when several are printed
        // inside a list.
        builder.append(LINE_SEPARATOR);
        builder.append("EntryDTO [");
        builder.append("programNumber=").append(programNumber);
        builder.append(", ");
        builder.append("postPosition=").append(postPosition);
        builder.append(", ");
        builder.append("name=").append(name);
        builder.append(", ");
        builder.append("medication=").append(medication);
        builder.append(", ");
        builder.append("jockey=").append(jockey);
        builder.append(", ");
        builder.append("weightCarried=").append(weightCarried);
        builder.append(", ");
        builder.append("trainer=").append(trainer);
        builder.append(", ");
        // A line break before each nested block keeps the long pedigree and section dumps on their
        // own lines.
        builder.append(LINE_SEPARATOR);
        builder.append("pedegree=").append(pedegree);
        builder.append(", ");
        builder.append(LINE_SEPARATOR);
        builder.append("totals=").append(totals);
        builder.append(", ");
        builder.append(LINE_SEPARATOR);
        builder.append("distances=").append(distances);
        builder.append(", ");
        builder.append(LINE_SEPARATOR);
        builder.append("dam=").append(dam);
        builder.append(", ");
        builder.append(LINE_SEPARATOR);
        builder.append("foals=").append(foals);
        // Closes the bracket with no trailing separator, unlike RecordDTO, which puts its "]" on
        // its own line.
        builder.append("]");
        return builder.toString();
    }
}
