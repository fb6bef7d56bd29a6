/*
 * Holds the result of parsing one file: the comment from the 000 record, the voucher date, number
 * and series from the 001 record, and the posting rows from the 002 records. HogiaImportService
 * fills it while reading lines and then reads it once to book the rows.
 */
package com.garrevex.olfi.modules.imports.hogia;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HogiaWageImport {
    private String kommentar;
    private Date bilagsdato;
    private int bilagsnummer;
    private String bilagsserie;
    private Date utbetalingsdato;
    /**
     * Starts as an empty list so parsing can add rows through the getter without a null check. The
     * getter returns this same list, not a copy.
     */
    private List<HogiaWageImportAccountingInformation> accountingInformation = new ArrayList<>();

    public Date getBilagsdato() {
        return bilagsdato;
    }

    public void setBilagsdato(Date bilagsdato) {
        this.bilagsdato = bilagsdato;
    }

    public int getBilagsnummer() {
        return bilagsnummer;
    }

    public void setBilagsnummer(int bilagsnummer) {
        this.bilagsnummer = bilagsnummer;
    }

    public String getBilagsserie() {
        return bilagsserie;
    }

    public void setBilagsserie(String bilagsserie) {
        this.bilagsserie = bilagsserie;
    }

    public String getKommentar() {
        return kommentar;
    }

    public void setKommentar(String kommentar) {
        this.kommentar = kommentar;
    }

    public Date getUtbetalingsdato() {
        return utbetalingsdato;
    }

    public void setUtbetalingsdato(Date utbetalingsdato) {
        this.utbetalingsdato = utbetalingsdato;
    }

    public List<HogiaWageImportAccountingInformation> getAccountingInformation() {
        return accountingInformation;
    }

    public void setAccountingInformation(List<HogiaWageImportAccountingInformation> accountingInformation) {
        this.accountingInformation = accountingInformation;
    }
}
