/*
 * Copies an account post as a bean and carries over its property-change listeners, so observers of
 * the original also get events from the copy.
 */
package com.garrevex.olfi.modules.regnskap.rf1321_2;

import com.garrevex.dataObjects.kontoposterObject;

import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.beanutils.BeanUtils;

/**
 * Klasse for å representere ei konkret kontopost
 */
public class PostRow extends kontoposterObject {

    public PostRow() {
    }

    public PostRow(kontoposterObject copyFrom) {
        try {
            BeanUtils.copyProperties(this, copyFrom);
            // Skipped if the bean copy throws, leaving the copy with no inherited listeners.
            for (PropertyChangeListener l: copyFrom.getPropertyChangeListeners()) {
                addPropertyChangeListener(l);
            }
        } catch (IllegalAccessException ex) {
            Logger.getLogger(PostRow.class.getName()).log(Level.SEVERE, null, ex);
        } catch (InvocationTargetException ex) {
            Logger.getLogger(PostRow.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
}
