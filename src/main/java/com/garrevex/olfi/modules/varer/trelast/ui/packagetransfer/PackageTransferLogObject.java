/*
 * Holds one planned package move: the package and its goods, the target sone, storage and location
 * as ids with their display names, the time the row was made and a user id. The controller fills
 * one through the default constructor and setters and shows these objects as rows of its report
 * table, and the dialog hands them to TrelastUtil.movePackage. Apart from the two constructors it
 * has only plain getters and setters.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.packagetransfer;

import java.sql.Timestamp;

/**
 * Data object class for package transfer logs.
 */
public class PackageTransferLogObject {

    /**
     * Set by the controller to the moment the row is created.
     */
    private Timestamp timeOfTransfer;
    /**
     * Package-private, unlike the other fields, yet also reachable through getPakkeid and
     * setPakkeid.
     */
    int pakkeid;
    private String packageNumber;
    /**
     * Never set by the controller, which uses the default constructor; only the second constructor
     * or setUserId fill it.
     */
    private String userId;
    
    private String merchandiseId;
    private String merchandiseName;
    
    /**
     * The ids stay 0 when never set, and each is paired with the name field beneath it.
     */
    private int toSoneId;
    private String soneName;
    
    private int toStorageId;
    private String storageName;
    
    private int toLocationId;
    private String locationName;

    
    /**
     * Default constructor.
     */
    public PackageTransferLogObject() {
    }

    /**
     * Constructor for main data fields.
     * @param pakkeid
     * @param packageNumber
     * @param toSoneId
     * @param toStorageId
     * @param toLocationId
     * @param userId 
     */
    public PackageTransferLogObject(int pakkeid, String packageNumber, int toSoneId, int toStorageId, int toLocationId, String userId) {
        // Sets only the ids, the package number and the user id; the time, goods and names stay
        // null.
        this.pakkeid = pakkeid;
        this.packageNumber = packageNumber;
        
        this.toSoneId = toSoneId;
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

    public int getPakkeid() {
        return pakkeid;
    }

    public void setPakkeid(int pakkeid) {
        this.pakkeid = pakkeid;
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

    public int getToSoneId() {
        return toSoneId;
    }

    public void setToSoneId(int toSoneId) {
        this.toSoneId = toSoneId;
    }

    public String getSoneName() {
        return soneName;
    }

    public void setSoneName(String soneName) {
        this.soneName = soneName;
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
