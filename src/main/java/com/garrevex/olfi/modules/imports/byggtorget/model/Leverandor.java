/*
 * Holds one LEVER record as package-private fields with no accessors, so only code in this package
 * can fill or read them. Unset ints start at 0, booleans at false and BigDecimals at null.
 */
package com.garrevex.olfi.modules.imports.byggtorget.model;

import java.math.BigDecimal;

public class Leverandor {

    String RecType = "LEVER";
    int LevrNummer;
    String Navn;
    String Adresse1;
    String Adresse2;
    String Adresse3;
    String Postnr;
    String Poststed;
    /**
     * Names such as Søkenavn and Innkjøper use non-ASCII letters, which Java accepts in
     * identifiers but which require the source to be compiled with its matching encoding.
     */
    String Søkenavn;
    String Telefon;
    String Telefax;
    String Mobil;
    String OrgNr;
    String Bankkonto;
    String Postkonto;
    String Landkode;
    String Gruppe;
    String Kategori;
    String Bransje;
    boolean Diverse;
    String Innkjøper;
    int BetBet;
    int LevBet;
    int LevMåte;
    int Kjede;
    int Passiv;
    int AltLevrNr;
    boolean KID;
    boolean Remittering;
    int Språkkode;
    int StatPlass;
    String Valuta;
    int Rabattavtale;
    int Blankettnr;
    int MvaKode;
    BigDecimal KontantrabProsent;
    int KontantrabDager;
    int KontantrabRespitt;
    int Sanering;
    BigDecimal LinjerabattPros;
    BigDecimal FakturarabattPros;
    BigDecimal Saldo;
    String Epost;
    String WEBadresse;

}
