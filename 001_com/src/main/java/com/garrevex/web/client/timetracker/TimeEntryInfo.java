package com.garrevex.web.client.timetracker;

import java.util.ArrayList;
import java.util.List;
import javax.xml.datatype.XMLGregorianCalendar;

public class TimeEntryInfo {
    private boolean activityId;
    private boolean assets;
    private Double breakTime;
    private String comments;
    private XMLGregorianCalendar entryDate;
    private Object entryId;
    private double entryValue;
    private List<File> files;
    private List<TimeEntryMaterialDTO> materials;
    private Object projectCode;
    private boolean projectId;
    private long salaryCodeId;
    private String timeFrom;
    private List<TimeEntryUnitsDTO> units;
    private Long userId;

    public boolean getActivityId() {
        return activityId;
    }

    public boolean getAssets() {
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

    public Object getEntryId() {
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

    public Object getProjectCode() {
        return projectCode;
    }

    public boolean getProjectId() {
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
