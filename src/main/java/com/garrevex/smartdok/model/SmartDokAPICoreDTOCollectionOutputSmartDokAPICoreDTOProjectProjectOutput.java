/*
 * Receives the answer of the project search: Gson decodes the JSON key items into the field, and
 * the getter never returns null.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of ProjectProjectOutput items as the SmartDok API lists them.
 */
public class SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOProjectProjectOutput {

    @SerializedName("items")
    private List<SmartDokAPICoreDTOProjectProjectOutput> items = null;

    public List<SmartDokAPICoreDTOProjectProjectOutput> getItems() {
        // A missing or null items becomes an empty list kept in the field, so later calls return
        // that same list and changes stay here.
        if (items == null) {
            items = new ArrayList<SmartDokAPICoreDTOProjectProjectOutput>();
        }
        return items;
    }
}
