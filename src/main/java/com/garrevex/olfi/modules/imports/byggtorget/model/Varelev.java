/*
 * Holds one VALEV record as package-private fields. The amounts are BigDecimal and stay null until
 * set, and PrisDato is an int that starts at 0.
 */
package com.garrevex.olfi.modules.imports.byggtorget.model;

import java.math.BigDecimal;

public class Varelev {

    String RecType = "VALEV";
    int Lagernr;
    String Varenr;
    int LevrNr;
    String LevrVarenr;
    String LevrVarenavn;
    String RabattAvtale;
    BigDecimal RabattProsent;
    BigDecimal LevPris;
    BigDecimal Kostpris;
    BigDecimal Salgspris;
    BigDecimal Faktor;
    String Enhet;
    BigDecimal Garanti;
    BigDecimal Frakt;
    BigDecimal AntIEnh;
    BigDecimal AntIPkn;
    int PrisDato;
}
