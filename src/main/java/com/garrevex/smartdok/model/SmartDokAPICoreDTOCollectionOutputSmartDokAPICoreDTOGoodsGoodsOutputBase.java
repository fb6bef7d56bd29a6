/*
 * Receives a list answer of the SmartDok API: Gson decodes the JSON key items into the field, and
 * the getter never returns null.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of GoodsGoodsOutputBase items as the SmartDok API lists them.
 */
public class SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOGoodsGoodsOutputBase {

    @SerializedName("items")
    private List<SmartDokAPICoreDTOGoodsGoodsOutputBase> items = null;

    public List<SmartDokAPICoreDTOGoodsGoodsOutputBase> getItems() {
        // A missing or null items becomes an empty list kept in the field, so later calls return
        // that same list and changes stay here.
        if (items == null) {
            items = new ArrayList<SmartDokAPICoreDTOGoodsGoodsOutputBase>();
        }
        return items;
    }
}
