/*
 * Holds an ordered, growable list of SummaryField entries, exposed as a bean property.
 * SelectionSummary appends one entry per from/to value pair it summarizes.
 */
package com.garrevex.olfi.modules.utvalg.summary;

import java.util.ArrayList;

public class SelectionFields {

    ArrayList<SummaryField> fields = new ArrayList<SummaryField>();

    public ArrayList<SummaryField> getFields() {
        return fields;
    }

    public void setFields(ArrayList<SummaryField> fields) {
        this.fields = fields;
    }

    public boolean add(SummaryField e) {
        return fields.add(e);
    }
}
