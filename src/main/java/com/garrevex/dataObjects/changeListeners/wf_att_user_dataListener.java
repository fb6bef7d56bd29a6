/*
 * Runs the base Listener handling for every event, then sets periodiseres to true when a new
 * record is created.
 */
package com.garrevex.dataObjects.changeListeners;

import com.garrevex.dataObjects.wf_att_user_dataObject;
import com.garrevex.db.JDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class wf_att_user_dataListener extends Listener implements PropertyChangeListener {
    public wf_att_user_dataListener(JDataProvider parent) {
        super(parent);
    }

    public wf_att_user_dataListener() {
    }

    @Override
    public void propertyValueChange(PropertyChangeEvent evt)
    {
         // Base handling runs first, so the new-record default is applied after it.
         super.propertyValueChange(evt);
        if(evt.getPropertyName().equals(evt_ny))
        {
            wf_att_user_dataObject element = (wf_att_user_dataObject) evt.getSource();
            element.setPeriodiseres(true);
        }

        
    }
}
