/*
 * Holds one EAN record as package-private fields, with RecType preset to its tag.
 */
package com.garrevex.olfi.modules.imports.byggtorget.model;

public class Ean {

    String RecType = "EAN";
    String Strekkode;
    int Lagernr;
    String Varenr;
    String Enhet;
    int Varegruppe = 0;
    int VareMrk = 0;
    int Faktor = 0;
    
}
