/*
 * Holds one project record as a mutable bean in which every field is a boxed type or a String, so
 * null stands for a value never set. Each getter and setter pair reads or writes its field
 * directly, with no checks or conversion. Keys outside the fixed fields go into an
 * insertion-ordered map. Callers add to it one entry at a time and read it back through the live
 * map.
 */
package com.prilaren.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * No equals, hashCode or toString is overridden, so two instances with identical field values
 * compare unequal and hash by identity.
 */
public class Project {
    private Integer projectID;
    private String projectIDExt;
    private String projectIDText;
    private String name;
    private Integer customerID;
    private Integer departmentID;
    private Boolean internal;
    private Integer projectStatusID;
    private String reference;
    private String description;
    private Integer projectManagerID;
    /**
     * Start and end dates are kept as raw strings. Nothing here parses them or checks their order,
     * so whatever format the caller supplies passes through unchanged.
     */
    private String startDate;
    private String endDate;
    private Integer updateInfoExt;
    private String uid;
    /**
     * The sys-prefixed fields are only stored and returned as given. This class never increments
     * the row version or stamps the created and updated times itself.
     */
    private Integer sysRowVersion;
    private Boolean sysDeleted;
    private Integer sysCreatedBy;
    private String sysCreatedDateUTC;
    private Integer sysUpdatedBy;
    private String sysUpdatedDateUTC;
    /**
     * Initialised eagerly so setAdditionalProperty never meets a null map. LinkedHashMap iterates
     * keys in the order they were first inserted.
     */
    private Map<String, Object> additionalProperties = new LinkedHashMap<>();

    public Integer getProjectID() {
        return projectID;
    }

    public void setProjectID(Integer projectID) {
        this.projectID = projectID;
    }

    public String getProjectIDExt() {
        return projectIDExt;
    }

    public void setProjectIDExt(String projectIDExt) {
        this.projectIDExt = projectIDExt;
    }

    public String getProjectIDText() {
        return projectIDText;
    }

    public void setProjectIDText(String projectIDText) {
        this.projectIDText = projectIDText;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getCustomerID() {
        return customerID;
    }

    public void setCustomerID(Integer customerID) {
        this.customerID = customerID;
    }

    public Integer getDepartmentID() {
        return departmentID;
    }

    public void setDepartmentID(Integer departmentID) {
        this.departmentID = departmentID;
    }

    /**
     * A never-set flag returns null, and unboxing that into a primitive boolean throws
     * NullPointerException.
     */
    public Boolean getInternal() {
        return internal;
    }

    public void setInternal(Boolean internal) {
        this.internal = internal;
    }

    public Integer getProjectStatusID() {
        return projectStatusID;
    }

    public void setProjectStatusID(Integer projectStatusID) {
        this.projectStatusID = projectStatusID;
    }

    public String getReference() {
        return reference;
    }

    public void setReference(String reference) {
        this.reference = reference;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Integer getProjectManagerID() {
        return projectManagerID;
    }

    public void setProjectManagerID(Integer projectManagerID) {
        this.projectManagerID = projectManagerID;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public Integer getUpdateInfoExt() {
        return updateInfoExt;
    }

    public void setUpdateInfoExt(Integer updateInfoExt) {
        this.updateInfoExt = updateInfoExt;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Integer getSysRowVersion() {
        return sysRowVersion;
    }

    public void setSysRowVersion(Integer sysRowVersion) {
        this.sysRowVersion = sysRowVersion;
    }

    public Boolean getSysDeleted() {
        return sysDeleted;
    }

    public void setSysDeleted(Boolean sysDeleted) {
        this.sysDeleted = sysDeleted;
    }

    public Integer getSysCreatedBy() {
        return sysCreatedBy;
    }

    public void setSysCreatedBy(Integer sysCreatedBy) {
        this.sysCreatedBy = sysCreatedBy;
    }

    public String getSysCreatedDateUTC() {
        return sysCreatedDateUTC;
    }

    public void setSysCreatedDateUTC(String sysCreatedDateUTC) {
        this.sysCreatedDateUTC = sysCreatedDateUTC;
    }

    public Integer getSysUpdatedBy() {
        return sysUpdatedBy;
    }

    public void setSysUpdatedBy(Integer sysUpdatedBy) {
        this.sysUpdatedBy = sysUpdatedBy;
    }

    public String getSysUpdatedDateUTC() {
        return sysUpdatedDateUTC;
    }

    public void setSysUpdatedDateUTC(String sysUpdatedDateUTC) {
        this.sysUpdatedDateUTC = sysUpdatedDateUTC;
    }

    /**
     * Returns the field itself rather than a copy, so adding or removing entries through the
     * result changes this object's state.
     */
    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    /**
     * A repeated name replaces the earlier value but keeps the key's original iteration position.
     * A null name or value is accepted, since LinkedHashMap permits both.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }
}
