/*
 * Copies a looked-up value into a dependent field when a watched property changes to a new
 * non-null value while data's fetch status is on. The lookup object is refilled by hente with the
 * new value, and target then gets lookup's valueModelFrom property.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.ObjectData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class subFieldEvent implements PropertyChangeListener {
    ObjectData data;
    ValueModel target;
    String sql = "";
    ObjectData lookup;
    String valueModelFrom;

    public subFieldEvent(ObjectData data, ValueModel target, ObjectData lookup, String valueModelFrom) {
        this.data = data;
        this.target = target;
        this.lookup = lookup;
        this.valueModelFrom = valueModelFrom;
    }

    public void propertyChange(PropertyChangeEvent evt) {
        if (data.getHentStatus() && (evt.getNewValue() != null)) {
            if (!evt.getNewValue().equals(evt.getOldValue())) {
                // Because target is cleared first, it stays empty if hente or the later read
                // throws.
                target.setValue("");
                lookup.hente(4, evt.getNewValue() + "");
                target.setValue(lookup.getPresentation().getModel(valueModelFrom).getValue());
            }
        }
    }
}
