/*
 * Picks the bank account id to use for a supplier, and finds bank accounts by number or by id.
 * getDefaultBankkontoForLeverandor walks a fallback chain: the supplier's own bankkontoid, then
 * the company's domestic remittance account when the supplier has REMITTERING set, then the
 * company's invoice account. It accepts the first id that ExistUtils finds in the bankkonto table
 * and throws when none is found. Each private query helper opens its own jData and closes it in
 * finally.
 */
package com.garrevex.olfi.modules.leverandor;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.gui.utilities.StringUtil;
import com.garrevex.server.utils.ExistUtils;

import java.util.List;

public class BankkontoUtil {

    /**
     * Throws before any lookup when the bankkonto table is empty. Example: a supplier whose
     * bankkontoid is 7, where row 7 exists, gets 7. If row 7 is missing, a remittance supplier
     * gets the company's rembankkontoidinnland, and any other supplier gets the invoice account.
     */
    public static int getDefaultBankkontoForLeverandor(int leverandorid) throws Exception {
        if (!doBankkontoExist()) {
            throw new Exception("Eksiterer ingen bankkontoer");

        }

        int bkonto = getBankkontoFromLeverandor(leverandorid);

        // A value of -1 means no supplier row matched the id.
        if (bkonto != -1 && ExistUtils.doRecordExist(bkonto, "bankkonto")) {

            return bkonto;

        }

        if (isLeverandorRemit(leverandorid)) {

            int rembankkontoidinnland = Workbench.getFirma().getRembankkontoidinnland();
            if (ExistUtils.doRecordExist(rembankkontoidinnland, "bankkonto")) {

                return rembankkontoidinnland;

            }

        }

        int bankkontoidfaktura = Workbench.getFirma().getBankkontoidfaktura();

        if (ExistUtils.doRecordExist(bankkontoidfaktura, "bankkonto")) {
            return bankkontoidfaktura;
        }

        throw new Exception("Eksiterer ingen bankkontoer");

    }

    /**
     * True only when a row with this id has REMITTERING equal to 1; an unknown id gives false.
     */
    private static boolean isLeverandorRemit(int leverandorid) {
        jData d = new jData();
        try {
            d.query("select 1 from leverandor where leverandorid=" + leverandorid + " and leverandor.REMITTERING =1");
            if (d.gotoFirst()) {
                return true;

            }
            return false;
        } finally {
            d.close();
        }

    }

    private static int getBankkontoFromLeverandor(int leverandorid) {
        jData d = new jData();
        try {
            d.query("select bankkontoid from leverandor where leverandorid=" + leverandorid);
            if (!d.gotoFirst()) {
                return -1;
            }

            return d.getPropertyint("bankkontoid");
        } finally {
            d.close();
        }

    }

    /**
     * Only checks that at least one row exists.
     */
    private static boolean doBankkontoExist() {
        jData d = new jData();

        try {
            d.query("select 1  from bankkonto");
            if (d.gotoFirst()) {
                return true;
            }

        } finally {
            d.close();
        }
        return false;
    }

    /**
     * Tar inn bankkontonr String, fjerner spesiell karakter hvis det er noen.
     * Tar også høyde for at bankkontonr er mix med kontonummer og Iban.
     *
     * @param kontonummer
     * @return int bankkontoid if not found return 0
     */
    public static int getBankkontoIdFromBankkonto(String kontonummer) {
        // The input and each stored number go through the same getNumbersFromString reduction, so
        // formatting differences in either one do not block a match.
        kontonummer = StringUtil.getNumbersFromString(kontonummer);

        // No where clause is added, so every bankkonto that getResult returns is scanned in order.
        // The first match wins, and 0 is returned when nothing matches.
        DBService<bankkontoObject> s = new DBService<>(bankkontoObject.class);
        List<bankkontoObject> result = s.getResult();

        for (bankkontoObject result1 : result) {
            String b = result1.getBankkontonr();
            String numbersFromString = StringUtil.getNumbersFromString(b);
            if (kontonummer.equals(numbersFromString)) {
                return result1.getBankkontoid();
            }
        }
        return 0;
    }

    public static bankkontoObject getBankkontoById(int id) throws Exception {
        DBService<bankkontoObject> s = new DBService<>(bankkontoObject.class);
        s.addPersistentWhere("bankkontoid", id, "=");
        List<bankkontoObject> result = s.getResult();
        // An empty result raises an exception; when there are several rows, the first one is
        // returned.
        if (result.isEmpty()) {
            throw new Exception("Finnes ingen bankkonto med id " + id);
        }

        return result.get(0);

    }

}
