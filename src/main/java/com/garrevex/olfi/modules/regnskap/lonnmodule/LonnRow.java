/*
 * Converts lonn_transObject rows into LonnRow objects by copying each row's bean properties into a
 * new subclass instance.
 */
package com.garrevex.olfi.modules.regnskap.lonnmodule;

import com.garrevex.dataObjects.lonn_transObject;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class LonnRow extends lonn_transObject {

    /**
     * Produces one LonnRow per input element, in the same order.
     */
    public static List<LonnRow> fromList(List<lonn_transObject> list) {
        List<LonnRow> elements = new ArrayList<>();
        for (lonn_transObject l : list) {
            elements.add(new LonnRow(l));
        }
        return elements;
    }

    private LonnRow(lonn_transObject src) {
        try {
            // Copies the properties from src onto this row. Any of the three reflection failures
            // is logged at SEVERE, and the row is still returned to fromList.
            PropertyUtils.copyProperties(this, src);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(LonnRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(LonnRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(LonnRow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    public LonnRow() {

    }

}
