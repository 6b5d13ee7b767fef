/*
 * Mutable bean recording which user published the card for a race and when. The card is keyed by a
 * RaceKeyDTO rather than a day.
 */
package com.torralix.common.dto.wizard.ppod;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.RaceKeyDTO;

import java.util.Date;

public class PPODCardDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = -2000597790383109940L;

    private RaceKeyDTO raceKey = null;
    /**
     * This field has no initializer, so it is 0 until set, and publishedDate is null until set.
     */
    private int publishedUserId;
    private Date publishedDate;

    public RaceKeyDTO getRaceKey() {
        return this.raceKey;
    }

    public void setRaceKey(RaceKeyDTO value) {
        this.raceKey = value;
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
