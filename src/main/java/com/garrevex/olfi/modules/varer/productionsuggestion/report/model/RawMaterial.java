/*
 * Identifies a raw material by merchandise id, unit id and storage, and serves as a value key.
 * equals and hashCode compare these three fields, so equal materials collapse in hash sets and
 * maps, and a MaterialRow matches a plain RawMaterial with the same fields.
 */
package com.garrevex.olfi.modules.varer.productionsuggestion.report.model;

/**
 * A raw material belongs to a specific merchandiseId, with a specific unit id, at a specific storage
 *
 */
public class RawMaterial {

    /**
     * Id of merchandise object
     */
    private String rawMaterialMerchandiseId;
    /**
     * Id of unit id object
     */
    private String rawMaterialUnitId;
    /**
     * Id of storage
     */
    private int storage;

    public RawMaterial(String rawMaterialMerchandiseId, String rawMaterialUnitId, int storage) {
        this.rawMaterialMerchandiseId = rawMaterialMerchandiseId;
        // A null unit is stored as an empty string, so null and "" compare equal for constructed
        // objects; setRawMaterialUnitId does not apply this mapping.
        this.rawMaterialUnitId = rawMaterialUnitId == null ? "" : rawMaterialUnitId;
        this.storage = storage;
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public String getRawMaterialMerchandiseId() {
        return rawMaterialMerchandiseId;
    }

    /**
     * All three setters change fields that equals and hashCode read, so an object must not be
     * changed while it sits in a hash set or map, or lookups will miss it.
     */
    public void setRawMaterialMerchandiseId(String rawMaterialMerchandiseId) {
        this.rawMaterialMerchandiseId = rawMaterialMerchandiseId;
    }

    public String getRawMaterialUnitId() {
        return rawMaterialUnitId;
    }

    public void setRawMaterialUnitId(String rawMaterialUnitId) {
        this.rawMaterialUnitId = rawMaterialUnitId;
    }

    public int getStorage() {
        return storage;
    }

    public void setStorage(int storage) {
        this.storage = storage;
    }

    // </editor-fold>

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        // Uses instanceof rather than a class comparison, so subclasses such as MaterialRow
        // compare only on these three fields.
        if (!(obj instanceof RawMaterial)) {
            return false;
        }

        RawMaterial other = (RawMaterial) obj;
        
        if (this.rawMaterialMerchandiseId == null ? other.rawMaterialMerchandiseId != null : !this.rawMaterialMerchandiseId.equals(other.rawMaterialMerchandiseId)) {
            return false;
        }
        if (this.rawMaterialUnitId == null ? other.rawMaterialUnitId != null : !this.rawMaterialUnitId.equals(other.rawMaterialUnitId)) {
            return false;
        }
        if (this.storage != other.storage) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int hash = 3;
        // Example: a null merchandise id, unit "" and storage 4 give 3*97 = 291, then 291*97 =
        // 28227, then 28227*97 + 4 = 2738023.
        hash = 97 * hash + (this.rawMaterialMerchandiseId != null ? this.rawMaterialMerchandiseId.hashCode() : 0);
        hash = 97 * hash + (this.rawMaterialUnitId != null ? this.rawMaterialUnitId.hashCode() : 0);
        hash = 97 * hash + this.storage;
        return hash;
    }

    @Override
    public String toString() {
        return "RawMaterial{" + "rawMaterialMerchandiseId=" + rawMaterialMerchandiseId + ", rawMaterialUnitId=" + rawMaterialUnitId + ", storage=" + storage + '}';
    }

    
}
