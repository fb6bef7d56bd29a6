/*
 * Builds a supplier with its paying and payee bank accounts, posts supplier invoices through
 * Bilag.bokfor, and drives the remittance routines on them. The routines covered are a suggestion
 * written to a Telepay file, a proposal from an entry with no exchange rate, and a bank rejection
 * return that undoes a queued foreign payment. Each test calls leverandor for a fresh supplier, so
 * that supplier's ledger entries are only the ones the test posts.
 */
package com.garrevex.olfi.modules.remittering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.bankkonto_leverandorObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.db.jData;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.remittering.io.BF04Record;
import com.garrevex.olfi.modules.remittering.io.TelepayParser;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.TelepayService;
import com.garrevex.testsupport.TestDatabase;

import java.io.File;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Remittance of supplier invoices in the remittance screen (RemitteringForm): a suggestion made
 * from the supplier's open entries (RemitView's "Generer forslag"), then the payment file
 * (GenerateRemitFileRunnable: RemitteringUtils.createTelepayFile and writeToFile).
 */
class RemittanceFileTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
    }

    /**
     * Saves a paying bank account on ledger account 1920, then a supplier set for remittance and
     * KID that pays from it, then its standard payee account with country code NO. Returns the new
     * supplier id.
     */
    private static int leverandor() {
        bankkontoObject egen = new bankkontoObject();
        egen.setNavn("Driftskonto");
        egen.setBankkontonr("1503.12.34567");
        egen.setKontoid(1920);
        new DBService<bankkontoObject>(bankkontoObject.class).lagre(egen);

        leverandorObject lev = new leverandorObject();
        lev.setNavn("Remit Leverandør AS");
        lev.setAdresse1("Bryggen 1");
        lev.setPostnrid("5003");
        lev.setPoststed("Bergen");
        lev.setRemittering(true);
        lev.setKid(true);
        lev.setBankkontoid(egen.getBankkontoid());
        new DBService<leverandorObject>(leverandorObject.class).lagre(lev);

        bankkonto_leverandorObject konto = new bankkonto_leverandorObject();
        konto.setLeverandorid(lev.getLeverandorid());
        konto.setBankkonto("9710.05.12345");
        konto.setLand_kode("NO");
        konto.setStandard(true);
        new DBService<bankkonto_leverandorObject>(bankkonto_leverandorObject.class).lagre(konto);
        return lev.getLeverandorid();
    }

    @Test
    void openSupplierInvoiceBecomesATelepayPayment(@TempDir Path mappe) throws Exception {
        int lev = leverandor();
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        Calendar forfall = Calendar.getInstance();
        forfall.add(Calendar.DATE, 14);
        dagbokObject kostnad = Bilag.linje(bilagsnr, new BigDecimal("1250.00"));
        kostnad.setDebetkontonr(6800);
        kostnad.setDebetmvakode(11);
        dagbokObject faktura = Bilag.linje(bilagsnr, new BigDecimal("1250.00"));
        faktura.setKredittype(regnskapUtil.LEVERANDOR);
        faktura.setKreditreskontronr(lev);
        faktura.setKreditkontonr(2400);
        faktura.setReferansenr("F-" + bilagsnr);
        faktura.setKid("1234567890128");
        // The supplier line carries the reference, KID and due date 14 days ahead that the payment
        // file must repeat. The debit line books the same 1250.00 as cost, so the voucher
        // balances.
        faktura.setForfallsdato(forfall.getTime());
        Bilag.bokfor(kostnad, faktura);

        // "Generer forslag" for the selected supplier: the user's old suggestions go, and each
        // open, unremitted supplier entry becomes a telepay suggestion.
        jData jdata = new jData();
        try {
            // Only this user's suggestions with STATUS_FORSLAG are removed, so earlier runs add no
            // extra suggestion to the file.
            jdata.queryUpdateInt("delete from telepay where brukerid='" + Workbench.getUser().getSelgerid() + "' and status=" + RemitteringUtils.STATUS_FORSLAG);
        } finally {
            jdata.close();
        }
        DBService<reskontroposterObject> reskontroData = new DBService<>(reskontroposterObject.class);
        // The filters keep the supplier's (type 1) entries that are unpaid, not yet remitted, not
        // blocked from remittance and not preregistered, for this supplier only. The invoice just
        // posted must be the single match.
        reskontroData.addWhere("BETALT", "0", "=");
        reskontroData.addWhere("RESKONTROTYPE", "1", "=");
        reskontroData.addWhere("REMITTERT", "0", "=");
        reskontroData.addWhere("sperreremiter", "0", "=");
        reskontroData.addWhere("prereg", "0", "=");
        reskontroData.addPersistentWhere("reskontronr IN (" + lev + ")");
        List<reskontroposterObject> poster = reskontroData.getAll(false).getLinjer();
        assertEquals(1, poster.size());
        DBService<telepayObject> telepay = new DBService<>(telepayObject.class);
        telepay.lagre(TelePayFactory.createTelePayObject(poster.get(0)));

        // createTelepayFile builds the file content from the saved suggestions, and the parser it
        // returns is then written to the temporary folder.
        TelepayParser parser = new RemitteringUtils().createTelepayFile(0, null);
        assertNotNull(parser);
        File fil = mappe.resolve("telepay.txt").toFile();
        parser.writeToFile(fil.getAbsolutePath());

        String innhold = new String(Files.readAllBytes(fil.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(innhold.contains("BETFOR00"), innhold);
        assertTrue(innhold.contains("BETFOR21"));
        assertTrue(innhold.contains("BETFOR23"));
        assertTrue(innhold.contains("BETFOR99"));
        // Account numbers appear without their dots: "9710.05.12345" becomes 97100512345 and
        // "1503.12.34567" becomes 15031234567. The KID must appear as given.
        assertTrue(innhold.contains("97100512345"));
        assertTrue(innhold.contains("15031234567"));
        assertTrue(innhold.contains("1234567890128"));
        // After the file is made, the entry is marked remitted. Its telepay row is at
        // STATUS_TILGODKJENNING under the parser's getOppdragsnr, with the amount stored as
        // -1250.00.
        assertEquals(1, Bilag.antall("select count(*) n from reskontroposter where reskontronr=" + lev + " and reskontrotype=1 and remittert=1"));
        assertEquals(1, Bilag.antall("select count(*) n from telepay where leverandorid=" + lev + " and status=" + RemitteringUtils.STATUS_TILGODKJENNING
                + " and oppdragsnr=" + parser.getOppdragsnr() + " and belop=-1250.00"));
    }

    /**
     * Posts a cost line and a supplier invoice line of the given amount and returns the supplier's
     * first type 1 ledger entry. With a fresh supplier from leverandor, that entry is the one just
     * posted.
     */
    private static reskontroposterObject faktura(int lev, String belop) throws Exception {
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject kostnad = Bilag.linje(bilagsnr, new BigDecimal(belop));
        kostnad.setDebetkontonr(6800);
        dagbokObject faktura = Bilag.linje(bilagsnr, new BigDecimal(belop));
        faktura.setKredittype(regnskapUtil.LEVERANDOR);
        faktura.setKreditreskontronr(lev);
        faktura.setKreditkontonr(2400);
        faktura.setReferansenr("F-" + bilagsnr);
        Bilag.bokfor(kostnad, faktura);
        DBService<reskontroposterObject> poster = new DBService<>(reskontroposterObject.class);
        poster.addWhere("RESKONTRONR", "" + lev, "=");
        poster.addWhere("RESKONTROTYPE", "1", "=");
        return poster.getResult().get(0);
    }

    @Test
    void ledgerEntryWithoutExchangeRateBecomesAPaymentProposal() throws Exception {
        int lev = leverandor();
        reskontroposterObject post = faktura(lev, "640.00");
        // an entry made by an import may carry no rate at all
        post.setValutakurs(null);
        telepayObject forslag = TelepayService.createTelePayObject(post,
                new DBService<leverandorObject>(leverandorObject.class).getObjectbyId(lev), null);
        // With no rate on the entry, which is changed in memory only, the proposal gets rate 1 and
        // a currency amount equal to the entry's 640.00.
        assertEquals(0, BigDecimal.ONE.compareTo(forslag.getValutakurs()));
        assertEquals(0, new BigDecimal("640.00").compareTo(forslag.getValutabelop()));
    }

    @Test
    void rejectedForeignPaymentLeavesTheQueueAndUnlocksItsEntry() throws Exception {
        int lev = leverandor();
        reskontroposterObject post = faktura(lev, "980.00");
        telepayObject betaling = TelePayFactory.createTelePayObject(post);
        // The payment is queued as a foreign one awaiting approval, and its entry is saved as
        // remitted; this is the state a rejection return must undo.
        betaling.setInnlands(false);
        betaling.setStatus(RemitteringUtils.STATUS_TILGODKJENNING);
        new DBService<telepayObject>(telepayObject.class).lagre(betaling);
        post.setRemittert(true);
        new DBService<reskontroposterObject>(reskontroposterObject.class).lagre(post);

        // the bank's rejection return names a foreign payment in its BETFOR04 record
        TelepayParser retur = new TelepayParser(1);
        BF04Record bf04 = new BF04Record();
        // The BETFOR04 record names the payment through its own-reference field, set to the ledger
        // entry id as a string.
        bf04.setEgenreffaktura("" + post.getReskontroposterid());
        retur.addRecord(bf04);
        RemitteringUtils.processAvvisningsretur(retur);

        // processAvvisningsretur must delete the entry's telepay row and set remittert back to
        // false on the entry.
        assertEquals(0, Bilag.antall("select count(*) n from telepay where reskontroposterid=" + post.getReskontroposterid()));
        assertFalse(new DBService<reskontroposterObject>(reskontroposterObject.class)
                .getObjectbyId(post.getReskontroposterid()).getRemittert());
    }
}
