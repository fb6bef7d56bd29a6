/*
 * Checks customer work against the test database: saving new customers through DBService with
 * their number and defaults, clearing a repeated orgnr, the 1880 lookup's login, a
 * department-filtered aged balance, a country lookup and the note gadget's saving of an edit. Each
 * test makes its own rows, so the tests don't depend on each other, but all of them need the
 * database set up once beforehand.
 */
package com.garrevex.olfi.modules.kunder;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.dashboardgadgets.customer.note.CustomerNoteGadget;
import com.garrevex.olfi.modules.kunder.util.KundeUtils;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.AldersFordeltUtil;
import com.garrevex.olfi.modules.regnskap.aldersfordeltsaldoliste.saldoMasterObject;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.services.eniro.EniroAccountSearchRunnable;
import com.garrevex.testsupport.TestDatabase;
import com.garrevex.testsupport.TestScreens;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import java.math.BigDecimal;
import java.net.Authenticator;
import java.net.URL;
import java.util.Date;

import javax.swing.JTextArea;

import static org.junit.jupiter.api.Assertions.*;

/**
 * The customer screen (formKunde) works on a DBService of kundeObject: "Ny" calls ny(), the
 * fields are bound to the model, "Lagre" calls lagre(model). The customer number comes from the
 * number series, and kundeListener fills the defaults.
 */
class KundeJobTest {

    @BeforeAll
    static void db() throws Exception {
        // Runs once before any test, because every test reads or writes rows through jData,
        // DBService or Bilag.
        TestDatabase.ready();
    }

    @Test
    void newCustomerGetsNextNumberAndDefaultsAndIsFound() throws Exception {
        DBService<kundeObject> data = new DBService<>(kundeObject.class);
        // ny() must come before getModel(), since the model edited and handed to lagre is the one
        // ny() prepared.
        data.ny();
        kundeObject k = data.getModel();
        k.setNavn("Kundejobb Forste AS");
        assertTrue(data.lagre(k));
        data.ny();
        kundeObject k2 = data.getModel();
        k2.setNavn("Kundejobb Andre AS");
        assertTrue(data.lagre(k2));

        assertTrue(k.getKundeid() > 0);
        // Two saves in a row must take consecutive numbers: if the first got 57, the second must
        // get 58.
        assertEquals(k.getKundeid() + 1, k2.getKundeid());
        // The test sets none of these three fields, so the values checked must come from the
        // new-customer defaults.
        assertEquals(Workbench.getUser().getSelgerid(), k.getSelgerid());
        assertEquals("N", k.getVirkekode());
        assertEquals(Workbench.getFirma().getValutaid(), k.getValutaid());

        assertEquals("Kundejobb Forste AS", KundeUtils.getKunde(k.getKundeid()).getNavn());
        // "Kundejobb Andre" is only the start of the saved name, so the search has to match on
        // part of the name.
        assertTrue(KundeUtils.getCustomerByName("Kundejobb Andre", 10).contains(k2.getKundeid()));
    }

    @Test
    void newCustomerWithAnExistingOrgnrLosesIt() {
        DBService<kundeObject> data = new DBService<>(kundeObject.class);
        data.ny();
        data.getModel().setNavn("Kundejobb Orgnr AS");
        data.lagre(data.getModel());
        // The orgnr is set after the first save, so the second lagre stores it on a customer that
        // already exists.
        data.getModel().setOrgnr("912345670");
        data.lagre(data.getModel());

        data.ny();
        data.getModel().setNavn("Kundejobb Orgnr Kopi AS");
        // The copy is never saved, so the orgnr is cleared as soon as it is set on the new model.
        data.getModel().setOrgnr("912345670");
        assertEquals("", data.getModel().getOrgnr());
    }

