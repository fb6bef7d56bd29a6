/*
 * Tests of remittance against the shared test database. The first test sets the company's
 * remittance bank account and organisation number, then posts a supplier invoice. It turns the
 * invoice's subledger entry into a Telepay proposal, builds the send tab and writes the payment
 * file. It then checks the file's content, the assignment number stamped on the proposal and the
 * printed assignment list. The second test checks how a batch of portal payments from several bank
 * accounts is split into one counter-entry per account.
 */
package com.garrevex.olfi.modules.remittering;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.core.FilePathManager;
import com.garrevex.core.Workbench;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.db.DBService;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.remittering.io.TelepayParser;
import com.garrevex.olfi.modules.remittering.ny.faturaweb.FWRemittanceHelper;
import com.garrevex.olfi.modules.report.printer.reportQue;
import com.garrevex.olfi.modules.report.reportUtil;
import com.garrevex.olfi.modules.utvalg.parameters;
import com.garrevex.olfi.services.filepathmanager.ComputerFilePathStore;
import com.garrevex.testsupport.TestDatabase;

import java.io.File;
import java.math.BigDecimal;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import net.sf.jasperreports.engine.JRPrintText;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Remittance as the Remittering screen runs it: a posted supplier invoice becomes a payment
 * proposal (TelePayFactory, as "Generer nytt forslag" does), the send tab (SendeForm) builds its
 * form and the Telepay payment file of the proposals is written.
 */
