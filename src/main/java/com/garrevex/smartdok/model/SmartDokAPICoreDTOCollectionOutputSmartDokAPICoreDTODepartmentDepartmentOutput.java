/*
 * Receives a list answer of the SmartDok API: Gson decodes the JSON key items into the field, and
 * the getter never returns null.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of DepartmentDepartmentOutput items as the SmartDok API lists them.
 */
public class SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTODepartmentDepartmentOutput {

    @SerializedName("items")
    private List<SmartDokAPICoreDTODepartmentDepartmentOutput> items = null;

    public List<SmartDokAPICoreDTODepartmentDepartmentOutput> getItems() {
        // A missing or null items is replaced by a stored empty list, so callers can iterate
        // without a null check and later calls see any changes.
        if (items == null) {
            items = new ArrayList<SmartDokAPICoreDTODepartmentDepartmentOutput>();
        }
        return items;
    }
}
