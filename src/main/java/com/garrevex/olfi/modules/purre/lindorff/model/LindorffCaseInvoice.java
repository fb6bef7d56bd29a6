/*
 * Builds an object of the parent type reskontroposterObject by copying every readable property of
 * a given instance onto this one with PropertyUtils.copyProperties.
 */
package com.garrevex.olfi.modules.purre.lindorff.model;

import com.garrevex.dataObjects.reskontroposterObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class LindorffCaseInvoice extends reskontroposterObject {

    public LindorffCaseInvoice() {
        super();
    }

    public LindorffCaseInvoice(reskontroposterObject source) {
        super();
        try {
            // A reflective failure is only logged at SEVERE and the constructor still returns,
            // leaving this object partly or wholly unfilled.
            PropertyUtils.copyProperties(this, source);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(LindorffCaseInvoice.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(LindorffCaseInvoice.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(LindorffCaseInvoice.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

}
