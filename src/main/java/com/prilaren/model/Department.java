/*
 * Holds one department record as a mutable bean. Its value fields are all boxed Integer, Boolean
 * or String, so each starts null and null stands for not set, unlike the primitive defaults in
 * CustomerSite. Callers read and write through the getter and setter pairs, which store values as
 * given. A separate insertion-ordered map carries any extra named values, added one at a time
 * through setAdditionalProperty and handed out directly by getAdditionalProperties.
 */
package com.prilaren.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * No constructor or annotations are declared, so a new instance has every field null and an empty
 * map.
 */
public class Department {

    private Integer departmentId;
    private String departmentIdext;
    private String departmentIdtext;
    private String description;
    private String address;
    private String postalNumber;
    private String postalPlace;
    private String countryCode;
    /**
     * The GPS fields are boxed here, so a missing position stays null rather than 0; unboxing one
     * to int before checking for null throws NullPointerException.
     */
    private Integer gpspositionStatus;
    private Integer gpspositionLat;
    private Integer gpspositionLon;
    private Integer gpspositionAlt;
    private Integer gpspositionAccuracy;
    private String gpspositionInfo;
    private String phone;
    private String mobile;
    private String email;
    private Integer responsibleEmployeeId;
    private String responsibleEmployeeIdext;
    private Integer defaultStorageId;
    private String defaultStorageIdext;
    /**
     * Boolean rather than boolean: getShowRecord can return null, so a caller writing if
     * (d.getShowRecord()) must handle the unset case first.
     */
    private Boolean showRecord;
    private Integer updateInfoExt;
    private Integer rowVersion;
    private String uid;
    /**
     * sysRowVersion and rowVersion are separate fields; nothing here keeps them in step.
     */
    private Integer sysRowVersion;
    /**
     * Also a boxed Boolean, with three states: true, false, and null when never set.
     */
    private Boolean sysDeleted;
    private Integer sysCreatedBy;
    /**
     * Timestamps are kept as text exactly as set; no parsing, time-zone handling or format check
     * happens in this class.
     */
    private String sysCreatedDateUTC;
    private Integer sysUpdatedBy;
    private String sysUpdatedDateUTC;
    /**
     * Created once per instance and never replaced, since no setter assigns the field.
     * LinkedHashMap keeps keys in the order they were first put, and putting an existing key again
     * updates its value without moving it.
     */
    private Map<String, Object> additionalProperties = new LinkedHashMap<String, Object>();

    public Integer getDepartmentId() {
        return departmentId;
    }

    public void setDepartmentId(Integer departmentId) {
        this.departmentId = departmentId;
    }

    public String getDepartmentIdext() {
        return departmentIdext;
    }

    public void setDepartmentIdext(String departmentIdext) {
        this.departmentIdext = departmentIdext;
    }

    public String getDepartmentIdtext() {
        return departmentIdtext;
    }

    public void setDepartmentIdtext(String departmentIdtext) {
        this.departmentIdtext = departmentIdtext;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalNumber() {
        return postalNumber;
    }

    public void setPostalNumber(String postalNumber) {
        this.postalNumber = postalNumber;
    }

    public String getPostalPlace() {
        return postalPlace;
    }

    public void setPostalPlace(String postalPlace) {
        this.postalPlace = postalPlace;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public Integer getGpspositionStatus() {
        return gpspositionStatus;
    }

    public void setGpspositionStatus(Integer gpspositionStatus) {
        this.gpspositionStatus = gpspositionStatus;
    }

    public Integer getGpspositionLat() {
        return gpspositionLat;
    }

    public void setGpspositionLat(Integer gpspositionLat) {
        this.gpspositionLat = gpspositionLat;
    }

    public Integer getGpspositionLon() {
        return gpspositionLon;
    }

    public void setGpspositionLon(Integer gpspositionLon) {
        this.gpspositionLon = gpspositionLon;
    }

    public Integer getGpspositionAlt() {
        return gpspositionAlt;
    }

    public void setGpspositionAlt(Integer gpspositionAlt) {
        this.gpspositionAlt = gpspositionAlt;
    }

    public Integer getGpspositionAccuracy() {
        return gpspositionAccuracy;
    }

    public void setGpspositionAccuracy(Integer gpspositionAccuracy) {
        this.gpspositionAccuracy = gpspositionAccuracy;
    }

    public String getGpspositionInfo() {
        return gpspositionInfo;
    }

    public void setGpspositionInfo(String gpspositionInfo) {
        this.gpspositionInfo = gpspositionInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The int ID and its Ext String are independent fields; setting one does not update the other.
     */
    public Integer getResponsibleEmployeeId() {
        return responsibleEmployeeId;
    }

    public void setResponsibleEmployeeId(Integer responsibleEmployeeId) {
        this.responsibleEmployeeId = responsibleEmployeeId;
    }

    public String getResponsibleEmployeeIdext() {
        return responsibleEmployeeIdext;
    }

    public void setResponsibleEmployeeIdext(String responsibleEmployeeIdext) {
        this.responsibleEmployeeIdext = responsibleEmployeeIdext;
    }

    public Integer getDefaultStorageId() {
        return defaultStorageId;
    }

    public void setDefaultStorageId(Integer defaultStorageId) {
        this.defaultStorageId = defaultStorageId;
    }

    public String getDefaultStorageIdext() {
        return defaultStorageIdext;
    }

    public void setDefaultStorageIdext(String defaultStorageIdext) {
        this.defaultStorageIdext = defaultStorageIdext;
    }

    public Boolean getShowRecord() {
        return showRecord;
    }

    public void setShowRecord(Boolean showRecord) {
        this.showRecord = showRecord;
    }

    public Integer getUpdateInfoExt() {
        return updateInfoExt;
    }

    public void setUpdateInfoExt(Integer updateInfoExt) {
        this.updateInfoExt = updateInfoExt;
    }

    /**
     * The getter returns an Integer, so comparing two results with == compares references: 1000
     * and 1000 can compare unequal outside the small Integer cache. Use equals instead.
     */
    public Integer getRowVersion() {
        return rowVersion;
    }

    public void setRowVersion(Integer rowVersion) {
        this.rowVersion = rowVersion;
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
     * Returns the live map, not a copy, so changes made by the caller show up in this Department
     * and in every other holder of the reference.
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * Map.put replaces any earlier value for the same name; LinkedHashMap also accepts a null name
     * and a null value.
     */
    public void setAdditionalProperty(String name, Object value) {
        this.additionalProperties.put(name, value);
    }


}
