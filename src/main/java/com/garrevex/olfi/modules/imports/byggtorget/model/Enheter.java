/*
 * Holds one VAENH record. RecType is preset, and the BigDecimal measurements stay null until set.
 */
package com.garrevex.olfi.modules.imports.byggtorget.model;

import java.math.BigDecimal;

public class Enheter {

    String RecType = "VAENH";
    int Lagernr;
    String Varenr;
    String Enhet;
    BigDecimal Faktor;
    BigDecimal Bredde;
    BigDecimal Lengde;
    BigDecimal Høyde;
    BigDecimal Vekt;
    BigDecimal Volum;
    BigDecimal Antall;
    String EANnr;
}
