/*
 * Builds customers, invoices and shipment jobs in the test database, then drives them as invoicing
 * and the export worker do. JobDispatcher archives a job per invoice, the job's converter turns
 * the invoice into EHF XML, and the publisher writes, mails or sends it. The company name,
 * organisation number and rounding flag are shared state: setup changes them and tearDown puts
 * them back after all tests. The cases cover file output, trailing text lines, credit note sums,
 * an unreachable access point, pack pricing and mail recipients.
 */
package com.garrevex.olfi.modules.export.forsendelse.converter;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.cms.core.CmsDbTools;
import com.garrevex.core.Workbench;
import com.garrevex.core.client.converter.EanLineObject;
import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.dataObjects.bankkontoObject;
import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.kundeObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.db.EntityService;
import com.garrevex.olfi.modules.export.forsendelse.JobDispatcher;
import com.garrevex.olfi.modules.export.forsendelse.JobHelper;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderExportDataFactory;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderLine;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.ConvertedData;
import com.garrevex.olfi.modules.export.forsendelse.converter.superconverter.Converter;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ConvertRecipe;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportJob;
import com.garrevex.olfi.modules.export.forsendelse.exporter.ExportWorker;
import com.garrevex.olfi.modules.export.forsendelse.exporter.JobWrapper;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.modules.export.forsendelse.helper.FormatParameters;
import com.garrevex.olfi.modules.export.forsendelse.helper.Parameter;
import com.garrevex.olfi.modules.export.forsendelse.validation.ValidationError;
import com.garrevex.olfi.modules.ordre.utils.OrdreUtils;
import com.garrevex.olfi.services.ehf.EHFShipmentHelper;
import com.garrevex.olfi.services.ehf.exceptions.EHFNotSupportedException;
import com.garrevex.testsupport.TestDatabase;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.math.BigDecimal;
import java.net.ConnectException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Document;

/**
 * The EHF invoice of the shipment module: an invoice's hode/linje rows go through the customer's
 * shipment job (JobDispatcher, as invoicing calls it) and the job's converter and publisher (as
 * ExportWorker calls them after its licence check). The EHF access point is not reachable here.
 */
class EHFInvoiceTest {

