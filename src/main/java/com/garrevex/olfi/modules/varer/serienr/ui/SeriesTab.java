/*
 * A tabbed pane relays item selection to its panels. The constructor listens on the given value
 * model, turns each new value into a string id (or null), and calls update, which stores the id
 * and calls merchandiseUpdater on every registered listener in the order they were added. Only the
 * "Ledige" tab is created and registered here.
 */
package com.garrevex.olfi.modules.varer.serienr.ui;

import com.jgoodies.binding.value.ValueModel;
import com.jidesoft.swing.JideTabbedPane;
import com.garrevex.dataObjects.varerObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;

public class SeriesTab extends JideTabbedPane {
    /**
     * Latest item id, or null, sent to every listener on each update.
     */
    private String merchandiseId = null;

    private List<MerchandiseListener> merchandiseListeners = new ArrayList<>();

    public SeriesTab(ValueModel merchandiseId){
        merchandiseId.addValueChangeListener(
                new PropertyChangeListener(){
                    @Override
                    public void propertyChange(PropertyChangeEvent evt) {
                        // A null value is passed on as a null id instead of calling toString on
                        // it.
                        if(evt.getNewValue() != null) update(evt.getNewValue().toString());
                        else update((String) null);
                    }
                });
        JPanel p;
        add("Ledige", p = new FreeSerials());
        // The free-serials panel is registered so it receives each id change.
        addMerchandiseListener((MerchandiseListener) p);
    }

    public void update(varerObject merchandiseId){
        update(merchandiseId.getVareid());
    }

    public void update(String merchandiseId){
        this.merchandiseId = merchandiseId;
        notifyMerchandiseListener();
    }

    public boolean removeMerchandiseListener(MerchandiseListener o) {
        return merchandiseListeners.remove(o);
    }

    public boolean addMerchandiseListener(MerchandiseListener e) {
        return merchandiseListeners.add(e);
    }

    public void notifyMerchandiseListener(){
        for(MerchandiseListener l: merchandiseListeners){
            l.merchandiseUpdater(merchandiseId);
        }
    }
}
