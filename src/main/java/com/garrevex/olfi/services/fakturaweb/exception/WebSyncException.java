package com.garrevex.olfi.services.fakturaweb.exception;

import java.util.ArrayList;
import java.util.List;

/**
 * An exception that carries the individual exceptions of a sync run.
 */
public class WebSyncException extends Exception {

    /**
     * Starts empty so callers can add to it straight away. The setter replaces the list itself
     * rather than copying it.
     */
    List<Exception> syncExceptionList = new ArrayList<>();

    /**
     * Creates a {@link WebSyncException}.
     *
     * @param message The message
     */
    public WebSyncException(String message) {
        super(message);
    }

    public List<Exception> getSyncExceptionList() {
        return syncExceptionList;
    }

    public void setSyncExceptionList(List<Exception> syncExceptionList) {
        this.syncExceptionList = syncExceptionList;
    }

}
