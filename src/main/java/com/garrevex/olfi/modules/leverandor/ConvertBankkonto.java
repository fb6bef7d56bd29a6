/*
 * Migration helpers that move supplier bank data into bankkonto_leverandorObject records and link
 * invoices to them. convert reads the bank columns of each leverandor row that has a bankkontonr
 * and decides whether the number is an IBAN or a domestic account. It marks each record as
 * standard and saves all collected records after the read loop. fixDocFlyt walks every wf_invoice
 * row and writes the id that leverandorUtil.getBankAccountIdForSupplier returns for its supplier
 * and account number into BANKKONTO_LEVERANDOR_ID, so it can only link accounts that this lookup
 * resolves.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ConvertBankkonto {

    public static void fixDocFlyt() {
        jData d = new jData();
        // A second jData runs the updates so that cursor d keeps iterating over the invoice
        // result; both are closed in finally.
        jData e = new jData();

        try {
            d.query("select wf_invoice.WF_INVOICE_ID, wf_invoice.BANKKONTONR , wf_invoice.LEVERANDORID  FROM wf_invoice");
            if (d.gotoFirst()) {
                do {
                    int id = d.getPropertyint("WF_INVOICE_ID");
                    int lev = d.getPropertyint("LEVERANDORID");
                    String bank = d.getPropertyString("BANKKONTONR");

                    // Invoices without an account number are skipped and keep their current link.
                    if (bank == null || bank.length() == 0) {
                        continue;
                    }

                    int bankAccountIdForSupplier = leverandorUtil.getBankAccountIdForSupplier(lev, bank);
                    // A value of -1 is taken as no match, and that invoice is left untouched.
                    if (bankAccountIdForSupplier == -1) {
                        continue;
                    }

                    e.queryUpdateInt("UPDATE wf_invoice SET BANKKONTO_LEVERANDOR_ID=" + bankAccountIdForSupplier + " WHERE WF_INVOICE_ID=" + id);

                } while (d.gotoNext());
            }
        } finally {
            d.close();
            e.close();
        }
    }

    public static void convert() {
        jData d = new jData();

        try {
            // Only null numbers are excluded here; empty strings still pass and are dropped before
            // saving.
            d.query("select\n"
                    + "leverandorid,\n"
                    + "landkodeidbank,\n"
                    + "bankkontonr,\n"
                    + "swiftadresse,\n"
                    + "banknavn,\n"
                    + "bankadresse1,\n"
                    + "bankadresse2,\n"
                    + "bankadresse3,\n"
                    + "bankkode\n"
                    + " from leverandor\n"
                    + "where bankkontonr is not null");
            System.out.println("select\n"
                    + "leverandorid,\n"
                    + "landkodeidbank,\n"
                    + "bankkontonr,\n"
                    + "swiftadresse,\n"
                    + "banknavn,\n"
                    + "bankadresse1,\n"
                    + "bankadresse2,\n"
                    + "bankadresse3,\n"
                    + "bankkode\n"
                    + " from leverandor\n"
                    + "where bankkontonr is not null");
            if (d.gotoFirst()) {
                List<bankkonto_leverandorObject> list = new ArrayList<>();

                do {
                    bankkonto_leverandorObject l = new bankkonto_leverandorObject();
                    l.setLeverandorid(d.getPropertyint("leverandorid"));
                    l.setLand_kode(d.getPropertyString("landkodeidbank"));
                    l.setBic(d.getPropertyString("swiftadresse"));
                    l.setBanknavn(d.getPropertyString("banknavn"));
                    l.setAdresse1(d.getPropertyString("bankadresse1"));
                    l.setAdresse2(d.getPropertyString("bankadresse2"));
                    l.setAdresse3(d.getPropertyString("bankadresse3"));
                    l.setClearingcode(d.getPropertyString("bankkode"));
                    // Each supplier row yields one account, which becomes that supplier's standard
                    // account.
                    l.setStandard(true);
                    String propertyString = d.getPropertyString("bankkontonr");
                    // A number longer than 15 characters whose first two characters hold no digit
                    // is stored as IBAN; anything else is stored as bankkonto. Example:
                    // AB1234567890123456 (18 characters, starting with letters) becomes an IBAN,
                    // while 12345678903 (11 characters) and a long number starting with 12 both
                    // become bankkonto.
                    if (propertyString != null && propertyString.length() > 15) {
                        String substring = propertyString.substring(0, 2);
                        String numbersFromString = StringUtil.getNumbersFromString(substring);
                        if (numbersFromString.isEmpty()) {
                            l.setIban(propertyString);
                        } else {
                            l.setBankkonto(propertyString);
                        }
                    } else {
                        l.setBankkonto(propertyString);
                    }
                    list.add(l);

                } while (d.gotoNext());

                // Records are collected first and saved after the cursor loop, through one shared
                // DBService.
                if (!list.isEmpty()) {
                    //Lagre perisitent
                    DBService s = new DBService<>(bankkonto_leverandorObject.class);
                    for (bankkonto_leverandorObject bankkonto : list) {
                        // A record with neither a bankkonto nor an IBAN is not saved.
                        if ((bankkonto.getBankkonto() == null || bankkonto.getBankkonto().isEmpty()) && (bankkonto.getIban() == null || bankkonto.getIban().isEmpty())) {
                            System.out.println("Har ingen bankkonto p\u00e5 leverand\u00f8r. Hopper over lagre!");
                            continue;
                        }

                        s.lagre(bankkonto);
                    }
                }
            }

        } finally {
            d.close();

        }
    }
}
