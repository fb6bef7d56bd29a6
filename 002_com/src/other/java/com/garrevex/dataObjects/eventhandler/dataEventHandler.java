/*
 * Keeps a list of dataEventInterface listeners and delivers dataModelEvent objects to them.
 * Listeners are added and removed under the dataEventInterface class key, and fireMyEvent passes
 * an event only to listeners whose getListenerClass matches the class of the event's source.
 */
package com.garrevex.dataObjects.eventhandler;

import com.garrevex.olfi.tool.WeakEventListenerList;

public class dataEventHandler {
    //~ Instance fields --------------------------------------------------------
    protected WeakEventListenerList listenerList = new WeakEventListenerList();

    //~ Constructors -----------------------------------------------------------
    public dataEventHandler() {
    }

    //~ Methods ----------------------------------------------------------------
    public void addMyEventListener(dataEventInterface listener) {
        listenerList.addListener(dataEventInterface.class, listener);                        
    }
        
    public void removeMyEventListener(dataEventInterface listener) {
        listenerList.removeListener(dataEventInterface.class, listener);        
    }

    public void fireMyEvent(dataModelEvent evt) {     
        Object[] listeners = listenerList.getListeners(dataEventInterface.class);        
        for (int i = 0; i < listeners.length; i++) {
            // Only listeners registered for the source's class get the event
            try {
                // The match uses Class.equals, so it is exact: a listener returning
                // purreObject.class gets no events whose source is a Purre. An exception from one
                // listener is caught, so the remaining listeners are still called.
                if (((dataEventInterface) listeners[i]).getListenerClass().equals(evt.getSource().getClass()))
                    ((dataEventInterface) listeners[i]).myEventOccurred(evt);
            }catch(Exception e) {
                
            }
        }
    }
}
