/*
 * Saves two incoming-invoice documents with the same invoice number and supplier. It then runs
 * InvoiceNumberShouldBeUniqueInFlowRule on the second one, using a field lookup that answers with
 * the supplier, the number under test and the second invoice's id. The rule must refuse the number
 * the first invoice already has and accept a number no invoice has.
 */
package com.garrevex.workflow.flows.incominginvoice.validation.systemrules;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.garrevex.dataObjects.wf_documentObject;
import com.garrevex.dataObjects.wf_invoiceObject;
import com.garrevex.db.EntityService;
import com.garrevex.workflow.core.rule.StepField;
import com.garrevex.workflow.core.step.StepFieldLookup;
import com.garrevex.testsupport.TestDatabase;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Booking an incoming invoice validates it: a second EHF with an invoice number the same supplier
 * already has in the flow is refused (the rule's query joins wf_invoice and wf_document).
 */
class InvoiceNumberShouldBeUniqueInFlowRuleTest {

    private static wf_documentObject second;
    private static int secondInvoiceId;

    @BeforeAll
    static void setUp() throws Exception {
        TestDatabase.ready();
        save("77126");
        second = save("77126");
        // The second invoice's own id is what the lookup returns for any key other than the
        // supplier and the number.
        secondInvoiceId = EntityService.getFirst(wf_invoiceObject.class, "wf_invoice.wf_document_id=" + second.getWf_document_id()).getWf_invoice_id();
    }

    /**
     * Saves a wf_document first so that it has an id. It then saves a wf_invoice pointing at that
     * document in the incomingInvoice flow, with the given number and supplier 20000, and returns
     * the document.
     */
    private static wf_documentObject save(String fakturanr) {
        wf_documentObject d = new wf_documentObject();
        d.setSource("EHF InsertNewDocumentAction");
        EntityService.save(d);
        wf_invoiceObject i = new wf_invoiceObject();
        i.setWf_document_id(d.getWf_document_id());
        i.setWorkflowid("incomingInvoice");
        i.setFakturanr(fakturanr);
        i.setLeverandorid(20000);
        EntityService.save(i);
        return d;
    }

    /**
     * Answers field lookups without a real step: "leverandorid" gives 20000, "fakturanr" gives the
     * number passed in, and any other key gives secondInvoiceId. The StepField overload goes
     * through the field's name to the same switch.
     */
    private static StepFieldLookup lookup(String fakturanr) {
        return new StepFieldLookup() {
            @Override
            public Object getFieldValue(wf_documentObject document, String key) {
                switch (key) {
                    case "leverandorid": return 20000;
                    case "fakturanr": return fakturanr;
                    default: return secondInvoiceId;
                }
            }

            @Override
            public Object getFieldValue(wf_documentObject document, StepField field) {
                return getFieldValue(document, field.getFieldName());
            }
        };
    }

    @Test
    void theSameNumberFromTheSameSupplierIsRefused() {
        // 77127 is a number no saved invoice has, so the same supplier passes with it.
        assertFalse(new InvoiceNumberShouldBeUniqueInFlowRule().validate(second, lookup("77126"), null, null));
        assertTrue(new InvoiceNumberShouldBeUniqueInFlowRule().validate(second, lookup("77127"), null, null));
    }
}
