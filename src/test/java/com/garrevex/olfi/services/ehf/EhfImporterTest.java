/*
 * Tests that incoming EHF invoices and credit notes are imported into the incoming invoice flow
 * and stored with the expected invoice data and attachments. setUp prepares the test database and
 * builds one flow, which both tests share through the static field. For each test, importEhf reads
 * an XML resource and checks that EhfImporter accepts it. It then imports the file into the flow,
 * collects the names of the stored attachments, and returns the invoice row that was read back.
 * Each test then asserts the stored fields and attachment names.
 */
package com.garrevex.olfi.services.ehf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.testsupport.TestDatabase;
import com.garrevex.workflow.core.Workflow;
import com.garrevex.workflow.db.AttachmentObject;
import com.garrevex.workflow.db.WorkflowDatabaseUtil;
import com.garrevex.workflow.flow.db.InvoiceFlowDbUtil;
import com.garrevex.workflow.flows.incominginvoice.steps.approval.InvoiceApprovalUtil;

import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * An incoming EHF invoice or credit note read into the incoming invoice flow the way the access
 * point task (ImportEHFInvoice) and the flow's inbox do: EhfImporter.importFormat into the inbox
 * step of the flow that InvoiceApprovalUtil builds.
 */
class EhfImporterTest {

    /**
     * Built once in setUp. importEhf uses it, so it depends on setUp having run first.
     */
    private static Workflow flow;

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
        flow = InvoiceApprovalUtil.createWorkflow();
    }

    /**
     * attachments is an output list that this method fills with the node name of each stored
     * attachment. A missing resource gives a null stream, so readAllBytes fails with a
     * NullPointerException.
     */
    private static wf_invoiceObject importEhf(String file, List<String> attachments) throws Exception {
        byte[] ehf;
        try (InputStream in = EhfImporterTest.class.getResourceAsStream(file)) {
            ehf = in.readAllBytes();
        }
        EhfImporter importer = new EhfImporter();
        // Asserting the format check first makes a rejected file fail here, not inside the import.
        assertTrue(importer.isHandleFormat(ehf, "xml", "XML"));
        // Step type 1 of the flow's model is the step the document is imported into.
        wf_documentObject doc = importer.importFormat(ehf, "xml", "XML", flow, flow.getWorkflowModel().getStepForStepType(1), "Access Point");
        assertNotNull(doc);
        for (AttachmentObject a : WorkflowDatabaseUtil.getAttachmentsForDocument(doc)) {
            attachments.add(a.getNode().getName());
        }
        return InvoiceFlowDbUtil.getInvoiceDataForDocument(doc, flow);
    }

    @Test
    void incomingEhfInvoiceBecomesAnInvoiceInTheFlow() throws Exception {
        List<String> attachments = new ArrayList<>();
        wf_invoiceObject invoice = importEhf("ehf-invoice.xml", attachments);

        // The invoice number is compared as text through String.valueOf.
        assertEquals("55001", String.valueOf(invoice.getFakturanr()));
        assertEquals("EHF", invoice.getFormat_type());
        assertEquals("923609016", invoice.getOrgnr());
        assertEquals("Leverandøren AS", invoice.getLeverandornavn());
        assertEquals("00550013", invoice.getKid());
        assertEquals("86011117947", invoice.getBankkontonr());
        // compareTo ignores scale, so 1365 and 1365.00 compare as equal. The total matches the
        // bases plus VAT: 1000.00 + 100.00 + 265.00 = 1365.00.
        assertEquals(0, new BigDecimal("1365.00").compareTo(invoice.getFakturabelop()));
        assertEquals(0, new BigDecimal("265.00").compareTo(invoice.getMva_sum()));
        assertEquals(0, new BigDecimal("1000.00").compareTo(invoice.getMva_1_grl()));
        assertEquals(0, new BigDecimal("100.00").compareTo(invoice.getMva_2_grl()));
        // The invoice is stored with type 3, while the credit note below gets type 4.
        assertEquals(3, invoice.getArt());
        assertTrue(attachments.contains("invoice.xml"), attachments.toString());
        assertTrue(attachments.contains("invoice.html"), attachments.toString());
    }

    @Test
    void incomingEhfCreditNoteIsStoredWithNegativeAmounts() throws Exception {
        List<String> attachments = new ArrayList<>();
        wf_invoiceObject credit = importEhf("ehf-creditnote.xml", attachments);

        assertEquals("55002", String.valueOf(credit.getFakturanr()));
        // The credit note carries the same sums as the invoice with the sign flipped.
        assertEquals(0, new BigDecimal("-1365.00").compareTo(credit.getFakturabelop()));
        assertEquals(0, new BigDecimal("-265.00").compareTo(credit.getMva_sum()));
        assertEquals(0, new BigDecimal("-1000.00").compareTo(credit.getMva_1_grl()));
        assertEquals(4, credit.getArt());
        assertTrue(attachments.contains("credit_note.html"), attachments.toString());
    }
}
