/*
 * Wraps a copied reskontroposterObject with a selected flag for use as a checkbox table row. The
 * copying constructor fills this row's bean properties from the given object through BeanUtils. It
 * logs either copy exception at SEVERE and still sets the flag.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.findposts.supplier;

import com.garrevex.dataObjects.reskontroposterObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

public class ReskontroposterRow extends reskontroposterObject {

    private boolean selected = false;

    public ReskontroposterRow() {
        super();
    }

    public ReskontroposterRow(reskontroposterObject r, boolean selected) {
        try {
            BeanUtils.copyProperties(this, r);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ReskontroposterRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(ReskontroposterRow.class.getName()).log(Level.SEVERE, null, ex);
        }

        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The previous value is captured before the assignment so the "selected" change event
        // carries both the old and the new value.
        final Object oldValue = this.selected;
        this.selected = selected;
        firePropertyChange("selected", oldValue, selected);
    }

}
