/*
 * Tests of the SAF-T Financial 1.3 export and import against the test database. Vouchers are
 * posted through the Bilag helpers and exported by SaftFinancial13Utils.createFinancialAuditFile
 * for the one period they fall in. The resulting XML is checked with namespace-independent XPath
 * and read back through SaftFinancial13Import. Other tests give the import a hand-built AuditFile,
 * an XML file that is not SAF-T, and an exported file edited to hold a character the journal
 * cannot store. The last two tests check the export dialog's year field and writing the file when
 * validation is requested.
 */
package com.garrevex.olfi.modules.regnskap.saft;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.dagbokObject;
import com.garrevex.gui.extended.IntegerField;
import com.garrevex.olfi.modules.imports.saft.SaftFInancialJournalImport;
import com.garrevex.olfi.modules.regnskap.Bilag;
import com.garrevex.olfi.modules.regnskap.regnskapUtil;
import com.garrevex.olfi.modules.regnskap.saft.financial13.SaftFinancial13Import;
import com.garrevex.olfi.modules.regnskap.saft.financial13.SaftFinancial13Utils;
import com.garrevex.saft.financial.SaftXMLUtil13;
import com.garrevex.saft.financial13.AuditFile;
import com.garrevex.saft.financial13.SelectionCriteriaStructure;
import com.garrevex.testsupport.TestDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.math.BigDecimal;
import java.nio.file.Path;

import javax.swing.SwingUtilities;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.w3c.dom.Document;
import org.w3c.dom.NodeList;

/**
 * The SAF-T Financial export of the menu (SaftFinancial13ExportAction): the file it writes for a
 * period range, with the period's postings in it.
 */
class SaftExportTest {

    @BeforeAll
    static void setUp() throws Exception {
        // Readies the shared test database once for the class. The tests add rows and do not
        // remove them, so each test draws its own voucher number or customer.
        TestDatabase.ready();
    }

