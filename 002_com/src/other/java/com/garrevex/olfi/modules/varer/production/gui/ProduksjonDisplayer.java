/*
 * Callback contract for handing over a ProduksjonWelcomeTable to show.
 */
package com.garrevex.olfi.modules.varer.production.gui;

public interface ProduksjonDisplayer {

    public void showProduksjon(ProduksjonWelcomeTable data);
}
