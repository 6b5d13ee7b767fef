/*
 * Mutable bean for a race day's special-notes comment. XStream writes it as a specialNotes
 * element, with userId as an attribute and raceDate, lastUpdate and commentText as child elements.
 */
package com.torralix.common.dto.wizard.ppod;

import com.torralix.common.dto.AbstractSerializableDTO;
import com.torralix.common.dto.common.DayDTO;
import com.thoughtworks.xstream.annotations.XStreamAlias;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

@XStreamAlias(value = "specialNotes")
public class PPODSpecialNotesDTO extends AbstractSerializableDTO {

    private static final long serialVersionUID = 5353524155439300479L;

    private DayDTO raceDate = null;

    /**
     * Defaults to -1 until set. Because it is an attribute, it appears in the element's start tag
     * rather than as a nested element.
     */
    @XStreamAsAttribute
    private int userId = -1;
    private DayDTO lastUpdate = null;
    /**
     * Starts as an empty string, so reading it before any setter returns "" rather than null.
     */
    private String commentText = "";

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

    public DayDTO getLastUpdate() {
        return this.lastUpdate;
    }

    public void setLastUpdate(DayDTO value) {
        this.lastUpdate = value;
    }

    public String getCommentText() {
        return this.commentText;
    }

    public void setCommentText(String value) {
        this.commentText = value;
    }
}
