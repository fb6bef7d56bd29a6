/*
 * Builds a purchase line whose properties start as a bean copy of an original purchase line, and
 * keeps that original for later lookup through getSource. The no-argument constructor leaves the
 * source null and adds no listeners.
 */
package com.garrevex.olfi.modules.innkjop.mergepurchase;

import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.linjeObject;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.BeanUtils;

public class NewPurchaseLine extends linjeObject {

    private final OrginalPurchaseLine source;

    public NewPurchaseLine() {
        this.source = null;
    }

    public NewPurchaseLine(OrginalPurchaseLine source) {
        try {
            BeanUtils.copyProperties(this, source);
        } catch (IllegalAccessException ex) {
        } catch (InvocationTargetException ex) {
        }
        // The listeners are registered only after the copy, so these two do not receive the copied
        // values as property changes.
        this.addPropertyChangeListener(new NewPurchaseLineEditingListener());
        this.addPropertyChangeListener(new linjeListener());
        this.source = source;
    }

    public OrginalPurchaseLine getSource() {
        return source;
    }
}
