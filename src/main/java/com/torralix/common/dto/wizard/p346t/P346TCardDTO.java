/*
 * Mutable bean recording which user published the card for a race date, and when. Getters and
 * setters store and return references with no validation.
 */
package com.torralix.common.dto.wizard.p346t;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;

import java.util.Date;

public class P346TCardDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = -2000597790383109940L;

    private DayDTO raceDate = null;
    /**
     * This field has no initializer, so it is 0 until set, and publishedDate is null until set.
     */
    private int publishedUserId;
    private Date publishedDate;

    public DayDTO getRaceDate() {
        return this.raceDate;
    }

    public void setRaceDate(DayDTO value) {
        this.raceDate = value;
    }

    public int getPublishedUserId() {
        return this.publishedUserId;
    }

    public void setPublishedUserId(int value) {
        this.publishedUserId = value;
    }

    public Date getPublishedDate() {
        return this.publishedDate;
    }

    /**
     * The caller's Date object is stored directly, so later changes to that object show through
     * this bean.
     */
    public void setPublishedDate(Date value) {
        this.publishedDate = value;
    }
}
