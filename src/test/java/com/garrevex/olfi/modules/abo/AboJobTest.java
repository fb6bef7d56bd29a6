/*
 * Creates a customer, a product, subscription group 77 and an active subscription with one line,
 * then runs the subscription order run for group 77 twice. Each record is made the same way:
 * DBService.ny() for a blank model, setters, then lagre, whose true result is asserted before the
 * next record depends on its id. The subscription's period starts and ends today, which falls
 * inside the group's 10 days. Running twice checks that the second run adds no second order or
 * line for the same period.
 */
package com.garrevex.olfi.modules.abo;

import com.garrevex.dataObjects.aboObject;
import com.garrevex.dataObjects.abogruppeObject;
import com.garrevex.dataObjects.abovarerObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.testsupport.TestDatabase;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.util.Calendar;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The subscription order run (Ordre / Klargjøring → Abonnement → "Nytt grunnlag") makes one order
 * per customer with the lines of each subscription whose period ends within the group's days.
 */
class AboJobTest {

    @BeforeAll
    static void db() throws Exception {
        TestDatabase.ready();
    }

    @Test
    void newSubscriptionIsRunIntoAnOrderWithItsLinesOnce() {
        DBService<kundeObject> kunder = new DBService<>(kundeObject.class);
        kunder.ny();
        kunder.getModel().setNavn("Abonnement Kunde AS");
        assertTrue(kunder.lagre(kunder.getModel()));
        int kundeid = kunder.getModel().getKundeid();

        DBService<varerObject> varer = new DBService<>(varerObject.class);
        varer.ny();
        varer.getModel().setVareid("ABOTEST1");
        varer.getModel().setVarenavn("Serviceavtale månedlig");
        varer.getModel().setSalgspris(new BigDecimal("300.00"));
        assertTrue(varer.lagre(varer.getModel()));

        DBService<abogruppeObject> grupper = new DBService<>(abogruppeObject.class);
        grupper.ny();
        // Group id 77 is set by hand rather than generated, and the same number is reused by the
        // subscription and by both generateAbo calls.
        grupper.getModel().setAbogruppeid(77);
        grupper.getModel().setNavn("Testgruppe");
        grupper.getModel().setLopedager(10);
        assertTrue(grupper.lagre(grupper.getModel()));

        // as the customer's Abonnement tab makes it: Ny, group, month, period, Aktiv, Lagre
        DBService<aboObject> abo = new DBService<>(aboObject.class);
        abo.ny();
        aboObject a = abo.getModel();
        a.setKundeid(kundeid);
        a.setAbogruppeid(77);
        a.setFaktperiode(3);
        a.setAktiv(true);
        // Calendar.getInstance() gives the current moment, so the period's from and to are both
        // today.
        Calendar c = Calendar.getInstance();
        a.setPeriodefra(c.getTime());
        a.setPeriodetil(c.getTime());
        assertTrue(abo.lagre(a));

        DBService<abovarerObject> linjer = new DBService<>(abovarerObject.class);
        linjer.ny();
        abovarerObject l = linjer.getModel();
        // The line points at the subscription through the id its save produced, so lagre(a) must
        // run before the line is built.
        l.setAboid(a.getAboid());
        l.setVareid("ABOTEST1");
        l.setVarenavn("Serviceavtale månedlig");
        l.setAntall(new BigDecimal("2"));
        l.setPris(new BigDecimal("300.00"));
        l.setAktiv(true);
        assertTrue(linjer.lagre(l));

        // The second call on the same group must find the subscription already run for this period
        // and add nothing.
        AboUtil.generateAbo(77);
        AboUtil.generateAbo(77);

        // One order head of type 160 for this customer, and one linje carrying the subscription id
        // with quantity 2, show that the line was copied exactly once across both runs.
        assertEquals(1, antall("select count(*) n from hode where kundeid=" + kundeid + " and ordretypeid=160"));
        assertEquals(1, antall("select count(*) n from linje where aboid=" + a.getAboid() + " and vareid='ABOTEST1' and antall=2"));
    }

    private static int antall(String sql) {
        try (jData d = new jData()) {
            d.query(sql);
            // When gotoFirst finds no row, the count is taken as 0 instead of reading a property
            // from an empty result.
            return d.gotoFirst() ? d.getPropertyint("n") : 0;
        }
    }
}
