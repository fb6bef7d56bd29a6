/*
 * Holds fixed relative paths to the lumber HTML document pages for package routines, stock
 * holdings and production proposals.
 */
package com.garrevex.olfi.modules.varer.trelast.utils;

/**
 * Provides links to the Document page
 */
public class TrelastDocumentsUtil {

    public static final String PAKKERUTINER_ALLE = "resources/trelast/varer_pakkerutiner/pakkerutiner_all.html";
    public static final String PRODUKSJONSFORSLAG_LAGERBEHOLDNING = "resources/trelast/varer_produksjonsforslag/lagerbeholdning.html";
    public static final String PRODUKSJONSFORSLAG_PRODUKSJONSFORSLAG = "resources/trelast/varer_produksjonsforslag/produksjonsforslag.html";
}
