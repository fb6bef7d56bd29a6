package com.garrevex.olfi.modules.varer.trelast.ui.packageroutines;

/**
 * One package in a package routine list (such as undeleting): the package, its item and the
 * zone, storage and location it goes to, with the reason text.
 */
public class PackageRoutinesPackageObject {

    private int pakkeid;
    private String packageNumber;
    private String prefix;
    private String merchandiseId;
    private String merchandiseName;
    private int soneId;
    private String soneName;
    private int storageId;
    private String storageName;
    private int locationId;
    private String locationName;
    private String reason;

    public int getPakkeid() {
        return pakkeid;
    }

    public void setPakkeid(int pakkeid) {
        this.pakkeid = pakkeid;
    }

    public String getPackageNumber() {
        return packageNumber;
    }

    public void setPackageNumber(String packageNumber) {
        this.packageNumber = packageNumber;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }

    public String getMerchandiseId() {
        return merchandiseId;
    }

    public void setMerchandiseId(String merchandiseId) {
        this.merchandiseId = merchandiseId;
    }

    public String getMerchandiseName() {
        return merchandiseName;
    }

    public void setMerchandiseName(String merchandiseName) {
        this.merchandiseName = merchandiseName;
    }

    public int getSoneId() {
        return soneId;
    }

    public void setSoneId(int soneId) {
        this.soneId = soneId;
    }

    public String getSoneName() {
        return soneName;
    }

    public void setSoneName(String soneName) {
        this.soneName = soneName;
    }

    public int getStorageId() {
        return storageId;
    }

    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }

    public String getStorageName() {
        return storageName;
    }

    public void setStorageName(String storageName) {
        this.storageName = storageName;
    }

    public int getLocationId() {
        return locationId;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
