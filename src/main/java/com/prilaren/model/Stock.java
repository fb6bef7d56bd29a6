/*
 * Holds one stock record as Gson maps it to and from JSON. Each field is bound by @SerializedName
 * to a fixed key, so renaming a Java field leaves the wire format unchanged, while changing an
 * annotation value changes it. Every field is a boxed type, so a key absent from the JSON leaves
 * its field null, and the getter returns that null. The accessors only read and write the fields,
 * with no checks or conversion.
 */
package com.prilaren.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Stock {

@SerializedName("StockId")
@Expose
private Integer stockId;
@SerializedName("StockIdext")
@Expose
private String stockIdext;
@SerializedName("StorageId")
@Expose
private Integer storageId;
@SerializedName("StorageIdext")
@Expose
private String storageIdext;
@SerializedName("ProductId")
@Expose
private Integer productId;
@SerializedName("ProductIdext")
@Expose
private String productIdext;
@SerializedName("Quantity")
@Expose
private Integer quantity;
@SerializedName("UpdateInfoExt")
@Expose
private Integer updateInfoExt;
@SerializedName("ShowRecord")
@Expose
private Boolean showRecord;
/**
 * This key starts lower-case while the others start upper-case. Gson matches names exactly, so the
 * value must stay "rowVersion".
 */
@SerializedName("rowVersion")
@Expose
private Integer rowVersion;
@SerializedName("UID")
@Expose
private String uid;
@SerializedName("SysRowVersion")
@Expose
private Integer sysRowVersion;
@SerializedName("SysDeleted")
@Expose
private Boolean sysDeleted;
@SerializedName("SysCreatedBy")
@Expose
private Integer sysCreatedBy;
/**
 * Dates are kept as the raw JSON strings, with no parsing or time-zone handling in this class.
 */
@SerializedName("SysCreatedDateUTC")
@Expose
private String sysCreatedDateUTC;
@SerializedName("SysUpdatedBy")
@Expose
private Integer sysUpdatedBy;
@SerializedName("SysUpdatedDateUTC")
@Expose
private String sysUpdatedDateUTC;

public Integer getStockId() {
return stockId;
}

public void setStockId(Integer stockId) {
this.stockId = stockId;
}

public String getStockIdext() {
return stockIdext;
}

public void setStockIdext(String stockIdext) {
this.stockIdext = stockIdext;
}

public Integer getStorageId() {
return storageId;
}

public void setStorageId(Integer storageId) {
this.storageId = storageId;
}

public String getStorageIdext() {
return storageIdext;
}

public void setStorageIdext(String storageIdext) {
this.storageIdext = storageIdext;
}

public Integer getProductId() {
return productId;
}

public void setProductId(Integer productId) {
this.productId = productId;
}

public String getProductIdext() {
return productIdext;
}

public void setProductIdext(String productIdext) {
this.productIdext = productIdext;
}

/**
 * Quantity is an Integer, so callers doing arithmetic on it must handle null before unboxing.
 */
public Integer getQuantity() {
return quantity;
}

public void setQuantity(Integer quantity) {
this.quantity = quantity;
}

public Integer getUpdateInfoExt() {
return updateInfoExt;
}

public void setUpdateInfoExt(Integer updateInfoExt) {
this.updateInfoExt = updateInfoExt;
}

public Boolean getShowRecord() {
return showRecord;
}

public void setShowRecord(Boolean showRecord) {
this.showRecord = showRecord;
}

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

}
