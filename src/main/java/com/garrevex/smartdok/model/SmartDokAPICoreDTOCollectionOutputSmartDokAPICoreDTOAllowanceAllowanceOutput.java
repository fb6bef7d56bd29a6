/*
 * Receives a list answer of the SmartDok API: Gson decodes the JSON key items into the field, and
 * the getter never hands out null.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of AllowanceAllowanceOutput items as the SmartDok API lists them.
 */
public class SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOAllowanceAllowanceOutput {

    @SerializedName("items")
    private List<SmartDokAPICoreDTOAllowanceAllowanceOutput> items = null;

    public List<SmartDokAPICoreDTOAllowanceAllowanceOutput> getItems() {
        // A missing or null items becomes an empty list stored in the field, so later calls return
        // that same list and changes to it stay here.
        if (items == null) {
            items = new ArrayList<SmartDokAPICoreDTOAllowanceAllowanceOutput>();
        }
        return items;
    }
}
