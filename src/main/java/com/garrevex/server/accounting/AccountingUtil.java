/*
 * Answers accounting lookups by querying konto, firmakonto, dagbok, mvabehandlingskode, bilagsart
 * and bankkonto. Each lookup creates its own jData, runs SQL built by concatenation, reads only
 * the first row and closes the jData in finally. A missing row leaves the default of 0, false or
 * null. getDefaultAccount chains through isValidAccount, and getDueDateForVoucher chains through
 * the bilagsart due-date flag and then the supplier or customer payment terms. The period and year
 * checks do no database access.
 */
package com.garrevex.server.accounting;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.leverandor.leverandorUtil;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.server.db.DbUtil;

import java.util.Calendar;
import java.util.Date;

public class AccountingUtil {


    public static boolean isValidAccount(int accountnumbr) {
        // Zero is rejected without running a query.
        if (accountnumbr == 0) {
            return false;
        }
        jData jdata = new jData();
        try {
            jdata.query("SELECT KONTOID FROM konto where KONTOID = " + accountnumbr);
            if (!jdata.gotoFirst()) {
                return false;
            } else {
                return true;
            }
        } finally {
            jdata.close();
        }
    }

    public static int getVatCodeForAccount(int accountNumbr) {
        // Stays 0 when the account has no konto row.
        int behandling = 0;
        jData jdata = new jData();
        try {
            jdata.query("SELECT kontoid, mvabehandlingskode FROM konto where kontoid = " + accountNumbr);
            if (jdata.gotoFirst()) {
                behandling = jdata.getPropertyint("mvabehandlingskode");
            }
        } finally {
            jdata.close();
        }
        return behandling;
    }

