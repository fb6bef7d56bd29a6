/*
 * Builds despatch advices whose packages come from separate lists instead of the order heads. Each
 * SSCC row in fraktSsccList becomes a Package. The stock rows in vareFifoList with the same
 * package id become its PackageLines, joined to linjeList by line id to get the line number, name
 * and unit. The same three lists are used for every order head, so each DespatchAdvice lists every
 * package. A missing receiver or no packages is an error; a stock row with no matching order line
 * is a warning.
 */
package no.garrevex.bramerix.order.shipmentmessage3;

import com.garrevex.dataObjects.frakt_ssccObject;
import com.garrevex.dataObjects.linjeObject;
import com.garrevex.dataObjects.varefifoObject;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderGenerationReply;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipment;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmentOrderHead;

import java.util.List;

import no.garrevex.bramerix.order.NbsXmlWriter;

import org.w3c.dom.Element;

/**
 * Makes the Bramerix NBSXML despatch message at package level: each package (SSCC) of the order
 * with the items packed in it, taken from the stock rows (varefifo) that point at the package and
 * the order lines they belong to.
 */
public class BramerixOrderShipmentMessageGenerator3 {

    /**
     * A missing receiver or an order without packages is an error; a stock row whose order line is
     * not among the lines is a warning.
     */
    public OrderGenerationReply createOrderResponse(OrderShipment orderShipment, List<varefifoObject> vareFifoList,
            List<frakt_ssccObject> fraktSsccList, List<linjeObject> linjeList, String encoding) throws Exception {
        OrderGenerationReply reply = new OrderGenerationReply();
        if (orderShipment.getReceiverEAN() == null || orderShipment.getReceiverEAN().isEmpty()) {
            reply.getErrors().add("Mottakers EAN-lokasjonsnummer mangler");
        }
        // Only the package list is checked for emptiness here, not the order list.
        if (fraktSsccList.isEmpty()) {
            reply.getErrors().add("Ordren har ingen kolli (SSCC)");
        }
        NbsXmlWriter xml = new NbsXmlWriter();
        xml.header(orderShipment.getSupplier() != null ? orderShipment.getSupplier().getEanLocation() : null, orderShipment.getReceiverEAN());
        for (OrderShipmentOrderHead head : orderShipment.getOrder()) {
            Element despatch = xml.element(xml.getRoot(), "DespatchAdvice");
            xml.value(despatch, "DespatchNumber", head.getDespatchNo());
            xml.value(despatch, "DespatchDate", head.getDespatchDate());
            xml.value(despatch, "TransportType", head.getTransportType());
            xml.orderHead(despatch, head, orderShipment.getSupplier());
            Element packages = xml.element(despatch, "Packages");
            // Every package scans the whole stock row list, so the work grows with the number of
            // packages times the number of stock rows.
            for (frakt_ssccObject sscc : fraktSsccList) {
                Element packageElement = xml.element(packages, "Package");
                xml.value(packageElement, "SSCC", sscc.getSscc());
                xml.value(packageElement, "PackageType", sscc.getPakketypeid());
                xml.value(packageElement, "Description", sscc.getBeskrivelse());
                Element items = xml.element(packageElement, "PackageLines");
                for (varefifoObject fifo : vareFifoList) {
                    // Only rows whose package id equals this package's id are kept; all others are
                    // skipped.
                    if (fifo.getFrakt_sscc_id() != sscc.getFrakt_sscc_id()) {
                        continue;
                    }
                    linjeObject linje = findLine(linjeList, fifo.getLinjeid());
                    // An unmatched stock row is still written, using its own article and name; the
                    // line number and unit are then left out.
                    if (linje == null) {
                        reply.getWarnings().add("Vare " + fifo.getVareid() + " i kolli " + sscc.getSscc() + " hører ikke til noen ordrelinje");
                    }
                    Element line = xml.element(items, "PackageLine");
                    // The output line number is one more than the stored linjenr: linjenr 0 gives
                    // LineNumber 1.
                    xml.value(line, "LineNumber", linje != null ? Integer.valueOf(linje.getLinjenr() + 1) : null);
                    xml.value(line, "ArticleNumber", fifo.getVareid());
                    // The order line's name takes precedence; the stock row's name is the
                    // fallback.
                    xml.value(line, "ArticleDescription", linje != null ? linje.getVarenavn() : fifo.getVarenavn());
                    xml.value(line, "Quantity", fifo.getAntall());
                    // The unit comes only from the order line, with no fallback to the stock row.
                    xml.value(line, "Unit", linje != null ? linje.getEnhet() : null);
                    xml.value(line, "BatchNo", fifo.getBatchid());
                }
            }
        }
        xml.write(reply, encoding);
        return reply;
    }

    /**
     * Searches linearly and returns the first line with an equal id, or null when none matches,
     * including for an empty list.
     */
    private static linjeObject findLine(List<linjeObject> lines, int linjeid) {
        for (linjeObject linje : lines) {
            if (linje.getLinjeid() == linjeid) {
                return linje;
            }
        }
        return null;
    }
}
