/*
 * Holds one pedigree horse's registration number, name, sex, colour, area and foaling year, set
 * through accessors after the no-argument constructor, and renders them all in a single-line
 * toString.
 */
package com.torralix.common.dto.sibling;

import com.torralix.common.dto.AbstractSerializableDTO;

/**
 * One horse of a pedigree. year is an Integer, so a missing foaling year stays null.
 */
public class PedegreeHorseDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 1L;

    private String registrationNumber;
    private String name;
    private String sex;
    private String color;
    private String area;
    private Integer year;

    /**
     * The only constructor, so every field starts null and is filled by the setters.
     */
    public PedegreeHorseDTO() {
        // default constructor
    }

    public String getRegistrationNumber() {
        return registrationNumber;
    }

    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    /**
     * Stays on one line, so it prints inline within PedegreeDTO's toString.
     */
    @Override
    public String toString() {
        // Fields are written in declaration order with a comma and space between them and none
        // before the closing bracket.
        StringBuilder builder = new StringBuilder();
        builder.append("PedegreeHorseDTO [");
        builder.append("registrationNumber=").append(registrationNumber);
        builder.append(", ");
        builder.append("name=").append(name);
        builder.append(", ");
        builder.append("sex=").append(sex);
        builder.append(", ");
        builder.append("color=").append(color);
        builder.append(", ");
        builder.append("area=").append(area);
        builder.append(", ");
        // A null field prints as null through StringBuilder.append, so a horse with only the name
        // Alpha set ends with name=Alpha, sex=null, color=null, area=null, year=null].
        builder.append("year=").append(year);
        builder.append("]");
        return builder.toString();
    }
}
