/*
 * Declares an empty class with no fields or methods.
 */
package com.garrevex.olfi.modules.varer.production.gui;

public class ProduksjonslinjeRegistrering {
}