    /**
     * Bank account saved once in setup, which every invoice points at for its payment details.
     */
    private static int bankkontoid;
    /**
     * Company values read before setup changes them, so tearDown can restore them for later test
     * classes.
     */
    private static String firmaNavn;
    private static String firmaOrgnr;
    private static boolean firmaAvrunding;

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
        firmaNavn = Workbench.getFirma().getNavn();
        firmaOrgnr = Workbench.getFirma().getOrgnr();
        firmaAvrunding = Workbench.getFirma().getAvrunding();
        Workbench.getFirma().setNavn("Selger EHF AS");
        // The supplier endpoint in the output is this number with its spaces removed, "912345678"
        // in the first test.
        Workbench.getFirma().setOrgnr("912 345 678");
        // Rounding on lets the payable amount be rounded to whole kroner, which the credit note
        // case relies on (249.75 becomes 250.00).
        Workbench.getFirma().setAvrunding(true);
        bankkontoObject b = new bankkontoObject();
        b.setBankkontonr("1234 56 78903");
        b.setBanknavn("Testbanken");
        EntityService.save(b);
        bankkontoid = b.getBankkontoid();
    }

    @AfterAll
    static void tearDown() {
        Workbench.getFirma().setNavn(firmaNavn);
        Workbench.getFirma().setOrgnr(firmaOrgnr);
        Workbench.getFirma().setAvrunding(firmaAvrunding);
    }

    /**
     * Saves a customer with the given organisation number and returns its generated id; that
     * number becomes the customer endpoint in the XML.
     */
    private static int customer(String orgnr) {
        kundeObject k = new kundeObject();
        k.setNavn("EHF Mottaker AS");
        k.setOrgnr(orgnr);
        EntityService.save(k);
        return k.getKundeid();
    }

    /** An invoiced order: lines {vareid, name, quantity, price} (no vareid: a text line), sums and type as invoicing sets them. */
    private static hodeObject invoice(int kundeid, int fakturanr, String[]... lines) {
        hodeObject h = new hodeObject();
        h.setKundeid(kundeid);
        h.setNavn("EHF Mottaker AS");
        // The order number is derived from the invoice number, so 910001 gives 10001.
        h.setOrdrenr(fakturanr - 900000);
        h.setFakturanr(fakturanr);
        h.setFakturadato(new Date());
        h.setForfallsdato(new Date());
        h.setBankkontoid(bankkontoid);
        h.setVfaktor(BigDecimal.ONE);
        // The KID is the invoice number with four leading zeros, so 910001 gives "0000910001", the
        // PaymentID the first test expects.
        h.setKidreferanse("0000" + fakturanr);
        EntityService.save(h);
        int nr = 0;
        for (String[] x : lines) {
            linjeObject l = new linjeObject();
            l.setHodeid(h.getHodeid());
            // Line numbers start at 1 and follow the argument order.
            l.setLinjenr(++nr);
            l.setVareid(x[0]);
            l.setVarenavn(x[1]);
            l.setAntall(new BigDecimal(x[2]));
            l.setAntallbestilt(new BigDecimal(x[2]));
            l.setAntalllevert(new BigDecimal(x[2]));
            l.setEnhetspris(new BigDecimal(x[3]));
            l.setMvakodeid(1);
            l.setMvaprosent(new BigDecimal("25"));
            // Only the array length is checked: any fifth element makes the line hidden.
            l.setSynlig(x.length < 5);
            l.setEnhetsfaktor(BigDecimal.ONE);
            l.setValutafaktor(BigDecimal.ONE);
            // Line sums are set before saving, because the header sums below are built from the
            // stored lines.
            OrdreUtils.calcLinjeSummer(l);
            EntityService.save(l);
        }
        // The header totals come from the lines read back from the database, so every line must be
        // saved first.
        OrdreUtils.calcOrdreSummer(h, OrdreUtils.getlinjerForHode(h.getHodeid()));
        // A negative invoiced amount marks a credit note (K), any other an invoice (F), and the
        // header is saved again with its sums and type.
        h.setFakturatype(h.getFakturabelop().signum() < 0 ? "K" : "F");
        EntityService.save(h);
        return h;
    }

    /**
     * Stores an export job on the customer (owner type "kunde") with an EHF converter in the
     * "faktura" group and a publisher of the given type. folder sets the publish path and
     * recipient adds a recipient parameter, each only when it is not null.
     */
    private static ExportJob customerJob(int kundeid, String publishtype, File folder, String recipient) {
        ExportJob job = new ExportJob();
        job.setName("EHF " + publishtype);
        ConvertRecipe cr = new ConvertRecipe();
        cr.setFormatGroup("faktura");
        cr.setConvertType("ehf");
        cr.setFormatParameters(new FormatParameters());
        cr.getFormatParameters().setFormatId("ehf");
        if (recipient != null) {
            cr.getFormatParameters().getParams().add(new Parameter("recipient", "Mottager adresse", recipient, 1, 2));
        }
        job.setConverter(cr);
        PublisherRecipe pr = new PublisherRecipe();
        pr.setPublishtype(publishtype);
        if (folder != null) {
            pr.setPath(folder.getAbsolutePath());
        }
        job.setPublisher(pr);
        // Saved under the customer id as text, where archiveNewFakturaJob picks it up for that
        // customer's invoices.
        JobUtil.saveExportJob(job, Integer.toString(kundeid), "kunde", null);
        return job;
    }

    /** The job that invoicing makes for the invoice, read back from its outbox node as the shipment screen does. */
    private static JobWrapper shipmentJob(hodeObject h, String publishtype) throws Exception {
        // Goes through each job made for the invoice and takes the first whose publisher type
        // matches. It re-reads that job from its stored node, so the converter sees what was
        // saved.
        for (JobWrapper w : JobDispatcher.archiveNewFakturaJob(h)) {
            if (w.getJob().getPublisher().getPublishtype().equals(publishtype)) {
                return JobDispatcher.getJobWrapper(CmsDbTools.getNodeFromId(w.getNodeid()));
            }
        }
        // No matching job means the customer's job was not picked up for this invoice.
        throw new AssertionError("no " + publishtype + " job for invoice " + h.getFakturanr());
    }

    private static Document xml(byte[] b) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        // Namespace awareness gives elements local names without prefixes, which at() matches on.
        f.setNamespaceAware(true);
        return f.newDocumentBuilder().parse(new ByteArrayInputStream(b));
    }

    private static String at(Document d, String path) throws Exception {
        return XPathFactory.newInstance().newXPath().evaluate(path.replaceAll("(^|/)([A-Za-z]+)\\b(?!\\()", "$1*[local-name()='$2']"), d);
    }

    @Test
    void invoiceGoesThroughTheCustomersJobToAnEhfFile() throws Exception {
        int kundeid = customer("987654321");
        File folder = Files.createTempDirectory("ehf").toFile();
        // File publisher writing into a fresh temp folder, with no recipient parameter.
        customerJob(kundeid, "file", folder, null);
        hodeObject h = invoice(kundeid, 910001,
                new String[] {"EHF-1", "Skrue", "2", "100"},
                new String[] {"EHF-2", "Skjult", "1", "40", "skjult"},
                new String[] {null, "Levert fredag", "0", "0"});

        // The converter and publisher are called directly here, without the worker's licence
        // check.
        JobWrapper w = shipmentJob(h, "file");
        ConvertRecipe recipe = w.getJob().getConverter();
        ConvertedData data = JobHelper.getConverter(recipe.getConvertType()).convert(recipe, w);
        ExportWorker.publish(w, data);

        // The file publisher names the file after the invoice number.
        Document d = xml(Files.readAllBytes(new File(folder, "910001.xml").toPath()));
        assertEquals("Invoice", d.getDocumentElement().getLocalName());
        assertEquals("910001", at(d, "/Invoice/ID"));
        assertEquals("987654321", at(d, "//AccountingCustomerParty/Party/EndpointID"));
        assertEquals("912345678", at(d, "//AccountingSupplierParty/Party/EndpointID"));
        assertEquals("0000910001", at(d, "//PaymentMeans/PaymentID"));
        // Three lines go in but one InvoiceLine comes out: the hidden line is left out and the
        // text line becomes a note.
        assertEquals("1", at(d, "count(//InvoiceLine)"));
        assertEquals("Levert fredag", at(d, "//InvoiceLine/Note"));
        // 2 x 100 gives 200.00 net and, with 25 % VAT, 250.00 payable, so the hidden line's 40 is
        // in neither total.
        assertEquals("200.00", at(d, "//LegalMonetaryTotal/LineExtensionAmount"));
        assertEquals("250.00", at(d, "//LegalMonetaryTotal/PayableAmount"));
    }

    @Test
    void everyTextLineAtTheEndOfTheInvoiceReachesTheLastLinesNote() throws Exception {
        int kundeid = customer("987654321");
        File folder = Files.createTempDirectory("ehf").toFile();
        customerJob(kundeid, "file", folder, null);
        // Two text lines follow the only priced line.
        hodeObject h = invoice(kundeid, 910004,
                new String[] {"EHF-1", "Skrue", "2", "100"},
                new String[] {null, "Levert fredag", "0", "0"},
                new String[] {null, "Ring ved levering", "0", "0"});

        JobWrapper w = shipmentJob(h, "file");
        ConvertRecipe recipe = w.getJob().getConverter();
        Document d = xml(JobHelper.getConverter(recipe.getConvertType()).convert(recipe, w).getBytes());

        // Both texts are joined by a newline, in line order, into the note of the one invoice
        // line.
        assertEquals("Levert fredag\nRing ved levering", at(d, "//InvoiceLine/Note"));
    }

    @Test
    void creditNoteAmountsAgreeWithItsLinesAndTheInvoicedAmount() throws Exception {
        int kundeid = customer("987654321");
        File folder = Files.createTempDirectory("ehf").toFile();
        customerJob(kundeid, "file", folder, null);
        // 2 x -99.90 + 25 % = -249.75, invoiced as -250.00 with rounding on
        hodeObject h = invoice(kundeid, 910002, new String[] {"EHF-1", "Skrue", "-2", "99.90"});
        // The negative sum made invoice() set the type to K.
        assertEquals("K", h.getFakturatype());

        JobWrapper w = shipmentJob(h, "file");
        ConvertRecipe recipe = w.getJob().getConverter();
        Document d = xml(JobHelper.getConverter(recipe.getConvertType()).convert(recipe, w).getBytes());

        // A K invoice becomes a CreditNote with positive figures: -2 x 99.90 shows as quantity 2
        // and amount 199.80.
        assertEquals("CreditNote", d.getDocumentElement().getLocalName());
        assertEquals("2", at(d, "//CreditNoteLine/CreditedQuantity"));
        assertEquals("199.80", at(d, "//CreditNoteLine/LineExtensionAmount"));
        // 25 % of 199.80 is 49.95, the same in the subtotal and the document total.
        assertEquals("49.95", at(d, "//TaxTotal/TaxSubtotal/TaxAmount"));
        assertEquals("49.95", at(d, "/CreditNote/TaxTotal/TaxAmount"));
        assertEquals("199.80", at(d, "//LegalMonetaryTotal/LineExtensionAmount"));
        assertEquals("249.75", at(d, "//LegalMonetaryTotal/TaxInclusiveAmount"));
        // 199.80 + 49.95 = 249.75, and rounding to 250.00 leaves 0.25 as the rounding amount.
        assertEquals("0.25", at(d, "//LegalMonetaryTotal/PayableRoundingAmount"));
        assertEquals("250.00", at(d, "//LegalMonetaryTotal/PayableAmount"));
    }

    @Test
    void jobToAnAccessPointReceiverIsStoppedWhileTheAccessPointIsUnreachable() throws Exception {
        int kundeid = customer("987654321");
        // The recipient parameter holds a participant id built from the customer's organisation
        // number.
        customerJob(kundeid, "ehfaccesspoint", null, EHFShipmentHelper.buildDefaultParticipantId3("987654321"));
        hodeObject h = invoice(kundeid, 910003, new String[] {"EHF-1", "Skrue", "1", "100"});

        JobWrapper w = shipmentJob(h, "ehfaccesspoint");
        ConvertRecipe recipe = w.getJob().getConverter();
        Converter converter = JobHelper.getConverter(recipe.getConvertType());
        // With the access point unreachable, conversion fails with ConnectException instead of
        // giving data.
        assertThrows(ConnectException.class, () -> converter.convert(recipe, w));
        // validateData reports the failure as exactly one error, whose message holds the text
        // checked below.
        List<ValidationError> errors = converter.validateData(recipe, w);
        assertEquals(1, errors.size());
        assertTrue(errors.get(0).getErrorMessage().contains("Kunne ikke lage EHF faktura"), errors.get(0).getErrorMessage());
    }

    @Test
    void noAccessPointJobIsMadeForACustomerTheAccessPointCannotConfirm() throws Exception {
        // A different organisation number, one the unreachable access point cannot confirm.
        int kundeid = customer("974760673");

        assertThrows(EHFNotSupportedException.class, () -> EHFShipmentHelper.createShipmentJobOnCustomer(kundeid));
        // The refusal must leave no job stored on the customer.
        assertEquals(0, JobUtil.getExportJobs(Integer.toString(kundeid), "kunde", null, false).length);
    }

    @Test
    void shippedLineInPacksIsPricedPerPackInTheShipmentData() {
        // 2 packs of 12 shipped as 24 pieces at 10.00 a piece: 240.00 for the line
        EanLineObject l = new EanLineObject();
        l.setVareid("EHF-12");
        l.setVarenavn("Skrue 12-pk");
        l.setEnhet("PK");
        l.setEnhetsfaktor(new BigDecimal("12"));
        l.setAntall(new BigDecimal("2"));
        l.setAntalllevert(new BigDecimal("24"));
        l.setEnhetspris(new BigDecimal("10"));
        l.setSalgsenhetspris(new BigDecimal("120"));
        l.setValutafaktor(BigDecimal.ONE);
        l.setBelop(new BigDecimal("240"));
        l.setBelopmva(new BigDecimal("60"));
        EdiOrder h = new EdiOrder();
        h.setOrderLines(new ArrayList<>(List.of(l)));

        // Built straight from an EdiOrder holding one line, with no database involved.
        OrderLine line = OrderExportDataFactory.fillOrderLine(new OrderLine(), h, l, true);

        // Delivered quantity is counted in packs: 24 pieces / factor 12 = 2.000 PK at the pack
        // price of 120.000, and 2 x 120 matches the line amount of 240.
        assertEquals(new BigDecimal("2.000"), line.getQuanitityDelivered());
        assertEquals("PK", line.getUnitTypeDelivered());
        assertEquals(new BigDecimal("120.000"), line.getUnitNetPrice());
    }

    @Test
    void invoiceMailedToRecipientsEndingInSemicolonAndSpaceIsSentToBoth() throws Exception {
        // a mail server on this machine that takes the message and notes its recipients
        ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
        // Recipient addresses as the server receives them, filled by the server thread and read
        // after join.
        List<String> recipients = new ArrayList<>();
        // A minimal SMTP exchange: it greets with 220 and answers each command with 250. After
        // DATA it first sends 354 and skips the message up to the lone dot, and on QUIT it ends
        // with 221.
        Thread smtp = new Thread(() -> {
            try (Socket s = server.accept(); BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
                 PrintWriter out = new PrintWriter(s.getOutputStream())) {
                out.print("220 mottak\r\n");
                out.flush();
                for (String line = in.readLine(); line != null && !line.toUpperCase().startsWith("QUIT"); line = in.readLine()) {
                    if (line.toUpperCase().startsWith("RCPT TO:")) {
                        // The text after the 8 characters of "RCPT TO:", trimmed, with its angle
                        // brackets kept.
                        recipients.add(line.substring(8).trim());
                    } else if (line.toUpperCase().startsWith("DATA")) {
                        out.print("354 data\r\n");
                        out.flush();
                        while (!".".equals(in.readLine())) {
                        }
                    }
                    out.print("250 ok\r\n");
                    out.flush();
                }
                out.print("221 ok\r\n");
                out.flush();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        });
        // Daemon, so a thread stuck in accept cannot keep the JVM running.
        smtp.setDaemon(true);
        smtp.start();
        // The shared email publisher settings are pointed at the local server's port before any
        // job is sent.
        PublisherRecipe settings = JobUtil.getPublisherRecipe("email");
        settings.setAddress("127.0.0.1");
        settings.setPort(server.getLocalPort());
        settings.setEmail_senderaddress("faktura@selger.example");
        JobUtil.savePublisherRecipe(settings);
        int kundeid = customer("987654321");
        ExportJob job = customerJob(kundeid, "email", null, null);
        // The address list ends in "; ", which must not produce a third, empty recipient.
        job.getPublisher().setEmail_address("post@mottaker.example;regnskap@mottaker.example; ");
        // Saved again so that the changed address is stored with the job.
        JobUtil.saveExportJob(job, Integer.toString(kundeid), "kunde", null);
        hodeObject h = invoice(kundeid, 910005, new String[] {"EHF-1", "Skrue", "1", "100"});

        JobWrapper w = shipmentJob(h, "email");
        ConvertRecipe recipe = w.getJob().getConverter();
        ExportWorker.publish(w, JobHelper.getConverter(recipe.getConvertType()).convert(recipe, w));
        // Waits up to 10 s for the server thread to see QUIT before the list is read.
        smtp.join(10000);
        server.close();

        // Exactly two recipients, in the order given.
        assertEquals(List.of("<post@mottaker.example>", "<regnskap@mottaker.example>"), recipients);
    }
}
