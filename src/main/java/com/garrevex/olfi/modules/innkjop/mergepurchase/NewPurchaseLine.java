/*
 * Purchase line created by copying the bean properties of an existing purchase line, remembering
 * that source line so that edits to its quantity can be checked against it.
 */
package com.garrevex.olfi.modules.innkjop.mergepurchase;

import com.garrevex.dataObjects.changeListeners.linjeListener;
import com.garrevex.dataObjects.linjeObject;

import java.lang.reflect.InvocationTargetException;

import org.apache.commons.beanutils.PropertyUtils;

public class NewPurchaseLine extends linjeObject{
    private final OrginalPurchaseLine source;
    
    public NewPurchaseLine() {
        super();
        source = null;
    }
    
    public NewPurchaseLine(OrginalPurchaseLine source){
        super();
        try {
            // Copies properties of matching name from source onto this line; any copy failure is
            // ignored and leaves the default values.
            PropertyUtils.copyProperties(this, source);
        } catch (IllegalAccessException ex) {
        } catch (InvocationTargetException ex) {
        } catch (NoSuchMethodException ex) {
        }
        // Listeners are added only after copying, so the setters called during the copy do not
        // trigger them.
        addPropertyChangeListener(new NewPurchaseLineEditingListener());
        addPropertyChangeListener(new linjeListener());
        this.source = source;
    }
    
    public OrginalPurchaseLine getSource(){
        return source;
    }
}
