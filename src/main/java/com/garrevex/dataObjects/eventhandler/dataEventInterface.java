/*
 * Listener contract: myEventOccurred receives events, and getListenerClass gives the exact source
 * class accepted.
 */
package com.garrevex.dataObjects.eventhandler;

import java.util.EventListener;

public interface dataEventInterface extends EventListener {
    //~ Methods ----------------------------------------------------------------
    void myEventOccurred(dataModelEvent evt);

    Class getListenerClass();
}
