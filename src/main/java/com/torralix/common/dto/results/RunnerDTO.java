/*
 * Holds one runner's entry in a race result as plain properties, plus one derived getter that
 * takes the jockey's first initial. Unset values are marked by defaults other than null.
 */
package com.torralix.common.dto.results;

import com.torralix.common.dto.AbstractSerializableDTO;

public class RunnerDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 2078827056290017397L;

    /**
     * programNumber keeps the text as given, while programNumberStripped is a separate int with -1
     * as its unset value; nothing here derives one from the other.
     */
    private String programNumber = "";
    private int programNumberStripped = -1;
    private String horseName = "";
    private String jockeyFirstName = "";
    private String jockeyLastName = "";
    private String trainerFirstName = "";
    private String trainerLastName = "";
    private String ownerFirstName = "";
    private String ownerLastName = "";
    /**
     * Weight is kept as text, so no unit or range is checked.
     */
    private String weightCarried = "";
    /**
     * Payoffs start as NaN, not 0, so a payoff never set can be told apart from a zero amount;
     * test them with Double.isNaN, since NaN never equals itself.
     */
    private double winPayoff = Double.NaN;
    private double placePayoff = Double.NaN;
    private double showPayoff = Double.NaN;

    public String getProgramNumber() {
        return programNumber;
    }

    public void setProgramNumber(String programNumber) {
        this.programNumber = programNumber;
    }

    public int getProgramNumberStripped() {
        return programNumberStripped;
    }

    public void setProgramNumberStripped(int programNumberStripped) {
        this.programNumberStripped = programNumberStripped;
    }


    public String getWeightCarried() {
        return weightCarried;
    }

    public void setWeightCarried(String weightCarried) {
        this.weightCarried = weightCarried;
    }

    public String getHorseName() {
        return horseName;
    }

    public void setHorseName(String horseName) {
        this.horseName = horseName;
    }

    public String getJockeyFirstName() {
        return jockeyFirstName;
    }

    /**
     * Takes the first char of the first name, so "abc" gives "a" and an empty name gives ""; a
     * null name throws NullPointerException because length() is called on it.
     */
    public String getJockeyFirstNameInitial() {
        return (jockeyFirstName.length() > 0) ? jockeyFirstName.substring(0, 1) : "";
    }

    /**
     * Accepts null, which later makes getJockeyFirstNameInitial throw.
     */
    public void setJockeyFirstName(String jockeyFirstName) {
        this.jockeyFirstName = jockeyFirstName;
    }

    public String getJockeyLastName() {
        return jockeyLastName;
    }

    public void setJockeyLastName(String jockeyLastName) {
        this.jockeyLastName = jockeyLastName;
    }

    public String getTrainerFirstName() {
        return trainerFirstName;
    }

    public void setTrainerFirstName(String trainerFirstName) {
        this.trainerFirstName = trainerFirstName;
    }

    public String getTrainerLastName() {
        return trainerLastName;
    }

    public void setTrainerLastName(String trainerLastName) {
        this.trainerLastName = trainerLastName;
    }

    public String getOwnerFirstName() {
        return ownerFirstName;
    }

    public void setOwnerFirstName(String ownerFirstName) {
        this.ownerFirstName = ownerFirstName;
    }

    public String getOwnerLastName() {
        return ownerLastName;
    }

    public void setOwnerLastName(String ownerLastName) {
        this.ownerLastName = ownerLastName;
    }

    /**
     * Returns NaN when never set.
     */
    public double getWinPayoff() {
        return winPayoff;
    }

    public void setWinPayoff(double winPayoff) {
        this.winPayoff = winPayoff;
    }

    public double getPlacePayoff() {
        return placePayoff;
    }

    public void setPlacePayoff(double placePayoff) {
        this.placePayoff = placePayoff;
    }

    public double getShowPayoff() {
        return showPayoff;
    }

    public void setShowPayoff(double showPayoff) {
        this.showPayoff = showPayoff;
    }
}
