/*
 * Receives one registered work hour deserialized from SmartDok JSON as a single flat record: the
 * employee, project, sub project, wage and equipment each appear as an id plus a number or code
 * and, for projects, a name. Every field is a read-only object that is null when its key is
 * absent.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.time.OffsetDateTime;

/**
 * A registered work hour as SmartDok returns it.
 */
public class SmartDokAPICoreDTOWorkHourWorkHourOutput {

    /**
     * The key is workHourID with a capital ID, not id as in the other output classes; a different
     * annotation name would leave the field null when the JSON is read.
     */
    @SerializedName("workHourID")
    private Integer workHourID = null;
    @SerializedName("date")
    private OffsetDateTime date = null;
    @SerializedName("employeeNo")
    private String employeeNo = null;
    @SerializedName("comment")
    private String comment = null;
    @SerializedName("invoiced")
    private Boolean invoiced = null;
    @SerializedName("departmentIDHours")
    private Integer departmentIDHours = null;
    /**
     * projectID, projectNo and projectName carry the project as flat values instead of a nested
     * object, so no SmartDokAPICoreDTOProjectProjectOutput is built for a work hour.
     */
    @SerializedName("projectID")
    private Integer projectID = null;
    @SerializedName("projectNo")
    private String projectNo = null;
    @SerializedName("projectName")
    private String projectName = null;
    @SerializedName("subProjectID")
    private Integer subProjectID = null;
    @SerializedName("subProjectNo")
    private String subProjectNo = null;
    @SerializedName("subProjectName")
    private String subProjectName = null;
    @SerializedName("workDescriptionCode")
    private String workDescriptionCode = null;
    @SerializedName("wageId")
    private Integer wageId = null;
    @SerializedName("wageCode")
    private String wageCode = null;
    /**
     * diet, wageAddition and unitAddition are Boolean objects read through is getters that can
     * return null.
     */
    @SerializedName("diet")
    private Boolean diet = null;
    @SerializedName("wageAddition")
    private Boolean wageAddition = null;
    @SerializedName("unitAddition")
    private Boolean unitAddition = null;
    @SerializedName("equipmentId")
    private Integer equipmentId = null;
    @SerializedName("equipmentCode")
    private String equipmentCode = null;
    @SerializedName("ordinaryHoursFrom")
    private Double ordinaryHoursFrom = null;
    /**
     * ordinaryHoursFrom and netHours are Double values taken as sent, and nothing here derives
     * netHours from other fields.
     */
    @SerializedName("netHours")
    private Double netHours = null;

    public Integer getWorkHourID() {
        return workHourID;
    }

    public OffsetDateTime getDate() {
        return date;
    }

    public String getEmployeeNo() {
        return employeeNo;
    }

    public String getComment() {
        return comment;
    }

    /**
     * Returns null when the key is absent, so if (hour.isInvoiced()) throws NullPointerException,
     * while Boolean.TRUE.equals(hour.isInvoiced()) treats null as false.
     */
    public Boolean isInvoiced() {
        return invoiced;
    }

    public Integer getDepartmentIDHours() {
        return departmentIDHours;
    }

    public Integer getProjectID() {
        return projectID;
    }

    public String getProjectNo() {
        return projectNo;
    }

    public String getProjectName() {
        return projectName;
    }

    public Integer getSubProjectID() {
        return subProjectID;
    }

    public String getSubProjectNo() {
        return subProjectNo;
    }

    public String getSubProjectName() {
        return subProjectName;
    }

    public String getWorkDescriptionCode() {
        return workDescriptionCode;
    }

    public Integer getWageId() {
        return wageId;
    }

    public String getWageCode() {
        return wageCode;
    }

    public Boolean isDiet() {
        return diet;
    }

    public Boolean isWageAddition() {
        return wageAddition;
    }

    public Boolean isUnitAddition() {
        return unitAddition;
    }

    public Integer getEquipmentId() {
        return equipmentId;
    }

    public String getEquipmentCode() {
        return equipmentCode;
    }

    public Double getOrdinaryHoursFrom() {
        return ordinaryHoursFrom;
    }

    public Double getNetHours() {
        return netHours;
    }
}
