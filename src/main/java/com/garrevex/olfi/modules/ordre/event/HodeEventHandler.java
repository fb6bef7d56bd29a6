/*
 * Keeps HodeEventInterface listeners in a WeakEventListenerList and delivers each HodeEvent to
 * them on the caller's thread.
 */
package com.garrevex.olfi.modules.ordre.event;

import com.garrevex.olfi.tool.WeakEventListenerList;

public class HodeEventHandler {
    protected WeakEventListenerList listenerList = new WeakEventListenerList();
    
    public HodeEventHandler() {
        super();
    }

    /**
     * Removes, one by one, each listener that getListeners returns.
     */
    public void clearListeners(){
        Object[] listeners = listenerList.getListeners(HodeEventInterface.class); 
        for (int i=0; i<listeners.length; i++){
            listenerList.removeListener(HodeEventInterface.class, (HodeEventInterface) listeners[i]);
        }      
    }
    /**
     * The count is the size of the array getListeners returns, so it counts only listeners the
     * weak list still holds.
     */
    public int getHodeListenerCount() {
        Object[] listeners = listenerList.getListeners(HodeEventInterface.class); 
        return listeners.length;
    }

    public void addHodeListener(HodeEventInterface listener) {
        listenerList.addListener(HodeEventInterface.class, listener);
    }

    public void removeHodeListener(HodeEventInterface listener) {
        listenerList.removeListener(HodeEventInterface.class, listener);
    }

    
    
    
    /**
     * Listeners are called in array order; an exception from one propagates and the listeners
     * after it are not called.
     */
    public void fireHodeEvent(HodeEvent evt) {
        Object[] listeners = listenerList.getListeners(HodeEventInterface.class);
        for (int i = 0; i < listeners.length; i++) {
            ((HodeEventInterface) listeners[i]).HodeEventOccurred(evt);
        }
    }
}