    @Test
    void exportHoldsThePeriodsVoucherWithBalancedLines(@TempDir Path mappe) throws Exception {
        // The returned customer id is expected later as CustomerID, both in the master files and
        // on the account 1500 line.
        int kunde = Bilag.kunde("SAF-T kunde");
        // The voucher number is drawn for voucher type Bilag.ART in the current year. It is also
        // the TransactionID the export is searched for.
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject debet = Bilag.linje(bilagsnr, new BigDecimal("1250.00"));
        // The customer subledger type and customer number on the debit side are why the exported
        // 1500 line must carry a CustomerID.
        debet.setDebettype(regnskapUtil.KUNDE);
        debet.setDebetreskontronr(kunde);
        debet.setDebetkontonr(1500);
        dagbokObject kredit = Bilag.linje(bilagsnr, new BigDecimal("1250.00"));
        // The credit goes to account 3000 with VAT code 21. Account 3000 must then be listed once
        // among GeneralLedgerAccounts.
        kredit.setKreditkontonr(3000);
        kredit.setKreditmvakode(21);
        Bilag.bokfor(debet, kredit);

        // A period is encoded as year * 100 + period, so year 2025 and period 3 give 202503.
        // Passing the same value as start and end limits the export to that single period.
        int foring = Bilag.aar() * 100 + debet.getPeriode();
        // Writes the audit file into the JUnit temporary folder and returns it.
        File fil = SaftFinancial13Utils.createFinancialAuditFile(foring, foring, "Test Person", "test@example.com", "12345678", "", mappe.toFile(), null);

        assertTrue(fil.isFile());
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        // Without namespace awareness, getLocalName and getNamespaceURI would return null instead
        // of the element's name and namespace.
        dbf.setNamespaceAware(true);
        Document doc = dbf.newDocumentBuilder().parse(fil);
        XPath x = XPathFactory.newInstance().newXPath();
        assertEquals("AuditFile", doc.getDocumentElement().getLocalName());
        assertEquals("urn:StandardAuditFile-Taxation-Financial:NO", doc.getDocumentElement().getNamespaceURI());
        // No namespace context is set on the XPath, so each step matches on local-name() and works
        // whatever the namespace. Exactly one account 3000 must be listed.
        assertTrue(((NodeList) x.evaluate("//*[local-name()='GeneralLedgerAccounts']/*[local-name()='Account']/*[local-name()='AccountID'][.='3000']", doc, XPathConstants.NODESET)).getLength() == 1);
        assertTrue(((NodeList) x.evaluate("//*[local-name()='Customers']/*[local-name()='Customer']/*[local-name()='CustomerID'][.='" + kunde + "']", doc, XPathConstants.NODESET)).getLength() == 1);

        // Selects the Transaction whose TransactionID child equals the voucher number. The string
        // is reused as a prefix for the sums and line lookups below.
        String transaksjon = "//*[local-name()='Transaction'][*[local-name()='TransactionID'][.='" + bilagsnr + "']]";
        assertEquals(1, ((NodeList) x.evaluate(transaksjon, doc, XPathConstants.NODESET)).getLength());
        // Sums every DebitAmount/Amount and then every CreditAmount/Amount of the transaction's
        // lines. With one 1250.00 line on each side, both sums must be 1250.0, so the voucher
        // balances.
        double debetSum = (Double) x.evaluate("sum(" + transaksjon + "/*[local-name()='Line']/*[local-name()='DebitAmount']/*[local-name()='Amount'])", doc, XPathConstants.NUMBER);
        double kreditSum = (Double) x.evaluate("sum(" + transaksjon + "/*[local-name()='Line']/*[local-name()='CreditAmount']/*[local-name()='Amount'])", doc, XPathConstants.NUMBER);
        assertEquals(1250.0, debetSum, 0.001);
        assertEquals(1250.0, kreditSum, 0.001);
        // Compares as a string, so the amount must be written with exactly two decimals.
        assertEquals("1250.00", x.evaluate(transaksjon + "/*[local-name()='Line'][*[local-name()='AccountID'][.='1500']]/*[local-name()='DebitAmount']/*[local-name()='Amount']", doc));
        assertEquals(kunde + "", x.evaluate(transaksjon + "/*[local-name()='Line'][*[local-name()='AccountID'][.='1500']]/*[local-name()='CustomerID']", doc));

        // the import reads the standard (namespaced) file it wrote
        AuditFile lest = SaftFinancial13Import.fileToAuditFileModel(fil);
        // Flattens the transactions of every journal, so the check does not depend on which
        // journal the export places the voucher in.
        assertTrue(lest.getGeneralLedgerEntries().getJournal().stream().flatMap(j -> j.getTransaction().stream()).anyMatch(t -> (bilagsnr + "").equals(t.getTransactionID())));
        assertTrue(lest.getMasterFiles().getCustomers().getCustomer().stream().anyMatch(c -> (kunde + "").equals(c.getCustomerID())));
    }

    @Test
    void importOfAccountsGoesOnPastAShortAccountId() {
        // Builds a minimal model by hand: a header with selection criteria and general ledger
        // accounts only. Account 19 comes first, so the import meets the short id before it
        // reaches 6395.
        AuditFile fil = new AuditFile();
        fil.setHeader(new AuditFile.Header());
        fil.getHeader().setSelectionCriteria(new SelectionCriteriaStructure());
        fil.setMasterFiles(new AuditFile.MasterFiles());
        fil.getMasterFiles().setGeneralLedgerAccounts(new AuditFile.MasterFiles.GeneralLedgerAccounts());
        for (String id : new String[] {"19", "6395"}) {
            AuditFile.MasterFiles.GeneralLedgerAccounts.Account konto = new AuditFile.MasterFiles.GeneralLedgerAccounts.Account();
            konto.setAccountID(id);
            konto.setAccountDescription("Konto " + id);
            konto.setOpeningDebitBalance(new BigDecimal("777.00"));
            fil.getMasterFiles().getGeneralLedgerAccounts().getAccount().add(konto);
        }

        SaftFinancial13Import.ImportKonto(fil);

        // Only the later account is checked. Its opening balance of 777.00 must be stored in
        // inngbalance with kontotype 2, which shows the import went on past account 19.
        assertEquals(1, Bilag.antall("select count(*) n from inngbalanse where kontoid=6395 and belop=777.00 and kontotype=2"));
    }

    @Test
    void xmlFileThatIsNotSaftGivesNoAuditFileToImport(@TempDir Path mappe) throws Exception {
        File fil = mappe.resolve("faktura.xml").toFile();
        // Well-formed XML, but its root is not AuditFile.
        Files.writeString(fil.toPath(), "<Faktura><Nr>1</Nr></Faktura>");

        // For such a file the import must yield no model instead of throwing.
        assertNull(new SaftFinancial13Import(fil).getAuditFile());
    }

