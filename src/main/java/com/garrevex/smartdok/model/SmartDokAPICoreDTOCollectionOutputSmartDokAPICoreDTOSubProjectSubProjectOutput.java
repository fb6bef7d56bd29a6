/*
 * Receives the answer of the sub-project search: Gson decodes the JSON key items into the field,
 * and the getter never returns null.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of SubProjectSubProjectOutput items as the SmartDok API lists them.
 */
public class SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOSubProjectSubProjectOutput {

    @SerializedName("items")
    private List<SmartDokAPICoreDTOSubProjectSubProjectOutput> items = null;

    public List<SmartDokAPICoreDTOSubProjectSubProjectOutput> getItems() {
        // A missing or null items is replaced by an empty ArrayList stored in the field, so later
        // calls return that same list and changes stay here.
        if (items == null) {
            items = new ArrayList<SmartDokAPICoreDTOSubProjectSubProjectOutput>();
        }
        return items;
    }
}
