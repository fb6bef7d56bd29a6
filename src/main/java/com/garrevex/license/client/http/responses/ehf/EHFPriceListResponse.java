/*
 * Holds a list of EHFSubscriptionType entries that starts empty, not null; the getter hands out
 * the live list and the setter replaces it outright.
 */
package com.garrevex.license.client.http.responses.ehf;

import java.util.ArrayList;
import java.util.List;

public class EHFPriceListResponse {

    private List<EHFSubscriptionType> subscriptionTypes = new ArrayList<>();

    public List<EHFSubscriptionType> getSubscriptionTypes() {
        return subscriptionTypes;
    }

    public void setSubscriptionTypes(List<EHFSubscriptionType> subscriptionTypes) {
        this.subscriptionTypes = subscriptionTypes;
    }
}
