/*
 * Describes one priced item under a customer in CustomersPrices: its id, name, group id and group
 * name, EAN text and price object. Every field starts null, so a getter returns null until its
 * setter has run. Setters store the given strings and references as they are.
 */
package com.garrevex.olfi.modules.varer.pris.customer.xml;

import com.garrevex.olfi.modules.varer.pris.prisObject;

public class MerchandisePrice {
    private String merchandiseId = null;
    private String merchandiseName = null;
    private String merchandiseGroup = null;
    private String merchandiseGroupName = null;
    /**
     * Kept as a single String. Nothing here splits or checks it, so the separator format is up to
     * whoever fills and reads it.
     */
    private String merchandiseEanCommaSeparated = null;
    /**
     * Held by reference, so later changes made through that prisObject show here too.
     */
    private prisObject priceObject = null;

    public String getMerchandiseGroup() {
        return merchandiseGroup;
    }

    public void setMerchandiseGroup(String merchandiseGroup) {
        this.merchandiseGroup = merchandiseGroup;
    }

    public String getMerchandiseGroupName() {
        return merchandiseGroupName;
    }

    public void setMerchandiseGroupName(String merchandiseGroupName) {
        this.merchandiseGroupName = merchandiseGroupName;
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

    public prisObject getPriceObject() {
        return priceObject;
    }

    public void setPriceObject(prisObject priceObject) {
        this.priceObject = priceObject;
    }

    public String getMerchandiseEanCommaSeparated() {
        return merchandiseEanCommaSeparated;
    }

    public void setMerchandiseEanCommaSeparated(String merchandiseEanCommaSeparated) {
        this.merchandiseEanCommaSeparated = merchandiseEanCommaSeparated;
    }

}
