/*
 * Holds one Mintimeliste third-party batch as a mutable bean whose fields are public and also
 * reachable through getters and setters. Direct assignment and setter calls therefore change the
 * same state, and neither route validates anything. Numeric fields are primitives that read as 0
 * until set, while the String and Date fields start as null. Date values are kept by reference in
 * both directions.
 */
package com.garrevex.services.mintimeliste.json;

import java.util.Date;

/**
 * Name: ThirdPartyBatch Description: JSON Object representation of Mintimeliste
 * ThirdPartyBatch
 */
public class ThirdPartyBatch {

    /**
     * Primitive long fields such as key, thirdPartySystem, transferStatusKey and instanceKey
     * default to 0, so a value that was never assigned cannot be told apart from a real 0.
     */
    public long key;
    /**
     * fromDate and toDate are stored as given; nothing requires either to be set or fromDate to be
     * no later than toDate.
     */
    public Date fromDate;
    public Date toDate;
    public long thirdPartySystem;
    /**
     * transferStatus, transferStatusKey and transferStatusId are three independent fields; nothing
     * here keeps them consistent with one another.
     */
    public int transferStatus;
    public long transferStatusKey;
    public String transferStatusId;
    public String batchId;
    public String userBatchId;
    public long instanceKey;
    /**
     * registrationElement and registrationElementText are likewise separate fields, with no link
     * enforced between the number and the text.
     */
    public int registrationElement;
    public String registrationElementText;
    public String registeredBy;
    public Date registeredDate;
    /**
     * Held as a single String exactly as set; nothing here splits or parses its contents.
     */
    public String rimensionsHeaders;

    public long getKey() {
        return key;
    }

    public void setKey(long key) {
        this.key = key;
    }

    public Date getFromDate() {
        return fromDate;
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = fromDate;
    }

    public Date getToDate() {
        return toDate;
    }

    public void setToDate(Date toDate) {
        this.toDate = toDate;
    }

    public long getThirdPartySystem() {
        return thirdPartySystem;
    }

    public void setThirdPartySystem(long thirdPartySystem) {
        this.thirdPartySystem = thirdPartySystem;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public long getTransferStatusKey() {
        return transferStatusKey;
    }

    public void setTransferStatusKey(long transferStatusKey) {
        this.transferStatusKey = transferStatusKey;
    }

    public String getTransferStatusId() {
        return transferStatusId;
    }

    public void setTransferStatusId(String transferStatusId) {
        this.transferStatusId = transferStatusId;
    }

    public String getBatchId() {
        return batchId;
    }

    public void setBatchId(String batchId) {
        this.batchId = batchId;
    }

    public String getUserBatchId() {
        return userBatchId;
    }

    public void setUserBatchId(String userBatchId) {
        this.userBatchId = userBatchId;
    }

    public long getInstanceKey() {
        return instanceKey;
    }

    public void setInstanceKey(long instanceKey) {
        this.instanceKey = instanceKey;
    }

    public int getRegistrationElement() {
        return registrationElement;
    }

    public void setRegistrationElement(int registrationElement) {
        this.registrationElement = registrationElement;
    }

    public String getRegistrationElementText() {
        return registrationElementText;
    }

    public void setRegistrationElementText(String registrationElementText) {
        this.registrationElementText = registrationElementText;
    }

    public String getRegisteredBy() {
        return registeredBy;
    }

    public void setRegisteredBy(String registeredBy) {
        this.registeredBy = registeredBy;
    }

    public Date getRegisteredDate() {
        return registeredDate;
    }

    public void setRegisteredDate(Date registeredDate) {
        this.registeredDate = registeredDate;
    }

    /**
     * Returns the public field unchanged, so the result matches whatever was last assigned
     * directly or through setRimensionsHeaders.
     */
    public String getRimensionsHeaders() {
        return rimensionsHeaders;
    }

    public void setRimensionsHeaders(String rimensionsHeaders) {
        this.rimensionsHeaders = rimensionsHeaders;
    }

}
