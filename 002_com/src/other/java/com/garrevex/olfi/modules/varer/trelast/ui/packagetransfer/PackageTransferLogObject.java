/*
 * Plain data holder for one package move: package and merchandise identity, target storage and
 * location ids with their display names, the time of registration, and a user id. The same object
 * serves as a row in the transfer table and as input to the move operation.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer;

import java.sql.Timestamp;

/**
 * Bean with a no-argument constructor and getter/setter pairs for every field, the form a
 * row-per-object table and report code can read by property.
 */
public class PackageTransferLogObject {
    private Timestamp timeOfTransfer;
    private String merchandiseId;
    private String packageNumber;
    /**
     * Target ids are primitive, so an unset row carries 0 rather than null.
     */
    private int toStorageId;
    private int toLocationId;
    private String merchandiseName;
    private String storageName;
    private String locationName;
    /**
     * Set only by the four-argument constructor or its setter; the transfer form's rows leave it
     * null.
     */
    private String userId;

    public PackageTransferLogObject() {
    }

    /**
     * Fills only package, target ids and user; time, merchandise fields and names stay null.
     */
    public PackageTransferLogObject(String packageNumber, int toStorageId, int toLocationId, String userId) {
        this.packageNumber = packageNumber;
        this.toStorageId = toStorageId;
        this.toLocationId = toLocationId;
        this.userId = userId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public Timestamp getTimeOfTransfer() {
        return timeOfTransfer;
    }

    public void setTimeOfTransfer(Timestamp timeOfTransfer) {
        this.timeOfTransfer = timeOfTransfer;
    }

    public int getToLocationId() {
        return toLocationId;
    }

    public void setToLocationId(int toLocationId) {
        this.toLocationId = toLocationId;
    }

    public int getToStorageId() {
        return toStorageId;
    }

    public void setToStorageId(int toStorageId) {
        this.toStorageId = toStorageId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
