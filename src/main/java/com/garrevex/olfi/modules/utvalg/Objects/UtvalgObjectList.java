/*
 * Keeps an ordered list of UtvalgObject entries that starts empty; the setter replaces the held
 * list reference, so later adds write into the caller's list.
 */
package com.garrevex.olfi.modules.utvalg.Objects;

import com.garrevex.olfi.modules.utvalg.UtvalgObject;

import java.util.ArrayList;
import java.util.List;

public class UtvalgObjectList {

    List<UtvalgObject> UtvalgObjectList = new ArrayList<UtvalgObject>();


    public List<UtvalgObject> getUtvalgObjectList() {
        return UtvalgObjectList;
    }

    public void setUtvalgObjectList(List<UtvalgObject> utvalgObjectList) {
        this.UtvalgObjectList = utvalgObjectList;
    }

    public void addUtvalgObject(UtvalgObject utvalgObject) {
        this.UtvalgObjectList.add(utvalgObject);
    }
}
