/*
 * Carries one stud fee record: registration number, fee year, a USA fee and a foreign fee, fee
 * area, fee source and effective date. toString renders these as one comma-separated line for
 * export. The setters store values as given, with no checks on ranges or nulls.
 */
package com.torralix.common.dto.deltafeeds;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

public class StudDTO extends AbstractSerializableDTO {
    private static final long serialVersionUID = 1L;
    
    private String  registrationNumber;
    /**
     * The fee year and both fees are primitives, so unset values read as 0 and 0.0 rather than
     * null.
     */
    private int     feeYear;
    /**
     * Floats hold about seven significant digits, so large fees may lose cents.
     */
    private float   studFeeUsa;
    private float   studFeeForeign;
    private String  feeAreaId;  
    private String  feeSource;
    private Date    effectiveDate;
    
    public String getRegistrationNumber() {
        return registrationNumber;
    }
    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }
    public int getFeeYear() {
        return feeYear;
    }
    public void setFeeYear(int feeYear) {
        this.feeYear = feeYear;
    }
    public float getStudFeeUsa() {
        return studFeeUsa;
    }
    public void setStudFeeUsa(float studFeeUsa) {
        this.studFeeUsa = studFeeUsa;
    }
    public float getStudFeeForeign() {
        return studFeeForeign;
    }
    public void setStudFeeForeign(float studFeeForeign) {
        this.studFeeForeign = studFeeForeign;
    }
    public String getFeeAreaId() {
        return feeAreaId;
    }
    public void setFeeAreaId(String feeAreaId) {
        this.feeAreaId = feeAreaId;
    }
    public String getFeeSource() {
        return feeSource;
    }
    public void setFeeSource(String feeSource) {
        this.feeSource = feeSource;
    }
    public Date getEffectiveDate() {
        return effectiveDate;
    }
    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
    
    /**
     * Returns the fields as one comma-separated line, text values in quotes.
     */
    public String toString() {
        // The column order follows these appends. Numbers are written unquoted and text in quotes,
        // so reordering changes which columns a reader treats as text.
        StringBuilder builder = new StringBuilder();
        builder.append("\"").append(this.getRegistrationNumber()).append("\",");
        builder.append(this.getFeeYear()).append(",");
        // Float.toString writes 2500.0 for a whole fee, and exponent form such as 1.0E7 from ten
        // million upward.
        builder.append(this.getStudFeeUsa()).append(",");
        builder.append(this.getStudFeeForeign()).append(",");
        builder.append("\"").append(this.getFeeAreaId()).append("\",");
        builder.append("\"").append(this.getFeeSource()).append("\",");
        // Date.toString output depends on the default time zone; a null date prints as "null".
        builder.append("\"").append(this.getEffectiveDate()).append("\"");
        return builder.toString();
    }        
}
