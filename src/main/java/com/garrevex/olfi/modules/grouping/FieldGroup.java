/*
 * Holds a titled, named group of Model values in a list that starts null, so setFieldValues or
 * setValues must run before addField, addFields or getValues, which would otherwise throw
 * NullPointerException.
 */
package com.garrevex.olfi.modules.grouping;

import com.jgoodies.binding.beans.Model;

import java.util.ArrayList;

public class FieldGroup {

    private String titel = null;
    private String fieldName = null;
    private ArrayList<Model> fieldValues = null;

    public String getTitle() {
        return titel;
    }

    public void setTitle(String title) {
        this.titel = title;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public ArrayList<Model> getFieldValues() {
        return fieldValues;
    }

    public Model[] getValues() {
        return fieldValues.toArray(new Model[fieldValues.size()]);
    }

    /**
     * Keeps the caller's list itself, so later changes made through either reference are shared.
     */
    public void setFieldValues(ArrayList<Model> fieldValues) {
        this.fieldValues = fieldValues;
    }

    public void setValues(Model[] fieldValues) {

        // Copies the array into a fresh list sized to its length, so later changes to the caller's
        // array do not reach this group.
        this.fieldValues = new ArrayList<Model>(fieldValues.length);

        for (Model m : fieldValues) {
            this.fieldValues.add(m);
        }

        this.fieldValues.trimToSize();
    }

    public boolean addField(Model m) {
        return fieldValues.add(m);
    }

    public void addFields(Model[] m) {
        for (Model data : m) {
            fieldValues.add(data);
        }
    }
}
