/*
 * Decides whether a customer may take on an extra amount. The hodeObject overload skips the check
 * when the header's payment method has no credit check. Otherwise it delegates to the int overload
 * and records the outcome and time on the header. The int overload passes the customer when no
 * firm is loaded, when running as server, or when neither the firm-wide nor the per-customer check
 * is on. Otherwise it adds the ledger balance and the headers' fakturabelop sum to the amount and
 * compares the total with the credit limit.
 */
package com.garrevex.olfi.modules.kunder.util;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.db.jData;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Date;

public class CreditCheckFactory
{

    public static boolean verifyCustomer(hodeObject hode, BigDecimal amount)
    {//AUTO RETURN TRUE IF CC=FALSE FOR PAYMENT-MEATHOD

        if (!KundeUtils.getCreditCheckForBetalingsmaate(hode.getBetalingsmateid()))
        {
            return true;
        }
        boolean retur= verifyCustomer(hode.getKundeid(), amount);
        if (retur)
        {
            // Status 1 is stored for a pass and 9 for a refusal. The date below is stamped in both
            // cases, but not when the payment method skipped the check.
            hode.setKreditkontrollstatus(1);
        } else
        {
            hode.setKreditkontrollstatus(9);
        }
        hode.setKreditkontrolldato(new Timestamp(new Date().getTime()));
        return retur;

    }

    public static boolean verifyCustomer(int kundeid, BigDecimal amount)
    {
        if(Workbench.getFirma()==null){
            return true;
        }
        if (Workbench.isServer())
        {
            return true;
        }
        if ((!Workbench.getFirma().getKreditkontrollallekunder()) && (!KundeUtils.getCreditCheck(kundeid)))
        {
            return true;
        } else
        {
            // For example, an amount of 1000, a ledger balance of 5000 and 2000 in headers gives
            // 8000. That total is compared with the credit limit below.
            amount = amount.add(getReskontoSaldo(kundeid));
            amount = amount.add(getNotPayedOrders(kundeid, 400));
            //Kontroll på om saldo ligger over kreditbeløpet

            BigDecimal credit = KundeUtils.getCreditAmount(kundeid);
            if (credit.compareTo(BigDecimal.ZERO) == 0)
            {
                // A customer limit of zero falls back to the firm default. With the 8000 total
                // above, a default of 7500 refuses the customer and 10000 passes them.
                credit = Workbench.getFirma().getStdkreditbelop();
            }

            // Only a total strictly above the limit fails, so a total equal to the limit passes.
            if (credit.compareTo(amount) < 0)
            {
                return false;
            }
        }
        return true;
    }

    public static BigDecimal getReskontoSaldo(int kundeId)
    {
        return KundeUtils.getReskontroSaldo(kundeId, 0);

    }

    public static BigDecimal getNotPayedOrders(int kundeId, int ordreTypeId)
    {
        jData jdata = new jData();

        try
        {
            // The sum covers every header of the customer with ORDRETYPEID at or above the given
            // type, which verifyCustomer passes as 400. An aggregate query returns one row even
            // when nothing matches, so the ZERO fallback below applies only if no row comes back
            // at all.
            jdata.query("SELECT sum(fakturabelop) as belop  FROM hode where hode.ORDRETYPEID >= " + ordreTypeId + " and hode.kundeid=" + kundeId);
            if (jdata.gotoFirst())
            {
                return jdata.getPropertyBigDecimalNotNull("belop");

            }
            return BigDecimal.ZERO;
        } finally
        {
            // Closing in finally releases the connection on every path, including the early
            // return.
            jdata.close();
        }
    }
}
