package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of UserUserOutput items as the SmartDok API lists them.
 */
public class SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOUserUserOutput {

    @SerializedName("items")
    private List<SmartDokAPICoreDTOUserUserOutput> items = null;

    public List<SmartDokAPICoreDTOUserUserOutput> getItems() {
        // Never returns null; a missing "items" gives a kept empty list.
        if (items == null) {
            items = new ArrayList<SmartDokAPICoreDTOUserUserOutput>();
        }
        return items;
    }
}
