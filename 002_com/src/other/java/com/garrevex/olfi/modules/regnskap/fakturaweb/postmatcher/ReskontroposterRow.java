/*
 * Extends reskontroposterObject with a selected flag so a post can back a checkbox column in the
 * post matcher tables. Rows are built by copying every bean property from a loaded
 * reskontroposterObject, and changing the flag notifies property change listeners.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher;

import com.garrevex.dataObjects.reskontroposterObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class ReskontroposterRow extends reskontroposterObject {

    private boolean selected = false;

    public ReskontroposterRow() {
    }

    public ReskontroposterRow(reskontroposterObject r, boolean selected) {
        try {
            // Copy failures are only logged, so the row is still created and its flag is still
            // set.
            PropertyUtils.copyProperties(this, r);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ReskontroposterRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(ReskontroposterRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(ReskontroposterRow.class.getName()).log(Level.SEVERE, null, ex);
        }

        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        Object oldValue = this.selected;
        this.selected = selected;
        firePropertyChange("selected", oldValue, selected);
    }
}
