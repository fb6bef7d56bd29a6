/*
 * Plain bean describing a storage location. Its fields and accessors carry no annotations and do
 * no checks beyond turning an unset id into 0.
 */
package com.prilaren.model;

public class Storage {

    /**
     * Held as an Integer but exposed through int accessors. The getter unboxes this value,
     * reading an unset value as 0.
     */
    private Integer StorageID = null;
    private String StorageIDExt;
    private String StorageIDText;
    private String StorageDescription;
    /**
     * Primitive flags and counters default to false and 0 when never set, unlike the boxed id.
     */
    private boolean OrderAutoEnabled;
    private String OrderAutoDefaultOrderCode;
    private boolean ShowRecord;
    private int UpdateInfoExt;
    public int getStorageID() {
        return StorageID == null ? 0 : StorageID;
    }
    /**
     * Boxing the int means that after any call the id is non-null, so the getter's 0 fallback only
     * covers objects whose setter was never called.
     */
    public void setStorageID(int StorageID) {
        this.StorageID = StorageID;
    }

    public String getStorageIDExt() {
        return StorageIDExt;
    }

    public void setStorageIDExt(String StorageIDExt) {
        this.StorageIDExt = StorageIDExt;
    }

    public String getStorageIDText() {
        return StorageIDText;
    }

    public void setStorageIDText(String StorageIDText) {
        this.StorageIDText = StorageIDText;
    }

    public String getStorageDescription() {
        return StorageDescription;
    }

    public void setStorageDescription(String StorageDescription) {
        this.StorageDescription = StorageDescription;
    }


    public String getOrderAutoDefaultOrderCode() {
        return OrderAutoDefaultOrderCode;
    }

    public void setOrderAutoDefaultOrderCode(String OrderAutoDefaultOrderCode) {
        this.OrderAutoDefaultOrderCode = OrderAutoDefaultOrderCode;
    }


    public int getUpdateInfoExt() {
        return UpdateInfoExt;
    }

    public void setUpdateInfoExt(int UpdateInfoExt) {
        this.UpdateInfoExt = UpdateInfoExt;
    }

    /**
     * Boolean accessors use the is-prefix, unlike the get-prefix used for the boxed Boolean fields
     * in Stock.
     */
    public boolean isOrderAutoEnabled() {
        return OrderAutoEnabled;
    }

    public void setOrderAutoEnabled(boolean OrderAutoEnabled) {
        this.OrderAutoEnabled = OrderAutoEnabled;
    }

    public boolean isShowRecord() {
        return ShowRecord;
    }

    public void setShowRecord(boolean ShowRecord) {
        this.ShowRecord = ShowRecord;
    }
}
