/*
 * Turns an OrderInvoice into one NBSXML document with an Invoice element for each invoiced order
 * head. NbsXmlWriter supplies the shared head, party and line layout, and this class adds the
 * invoice numbers, the VAT of each line and the totals. Problems are collected as errors in the
 * reply while the whole document is still built. The writer's write step then withholds the
 * payload whenever any error was found.
 */
package no.garrevex.bramerix.order.invoice;

import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderGenerationReply;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderLine;
import com.garrevex.olfi.modules.export.forsendelse.common.order.invoice.OrderInvoice;
import com.garrevex.olfi.modules.export.forsendelse.common.order.invoice.OrderInvoiceOrderHead;

import java.util.Map;

import no.garrevex.bramerix.order.NbsXmlWriter;

import org.w3c.dom.Element;

/**
 * Makes the Bramerix NBSXML invoice (or credit note) of the invoiced orders, with the invoiced
 * lines, the VAT and the totals.
 */
public class InvoiceGenerator {

    /**
     * The parameters senderEAN and recieverEAN name the sender and receiver. A missing receiver, an
     * invoice without invoice number or an empty invoice is an error.
     */
    public OrderGenerationReply generateInvoice(OrderInvoice orderInvoice, String encoding, Map<String, String> parameters) throws Exception {
        OrderGenerationReply reply = new OrderGenerationReply();
        // The parameter takes precedence, and the invoice's own receiver is used only when the map
        // has no value for that key. An empty parameter is therefore not replaced, and it ends as
        // the missing-receiver error.
        String receiver = parameters.get("recieverEAN") != null ? parameters.get("recieverEAN") : orderInvoice.getReceiverEAN();
        if (receiver == null || receiver.isEmpty()) {
            reply.getErrors().add("Mottakers EAN-lokasjonsnummer mangler");
        }
        if (orderInvoice.getOrder().isEmpty()) {
            reply.getErrors().add("Fakturaen har ingen ordre");
        }
        NbsXmlWriter xml = new NbsXmlWriter();
        // The sender comes only from the parameters, with no fallback; a missing sender leaves
        // SenderEANLocationNo out of the header.
        xml.header(parameters.get("senderEAN"), receiver);
        for (OrderInvoiceOrderHead head : orderInvoice.getOrder()) {
            // A zero or negative invoice number is an error, but the order is still written, so
            // one pass reports every order's error.
            if (head.getInvoiceNo() <= 0) {
                reply.getErrors().add("Ordre " + head.getOrderNumber() + " har ikke fakturanummer");
            }
            Element invoice = xml.element(xml.getRoot(), "Invoice");
            xml.value(invoice, "InvoiceType", head.isCreditNote() ? "CreditNote" : "Invoice");
            xml.value(invoice, "InvoiceNumber", head.getInvoiceNo());
            xml.value(invoice, "InvoiceDate", head.getInvoiceDate());
            xml.value(invoice, "DueDate", head.getInvoiceDueDate());
            xml.value(invoice, "KID", head.getKid());
            xml.value(invoice, "CreditedInvoiceNumber", head.getCreditedInvoiceId());
            xml.value(invoice, "PaymentTerms", head.getPaymentTermsText());
            xml.orderHead(invoice, head, orderInvoice.getSupplier());
            // The supplier may be null; orderHead already skips a null party, but the bank account
            // lookup needs this check.
            if (orderInvoice.getSupplier() != null) {
                xml.value(invoice, "BankAccount", orderInvoice.getSupplier().getBankAccount());
            }
            Element lines = xml.element(invoice, "OrderLines");
            for (OrderLine line : head.getLine()) {
                // The invoiced quantity and unit are used; VATPercent and VATAmount are appended
                // to the line after its Item.
                Element lineElement = xml.line(lines, line, line.getQuanitityInvoiced(), line.getUnitTypeInvoiced());
                xml.value(lineElement, "VATPercent", line.getVatPercentage());
                xml.value(lineElement, "VATAmount", line.getVatAmount());
            }
            // The totals follow OrderLines inside the invoice, and any null total is left out.
            Element totals = xml.element(invoice, "InvoiceTotals");
            xml.value(totals, "FreightAmount", head.getFreightSum());
            xml.value(totals, "InvoiceFee", head.getInvoiceFee());
            xml.value(totals, "HeadDiscountAmount", head.getInvoiceHeadDiscount());
            xml.value(totals, "VATBasisAmount", head.getTotalVATBasisAmount());
            xml.value(totals, "VATFreeAmount", head.getTotalVATFreeAmount());
            xml.value(totals, "VATAmount", head.getTotalVATAmount());
            xml.value(totals, "AmountExclVAT", head.getInvoiceAmountWithoutVAT());
            xml.value(totals, "RoundingAmount", head.getRoundingAmount());
            xml.value(totals, "InvoiceAmount", head.getInvoiceAmount());
        }
        xml.write(reply, encoding);
        return reply;
    }
}
