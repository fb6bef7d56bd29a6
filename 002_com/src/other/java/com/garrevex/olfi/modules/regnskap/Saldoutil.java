/*
 * Recomputes which customer and supplier ledger entries are settled and rewrites the stored
 * balance of each affected customer or supplier. Callers pass either a single ledger or a batch of
 * journal entries. Before any settling, cleanup copies referansenr into motpostnr on entries that
 * have none. Then, per ledger type, oppdaterReskontro marks zero-sum groups of open entries as
 * paid and the SALDO update recomputes balances. The batch path also refreshes Telepay links for
 * suppliers and attestation data on every call.
 */
package com.garrevex.olfi.modules.regnskap;

import com.garrevex.core.util.DateUtil;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.olfi.modules.voucherapproval.VoucherApprovalUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Saldoutil {


    /**
     * Works on one ledger. Type 0 is treated as a customer ledger and any other value as a
     * supplier ledger. The same type is used to filter entries when settling. The list always
     * holds exactly one id, so the isEmpty check always passes.
     */
    public static void updateReskontroSaldo(int reskontroid, int type) {
        List<Integer> kunder = new ArrayList();
        kunder.add(reskontroid);
        // fix for is that doesent have refference to motpost
        cleanup();
        if (!kunder.isEmpty()) {
            oppdaterReskontro(kunder, type);
            if (type == 0)
                updateSaldoOnCustomers(kunder);
            else
                updateSaldoOnLeverandorer(kunder);

        }

    }

    /**
     * Collects the distinct ledger numbers on both sides of every entry, with type 0 going to
     * customers and type 1 to suppliers. Sides of any other type, such as general-ledger accounts,
     * are skipped. Example: debit type 0 id 5 and credit type 1 id 7 give kunder [5] and
     * leverandorer [7]; a second entry on customer 5 adds nothing because of the contains check.
     */
    public static void updateSaldo(dagbokObject[] dagbok) {
        List<Integer> kunder = new ArrayList();
        List<Integer> leverandorer = new ArrayList();
        for (dagbokObject object : dagbok) {

            if (object.getKredittype() == 0) {
                if (!kunder.contains(object.getKreditreskontronr()))
                    kunder.add(object.getKreditreskontronr());
            }
            if (object.getDebettype() == 0) {
                if (!kunder.contains(object.getDebetreskontronr()))
                    kunder.add(object.getDebetreskontronr());
            }

            if (object.getKredittype() == 1) {
                if (!leverandorer.contains(object.getKreditreskontronr()))
                    leverandorer.add(object.getKreditreskontronr());
            }
            if (object.getDebettype() == 1) {
                if (!leverandorer.contains(object.getDebetreskontronr()))
                    leverandorer.add(object.getDebetreskontronr());
            }

        }
        // fix for is that doesent have refference to motpost
        cleanup();
        // Each group is settled before its balance is rewritten, and customers are handled before
        // suppliers.
        if (!kunder.isEmpty()) {
            oppdaterReskontro(kunder, 0);
            updateSaldoOnCustomers(kunder);
        }
        if (!leverandorer.isEmpty()) {
            oppdaterReskontro(leverandorer, 1);
            updateSaldoOnLeverandorer(leverandorer);

            // Runs only when at least one supplier ledger was touched.
            TelepayService.fixRelationsBetweenReskontroposterAndTelepay();
        }

        // These attestation refreshes run on every call, even when both lists are empty.
        VoucherApprovalUtil.updateAttestationOnReskontroposter();
        VoucherApprovalUtil.updateAttestationOnKontoposter();
    }

    /**
     * Sets SALDO to the sum of all type 1 entries for each listed supplier whose foring is at or
     * before the current period. The period string is compared unquoted. A supplier with no such
     * entries gets the SQL sum of no rows, which is NULL.
     */
    private static void updateSaldoOnLeverandorer(List<Integer> leverandorer) {
        jData jdata = new jData();
        try {
            String where = getarrayString(leverandorer);
            String periode = DateUtil.getPeriode(new Date());
            jdata.queryUpdateIntNoWarning("UPDATE leverandor set SALDO=(SELECT sum(reskontroposter.belop) sum FROM reskontroposter  WHERE reskontroposter.reskontronr = leverandor.leverandorid  AND reskontroposter.foring <= " + periode + " AND reskontroposter.reskontrotype=1) where leverandor.leverandorid in " + where + " ");
        } finally {
            jdata.close();
        }


    }

    /**
     * Same as the supplier version, but sums type 0 entries into kunde.SALDO for each listed
     * customer id.
     */
    private static void updateSaldoOnCustomers(List<Integer> kunder) {
        jData jdata = new jData();
        try {
            String where = getarrayString(kunder);
            String periode = DateUtil.getPeriode(new Date());
            jdata.queryUpdateIntNoWarning("UPDATE kunde set SALDO=(SELECT sum(reskontroposter.belop) sum FROM reskontroposter  WHERE  reskontroposter.reskontronr = kunde.kundeid  AND reskontroposter.foring <= " + periode + " AND reskontroposter.reskontrotype=0) where kunde.kundeid in " + where + " ");

        } finally {
            jdata.close();
        }

    }


    /**
     * Settles whole ledgers across the database. Open entries are grouped by ledger number and
     * type. When a group sums to exactly zero, every open entry in it is marked paid and its
     * motpostnr is set to its own bilagsnr. Example: open +100 and -100 on customer 5 sum to 0, so
     * both become betalt=1. A failure on one group is printed and the loop moves on.
     */
    public static void oppdaterReskontro() {

        jData jdata3 = new jData();
        jData jdata4 = new jData();
        try {
            jdata3.query("SELECT sum(belop) as b ,reskontrotype,reskontronr,bilagsnr FROM reskontroposter where betalt=0 group by reskontronr,reskontrotype");
            if (jdata3.gotoFirst()) {
                do {
                    try {
                        // compareTo is used rather than equals, so 0 and 0.00 both count as zero
                        // regardless of scale.
                        if (jdata3.getPropertyBigDecimal("b") != null && jdata3.getPropertyBigDecimal("b").compareTo(BigDecimal.ZERO) == 0) {
                            jdata4.queryUpdateInt("UPDATE reskontroposter SET betalt=1, motpostnr=bilagsnr where reskontronr = " + jdata3.getPropertyint("reskontronr") + "  and reskontrotype=" + jdata3.getPropertyint("reskontrotype") + " and betalt=0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (jdata3.gotoNext());
            }

        } finally {
            jdata3.close();
            jdata4.close();
        }

    }

    /**
     * Settles per matching set instead of per ledger. Open entries of the given type and ledgers
     * are grouped by motpostnr and ledger number. Example: ledger 5 with motpost 'A' entries +200
     * and -200 is marked paid, while motpost 'B' with +50 stays open.
     */
    private static void oppdaterReskontro(List<Integer> reskontroid, int type) {
        String where = getarrayString(reskontroid);

        jData jdata3 = new jData();
        jData jdata4 = new jData();
        try {
            jdata3.query("SELECT sum(belop) as b,motpostnr,reskontrotype,reskontronr FROM reskontroposter where reskontronr in " + where + " AND betalt=0 and reskontrotype=" + type + " group by motpostnr,reskontronr");
            if (jdata3.gotoFirst()) {
                do {
                    try {
                        if (jdata3.getPropertyBigDecimal("b") != null && jdata3.getPropertyBigDecimal("b").compareTo(BigDecimal.ZERO) == 0) {
                            // motpostnr is a string column, so it is quoted and passed through
                            // escapeSql.
                            jdata4.queryUpdateInt("UPDATE reskontroposter SET betalt=1 where reskontronr = " + jdata3.getPropertyint("reskontronr") + " and motpostnr = '" + escapeSql(jdata3.getPropertyString("motpostnr")) + "' and reskontrotype=" + jdata3.getPropertyint("reskontrotype"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } while (jdata3.gotoNext());
            }

        } finally {
            jdata3.close();
            jdata4.close();
        }

    }

    /**
     * Builds an SQL IN list. For example, [3, 7] becomes "(3,7)", and an empty list becomes "()".
     * The callers here only pass non-empty lists.
     */
    private static String getarrayString(List<Integer> array) {
        String k = "";

        boolean first = true;
        for (Integer integer : array) {
            if (!first) {
                k += ",";
            } else {
                first = false;
            }
            k += integer;

        }

        return "(" + k + ")";
    }

    // doubles single quotes so a value can be placed inside a quoted SQL literal
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Finds entries whose motpostnr is '0' but whose referansenr is set, and copies referansenr
     * into motpostnr. This must run before oppdaterReskontro(list, type) so that those entries
     * fall into the same motpostnr group as their counterparts.
     */
    private static void cleanup() {
        jData jdata = new jData();
        jData jdata2 = new jData();
        try {
            jdata.query("select reskontroposterid, referansenr,motpostnr from reskontroposter where motpostnr='0' and referansenr !='0'");
            if (jdata.gotoFirst()) {
                do {
                    jdata2.queryUpdateIntNoWarning("UPDATE reskontroposter SET motpostnr = '" + escapeSql(jdata.getPropertyString("referansenr")) + "' where reskontroposterid = " + jdata.getPropertyint("reskontroposterid") + "");
                } while (jdata.gotoNext());
            }
        } finally {
            jdata.close();
            jdata2.close();
        }
    }
}
