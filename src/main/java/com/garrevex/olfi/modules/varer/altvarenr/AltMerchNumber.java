/*
 * Plain value holder for one alternative item number: the original item id and name, the customer
 * id and name, and the alternative id. Equality and hashing use only the item id, the customer id
 * and the alternative id, so names filled in later by lookups never change equals results or
 * hash-based lookups.
 */
package com.garrevex.olfi.modules.varer.altvarenr;

public class AltMerchNumber {
    
    //Varen
    private String originaMerchId;
    private String originaMerchName;
    //Kunden
    private int customerId;
    private String customerName;
    //Alternativ vare nummer
    private String altMerchId;
    
    public AltMerchNumber() {

        
    }

    /**
     * Sets only the key pair; names and the alternative id stay null until set.
     */
    public AltMerchNumber(String originaMerchId, int customerId) {
        this.originaMerchId = originaMerchId;
        this.customerId = customerId;
    }

    public AltMerchNumber(String originaMerchId, String originaMerchName, int customerId, String customerName, String altMerchId) {
        this.originaMerchId = originaMerchId;
        this.originaMerchName = originaMerchName;
        this.customerId = customerId;
        this.customerName = customerName;
        this.altMerchId = altMerchId;
    }
    
    public String getAltMerchId() {
        return altMerchId;
    }

    public void setAltMerchId(String altMerchId) {
        this.altMerchId = altMerchId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getOriginaMerchId() {
        return originaMerchId;
    }

    public void setOriginaMerchId(String originaMerchId) {
        this.originaMerchId = originaMerchId;
    }

    public String getOriginaMerchName() {
        return originaMerchName;
    }

    public void setOriginaMerchName(String originaMerchName) {
        this.originaMerchName = originaMerchName;
    }
    
    /**
     * Compares item id and alternative id null-safely plus the customer id; an exact class match
     * is required, so a subclass instance is never equal to this one.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final AltMerchNumber other = (AltMerchNumber) obj;
        if ((this.originaMerchId == null) ? (other.originaMerchId != null) : !this.originaMerchId.equals(other.originaMerchId)) {
            return false;
        }
        if (this.customerId != other.customerId) {
            return false;
        }
        if ((this.altMerchId == null) ? (other.altMerchId != null) : !this.altMerchId.equals(other.altMerchId)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals with multiplier 11 and 0 for null strings; with
        // both strings null and customer 3 it goes 5, 55, 608, 6688.
        int hash = 5;
        hash = 11 * hash + (this.originaMerchId != null ? this.originaMerchId.hashCode() : 0);
        hash = 11 * hash + this.customerId;
        hash = 11 * hash + (this.altMerchId != null ? this.altMerchId.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        // Five fields joined by " ; " in field order; null fields print as "null".
        return originaMerchId + " ; " + originaMerchName + " ; " + customerId + " ; " + customerName + " ; " + altMerchId;
    }
}
