/*
 * Receives a list answer of the SmartDok API: Gson fills the field from the JSON key items, and
 * the getter never hands out null.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of CustomerCustomerOutput items as the SmartDok API lists them.
 */
public class SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOCustomerCustomerOutput {

    @SerializedName("items")
    private List<SmartDokAPICoreDTOCustomerCustomerOutput> items = null;

    public List<SmartDokAPICoreDTOCustomerCustomerOutput> getItems() {
        // If the answer had no items, an empty ArrayList is created once and kept, so repeated
        // calls return the same list and additions to it persist.
        if (items == null) {
            items = new ArrayList<SmartDokAPICoreDTOCustomerCustomerOutput>();
        }
        return items;
    }
}
