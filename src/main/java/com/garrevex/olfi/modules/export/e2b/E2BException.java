/*
 * Exception that carries a message plus a growing list of underlying exceptions and an optional
 * path, both filled in after construction.
 */
package com.garrevex.olfi.modules.export.e2b;

import java.util.ArrayList;

public class E2BException extends Exception {

    ArrayList<Exception> source = new ArrayList<Exception>();
    
    public E2BException(String msg) {
        super(msg);
    }

    public ArrayList<Exception> getSource() {
        return this.source;
    }
    public void addSource(Exception e) {
        this.source.add(e);
    }
    /**
     * Stays null until setPath is called.
     */
    String path = null;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
