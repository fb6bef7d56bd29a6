/*
 * Copies a given inkasso_betalingObject onto a new instance of this subclass with
 * PropertyUtils.copyProperties, and also keeps a reference to that source object.
 */
package com.garrevex.olfi.modules.purre.lindorff.model;

import com.garrevex.dataObjects.inkasso_betalingObject;

import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.PropertyUtils;

public class LindorffCasePayment extends inkasso_betalingObject {

    private inkasso_betalingObject source;

    public LindorffCasePayment() {
        super();
    }

    public LindorffCasePayment(inkasso_betalingObject source) {
        super();
        try {
            // The reference is stored before copying, so it is kept even when the copy fails; such
            // failures are only logged at SEVERE and the constructor returns normally.
            this.source = source;
            PropertyUtils.copyProperties(this, source);
        } catch (IllegalAccessException ex) {
            Logger.getLogger(LindorffCasePayment.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(LindorffCasePayment.class.getName()).log(Level.SEVERE, null, ex);
        } catch (NoSuchMethodException ex) {
            Logger.getLogger(LindorffCasePayment.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
