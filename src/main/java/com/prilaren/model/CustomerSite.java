/*
 * Maps one customer site between JSON and Java through Gson. Every field carries two annotations:
 * @SerializedName fixes its JSON key regardless of the Java name, and @Expose keeps the field when
 * Gson is built with excludeFieldsWithoutExposeAnnotation. Gson fills and reads the private fields
 * directly, while the rest of the program uses the plain getter and setter pairs. No setter
 * validates, converts or relates fields, so any value given is stored as is and no call order is
 * required.
 */
package com.prilaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson needs no declared constructor here: with the implicit no-arg constructor, any key absent
 * from the JSON leaves its field at the Java default, so int fields read 0, the boolean reads
 * false and String fields read null.
 */
public class CustomerSite {

    @SerializedName("CustomerSiteID")
    @Expose
    private int customerSiteID;

    /**
     * The Ext and Text variants are separate String fields; nothing here keeps them consistent
     * with the int ID beside them.
     */
    @SerializedName("CustomerSiteIDExt")
    @Expose
    private String customerSiteIDExt;

    @SerializedName("CustomerSiteIDText")
    @Expose
    private String customerSiteIDText;

    @SerializedName("CustomerID")
    @Expose
    private int customerID;

    @SerializedName("CustomerIDExt")
    @Expose
    private String customerIDExt;

    @SerializedName("SiteName")
    @Expose
    private String siteName;

    @SerializedName("SiteAddress")
    @Expose
    private String siteAddress;

    @SerializedName("SitePostalNumber")
    @Expose
    private String sitePostalNumber;

    @SerializedName("SitePostalPlace")
    @Expose
    private String sitePostalPlace;

    @SerializedName("SiteCountryCode")
    @Expose
    private String siteCountryCode;

    /**
     * Declared int, so a JSON null leaves it at 0 rather than marking it absent, and that 0 cannot
     * be told apart from a real zero.
     */
    @SerializedName("GPSPositionStatus")
    @Expose
    private int gPSPositionStatus;

    /**
     * GPSPositionLat and GPSPositionLon are declared int: JSON 59 parses to 59, but a fractional
     * value such as 59.91 does not fit an int and makes Gson throw a JsonSyntaxException instead
     * of rounding.
     */
    @SerializedName("GPSPositionLat")
    @Expose
    private int gPSPositionLat;

    @SerializedName("GPSPositionLon")
    @Expose
    private int gPSPositionLon;

    @SerializedName("GPSPositionAlt")
    @Expose
    private int gPSPositionAlt;

    @SerializedName("GPSPositionAccuracy")
    @Expose
    private int gPSPositionAccuracy;

    /**
     * Unlike the numeric GPS fields this is a String, so under Gson's default of not serializing
     * nulls it is left out of the output while null, whereas the int fields are always written.
     */
    @SerializedName("GPSPositionInfo")
    @Expose
    private String gPSPositionInfo;

    @SerializedName("ContactFirstname")
    @Expose
    private String contactFirstname;

    @SerializedName("ContactLastname")
    @Expose
    private String contactLastname;

    @SerializedName("Phone")
    @Expose
    private String phone;

    @SerializedName("Mobile")
    @Expose
    private String mobile;

    @SerializedName("MunicipalityNumber")
    @Expose
    private int municipalityNumber;

    @SerializedName("CadastralUnitNumber")
    @Expose
    private int cadastralUnitNumber;

    @SerializedName("PropertyUnitNumber")
    @Expose
    private int propertyUnitNumber;

    @SerializedName("LeaseholdUnitNumber")
    @Expose
    private int leaseholdUnitNumber;

    @SerializedName("SectionUnitNumber")
    @Expose
    private int sectionUnitNumber;

    @SerializedName("EDokNumber")
    @Expose
    private String eDokNumber;

    @SerializedName("EDokPlantID")
    @Expose
    private int eDokPlantID;

    /**
     * A missing or null ShowRecord key deserializes to false, since the boolean primitive has no
     * unset state.
     */
    @SerializedName("ShowRecord")
    @Expose
    private boolean showRecord;

    @SerializedName("UpdateInfoExt")
    @Expose
    private int updateInfoExt;

    /**
     * Held as int here; DimensionLink stores the same-named value as a String, so copying it
     * between the two types needs a conversion.
     */
    @SerializedName("LastSyncPocketPCID")
    @Expose
    private int lastSyncPocketPCID;

    @SerializedName("RegEmployeeIDExt")
    @Expose
    private String regEmployeeIDExt;

    @SerializedName("RegEmployeeID")
    @Expose
    private int regEmployeeID;

    @SerializedName("ShareUnitNumber")
    @Expose
    private int shareUnitNumber;

    @SerializedName("EDokBuildingPlantID")
    @Expose
    private String eDokBuildingPlantID;

    @SerializedName("CooperativeOrganizationNumber")
    @Expose
    private String cooperativeOrganizationNumber;

    /**
     * Nothing in this class increments or compares it; it changes through setRowVersion or when
     * Gson fills the object.
     */
    @SerializedName("RowVersion")
    @Expose
    private int rowVersion;

    public int getCustomerSiteID() {
        return customerSiteID;
    }

    public void setCustomerSiteID(int value) {
        this.customerSiteID = value;
    }

    public String getCustomerSiteIDExt() {
        return customerSiteIDExt;
    }

    public void setCustomerSiteIDExt(String value) {
        this.customerSiteIDExt = value;
    }

    public String getCustomerSiteIDText() {
        return customerSiteIDText;
    }

