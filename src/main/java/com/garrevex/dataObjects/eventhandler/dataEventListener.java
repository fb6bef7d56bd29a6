package com.garrevex.dataObjects.eventhandler;

import com.jgoodies.binding.beans.Model;
import com.garrevex.dataObjects.utils.ObjectDataKey;

/**
 * Listener bound to a single model; it accepts events whose source has the same class as that
 * model.
 */
public class dataEventListener implements dataEventInterface {
    //~ Instance fields --------------------------------------------------------

    Model model = null;

    //~ Constructors -----------------------------------------------------------
    public dataEventListener(Model model) {
        // A null model makes getListenerClass throw, so the handler's catch swallows it and this
        // listener never gets events.
        this.model = model;
    }

    //~ Methods ----------------------------------------------------------------

    @Override
    public void myEventOccurred(dataModelEvent evt) {
        // this Lister have only One Model, No need to chec source
        // but just incase 
        if (!evt.getSource().equals(model)) {
            // This cast assumes the model is an ObjectDataKey; any other model type throws
            // ClassCastException here.
            if (((ObjectDataKey) model).getDbkey() != null) { // must be a saved record
                // if we need to update Model, we get data from Model(source) and set value in this Model
                
            }
        }
    }


    /**
     * Returns the runtime class of the model, not its declared type.
     */
    @Override
    public Class getListenerClass() {
        return model.getClass();
    }
}
