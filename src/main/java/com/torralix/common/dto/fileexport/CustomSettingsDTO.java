/*
 * Holds one set of file-export choices: boolean switches that turn groups of output data on or
 * off, plus three strings for a setting, an extension and a format. Each field is public and also
 * has matching is/get/set accessors, so code can read or write either way with the same effect.
 * Serialization comes from the base class with a fixed version id.
 */
package com.torralix.common.dto.fileexport;

import com.torralix.common.dto.AbstractSerializableDTO;

public class CustomSettingsDTO extends AbstractSerializableDTO {
    private static final long serialVersionUID = 1L;

    /**
     * Every boolean starts false, so a new instance has headers off and all data groups excluded
     * until they are switched on.
     */
    public boolean fecHeaders;
    /**
     * The Pp-prefixed flags each select one group of the same family: race, horse, running line,
     * workout, Beyer and Tomlinson, trainer and closer look.
     */
    public boolean fecIncludePpRaceData;
    public boolean fecIncludePpHorseData;
    public boolean fecIncludePpRunningLineData;
    public boolean fecIncludePpWorkoutData;
    public boolean fecIncludePpBeyerAndTomlinsonData;
    public boolean fecIncludePpTrainerData;
    public boolean fecIncludePpCloserLookData;
    /**
     * Update data belongs to neither prefixed family and has its own independent switch.
     */
    public boolean fecIncludeUpdateData;
    /**
     * The Tf-prefixed flags select trainer, jockey and combo data as a separate family. They are
     * independent of the Pp trainer flag above, so both trainer switches can be on at once.
     */
    public boolean fecIncludeTfTrainerData;
    public boolean fecIncludeTfJockeyData;
    public boolean fecIncludeTfComboData;
    /**
     * Unlike the booleans, the three strings start null and have no default, so readers must
     * handle null when they were never set.
     */
    public String fecSetting;
    public String fecExtension;
    public String fecFormat;

    /**
     * Each accessor only reads or assigns its field with no checks, so calling a setter is the
     * same as assigning the public field directly.
     */
    public boolean isFecHeaders() {
        return fecHeaders;
    }

    public void setFecHeaders(boolean fecHeaders) {
        this.fecHeaders = fecHeaders;
    }

    public boolean isFecIncludePpRaceData() {
        return fecIncludePpRaceData;
    }

    public void setFecIncludePpRaceData(boolean fecIncludePpRaceData) {
        this.fecIncludePpRaceData = fecIncludePpRaceData;
    }

    public boolean isFecIncludePpHorseData() {
        return fecIncludePpHorseData;
    }

    public void setFecIncludePpHorseData(boolean fecIncludePpHorseData) {
        this.fecIncludePpHorseData = fecIncludePpHorseData;
    }

    public boolean isFecIncludePpRunningLineData() {
        return fecIncludePpRunningLineData;
    }

    public void setFecIncludePpRunningLineData(boolean fecIncludePpRunningLineData) {
        this.fecIncludePpRunningLineData = fecIncludePpRunningLineData;
    }

    public boolean isFecIncludePpWorkoutData() {
        return fecIncludePpWorkoutData;
    }

    public void setFecIncludePpWorkoutData(boolean fecIncludePpWorkoutData) {
        this.fecIncludePpWorkoutData = fecIncludePpWorkoutData;
    }

    public boolean isFecIncludePpBeyerAndTomlinsonData() {
        return fecIncludePpBeyerAndTomlinsonData;
    }

    public void setFecIncludePpBeyerAndTomlinsonData(boolean fecIncludePpBeyerAndTomlinsonData) {
        this.fecIncludePpBeyerAndTomlinsonData = fecIncludePpBeyerAndTomlinsonData;
    }

    public boolean isFecIncludePpTrainerData() {
        return fecIncludePpTrainerData;
    }

    public void setFecIncludePpTrainerData(boolean fecIncludePpTrainerData) {
        this.fecIncludePpTrainerData = fecIncludePpTrainerData;
    }

    public boolean isFecIncludePpCloserLookData() {
        return fecIncludePpCloserLookData;
    }

    public void setFecIncludePpCloserLookData(boolean fecIncludePpCloserLookData) {
        this.fecIncludePpCloserLookData = fecIncludePpCloserLookData;
    }

    public boolean isFecIncludeUpdateData() {
        return fecIncludeUpdateData;
    }

    public void setFecIncludeUpdateData(boolean fecIncludeUpdateData) {
        this.fecIncludeUpdateData = fecIncludeUpdateData;
    }

    public boolean isFecIncludeTfTrainerData() {
        return fecIncludeTfTrainerData;
    }

    public void setFecIncludeTfTrainerData(boolean fecIncludeTfTrainerData) {
        this.fecIncludeTfTrainerData = fecIncludeTfTrainerData;
    }

    public boolean isFecIncludeTfJockeyData() {
        return fecIncludeTfJockeyData;
    }

    public void setFecIncludeTfJockeyData(boolean fecIncludeTfJockeyData) {
        this.fecIncludeTfJockeyData = fecIncludeTfJockeyData;
    }

    public boolean isFecIncludeTfComboData() {
        return fecIncludeTfComboData;
    }

    public void setFecIncludeTfComboData(boolean fecIncludeTfComboData) {
        this.fecIncludeTfComboData = fecIncludeTfComboData;
    }

    /**
     * Returns the stored string unchanged; setting names are not trimmed or checked here.
     */
    public String getFecSetting() {
        return fecSetting;
    }

    public void setFecSetting(String fecSetting) {
        this.fecSetting = fecSetting;
    }

    public String getFecExtension() {
        return fecExtension;
    }

    public void setFecExtension(String fecExtension) {
        this.fecExtension = fecExtension;
    }

    public String getFecFormat() {
        return fecFormat;
    }

    public void setFecFormat(String fecFormat) {
        this.fecFormat = fecFormat;
    }

}