    public void setCustomerSiteIDText(String value) {
        this.customerSiteIDText = value;
    }

    public int getCustomerID() {
        return customerID;
    }

    public void setCustomerID(int value) {
        this.customerID = value;
    }

    public String getCustomerIDExt() {
        return customerIDExt;
    }

    public void setCustomerIDExt(String value) {
        this.customerIDExt = value;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String value) {
        this.siteName = value;
    }

    public String getSiteAddress() {
        return siteAddress;
    }

    public void setSiteAddress(String value) {
        this.siteAddress = value;
    }

    public String getSitePostalNumber() {
        return sitePostalNumber;
    }

    public void setSitePostalNumber(String value) {
        this.sitePostalNumber = value;
    }

    public String getSitePostalPlace() {
        return sitePostalPlace;
    }

    public void setSitePostalPlace(String value) {
        this.sitePostalPlace = value;
    }

    public String getSiteCountryCode() {
        return siteCountryCode;
    }

    public void setSiteCountryCode(String value) {
        this.siteCountryCode = value;
    }

    public int getGPSPositionStatus() {
        return gPSPositionStatus;
    }

    public void setGPSPositionStatus(int value) {
        this.gPSPositionStatus = value;
    }

    public int getGPSPositionLat() {
        return gPSPositionLat;
    }

    public void setGPSPositionLat(int value) {
        this.gPSPositionLat = value;
    }

    public int getGPSPositionLon() {
        return gPSPositionLon;
    }

    public void setGPSPositionLon(int value) {
        this.gPSPositionLon = value;
    }

    public int getGPSPositionAlt() {
        return gPSPositionAlt;
    }

    public void setGPSPositionAlt(int value) {
        this.gPSPositionAlt = value;
    }

    public int getGPSPositionAccuracy() {
        return gPSPositionAccuracy;
    }

    public void setGPSPositionAccuracy(int value) {
        this.gPSPositionAccuracy = value;
    }

    public String getGPSPositionInfo() {
        return gPSPositionInfo;
    }

    public void setGPSPositionInfo(String value) {
        this.gPSPositionInfo = value;
    }

    public String getContactFirstname() {
        return contactFirstname;
    }

    public void setContactFirstname(String value) {
        this.contactFirstname = value;
    }

    public String getContactLastname() {
        return contactLastname;
    }

    public void setContactLastname(String value) {
        this.contactLastname = value;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String value) {
        this.mobile = value;
    }

    public int getMunicipalityNumber() {
        return municipalityNumber;
    }

    public void setMunicipalityNumber(int value) {
        this.municipalityNumber = value;
    }

    public int getCadastralUnitNumber() {
        return cadastralUnitNumber;
    }

    public void setCadastralUnitNumber(int value) {
        this.cadastralUnitNumber = value;
    }

    public int getPropertyUnitNumber() {
        return propertyUnitNumber;
    }

    public void setPropertyUnitNumber(int value) {
        this.propertyUnitNumber = value;
    }

    public int getLeaseholdUnitNumber() {
        return leaseholdUnitNumber;
    }

    public void setLeaseholdUnitNumber(int value) {
        this.leaseholdUnitNumber = value;
    }

    public int getSectionUnitNumber() {
        return sectionUnitNumber;
    }

    public void setSectionUnitNumber(int value) {
        this.sectionUnitNumber = value;
    }

    public String getEDokNumber() {
        return eDokNumber;
    }

    public void setEDokNumber(String value) {
        this.eDokNumber = value;
    }

    public int getEDokPlantID() {
        return eDokPlantID;
    }

    public void setEDokPlantID(int value) {
        this.eDokPlantID = value;
    }

    /**
     * The boolean accessor uses the is prefix, so bean-style tools see a property named
     * showRecord.
     */
    public boolean isShowRecord() {
        return showRecord;
    }

    public void setShowRecord(boolean value) {
        this.showRecord = value;
    }

    public int getUpdateInfoExt() {
        return updateInfoExt;
    }

    public void setUpdateInfoExt(int value) {
        this.updateInfoExt = value;
    }

    /**
     * Returns 0 when the JSON carried no LastSyncPocketPCID, as every int getter here does for its
     * own missing key.
     */
    public int getLastSyncPocketPCID() {
        return lastSyncPocketPCID;
    }

    public void setLastSyncPocketPCID(int value) {
        this.lastSyncPocketPCID = value;
    }

    public String getRegEmployeeIDExt() {
        return regEmployeeIDExt;
    }

    public void setRegEmployeeIDExt(String value) {
        this.regEmployeeIDExt = value;
    }

    public int getRegEmployeeID() {
        return regEmployeeID;
    }

    public void setRegEmployeeID(int value) {
        this.regEmployeeID = value;
    }

    public int getShareUnitNumber() {
        return shareUnitNumber;
    }

    public void setShareUnitNumber(int value) {
        this.shareUnitNumber = value;
    }

    public String getEDokBuildingPlantID() {
        return eDokBuildingPlantID;
    }

    /**
     * This ID is a String while EDokPlantID is an int; no code here links the two.
     */
    public void setEDokBuildingPlantID(String value) {
        this.eDokBuildingPlantID = value;
    }

    public String getCooperativeOrganizationNumber() {
        return cooperativeOrganizationNumber;
    }

    public void setCooperativeOrganizationNumber(String value) {
        this.cooperativeOrganizationNumber = value;
    }

    public int getRowVersion() {
        return rowVersion;
    }

    /**
     * Overwrites without comparison; nothing here rejects a lower or equal value.
     */
    public void setRowVersion(int value) {
        this.rowVersion = value;
    }

}
