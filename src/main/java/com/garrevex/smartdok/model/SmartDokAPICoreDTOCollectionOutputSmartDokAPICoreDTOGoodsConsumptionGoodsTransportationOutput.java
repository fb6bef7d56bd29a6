/*
 * Receives a list answer of the SmartDok API: Gson fills the field from the JSON key items, and
 * reading the list never yields null.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of GoodsConsumptionGoodsTransportationOutput items as the SmartDok API lists them.
 */
public class SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput {

    @SerializedName("items")
    private List<SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput> items = null;

    public List<SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput> getItems() {
        // If items was absent or null in the answer, an empty ArrayList is created and kept in the
        // field, so every later call returns that same list and changes to it persist.
        if (items == null) {
            items = new ArrayList<SmartDokAPICoreDTOGoodsConsumptionGoodsTransportationOutput>();
        }
        return items;
    }
}
