package com.garrevex.handyman.jacozoom.ADODB.impl;

import com.garrevex.handyman.jacozoom.ADODB.Connection;
import com.garrevex.handyman.jacozoom.ADODB.ConnectionEvents;
import com.obtenex.comjni.ComJniException;
import com.obtenex.util.Guid;

/**
 * Passes the events of a Connection to a ConnectionEvents listener. The listener is tied to the Connection's
 * connection point, which only the Windows COM bridge gives; without it advising fails with
 * ComJniException, as a COM object that cannot be reached does.
 */
public class ConnectionEventsHandlerImpl {

    /**
     * Public and not final, so callers may replace the listener at any time after construction.
     */
    public ConnectionEvents listener;

    public ConnectionEventsHandlerImpl(ConnectionEvents listener) {
        this.listener = listener;
    }

    /**
     * Both paths throw, so advise never returns normally and the listener is never tied to the
     * source here.
     */
    public void advise(Connection source, Guid eventsIID) throws ComJniException {
        // A null source or a zero pointer gets its own message, which names missing Windows COM as
        // the cause.
        if (source == null || source.getPtr() == 0) {
            throw new ComJniException("No COM object to listen to for " + eventsIID + ": Windows COM is not available on this machine");
        }
        throw new ComJniException("The COM bridge gives no connection point for " + eventsIID);
    }

    /**
     * Has no effect. Since advise never ties the listener, there is nothing here to undo.
     */
    public void unAdvise(Connection source) throws ComJniException {
    }
}
