/*
 * Runs the invoice update OrdreOppdatering.doUpdate on orders made and invoiced through
 * OrdreTestData, fed with OppdateringUtil.henteData per order head. It checks the invoice journal,
 * the art 21 journal lines per customer, and that an item without an account code holds its
 * invoice back until the code is set. A last test checks how PeriodiseringUtil splits an amount
 * over months. Tests that write art 21 lines delete them in finally.
 */
package com.garrevex.olfi.modules.regnskap;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.ordre.OrdreTestData;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OppdateringUtil;
import com.garrevex.olfi.modules.regnskap.oppdatering.ordre.OrdreOppdatering;
import com.garrevex.olfi.modules.regnskap.util.OrdreOppdateringObject;
import com.garrevex.olfi.modules.regnskap.util.PeriodiseringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The invoice update (Fakturaoppdatering): the invoiced orders go to one invoice journal and to the
 * journal (dagbok) under voucher type 21, as formOrdreOppdatering's Start runs it.
 */
class InvoiceTransferTest {

    @BeforeAll
    static void setUp() throws Exception {
        OrdreTestData.ready();
        OrdreTestData.vare("OVF-1", "200.00", "120.00", 1);
    }

    private static hodeObject faktura(String kunde, String antall) {
        // Each call makes a new customer and a one-line order for OVF-1 with the given quantity,
        // then invoices it, so the returned head carries its invoice number and amount.
        hodeObject hode = OrdreTestData.ordre(OrdreTestData.kunde(kunde), "OVF-1", antall).getHodeModel();
        OrdreTestData.fakturer(hode);
        return hode;
    }

    @Test
    void everyInvoiceOfAnUpdateIsJournaledAndPostedToTheCustomer() {
        hodeObject a = faktura("Overforing A AS", "1");
        hodeObject b = faktura("Overforing B AS", "3");
        List<OrdreOppdateringObject> liste = new ArrayList<>(OppdateringUtil.henteData(a.getHodeid()));
        liste.addAll(OppdateringUtil.henteData(b.getHodeid()));
        try {
            // Both invoices go through one doUpdate call, so both faktjournal rows must share the
            // journal number it returns.
            int journal = new OrdreOppdatering().doUpdate(liste, 21, 0, null, "ADMIN");

            assertEquals(2, Bilag.antall("select count(*) n from faktjournal where journalnr=" + journal));
            for (hodeObject h : new hodeObject[] {a, b}) {
                // compareTo treats 1000.00 and 1000.0 as equal. The sum covers the art 21 lines
                // posted to the customer with the invoice number as reference.
                assertEquals(0, h.getFakturabelop().compareTo(Bilag.sum("select sum(belop) n from dagbok where art=21 and debetreskontronr="
                        + h.getKundeid() + " and referansenr='" + h.getFakturanr() + "'")));
            }
            assertEquals(1, Bilag.antall("select count(*) n from bilagsart where bilagsartid=21 and navn is not null"));
        } finally {
            Bilag.sql("delete from dagbok where art=21");
        }
    }

    @Test
    void anInvoiceWhoseItemHasNoAccountCodeStopsTheUpdateUntilTheCodeIsSet() {
        DBService<varerObject> varer = new DBService<>(varerObject.class);
        varerObject vare = varer.getObjectbyId(OrdreTestData.vare("OVF-2", "100.00", "50.00", 1));
        String kontokode = vare.getKontokodeid();
        // The code is cleared before the order is made and invoiced, and the old value is kept to
        // put back later.
        vare.setKontokodeid(null);
        varer.lagre(vare);
        hodeObject h = OrdreTestData.ordre(OrdreTestData.kunde("Overforing C AS"), "OVF-2", "1").getHodeModel();
        OrdreTestData.fakturer(h);
        try {
            // With the code unset, the update returns 0 and the order head stays in hode. Once the
            // code is restored, the same data gives a journal number above 0 and the head leaves
            // hode.
            assertEquals(0, new OrdreOppdatering().doUpdate(OppdateringUtil.henteData(h.getHodeid()), 21, 0, null, "ADMIN"));
            assertEquals(1, Bilag.antall("select count(*) n from hode where hodeid=" + h.getHodeid()));

            vare.setKontokodeid(kontokode);
            varer.lagre(vare);
            assertTrue(new OrdreOppdatering().doUpdate(OppdateringUtil.henteData(h.getHodeid()), 21, 0, null, "ADMIN") > 0);
            assertEquals(0, Bilag.antall("select count(*) n from hode where hodeid=" + h.getHodeid()));
        } finally {
            Bilag.sql("delete from dagbok where art=21");
        }
    }

    @Test
    void anAccrualFromTheSecondOfAMonthLeavesThatMonthItsRemainingDays() {
        // 2 January to 31 March: January counts 30 of 31 days (0.97), February and March whole.
        List<PeriodiseringUtil.PeriodAmount> p = PeriodiseringUtil.getPeriodAmounts(
                new GregorianCalendar(2031, 0, 2).getTime(), new GregorianCalendar(2031, 2, 31).getTime(), new BigDecimal("2970.00"));

        assertEquals(3, p.size());
        // The three amounts sum to 2970. The month weights are 0.97 + 1 + 1 = 2.97, and 2970 /
        // 2.97 = 1000 per whole month, so January gets 970.
        assertEquals(0, new BigDecimal("970.00").compareTo(p.get(0).getAmount()), p.toString());
        assertEquals(0, new BigDecimal("1000.00").compareTo(p.get(1).getAmount()), p.toString());
        assertEquals(0, new BigDecimal("1000.00").compareTo(p.get(2).getAmount()), p.toString());
    }
}