    @Test
    void voucherTypeOfThePostingsIsListedInTheAnalysisTable(@TempDir Path mappe) throws Exception {
        // A plain voucher, 6300 against 1920, with no subledger.
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject debet = Bilag.linje(bilagsnr, new BigDecimal("300.00"));
        debet.setDebetkontonr(6300);
        dagbokObject kredit = Bilag.linje(bilagsnr, new BigDecimal("300.00"));
        kredit.setKreditkontonr(1920);
        Bilag.bokfor(debet, kredit);

        int foring = Bilag.aar() * 100 + debet.getPeriode();
        File fil = SaftFinancial13Utils.createFinancialAuditFile(foring, foring, "Test Person", "test@example.com", "12345678", "", mappe.toFile(), null);

        AuditFile lest = SaftFinancial13Import.fileToAuditFileModel(fil);
        // The analysis type table must hold an entry of type B whose id is the voucher type the
        // posting used.
        assertTrue(lest.getMasterFiles().getAnalysisTypeTable().getAnalysisTypeTableEntry().stream()
                .anyMatch(e -> "B".equals(e.getAnalysisType()) && (Bilag.ART + "").equals(e.getAnalysisID())));
    }

    @Test
    void importedLineWhoseTextTheJournalCannotStoreIsSavedWithoutThatCharacter(@TempDir Path mappe) throws Exception {
        // Regnskap → Bokføring → Import → SAF-T Financial import: the journal's text column is
        // latin1 (util.createTable), which cannot hold an emoji.
        int bilagsnr = regnskapUtil.getBilagsNr(Bilag.ART, Bilag.aar());
        dagbokObject debet = Bilag.linje(bilagsnr, new BigDecimal("410.00"));
        debet.setDebetkontonr(6300);
        dagbokObject kredit = Bilag.linje(bilagsnr, new BigDecimal("410.00"));
        kredit.setKreditkontonr(1920);
        Bilag.bokfor(debet, kredit);
        int foring = Bilag.aar() * 100 + debet.getPeriode();
        File fil = SaftFinancial13Utils.createFinancialAuditFile(foring, foring, "Test Person", "test@example.com", "12345678", "", mappe.toFile(), null);
        // Rewrites the exported file so that the text "Test <voucher number>" gains a character
        // outside latin1, given as a surrogate pair. This works only if the export wrote the line
        // text in that form.
        Files.writeString(fil.toPath(), Files.readString(fil.toPath()).replace("Test " + bilagsnr, "Blomster \uD83C\uDF37 " + bilagsnr));

        // Imports the edited file as a journal of voucher type Bilag.ART.
        new SaftFInancialJournalImport().importFile(fil, Bilag.ART);

        // Both lines of the voucher must be stored. The expected text has one space, for example
        // "Blomster 17" for voucher 17, so the two spaces around the character must not both
        // remain.
        assertEquals(2, Bilag.antall("select count(*) n from dagbok where tekst='Blomster " + bilagsnr + "'"));
    }

    @Test
    void yearTypedWithASpaceInTheExportsYearFieldIsNormalised() throws Exception {
        // the export dialog's Fra år field
        IntegerField aar = new IntegerField(2025, false);
        // Types "2" and then inserts " 026" after it, the way a pasted value containing a space
        // arrives.
        aar.setText("2");
        // The insert must be accepted even though it contains a space.
        assertDoesNotThrow(() -> aar.getDocument().insertString(1, " 026", null));
        // Running an empty task with invokeAndWait lets events queued earlier on the event thread
        // finish before the text is read.
        SwingUtilities.invokeAndWait(() -> { });
        // "2" followed by " 026", with the space dropped, gives 2026.
        assertEquals("2026", aar.getText());
    }

    /**
     * The true argument asks for validation. With no schema file available, the empty AuditFile
     * must still be written without an exception.
     */
    @Test
    void exportWithoutTheSchemaFileWritesUnvalidated() {
        // The export's second pass asks for validation; the schema is not shipped.
        assertDoesNotThrow(() -> SaftXMLUtil13.toXml_ver1_13(new ByteArrayOutputStream(), new AuditFile(), true));
    }
}
