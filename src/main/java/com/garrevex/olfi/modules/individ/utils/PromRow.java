/*
 * Wraps one idtabell row whose FELTNAVN holds the prom prefix, copying the row's bean properties
 * onto itself and keeping both the original row and the name with the prefix removed. If the copy
 * fails, the error is logged at SEVERE and the wrapper keeps whatever had been copied before the
 * failure.
 */
package com.garrevex.olfi.modules.individ.utils;

import com.garrevex.dataObjects.idtabellObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class PromRow extends idtabellObject {

    /**
     * The row this wrapper was built from; the auto-save listener in PromService saves the wrapper
     * itself, not this object.
     */
    private final idtabellObject source;
    private final String name;

    public PromRow(idtabellObject source) {
        this.source = source;
        // Taken from the source before the copy; this is "" when FELTNAVN is null or no longer
        // than the prefix.
        name = PromService.getNameForTable(source);
        try {
            PropertyUtils.copyProperties(this, source);
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException ex) {
            Logger.getLogger(PromRow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public idtabellObject getSource() {
        return source;
    }

    public String getName() {
        return name;
    }
}
