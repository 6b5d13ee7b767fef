/*
 * One named row of race-record statistics, with a main group of values and a parallel "OffTrack"
 * group of the same kinds. Every count and amount uses a wrapper type, so null can stand for an
 * absent value, unlike the primitive fields of the other DTOs. An instance is built by the full
 * constructor or by setters, and toString prints the row in separate line groups.
 */
package com.torralix.common.dto.sibling;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.math.BigDecimal;

public class RecordDTO extends AbstractSerializableDTO {

    /**
     * Fixed at 1L; changing it breaks deserialization of previously stored records.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Label of the row; toString prints it on its own line ahead of the figures.
     */
    private String rowName;
    /**
     * Held as free text rather than a number, so ranges or other formats pass through unchanged.
     */
    private String years;
    /**
     * Integer fields may be null, so code that unboxes them into int must check for null first or
     * it will get a NullPointerException.
     */
    private Integer wins;
    private Integer starts;
    /**
     * Stored as given; it is never derived from wins and starts, nor checked against them.
     */
    private BigDecimal winPercent;
    /**
     * BigDecimal keeps monetary amounts exact instead of rounding them to binary doubles.
     */
    private BigDecimal earned;
    private Integer bestBeyer;
    /**
     * The off-track group mirrors the main group field by field: years, wins, starts, win percent,
     * earnings and best Beyer.
     */
    private String yearsOffTrack;
    private Integer winsOffTrack;
    private Integer startsOffTrack;
    private BigDecimal winPercentOffTrack;
    private BigDecimal earnedOffTrack;
    private Integer bestBeyerOffTrack;

    /**
     * Allows an empty record to be filled in later through the setters.
     */
    public RecordDTO() {
        // default constructor
    }

    /**
     * Assigns all thirteen values by position. Adjacent parameters of the same type, such as wins
     * and starts or winPercent and earned, can be swapped without a compile error, so the argument
     * order has to match the field order exactly.
     */
    public RecordDTO(String rowName, String years, Integer wins, Integer starts, BigDecimal winPercent, BigDecimal earned, Integer bestBeyer, String yearsOffTrack, Integer winsOffTrack, Integer startsOffTrack, BigDecimal winPercentOffTrack, BigDecimal earnedOffTrack, Integer bestBeyerOffTrack) {
        this.rowName = rowName;
        this.years = years;
        this.wins = wins;
        this.starts = starts;
        this.winPercent = winPercent;
        this.earned = earned;
        this.bestBeyer = bestBeyer;
        this.yearsOffTrack = yearsOffTrack;
        this.winsOffTrack = winsOffTrack;
        this.startsOffTrack = startsOffTrack;
        this.winPercentOffTrack = winPercentOffTrack;
        this.earnedOffTrack = earnedOffTrack;
        this.bestBeyerOffTrack = bestBeyerOffTrack;
    }

    public String getRowName() {
        return rowName;
    }

    public void setRowName(String rowName) {
        this.rowName = rowName;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public Integer getWins() {
        return wins;
    }

    public void setWins(Integer wins) {
        this.wins = wins;
    }

    public Integer getStarts() {
        return starts;
    }

    public void setStarts(Integer starts) {
        this.starts = starts;
    }

    public BigDecimal getWinPercent() {
        return winPercent;
    }

    public void setWinPercent(BigDecimal winPercent) {
        this.winPercent = winPercent;
    }

    public BigDecimal getEarned() {
        return earned;
    }

    public void setEarned(BigDecimal earned) {
        this.earned = earned;
    }

    public Integer getBestBeyer() {
        return bestBeyer;
    }

    public void setBestBeyer(Integer bestBeyer) {
        this.bestBeyer = bestBeyer;
    }

    public String getYearsOffTrack() {
        return yearsOffTrack;
    }

    public void setYearsOffTrack(String yearsOffTrack) {
        this.yearsOffTrack = yearsOffTrack;
    }

    public Integer getWinsOffTrack() {
        return winsOffTrack;
    }

    public void setWinsOffTrack(Integer winsOffTrack) {
        this.winsOffTrack = winsOffTrack;
    }

    public Integer getStartsOffTrack() {
        return startsOffTrack;
    }

    public void setStartsOffTrack(Integer startsOffTrack) {
        this.startsOffTrack = startsOffTrack;
    }

    public BigDecimal getWinPercentOffTrack() {
        return winPercentOffTrack;
    }

    public void setWinPercentOffTrack(BigDecimal winPercentOffTrack) {
        this.winPercentOffTrack = winPercentOffTrack;
    }

    public BigDecimal getEarnedOffTrack() {
        return earnedOffTrack;
    }

    public void setEarnedOffTrack(BigDecimal earnedOffTrack) {
        this.earnedOffTrack = earnedOffTrack;
    }

    public Integer getBestBeyerOffTrack() {
        return bestBeyerOffTrack;
    }

    public void setBestBeyerOffTrack(Integer bestBeyerOffTrack) {
        this.bestBeyerOffTrack = bestBeyerOffTrack;
    }

    @Override
    public String toString() {
        // Null fields print as "null", and BigDecimal values use their own toString, which may
        // fall back to exponent notation at some scales.
        StringBuilder builder = new StringBuilder();
        // The leading break and the break after the header place each record on its own block of
        // lines within EntryDTO's output.
        builder.append(LINE_SEPARATOR);
        builder.append("RecordDTO [");
        builder.append(LINE_SEPARATOR);
        builder.append("rowName=").append(rowName);
        builder.append(", ");
        builder.append(LINE_SEPARATOR);
        builder.append("years=").append(years);
        builder.append(", ");
        builder.append("wins=").append(wins);
        builder.append(", ");
        builder.append("starts=").append(starts);
        builder.append(", ");
        builder.append("winPercent=").append(winPercent);
        builder.append(", ");
        builder.append("earned=").append(earned);
        builder.append(", ");
        builder.append("bestBeyer=").append(bestBeyer);
        builder.append(", ");
        // Starts a new line so the off-track group sits beneath the main group.
        builder.append(LINE_SEPARATOR);
        builder.append("yearsOffTrack=").append(yearsOffTrack);
        builder.append(", ");
        builder.append("winsOffTrack=").append(winsOffTrack);
        builder.append(", ");
        builder.append("startsOffTrack=").append(startsOffTrack);
        builder.append(", ");
        builder.append("winPercentOffTrack=").append(winPercentOffTrack);
        builder.append(", ");
        builder.append("earnedOffTrack=").append(earnedOffTrack);
        builder.append(", ");
        builder.append("bestBeyerOffTrack=").append(bestBeyerOffTrack);
        // A trailing break puts the closing bracket on a line of its own.
        builder.append(LINE_SEPARATOR);
        builder.append("]");
        return builder.toString();
    }



}
