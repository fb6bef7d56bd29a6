/*
 * Pairs a marketplace name with that marketplace's order number, both as strings, plus a map for
 * extra named values.
 */
package com.zentano.model;

import java.util.HashMap;
import java.util.Map;

public class MarketPlace {

    private String marketPlace;
    private String marketPlaceOrderNumber;
    /**
     * Created empty, so setAdditionalProperty can add entries at once; the getter returns this
     * same map.
     */
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    /**
     * 
     * @return
     *     The marketPlace
     */
    public String getMarketPlace() {
        return marketPlace;
    }

    /**
     * 
     * @param marketPlace
     *     The marketPlace
     */
    public void setMarketPlace(String marketPlace) {
        this.marketPlace = marketPlace;
    }

    /**
     * 
     * @return
     *     The marketPlaceOrderNumber
     */
    public String getMarketPlaceOrderNumber() {
        return marketPlaceOrderNumber;
    }

    /**
     * 
     * @param marketPlaceOrderNumber
     *     The marketPlaceOrderNumber
     */
    public void setMarketPlaceOrderNumber(String marketPlaceOrderNumber) {
        this.marketPlaceOrderNumber = marketPlaceOrderNumber;
    }

    /**
     * 
     * @return
     *     The additionalProperties
     */
    public Map<String, Object> getAdditionalProperties() {
        return this.additionalProperties;
    }

    /**
     * 
     * @param name
     * @param value
     */
    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier value.
        this.additionalProperties.put(name, value);
    }

}