    /**
     * get count of journals available for the user. seaches differently
     * dependind on supplied parameters
     */
    public static int getVoucherCount(String selgerid, int bilagsnr, int journalnr) {
        // Stays 0 when no row comes back or the query fails, because the catch returns it
        // unchanged.
        int retur = 0;
        jData jdata = new jData();
        try {
            // Only the login string is escaped, and the numbers are concatenated directly. A null
            // selgerid becomes the text "null" through String.valueOf.
            String loginid = DbUtil.addEscapes(String.valueOf(selgerid), false);
            // The order of the branches decides the filter. Both zero counts every voucher of the
            // login, and a zero journalnr filters on bilagsnr. Any nonzero journalnr filters on
            // fakturajournalnr alone, so (5, 7) ignores bilagsnr 5.
            if (bilagsnr == 0 && journalnr == 0) {
                jdata.query("SELECT count(*) ant FROM dagbok where loginid='" + loginid + "'");
            } else if (journalnr == 0) {
                jdata.query("SELECT count(*) ant FROM dagbok where loginid='" + loginid + "' and bilagsnr=" + bilagsnr);
            } else {
                jdata.query("SELECT count(*) ant FROM dagbok where loginid='" + loginid + "' and fakturajournalnr=" + journalnr);
            }
            if (jdata.gotoFirst()) {
                retur = jdata.getPropertyint("ant");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return retur;
        } finally {
            jdata.close();
        }
        return retur;
    }

    /**
     * get count of journals available for the user. simple user id search
     */
    public static int getVoucherCount(String selgerid) {
        return AccountingUtil.getVoucherCount(selgerid, 0, 0);
    }

    public static int getDefaultAccount(int reskontrotype) {
        int stdkonto = 0;
        // Any reskontrotype other than customer or supplier, including type_account 3, keeps
        // firmakontoid 8, which is also the fallback row below.
        int rtype = 8;

        //find the correct default account we should use
        if (reskontrotype == AccountingStatics.type_customer) {
            rtype = 1;
        }
        if (reskontrotype == AccountingStatics.type_supplier) {
            rtype = 2;
        }

        jData jdata = new jData();
        try {
            jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=" + rtype);
            if (jdata.gotoFirst()) {
                stdkonto = jdata.getPropertyint("kontonr");
                // A kontonr that is 0 or has no konto row falls back to the kontonr of row 8,
                // which is not checked, or to 9999 when row 8 is missing. If the first query finds
                // no row, the result stays 0 with no fallback.
                if (!AccountingUtil.isValidAccount(stdkonto)) {
                    jdata.query("SELECT firmakontoid, kontonr FROM firmakonto where firmakontoid=8");
                    if (jdata.gotoFirst()) {
                        stdkonto = jdata.getPropertyint("kontonr");
                    } else {
                        stdkonto = 9999;
                    }
                }
            }
        } finally {
            jdata.close();
        }
        return stdkonto;
    }

    //checks if a mva-kode is correct
    public static boolean verifyVatCode(int vatCode) {
        jData jdata = new jData();
        boolean x = false;
        try {
            jdata.query("SELECT mvabehandlingskodeid FROM mvabehandlingskode where mvabehandlingskodeid ="
                    + vatCode);
            // True only when the code exists as a mvabehandlingskodeid row.
            if (jdata.gotoFirst()) {
                x = true;
            }
        } finally {
            jdata.close();
        }
        return x;
    }

    public static boolean isCalculateDueDateOnArt(int artid) {
        jData jdata = new jData();
        boolean x = false;
        try {
            jdata.query("SELECT  beregneforfall FROM bilagsart where bilagsartid=" + artid);
            if (jdata.gotoFirst()) {
                // False when the bilagsart row is missing.
                x = jdata.getPropertyboolean("beregneforfall");
            }
        } finally {
            jdata.close();
        }
        return x;
    }

    /**
     * Returns null unless the voucher's art has beregneforfall set and at least one side is a
     * supplier or customer.
     */
    public static Date getDueDateForVoucher(dagbokObject dagbokobject) {
        Date retur = null;
        //figure out if debet or kredit is crediting a supplier or customer

        if (AccountingUtil.isCalculateDueDateOnArt(dagbokobject.getArt())) {

            int debet = dagbokobject.getDebettype();
            int kredit = dagbokobject.getKredittype();
            // The four checks run in order and each match overwrites retur, so the last match
            // wins. With debet customer and kredit supplier, the supplier due date is computed
            // first and then replaced by the customer's.
            if (debet == AccountingStatics.type_supplier) {
                retur = OrdreUtils.getForfallDato(dagbokobject.getBilagsdato(), leverandorUtil.getLeverandorbetbet(dagbokobject.getDebetreskontronr()));
            }
            if (kredit == AccountingStatics.type_supplier) {
                retur = OrdreUtils.getForfallDato(dagbokobject.getBilagsdato(), leverandorUtil.getLeverandorbetbet(dagbokobject.getKreditreskontronr()));
            }

            if (debet == AccountingStatics.type_customer) {
                retur = OrdreUtils.getForfallDato(dagbokobject.getBilagsdato(), KundeUtils.getKundebetbet(dagbokobject.getDebetreskontronr()));
            }
            if (kredit == AccountingStatics.type_customer) {
                retur = OrdreUtils.getForfallDato(dagbokobject.getBilagsdato(), KundeUtils.getKundebetbet(dagbokobject.getKreditreskontronr()));
            }
        }
        return retur;
    }

    public static boolean isValidAccountingPeriod(int periode) {
        // Accepts periods 1 through 12.
        return periode > 0 & periode < 13;
    }

    public static boolean isValidAccountingYear(int aar) {
        //now+- 10 years
        Calendar calendar = Calendar.getInstance();
        int year = aar;
        int fra = calendar.get(Calendar.YEAR) - 10;
        int til = calendar.get(Calendar.YEAR) + 9;
        // Both bounds are exclusive, so if the current year is Y, the accepted years are Y-9
        // through Y+8.
        return year > fra & year < til;

    }

    public static int getAccountFromBankAccount(int bankkontoid) {
        int ret = 0;
        jData jdata = new jData();
        try {
            jdata.query("select KONTOID from bankkonto where bankkontoid=" + bankkontoid);
            if (jdata.gotoFirst()) {
                // Stays 0 when the bank account has no row.
                ret = jdata.getPropertyint("KONTOID");
            }
        } finally {
            jdata.close();
        }
        return ret;
    }

    public static boolean useReskontronavnOnArt(int art) {
        boolean retur = false;
        jData jdata = new jData();
        try {
            jdata.query("select reskontronavn from bilagsart where bilagsartid=" + art);
            if (jdata.gotoFirst()) {
                // False when the bilagsart row is missing.
                retur = jdata.getPropertyboolean("reskontronavn");
            }
        } finally {
            jdata.close();
        }
        return retur;
    }
}
