/*
 * Holds one link record as a mutable bean with upper-case field names: a DimensionID plus
 * LinkTableType, LinkTableID and related Ext, registration and sync fields. Only DimensionLinkID
 * is boxed; its getter maps null to 0, while the other int fields default to 0 directly. Accessors
 * store and return values as given, without checks.
 */
package com.prilaren.model;

public class DimensionLink {

    /**
     * Starts null but is exposed as int. getDimensionLinkID returns 0 until the ID has been set,
     * matching the default of the other int fields.
     */
    private Integer DimensionLinkID = null;
    private String DimensionLinkIDExt;
    private String DimensionLinkIDText;
    private int DimensionID;
    private String DimensionIDExt;
    private int LinkTableType;
    /**
     * LinkTableID and its Ext String are separate fields; setting one leaves the other unchanged.
     */
    private int LinkTableID ;
    private String  LinkTableIDExt ;
    /**
     * RegTime is kept as plain text, with no parsing or format check.
     */
    private String RegTime ;
    private int RegEmployeeID;
    private String RegEmployeeIDExt;
    /**
     * A String here, whereas CustomerSite declares its LastSyncPocketPCID as int, so moving the
     * value between the two needs a conversion.
     */
    private String LastSyncPocketPCID;
    /**
     * Has package-private access, unlike the other fields, so code in com.prilaren.model can
     * bypass the accessors.
     */
    boolean ShowRecord ;
    private int UpdateInfoExt ;

    public int getDimensionLinkID() {
        // A stored 0 and a never-set ID both come back as 0, since setDimensionLinkID takes an int
        // and cannot restore null.
        return DimensionLinkID == null ? 0 : DimensionLinkID;
    }

    public void setDimensionLinkID(int dimensionLinkID) {
        DimensionLinkID = dimensionLinkID;
    }

    public String getDimensionLinkIDExt() {
        return DimensionLinkIDExt;
    }

    public void setDimensionLinkIDExt(String dimensionLinkIDExt) {
        DimensionLinkIDExt = dimensionLinkIDExt;
    }

    public String getDimensionLinkIDText() {
        return DimensionLinkIDText;
    }

    public void setDimensionLinkIDText(String dimensionLinkIDText) {
        DimensionLinkIDText = dimensionLinkIDText;
    }

    public int getDimensionID() {
        return DimensionID;
    }

    public void setDimensionID(int dimensionID) {
        DimensionID = dimensionID;
    }

    public String getDimensionIDExt() {
        return DimensionIDExt;
    }

    public void setDimensionIDExt(String dimensionIDExt) {
        DimensionIDExt = dimensionIDExt;
    }

    public int getLinkTableType() {
        return LinkTableType;
    }

    public void setLinkTableType(int linkTableType) {
        LinkTableType = linkTableType;
    }

    public int getLinkTableID() {
        return LinkTableID;
    }

    public void setLinkTableID(int linkTableID) {
        LinkTableID = linkTableID;
    }

    public String getLinkTableIDExt() {
        return LinkTableIDExt;
    }

    public void setLinkTableIDExt(String linkTableIDExt) {
        LinkTableIDExt = linkTableIDExt;
    }

    public String getRegTime() {
        return RegTime;
    }

    public void setRegTime(String regTime) {
        RegTime = regTime;
    }

    public int getRegEmployeeID() {
        return RegEmployeeID;
    }

    public void setRegEmployeeID(int regEmployeeID) {
        RegEmployeeID = regEmployeeID;
    }

    public String getRegEmployeeIDExt() {
        return RegEmployeeIDExt;
    }

    public void setRegEmployeeIDExt(String regEmployeeIDExt) {
        RegEmployeeIDExt = regEmployeeIDExt;
    }

    public String getLastSyncPocketPCID() {
        return LastSyncPocketPCID;
    }

    public void setLastSyncPocketPCID(String lastSyncPocketPCID) {
        LastSyncPocketPCID = lastSyncPocketPCID;
    }

    public boolean isShowRecord() {
        return ShowRecord;
    }

    public void setShowRecord(boolean showRecord) {
        ShowRecord = showRecord;
    }

    public int getUpdateInfoExt() {
        return UpdateInfoExt;
    }

    /**
     * UpdateInfoExt is a primitive int, so it reads 0 until set and is never null.
     */
    public void setUpdateInfoExt(int updateInfoExt) {
        UpdateInfoExt = updateInfoExt;
    }


}
