/*
 * Serves as the base property-change listener for data objects. propertyChange first runs the
 * propertyValueChange hook that subclasses override. On the "slettet" event it then records the
 * deletion as a deletelog row holding the current user, the table and the primary key, saved
 * through the provider. The event-name constants and the flags hentet, ny and currentBean are
 * shared with subclasses. The sendMessage overloads push a made-up event to every listener of a
 * given Model or of the dataset's presentation.
 */
package com.garrevex.dataObjects.changeListeners;

import com.jgoodies.binding.beans.Model;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.deletelogObject;
import com.garrevex.dataObjects.utils.ObjectData;
import com.garrevex.dataObjects.utils.ObjectDataKey;
import com.garrevex.db.DBService;
import com.garrevex.db.DefaultJDataProvider;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class Listener implements PropertyChangeListener {
    public static String evt_lagrer = "lagrer";
    public static String evt_lagret = "lagret";
    public static String evt_henter = "henter";
    public static String evt_hentet = "hentet";
    public static String evt_sletter = "sletter";
    public static String evt_slettet = "slettet";
    public static String evt_ny = "ny";
    /**
     * Public mutable state that subclasses set from lifecycle events, chiefly hentet, which gates
     * their per-field reactions.
     */
    public boolean hentet = false, ny = false, currentBean = false;
    ObjectData dataset = null;
    private final JDataProvider provider;

    public Listener(JDataProvider provider) {
        this.provider = provider;
    }

    public Listener() {
        // The no-argument constructor binds to the DefaultJDataProvider singleton.
        this(DefaultJDataProvider.getInstance());
    }

    public void setObjectData(ObjectData dataset) {
        this.dataset = dataset;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The subclass hook runs before the deletion is logged, so any subclass cleanup for
        // "slettet" happens first.
        this.propertyValueChange(evt);
        if (evt.getPropertyName().equals(evt_slettet)) {

            try {
                // The event source must implement ObjectDataKey; otherwise the ClassCastException
                // is caught and printed and no log row is written.
                ObjectDataKey key = (ObjectDataKey) evt.getSource();
                deletelogObject deletelog = new deletelogObject();
                deletelog.setBrukerid(Workbench.getUser().getSelgerid());
                deletelog.setTabell(key.getTable());
                deletelog.setPrimarykey(key.getDbkey());
                new DBService<>(deletelogObject.class, this.provider).lagre(deletelog);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    public void propertyValueChange(PropertyChangeEvent evt) {
    }

    public void sendMessage(Model m, String id, Object value1, Object value2) {
        try {
            if (m != null) {
                int ant = m.getPropertyChangeListeners().length;
                for (int i = 0; i < ant; i++) {
                    // Each listener gets its own new event whose source is m.
                    m.getPropertyChangeListeners()[i].propertyChange(new PropertyChangeEvent(m, id, value1, value2));
                }
            } else {
                System.out.print("m=null");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public JDataProvider getProvider() {
        return this.provider;
    }

    public void sendMessage(String id, Object value1, Object value2) {
        try {
            if (this.dataset != null) {
                int ant = this.dataset.getPresentation().getPropertyChangeListeners().length;
                for (int i = 0; i < ant; i++) {
                    // Listeners are taken from the presentation, but each event names
                    // dataset.getModel() as its source.
                    this.dataset.getPresentation().getPropertyChangeListeners()[i].propertyChange(new PropertyChangeEvent(this.dataset.getModel(), id, value1, value2));
                }
            } else {
                System.out.print("DataSet=null");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
