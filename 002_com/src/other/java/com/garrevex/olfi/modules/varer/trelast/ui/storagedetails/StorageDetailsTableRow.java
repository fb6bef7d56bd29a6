/*
 * Holds one row of the storage details table as a plain mutable bean: product identity and
 * description, dimensions, location, package and plank counts, and lengths and volumes for stock,
 * reservations and orders. Each setter stores its argument as given, with no checks and no derived
 * updates. Related totals and differences therefore stay consistent only if the caller sets them
 * together. Until set, String and BigDecimal properties are null and int properties are 0.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.storagedetails;

import java.math.BigDecimal;

/**
 * equals and hashCode are not overridden, so two rows with identical values stay distinct in sets
 * and compare by identity.
 */
public class StorageDetailsTableRow {
    /**
     * Product identity and descriptive text, all free-form strings with no format checks.
     */
    private String merchandiseId;
    private String merchandiseName;
    private String woodType;
    private String woodProfile;
    /**
     * Dimensions are whole numbers; 0 means unset as well as a real zero.
     */
    private int height;
    private int width;
    private String quality;
    private String treatment;
    private String embalasje;
    private String fuktighet;
    private String pakketype;
    private String merchandiseGroupId;
    private String searchGroup;
    private String series;
    private String nobbNr;
    /**
     * Numeric storage id alongside a free-text department.
     */
    private int storageId;
    private String department;
    /**
     * Package counts for stock, order, reservations and difference; none is derived from the
     * others in this class.
     */
    private int packages;
    private int totalPackagesInOrder;
    private int packagesReserved;
    private int packagesNotReserved;
    private int diffPackages;
    private int planks;
    /**
     * Lengths and volumes use BigDecimal so decimal values keep their exact scale; they stay null
     * until set, so formatting or summing code must handle null.
     */
    private BigDecimal averageLength;
    private BigDecimal meters;
    private BigDecimal actualVolume;
    private BigDecimal nominalVolume;
    private BigDecimal reservedVolume;
    private BigDecimal totalOrderVolume;
    private BigDecimal notReservedVolume;
    private BigDecimal diffVolume;
    /**
     * Record ids, each 0 until set, which cannot be told apart from a real id of 0.
     */
    private int headId;
    private int lineId;
    private int lokasjonid;
    
    public BigDecimal getActualVolume() {
        return actualVolume;
    }
    
    /**
     * Keeps the exact scale given; BigDecimal.equals treats 1.0 and 1.00 as different, while
     * compareTo treats them as equal.
     */
    public void setActualVolume(BigDecimal actualVolume) {
        this.actualVolume = actualVolume;
    }
    
    public BigDecimal getAverageLength() {
        return averageLength;
    }
    
    public void setAverageLength(BigDecimal averageLength) {
        this.averageLength = averageLength;
    }
    
    public String getDepartment() {
        return department;
    }
    
    public void setDepartment(String department) {
        this.department = department;
    }
    
    public int getHeight() {
        return height;
    }
    
    public void setHeight(int height) {
        this.height = height;
    }
    
    public String getMerchandiseGroupId() {
        return merchandiseGroupId;
    }
    
