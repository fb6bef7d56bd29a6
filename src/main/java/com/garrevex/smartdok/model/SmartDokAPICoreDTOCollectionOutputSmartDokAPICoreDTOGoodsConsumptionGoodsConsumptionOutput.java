/*
 * Receives a list answer of the SmartDok API: Gson decodes the JSON key items into the field, and
 * reading the list never yields null.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of GoodsConsumptionGoodsConsumptionOutput items as the SmartDok API lists them.
 */
public class SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput {

    @SerializedName("items")
    private List<SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput> items = null;

    public List<SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput> getItems() {
        // When the answer carried no items, an empty ArrayList is created and stored, so repeated
        // calls return that same list and changes to it stay in this object.
        if (items == null) {
            items = new ArrayList<SmartDokAPICoreDTOGoodsConsumptionGoodsConsumptionOutput>();
        }
        return items;
    }
}
