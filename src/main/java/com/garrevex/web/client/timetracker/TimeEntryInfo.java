/*
 * Time entry as read back: ids, date, entered value, break time, comments and start time, plus
 * lists of assets, files, materials and unit lines. Scalars come through getters and only
 * breakTime also has a setter. Every list getter creates its list on the first call, so callers
 * never see null.
 */
package com.garrevex.web.client.timetracker;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class TimeEntryInfo {
    /**
     * Primitive long, reading 0 when absent, whereas projectId and userId are Long and may be
     * null.
     */
    private long activityId;
    /**
     * Element type is Object, so entries need a runtime type check.
     */
    private List<Object> assets;
    private Double breakTime;
    private String comments;
    private XMLGregorianCalendar entryDate;
    private Long entryId;
    private double entryValue;
    private List<File> files;
    private List<TimeEntryMaterialDTO> materials;
    private String projectCode;
    private Long projectId;
    private long salaryCodeId;
    /**
     * Kept as a String, not parsed into a time value.
     */
    private String timeFrom;
    private List<TimeEntryUnitsDTO> units;
    private Long userId;

    public long getActivityId() {
        return activityId;
    }

    /**
     * Returns the same list on every call after the first, so additions persist in the object.
     */
    public List<Object> getAssets() {
        if (assets == null) {
            assets = new ArrayList<Object>();
        }
        return assets;
    }

    public Double getBreakTime() {
        return breakTime;
    }

    public void setBreakTime(Double breakTime) {
        this.breakTime = breakTime;
    }

    public String getComments() {
        return comments;
    }

    public XMLGregorianCalendar getEntryDate() {
        return entryDate;
    }

    public Long getEntryId() {
        return entryId;
    }

    public double getEntryValue() {
        return entryValue;
    }

    public List<File> getFiles() {
        if (files == null) {
            files = new ArrayList<File>();
        }
        return files;
    }

    public List<TimeEntryMaterialDTO> getMaterials() {
        if (materials == null) {
            materials = new ArrayList<TimeEntryMaterialDTO>();
        }
        return materials;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public Long getProjectId() {
        return projectId;
    }

    public long getSalaryCodeId() {
        return salaryCodeId;
    }

    public String getTimeFrom() {
        return timeFrom;
    }

    public List<TimeEntryUnitsDTO> getUnits() {
        if (units == null) {
            units = new ArrayList<TimeEntryUnitsDTO>();
        }
        return units;
    }

    public Long getUserId() {
        return userId;
    }

}
