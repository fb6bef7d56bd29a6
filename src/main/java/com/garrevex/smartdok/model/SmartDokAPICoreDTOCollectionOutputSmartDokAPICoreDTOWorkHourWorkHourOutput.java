/*
 * Holds the work hour records of one SmartDok JSON answer, read from its items key.
 */
package com.garrevex.smartdok.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of WorkHourWorkHourOutput items as the SmartDok API lists them.
 */
public class SmartDokAPICoreDTOCollectionOutputSmartDokAPICoreDTOWorkHourWorkHourOutput {

    @SerializedName("items")
    private List<SmartDokAPICoreDTOWorkHourWorkHourOutput> items = null;

    public List<SmartDokAPICoreDTOWorkHourWorkHourOutput> getItems() {
        // Without an items key the field stays null, so an empty list is stored here and later
        // calls return that same list, keeping changes made to it.
        if (items == null) {
            items = new ArrayList<SmartDokAPICoreDTOWorkHourWorkHourOutput>();
        }
        return items;
    }
}
