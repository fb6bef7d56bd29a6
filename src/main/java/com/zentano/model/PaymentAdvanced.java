/*
 * Groups a Boolean flag, a ConsigneePays reference, a ThirdPartyPays reference and a map of extra
 * named values, each stored and returned unchanged through getters and setters.
 */
package com.zentano.model;

import java.util.HashMap;
import java.util.Map;

public class PaymentAdvanced {
    /**
     * Nothing here ties this flag to the two payer objects, so all three can be set, or none of
     * them.
     */
    private Boolean consigneeCollects;
    private ConsigneePays consigneePays;
    private ThirdPartyPays thirdPartyPays;
    private Map<String, Object> additionalProperties = new HashMap<String, Object>();

    public Boolean getConsigneeCollects() {
        return consigneeCollects;
    }

    public void setConsigneeCollects(Boolean consigneeCollects) {
        this.consigneeCollects = consigneeCollects;
    }

    public ConsigneePays getConsigneePays() {
        return consigneePays;
    }

    public void setConsigneePays(ConsigneePays consigneePays) {
        this.consigneePays = consigneePays;
    }

    public ThirdPartyPays getThirdPartyPays() {
        return thirdPartyPays;
    }

    public void setThirdPartyPays(ThirdPartyPays thirdPartyPays) {
        this.thirdPartyPays = thirdPartyPays;
    }

    public Map<String, Object> getAdditionalProperties() {
        return additionalProperties;
    }

    public void setAdditionalProperty(String name, Object value) {
        // A repeated name overwrites the earlier entry.
        this.additionalProperties.put(name, value);
    }

}
