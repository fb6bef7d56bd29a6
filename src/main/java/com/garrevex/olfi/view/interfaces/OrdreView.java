/*
 * Declares two callbacks, fantKunde and fantVare, each taking a single boolean flag.
 */
package com.garrevex.olfi.view.interfaces;

public interface OrdreView {
    public void fantKunde(boolean i);
    public void fantVare(boolean i);
}
