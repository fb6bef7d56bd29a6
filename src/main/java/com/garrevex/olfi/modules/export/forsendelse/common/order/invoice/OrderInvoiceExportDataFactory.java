/*
 * Builds an invoice head by first filling it as a shipment head, with its despatch data, packages
 * and lines, then adding the invoice date, due date, number, KID and credit-note fields. The
 * two-argument overload passes an empty parameter map.
 */
package com.garrevex.olfi.modules.export.forsendelse.common.order.invoice;

import com.garrevex.core.client.converter.EdiOrder;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmetExportDataFactory;

import java.util.HashMap;
import java.util.Map;

public class OrderInvoiceExportDataFactory {
    public static OrderInvoiceOrderHead fillOrderHead(OrderInvoiceOrderHead head, EdiOrder h) {
        return fillOrderHead(head, h, new HashMap<String, String>());
    }

    public static OrderInvoiceOrderHead fillOrderHead(OrderInvoiceOrderHead head, EdiOrder h, Map<String, String> additionalParams) {
        OrderShipmetExportDataFactory.fillOrderHead(head, h, additionalParams);

        // # fakturainfo
        // ## head
        head.setInvoiceDate(h.getFakturadato());
        head.setInvoiceDueDate(h.getForfallsdato());
        head.setInvoiceNo(h.getFakturanr());
        head.setKid(h.getKidreferanse());
        // Only a fakturatype equal to "K", ignoring case, marks a credit note; any other value
        // gives false.
        if (h.getFakturatype().equalsIgnoreCase("K")) {
            head.setCreditNote(true);
        } else {
            head.setCreditNote(false);
        }
        head.setCreditedInvoiceId(h.getMotpostregnskap());

        return head;
    }

}
