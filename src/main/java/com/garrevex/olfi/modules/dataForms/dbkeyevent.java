/*
 * Treats each new property value as a record key. When the key changes from one non-null value to
 * a different one, it asks b to load that key. Then, on the event thread, it either moves focus
 * through the form or restores the previous key and reports KEYNOTFOUND. Nothing happens unless
 * keystatus holds a non-null value and b.getHentStatus() is true.
 */
package com.garrevex.olfi.modules.dataForms;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.dataObjects.utils.ObjectData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.apache.commons.lang.StringEscapeUtils;

public class dbkeyevent implements PropertyChangeListener {
    ValueModel keystatus;
    ObjectData b;
    dataForm f;
    /**
     * key2 and key3 hold the escaped new key and the raw old key, which the queued Runnable reads.
     */
    String key2;
    Object key3;
    JComponent comp=null;

    public dbkeyevent(ValueModel keystatus, ObjectData b, dataForm form, JComponent comp) {
        this.f = form;
        this.keystatus = keystatus;
        this.b = b;
        this.comp = comp;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        if (keystatus.getValue()!=null) {
            if (b.getHentStatus()) {
                // A change from null, to null or to an equal value is ignored, so setting the
                // first value on an empty field loads nothing.
                if (evt.getNewValue()!=null && ((evt.getOldValue() != null) && !evt.getNewValue().equals(evt.getOldValue()))) {
                    key2 = "" + evt.getNewValue();
                    key3 = evt.getOldValue();
                    // escapeSql doubles single quotes, so the key O'Hara becomes O''Hara before it
                    // is passed to hente.
                    key2 = StringEscapeUtils.escapeSql(key2);
                    if (key2.length() == 0) {
                        return;
                    }
                    b.getPresentation().resetChanged();
                    
                    // c is effectively final, which lets the Runnable below read it.
                    boolean c = b.hente(4, key2);
                    
                    SwingUtilities.invokeLater(new Runnable(){
                        public void run() {

                            if (!c) {
                                // key not found: reload the previous key and tell the listeners
                                b.hente(4, key3 + "");
                                // With no component, both the refocus and the KEYNOTFOUND
                                // notification are skipped. The inner invokeLater runs them after
                                // events already queued.
                                if (comp!=null) {
                                    SwingUtilities.invokeLater(new Runnable(){
                                       public void run() {
                                           comp.requestFocus();
                                        PropertyChangeListener []m = b.getPresentation().getPropertyChangeListeners();
                                        if (m!=null && m.length!=0) {
                                            for (PropertyChangeListener x:m) {
                                                // The event's source is b.getModel(), its old value
                                                // the restored key and its new value the rejected
                                                // escaped key.
                                                x.propertyChange(new PropertyChangeEvent(b.getModel(), "KEYNOTFOUND", key3, key2));
                                            }
                                        }
                                       }
                                    });
                                }
                            } else {
                                f.setFocus();
                            }

                        }
                    });
                }
            }
        }
    }
}
