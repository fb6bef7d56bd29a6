/*
 * Lists twenty accounting terms, from operating result through balance-sheet items to unused
 * overdraft. Each carries a dbKey, a lowercase key with no spaces or Norwegian letters, and a
 * description for display. values() returns them in declaration order.
 */
package com.garrevex.olfi.modules.report.statistics;

/**
 * The accounting terms the statistics are built from. Each term has its own saved account
 * selection, stored under "StatisticsAccounts" + db key.
 */
public enum StatisticalAccountType {

    /**
     * Reordering constants changes ordinal() and the order values() yields. Neither dbKey nor
     * description depends on position.
     */
    DRIFTSRESULTAT("driftsresultat", "Driftsresultat"),
    DRIFTSINNTEKTER("driftsinntekter", "Driftsinntekter"),
    SALGSINNTEKTER("salgsinntekter", "Salgsinntekter"),
    VAREKOSTNAD("varekostnad", "Varekostnad"),
    LONNSKOSTNADER("lonnskostnader", "Lønnskostnader"),
    FINANSINNTEKTER("finansinntekter", "Finansinntekter"),
    FINANSKOSTNADER("finanskostnader", "Finanskostnader"),
    ORDINAERT_RESULTAT_FOR_SKATT("ordinaertresultatforskatt", "Ordinært resultat før skatt"),
    AARSRESULTAT("aarsresultat", "Årsresultat"),
    KAPITAL("kapital", "Totalkapital"),
    EGENKAPITAL("egenkapital", "Egenkapital"),
    KORTSIKTIG_GJELD("kortsiktiggjeld", "Kortsiktig gjeld"),
    LANGSIKTIG_GJELD("langsiktiggjeld", "Langsiktig gjeld"),
    EIENDELER("eiendeler", "Eiendeler"),
    ANLEGGSMIDLER("anleggsmidler", "Anleggsmidler"),
    OMLOPSMIDLER("omlopsmidler", "Omløpsmidler"),
    VARELAGER("varelager", "Varelager"),
    KASSEBEHOLDNING("kassebeholdning", "Kassebeholdning"),
    BANKINNSKUDD("bankinnskudd", "Bankinnskudd"),
    UBENYTTET_KASSAKREDITT("ubenyttetkassakreditt", "Ubenyttet kassakreditt");

    /**
     * Derived by dropping spaces and folding letters to ASCII. For example, "Ordinært resultat før
     * skatt" becomes "ordinaertresultatforskatt". All twenty keys differ, which keeps them usable
     * as distinct lookup keys.
     */
    private final String dbKey;
    private final String description;

    private StatisticalAccountType(String dbKey, String description) {
        this.dbKey = dbKey;
        this.description = description;
    }

    public String getDbKey() {
        return dbKey;
    }

    public String getDescription() {
        return description;
    }
}
