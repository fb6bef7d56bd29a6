/*
 * Holds one MERKE record: a number, a Navn and a LevKode string.
 */
package com.garrevex.olfi.modules.imports.byggtorget.model;

public class Merke {

    String RecType = "MERKE";
    int Nummer;
    String Navn;
    String LevKode;
}
