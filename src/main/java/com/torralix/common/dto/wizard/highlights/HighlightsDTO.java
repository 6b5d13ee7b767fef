/*
 * Mutable bean holding a highlights text and an other text for a race date, along with a publish
 * date and a user id. Getters and setters pass values straight through with no checks.
 */
package com.torralix.common.dto.wizard.highlights;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

public class HighlightsDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 5353524155439300479L;

    private DayDTO raceDate = null;
    /**
     * Defaults to -1. Both date fields start null until a setter runs.
     */
    private int userId = -1;
    private DayDTO publishDate = null;
    /**
     * This field and other start as empty strings, so reading them before any setter returns ""
     * rather than null. The setters still accept null.
     */
    private String highlights = "";
    private String other = "";

    public DayDTO getRaceDate() {
        return this.raceDate;
    }

    public void setRaceDate(DayDTO value) {
        this.raceDate = value;
    }

    public int getUserId() {
        return this.userId;
    }

    public void setUserId(int value) {
        this.userId = value;
    }

    public DayDTO getPublishDate() {
        return this.publishDate;
    }

    public void setPublishDate(DayDTO value) {
        this.publishDate = value;
    }

    public String getHighlights() {
        return this.highlights;
    }

    public void setHighlights(String value) {
        this.highlights = value;
    }

    public String getOther() {
        return this.other;
    }

    public void setOther(String value) {
        this.other = value;
    }
}
