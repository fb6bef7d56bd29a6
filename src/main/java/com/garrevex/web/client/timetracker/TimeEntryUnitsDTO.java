/*
 * Read-only unit line on a time entry: salary code id, time count, description and entry id.
 */
package com.garrevex.web.client.timetracker;

public class TimeEntryUnitsDTO {
    private String description;
    private Object entryId;
    private long salaryCodeId;
    /**
     * Count is a String, so callers must parse it themselves.
     */
    private String timeCount;

    public String getDescription() {
        return description;
    }

    public Object getEntryId() {
        return entryId;
    }

    public long getSalaryCodeId() {
        return salaryCodeId;
    }

    public String getTimeCount() {
        return timeCount;
    }

}
