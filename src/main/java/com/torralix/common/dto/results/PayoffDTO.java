/*
 * Holds the figures for one payoff of a race result as plain get/set properties, with defaults
 * that mark values never set.
 */
package com.torralix.common.dto.results;

import com.torralix.common.dto.AbstractSerializableDTO;

public class PayoffDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 2078827056290017397L;

    /**
     * Unset values are marked by an empty string for text, -1 for counts and NaN for amounts, so
     * zero stays a real value.
     */
    private String wagerType = "";
    private String wagerName = "";
    private int numberOfRights = -1;
    private String winningNumbers = "";
    private int numberOfTicketsBet = -1;
    /**
     * NaN never equals itself, so callers must test these fields with Double.isNaN rather than ==.
     */
    private double totalPool = Double.NaN;
    private double payoffAmount = Double.NaN;
    /**
     * Unlike the other amounts, carryover defaults to 0.0, so an unset carryover can't be told
     * apart from a zero one.
     */
    private double carryover;

    public double getCarryover() {
        return carryover;
    }

    public void setCarryover(double carryover) {
        this.carryover = carryover;
    }

    public String getWagerName() {
        return wagerName;
    }

    public void setWagerName(String wagerName) {
        this.wagerName = wagerName;
    }

    public int getNumberOfRights() {
        return numberOfRights;
    }

    public void setNumberOfRights(int numberOfRights) {
        this.numberOfRights = numberOfRights;
    }

    public String getWinningNumbers() {
        return winningNumbers;
    }

    public void setWinningNumbers(String winningNumbers) {
        this.winningNumbers = winningNumbers;
    }

    public int getNumberOfTicketsBet() {
        return numberOfTicketsBet;
    }

    public void setNumberOfTicketsBet(int numberOfTicketsBet) {
        this.numberOfTicketsBet = numberOfTicketsBet;
    }

    /**
     * Returns the primitive boxed as a Double, which is never null; an unset pool comes back as
     * NaN.
     */
    public Double getTotalPool() {
        return totalPool;
    }

    public void setTotalPool(double totalPool) {
        this.totalPool = totalPool;
    }

    public Double getPayoffAmount() {
        return payoffAmount;
    }

    public void setPayoffAmount(double payoffAmount) {
        this.payoffAmount = payoffAmount;
    }

    public String getWagerType() {
        return wagerType;
    }

    public void setWagerType(String wagerType) {
        this.wagerType = wagerType;
    }

}