    public void setMerchandiseGroupId(String merchandiseGroupId) {
        this.merchandiseGroupId = merchandiseGroupId;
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
    
    public BigDecimal getMeters() {
        return meters;
    }
    
    public void setMeters(BigDecimal meters) {
        this.meters = meters;
    }
    
    public BigDecimal getNominalVolume() {
        return nominalVolume;
    }
    
    public void setNominalVolume(BigDecimal nominalVolume) {
        this.nominalVolume = nominalVolume;
    }
    
    public int getPackages() {
        return packages;
    }
    
    /**
     * Changing packages does not touch packagesNotReserved or diffPackages; with packages 10 and
     * packagesReserved 4, a caller wanting 6 not reserved must set that itself.
     */
    public void setPackages(int packages) {
        this.packages = packages;
    }
    
    public int getPlanks() {
        return planks;
    }
    
    public void setPlanks(int planks) {
        this.planks = planks;
    }
    
    public String getQuality() {
        return quality;
    }
    
    public void setQuality(String quality) {
        this.quality = quality;
    }
    
    public BigDecimal getReservedVolume() {
        return reservedVolume;
    }
    
    /**
     * BigDecimal is immutable, so keeping the caller's reference cannot let it change later.
     */
    public void setReservedVolume(BigDecimal reservedVolume) {
        this.reservedVolume = reservedVolume;
    }
    
    public String getSearchGroup() {
        return searchGroup;
    }
    
    public void setSearchGroup(String searchGroup) {
        this.searchGroup = searchGroup;
    }
    
    public String getSeries() {
        return series;
    }
    
    public void setSeries(String series) {
        this.series = series;
    }
    
    public int getStorageId() {
        return storageId;
    }
    
    public void setStorageId(int storageId) {
        this.storageId = storageId;
    }
    
    public String getTreatment() {
        return treatment;
    }
    
    public void setTreatment(String treatment) {
        this.treatment = treatment;
    }
    
    public int getWidth() {
        return width;
    }
    
    public void setWidth(int width) {
        this.width = width;
    }
    
    public String getWoodProfile() {
        return woodProfile;
    }
    
    public void setWoodProfile(String woodProfile) {
        this.woodProfile = woodProfile;
    }
    
    public String getWoodType() {
        return woodType;
    }
    
    public void setWoodType(String woodType) {
        this.woodType = woodType;
    }
    
    public int getHeadId() {
        return headId;
    }
    
    public void setHeadId(int headId) {
        this.headId = headId;
    }
    
    public int getLineId() {
        return lineId;
    }
    
    public void setLineId(int lineId) {
        this.lineId = lineId;
    }
    
    public String getNobbNr() {
        return nobbNr;
    }
    
    public void setNobbNr(String nobbNr) {
        this.nobbNr = nobbNr;
    }
    
    public int getTotalPackagesInOrder() {
        return totalPackagesInOrder;
    }
    
    public void setTotalPackagesInOrder(int totalPackagesInOrder) {
        this.totalPackagesInOrder = totalPackagesInOrder;
    }
    
    public int getPackagesReserved() {
        return packagesReserved;
    }
    
    public void setPackagesReserved(int packagesReserved) {
        this.packagesReserved = packagesReserved;
    }
    
    public int getDiffPackages() {
        return diffPackages;
    }
    
    /**
     * Stored as given; the sign of the difference is whatever the caller computed, not checked
     * here.
     */
    public void setDiffPackages(int diffPackages) {
        this.diffPackages = diffPackages;
    }
    
    public BigDecimal getNotReservedVolume() {
        return notReservedVolume;
    }
    
    public void setNotReservedVolume(BigDecimal notReservedVolume) {
        this.notReservedVolume = notReservedVolume;
    }
    
    public BigDecimal getDiffVolume() {
        return diffVolume;
    }
    
    /**
     * As with diffPackages, there is no recomputation from reservedVolume or totalOrderVolume.
     */
    public void setDiffVolume(BigDecimal diffVolume) {
        this.diffVolume = diffVolume;
    }

    public BigDecimal getTotalOrderVolume() {
        return totalOrderVolume;
    }

    public void setTotalOrderVolume(BigDecimal totalOrderVolume) {
        this.totalOrderVolume = totalOrderVolume;
    }

    public int getPackagesNotReserved() {
        return packagesNotReserved;
    }

    /**
     * Set independently of packages and packagesReserved; nothing here keeps them in step.
     */
    public void setPackagesNotReserved(int packagesNotReserved) {
        this.packagesNotReserved = packagesNotReserved;
    }

    public String getEmbalasje() {
        return embalasje;
    }

    /**
     * Embalasje, fuktighet and pakketype are plain strings, null until set, with no list of
     * allowed values.
     */
    public void setEmbalasje(String embalasje) {
        this.embalasje = embalasje;
    }

    public String getFuktighet() {
        return fuktighet;
    }

    public void setFuktighet(String fuktighet) {
        this.fuktighet = fuktighet;
    }

    public String getPakketype() {
        return pakketype;
    }

    public void setPakketype(String pakketype) {
        this.pakketype = pakketype;
    }

    public int getLokasjonid() {
        return lokasjonid;
    }

    /**
     * Independent of storageId; setting one leaves the other unchanged.
     */
    public void setLokasjonid(int lokasjonid) {
        this.lokasjonid = lokasjonid;
    }
    
}
