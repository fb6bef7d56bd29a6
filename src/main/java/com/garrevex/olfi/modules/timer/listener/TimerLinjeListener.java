/*
 * Listens for property changes on a timerObject, casting the event source and checking the changed
 * property name against "antall" and "rabattprosent".
 */
package com.garrevex.olfi.modules.timer.listener;

import com.garrevex.dataObjects.timerObject;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public class TimerLinjeListener implements PropertyChangeListener {

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        String propertyName = event.getPropertyName();
        // The cast throws ClassCastException if this listener is registered on a source that is
        // not a timerObject.
        timerObject timer = (timerObject) event.getSource();
        if (propertyName.equals("antall")) {
            
        }

        if (propertyName.equals("rabattprosent")) {

        }
    }
}
