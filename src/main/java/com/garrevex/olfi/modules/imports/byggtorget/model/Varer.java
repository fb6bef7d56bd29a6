/*
 * Holds one VARER record as package-private fields, mostly Strings and BigDecimals with a few
 * ints.
 */
package com.garrevex.olfi.modules.imports.byggtorget.model;

import java.math.BigDecimal;

public class Varer {

    String RecType = "VARER";
    /**
     * Lagernr, LevrNr, Varegruppe and Merkenr are Strings here, while fields with the same names
     * in the other model classes are ints, so matching them across records needs a conversion.
     */
    String Lagernr;
    String Varenr;
    String Navn;
    String Søkenavn;
    String Varetype;//A/B1/B2/C/D1/D2
    String Enhet;
    String BildePath;
    String Produktark;//0/1
    String LevrNr;
    String LevrVarenr;
    String LevrVarenavn;
    int Bestillingstid;
    BigDecimal Rabattprosent;
    String Kjøpsenhet;
    BigDecimal LevPris;
    BigDecimal Innkjøpspris;
    BigDecimal Kostpris;
    BigDecimal Pris1;
    int MvaKode1;
    BigDecimal Kampanje2Pris;
    int Kampanje2MvaKode;
    /**
     * Because these are yyyymmdd ints, two of them compare correctly with plain < and >, since
     * year, month and day come in falling order of significance.
     */
    int Kampanje2FraDato;//yyyymmdd
    int Kampanje2TilDato;//yyyymmdd
    BigDecimal Faktor1;
    BigDecimal Frakt;
    BigDecimal FaktorKjøp;
    BigDecimal FaktorSalg;
    String Salgsenhet;
    BigDecimal KjøpAntIEnh;
    BigDecimal KjøpAntIPkn;
    String Varegruppe;
    String Merkenr;
    String LåstEndrHK;//0/1
    String RabattGruppe;
    
}
