/*
 * Read-only instance: an id, a lastChanged value typed as Object, and its data elements.
 */
package com.garrevex.restclient.vat.model;

import java.util.ArrayList;
import java.util.List;

public class Instance {
    private List<DataElement> data;
    private String id;
    private Object lastChanged;

    /**
     * Creates an empty list on the first call, so callers never get null.
     */
    public List<DataElement> getData() {
        if (data == null) {
            data = new ArrayList<DataElement>();
        }
        return data;
    }

    public String getId() {
        return id;
    }

    public Object getLastChanged() {
        return lastChanged;
    }

}
