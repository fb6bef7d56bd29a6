/*
 * Wraps a reskontroposterObject with a selected flag by copying its bean properties into a new
 * row. Changing the flag fires a "selected" property change, so listeners bound to the row can
 * follow the selection.
 */
package com.garrevex.olfi.modules.regnskap.fakturaweb.postmatcher;

import com.garrevex.dataObjects.reskontroposterObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Extended reskontroposter-object with a selected flag.
 */
public class ReskontroposterRow extends reskontroposterObject{

    private boolean selected = false;
    
    public ReskontroposterRow() {
    }
    
    public ReskontroposterRow(reskontroposterObject obj, boolean selected) {
        try {
            // Copies each readable property of obj onto the matching writable property of this
            // row. If reflection fails, the error is logged and the row keeps whatever was already
            // copied, and selected is still assigned.
            BeanUtils.copyProperties(this, obj);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(ReskontroposterRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(ReskontroposterRow.class.getName()).log(Level.SEVERE, null, ex);
        }
        this.selected = selected;
    }

    /**
     * Get value of selected.
     *
     * @return value of selected.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * Set value of selected.
     *
     * @param selected Value to assign to selected.
     */
    public void setSelected(boolean selected) {
        Object oldValue = this.selected;
        this.selected = selected;
        firePropertyChange("selected", oldValue, selected);
    }

}
