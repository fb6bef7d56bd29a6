/*
 * Gson-mapped sales record for one product: its id, a sales volume and a sales quantity as Double,
 * and a nested LastChanged object. Unlike Properties, it is not Serializable and has only the
 * implicit no-argument constructor, which Gson can use.
 */
package com.garrevex.vinmonopolet.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Sale {

    @SerializedName("productId")
    @Expose
    private String productId;
    @SerializedName("salesVolume")
    @Expose
    private Double salesVolume;
    @SerializedName("salesQuantity")
    @Expose
    private Double salesQuantity;
    /**
     * Gson builds this nested object from the "lastChanged" JSON value using the LastChanged
     * type's own field mapping; it stays null when the key is absent.
     */
    @SerializedName("lastChanged")
    @Expose
    private LastChanged lastChanged;

    /**
     * 
     * @return
     *     The productId
     */
    public String getProductId() {
        return productId;
    }

    /**
     * 
     * @param productId
     *     The productId
     */
    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 
     * @return
     *     The salesVolume
     */
    public Double getSalesVolume() {
        return salesVolume;
    }

    /**
     * 
     * @param salesVolume
     *     The salesVolume
     */
    public void setSalesVolume(Double salesVolume) {
        this.salesVolume = salesVolume;
    }

    /**
     * 
     * @return
     *     The salesQuantity
     */
    public Double getSalesQuantity() {
        return salesQuantity;
    }

    /**
     * 
     * @param salesQuantity
     *     The salesQuantity
     */
    public void setSalesQuantity(Double salesQuantity) {
        this.salesQuantity = salesQuantity;
    }

    /**
     * 
     * @return
     *     The lastChanged
     */
    public LastChanged getLastChanged() {
        return lastChanged;
    }

    /**
     * 
     * @param lastChanged
     *     The lastChanged
     */
    public void setLastChanged(LastChanged lastChanged) {
        this.lastChanged = lastChanged;
    }

}