class RemitteringJobTest {

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
        // The file stores StartupLoader sets up; the send tab shows the remittance folders.
        FilePathManager.setComputerStore(new ComputerFilePathStore());
        // The network store is set to the computer store, so both resolve paths from one local
        // store.
        FilePathManager.setNetworkStore(FilePathManager.getComputerStore());
    }

    @Test
    void postedSupplierInvoiceIsPaidThroughATelepayFile(@TempDir Path mappe) throws Exception {
        // Bank account 71 is inserted with a fixed id, so the company's domestic and foreign
        // remittance settings below can refer to it. It posts to ledger account 1920.
        Bilag.sql("insert into bankkonto (BANKKONTOID,BANKKONTONR,NAVN,KONTOID) values (71,'12345678903','Remittering',1920)");
        Workbench.getFirma().setRembankkontoidinnland(71);
        Workbench.getFirma().setRembankkontoidutland(71);
        Workbench.getFirma().setRemforetaksnr("987654321");
        leverandorObject lev = new leverandorObject();
        lev.setNavn("Remitteringsleverandor AS");
        lev.setRemittering(true);
        // Saving assigns the supplier id. That id is read afterwards for the supplier's bank
        // account row and for the invoice line.
        new DBService<leverandorObject>(leverandorObject.class).lagre(lev);
        // Gives the supplier a standard bank account in country NO. This number must appear in the
        // payment file.
        Bilag.sql("insert into bankkonto_leverandor (BANKKONTO,STANDARD,LEVERANDORID,LAND_KODE) values ('15032712344',1," + lev.getLeverandorid() + ",'NO')");

        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject kostnad = Bilag.linje(bilagsnr, new BigDecimal("2500.00"));
        kostnad.setDebetkontonr(6800);
        dagbokObject faktura = Bilag.linje(bilagsnr, new BigDecimal("2500.00"));
        // The credit line is the invoice itself. The test sets the supplier subledger, account
        // 2400 and reference F-<voucher>, and the assignment list must show that reference.
        faktura.setKredittype(regnskapUtil.LEVERANDOR);
        faktura.setKreditreskontronr(lev.getLeverandorid());
        faktura.setKreditkontonr(2400);
        faktura.setReferansenr("F-" + bilagsnr);
        Bilag.bokfor(kostnad, faktura);

        DBService<reskontroposterObject> poster = new DBService<reskontroposterObject>(reskontroposterObject.class);
        poster.addWhere("RESKONTRONR", "" + lev.getLeverandorid(), "=");
        // The supplier is new, so the first subledger entry found for it comes from this posting.
        // The proposal is made from that entry.
        telepayObject forslag = TelePayFactory.createTelePayObject(poster.getResult().get(0));
        new DBService<telepayObject>(telepayObject.class).lagre(forslag);

        // The send tab is built before the payment file is created, in the same order the screen
        // uses.
        SendeForm sende = new SendeForm(new DBService<telepayObject>(telepayObject.class));
        sende.buildForeground();
        TelepayParser parser = new RemitteringUtils().createTelepayFile(0, null);
        // A null parser would mean no file was produced. The parser also carries the assignment
        // number used in the checks below.
        assertNotNull(parser);
        File fil = new File(mappe.toFile(), "remit.txt");
        parser.writeToFile(fil.getAbsolutePath());

        // Read as ISO-8859-1, the charset the test expects for the Telepay file.
        String innhold = new String(Files.readAllBytes(fil.toPath()), "ISO-8859-1");
        assertTrue(innhold.startsWith("AH2"));
        assertTrue(innhold.contains("BETFOR23"));
        assertTrue(innhold.contains("15032712344"));
        // 2500.00 expressed in hundredths (250000), padded with zeros to 15 digits.
        assertTrue(innhold.contains("000000000250000"));
        // Exactly one telepay row must carry the new assignment number, which shows the proposal
        // was stamped.
        assertEquals(1, Bilag.antall("select count(*) n from telepay where oppdragsnr=" + parser.getOppdragsnr()));

        // the assignment list the send tab prints with the file
        JasperPrint liste = new reportQue().addReport(reportUtil.oppdragsliste, "telepay.OPPDRAGSNR", parser.getOppdragsnr(), new parameters());
        // Joins the texts of the first page with "|". The check below then needs the supplier name
        // and the reference as whole, adjacent cells.
        String tekst = liste.getPages().get(0).getElements().stream().filter(e -> e instanceof JRPrintText)
                .map(e -> ((JRPrintText) e).getFullText()).collect(Collectors.joining("|"));
        assertTrue(tekst.contains("|Remitteringsleverandor AS|F-" + bilagsnr + "|"), tekst);
    }

    /**
     * A batch of paid portal payments from two of the company's bank accounts (each payment's
     * amount negative, the batch total the positive sum paid): each account gets its own
     * counter-entry on the credit side of its ledger account.
     */
    @Test
    void paymentsFromTwoBankAccountsAreCreditedToEachAccount() throws Exception {
        int drift = bankkonto("Driftskonto", "1503.12.34561", 1920);
        int kasse = bankkonto("Kassekonto", "1503.12.34562", 1900);
        // The operating account pays twice and the cash account once.
        List<telepayObject> betalinger = List.of(betaling(drift, "-1000.00"), betaling(kasse, "-250.00"), betaling(drift, "-300.00"));

        // 1550.00 is the batch total: 1000 + 250 + 300.
        List<dagbokObject> motposter = FWRemittanceHelper.posterMotpost(new BigDecimal("1550.00"), new Date(), Bilag.aar(), 1, drift, betalinger);
        // Expects one counter-entry per account, in the order the accounts first appear. The
        // operating account gets 1000 + 300 = 1300 on 1920, then the cash account gets 250 on
        // 1900, both as positive amounts.
        assertEquals(2, motposter.size());
        assertEquals(1920, motposter.get(0).getKreditkontonr());
        assertEquals(new BigDecimal("1300.00"), motposter.get(0).getBelop());
        assertEquals(1900, motposter.get(1).getKreditkontonr());
        assertEquals(new BigDecimal("250.00"), motposter.get(1).getBelop());
    }

    /**
     * Saves a bank account row and returns the id that the save assigned.
     */
    private static int bankkonto(String navn, String nr, int kontoid) {
        bankkontoObject konto = new bankkontoObject();
        konto.setNavn(navn);
        konto.setBankkontonr(nr);
        konto.setKontoid(kontoid);
        new DBService<bankkontoObject>(bankkontoObject.class).lagre(konto);
        return konto.getBankkontoid();
    }

    /**
     * Builds an unsaved payment holding only a bank account id and an amount, the two fields set
     * for posterMotpost here.
     */
    private static telepayObject betaling(int bankkontoid, String belop) {
        telepayObject betaling = new telepayObject();
        betaling.setBankkontoid(bankkontoid);
        betaling.setBelop(new BigDecimal(belop));
        return betaling;
    }
}