    /** After a 1880 lookup the 1880 server still gets its login, and another server asking for one gets none. */
    @Test
    void a1880LookupGivesItsLoginToNoOtherServer() throws Exception {
        // Calling run() directly keeps the lookup on this thread, so it has finished before the
        // login checks below.
        new EniroAccountSearchRunnable("912345670").run();
        assertNotNull(Authenticator.requestPasswordAuthentication("localhost", null, 80, "http", "1880", "basic",
                new URL("http://localhost/1880/regnskap"), Authenticator.RequestorType.SERVER));
        // A different host and prompt must get null, which shows the login is given only to the
        // 1880 server.
        assertNull(Authenticator.requestPasswordAuthentication("other.example", null, 80, "http", "other", "basic",
                new URL("http://other.example/"), Authenticator.RequestorType.SERVER));
    }

    /**
     * "Aldersfordelt saldo med poster" for one department (AldersfordeltSaldoCustomerComponent)
     * sums only that department's postings: an invoice in department 1, part paid in department 2.
     */
    @Test
    void agedBalanceForADepartmentLeavesOutOtherDepartments() throws Exception {
        int kunde = Bilag.kunde("Kundejobb Avdeling AS");
        int faktura = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        // Invoice of 1000: debit on the customer's ledger account 1500 in department 1, credit on
        // 3100.
        dagbokObject debet = Bilag.linje(faktura, new BigDecimal("1000.00"));
        debet.setDebettype(regnskapUtil.KUNDE);
        debet.setDebetreskontronr(kunde);
        debet.setDebetkontonr(1500);
        debet.setDebetavdeling("1");
        dagbokObject kredit = Bilag.linje(faktura, new BigDecimal("1000.00"));
        kredit.setKreditkontonr(3100);
        Bilag.bokfor(debet, kredit);
        int betaling = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        debet = Bilag.linje(betaling, new BigDecimal("400.00"));
        debet.setDebetkontonr(1920);
        kredit = Bilag.linje(betaling, new BigDecimal("400.00"));
        kredit.setKredittype(regnskapUtil.KUNDE);
        kredit.setKreditreskontronr(kunde);
        kredit.setKreditkontonr(1500);
        kredit.setKreditavdeling("2");
        // The 400 payment is booked in department 2 and matched to the invoice through motpostnr.
        kredit.setMotpostnr("" + faktura);
        Bilag.bokfor(debet, kredit);

        BigDecimal saldo = null;
        // Department "1" is passed as the filter; if department 2 were counted, the 400 payment
        // would bring the balance down to 600.
        for (saldoMasterObject rad : AldersFordeltUtil.getGroupedList(new Date(), true, 30, true, "1")) {
            // If no row has this customer, saldo stays null and the check against 1000.00 fails.
            if (rad.getKundenr() == kunde) {
                saldo = rad.getSaldo();
            }
        }
        assertEquals(new BigDecimal("1000.00"), saldo);
    }

    @Test
    void countryNameIsLookedUpByTheCodeGiven() {
        jData d = new jData();
        // The country row is inserted with plain SQL, and the connection is closed before the
        // lookup.
        d.queryUpdateInt("insert into land (landid, navn, valutakode) values ('SE', 'Sverige', 'SEK')");
        d.close();
        assertEquals("Sverige", LandUtil.getLandByLandKode("SE"));
    }

    /** The customer page's Notat gadget stores a note the user shortens by deleting a word. */
    @Test
    void aNoteShortenedInTheNoteGadgetIsStored() throws Exception {
        int kunde = Bilag.kunde("Kundejobb Notat AS");
        Bilag.sql("update kunde set NOTATER = 'Ring før levering' where kundeid = " + kunde);
        CustomerNoteGadget notat = new CustomerNoteGadget();
        // customerChanged and the edit run on the Swing event thread, and onEdt hands back the
        // text area for the checks.
        JTextArea tekst = TestScreens.onEdt(() -> {
            notat.customerChanged("" + kunde);
            JTextArea t = (JTextArea) TestScreens.all(notat.getContent()).stream().filter(c -> c instanceof JTextArea).findFirst().get();
            // Offset 5 is just after "Ring ", and removing 4 characters takes out "før ", which
            // leaves "Ring levering".
            t.getDocument().remove(5, 4);
            return t;
        });
        assertEquals("Ring levering", tekst.getText());
        // The wait gives the gadget time to store the edit before the customer is read back.
        Thread.sleep(1500);
        assertEquals("Ring levering", KundeUtils.getKunde(kunde).getNotater());
    }
}
