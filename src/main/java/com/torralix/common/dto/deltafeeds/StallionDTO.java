/*
 * Carries a stallion record: registration number, data source, effective and expiration dates,
 * area id, year died and farm name. The getters and setters only store these values; toString
 * renders them as one comma-separated line. The class adds no validation, so every field holds
 * whatever was last set, including null.
 */
package com.torralix.common.dto.deltafeeds;

import com.torralix.common.dto.AbstractSerializableDTO;

import java.util.Date;

public class StallionDTO extends AbstractSerializableDTO {
    private static final long serialVersionUID = 1L;
    
    private String   registrationNumber;
    private String   dataSource;
    private Date     effectiveDate;
    private Date     expirationDate;
    private String   areaId;
    /**
     * A primitive int, so an unset year reads as 0 rather than null.
     */
    private int      yearDied;
    private String   farmName;
    
    public String getRegistrationNumber() {
        return registrationNumber;
    }
    public void setRegistrationNumber(String registrationNumber) {
        this.registrationNumber = registrationNumber;
    }
    public String getDataSource() {
        return dataSource;
    }
    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }
    public Date getEffectiveDate() {
        return effectiveDate;
    }
    public void setEffectiveDate(Date effectiveDate) {
        this.effectiveDate = effectiveDate;
    }
    public Date getExpirationDate() {
        return expirationDate;
    }
    public void setExpirationDate(Date expirationDate) {
        this.expirationDate = expirationDate;
    }
    public String getAreaId() {
        return areaId;
    }
    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
    public int getYearDied() {
        return yearDied;
    }
    public void setYearDied(int yearDied) {
        this.yearDied = yearDied;
    }
    public String getFarmName() {
        return farmName;
    }
    public void setFarmName(String farmName) {
        this.farmName = farmName;
    }
    
    /**
     * Returns the fields as one comma-separated line, text values in quotes.
     */
    public String toString() {
        // The order of these appends fixes the column order of the line; moving one shifts every
        // column after it.
        StringBuilder builder = new StringBuilder();
        builder.append("\"").append(this.getRegistrationNumber()).append("\",");
        builder.append("\"").append(this.getDataSource()).append("\",");
        // Dates go through Date.toString rather than a set pattern, so the text depends on the
        // default time zone. A null date prints as "null", still in quotes.
        builder.append("\"").append(this.getEffectiveDate()).append("\",");
        builder.append("\"").append(this.getExpirationDate()).append("\",");
        builder.append("\"").append(this.getAreaId()).append("\",");
        // The only unquoted value. Example with the year unset: "R1","S","…","…","A",0,"F".
        builder.append(this.getYearDied()).append(",");
        builder.append("\"").append(this.getFarmName()).append("\"");
        return builder.toString();
    }    
}
