/*
 * A flat bean that combines a stored log entry's properties with five display strings and has no
 * logic of its own. The report table reads its columns through these getters and setters by
 * property name.
 */
package com.garrevex.olfi.tool.log;

import com.garrevex.dataObjects.ziriuslogObject;

/**
 * Log entry plus display-only fields filled by GarrevexLogReportBuilder; their property names are
 * the column keys in the report recipe.
 */
public class GarrevexLogReportRow extends ziriuslogObject {

    /**
     * Holds userid and username joined as "id - name", so a single column can show and filter by
     * both.
     */
    private String userIdAndName;
    private String translatedTable;
    private String translatedType;
    private String translatedCode;
    private String translatedMessage;

    public String getTranslatedCode() {
        return translatedCode;
    }

    public void setTranslatedCode(String translatedCode) {
        this.translatedCode = translatedCode;
    }

    public String getTranslatedMessage() {
        return translatedMessage;
    }

    public void setTranslatedMessage(String translatedMessage) {
        this.translatedMessage = translatedMessage;
    }

    public String getTranslatedTable() {
        return translatedTable;
    }

    public void setTranslatedTable(String translatedTable) {
        this.translatedTable = translatedTable;
    }

    public String getTranslatedType() {
        return translatedType;
    }

    public void setTranslatedType(String translatedType) {
        this.translatedType = translatedType;
    }

    public String getUserIdAndName() {
        return userIdAndName;
    }

    public void setUserIdAndName(String userIdAndName) {
        this.userIdAndName = userIdAndName;
    }
}
