/*
 * Turns an OrderShipment into one NBSXML document with a DespatchAdvice for each shipped order
 * head. Each advice holds the despatch data, the shared order head layout from NbsXmlWriter, a
 * Packages list and the delivered lines. A missing receiver and a shipment with no orders are
 * errors, and these suppress the payload in write. A package without an SSCC is only a warning and
 * does not.
 */
package no.garrevex.bramerix.order.shipmentmessage;

import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderGenerationReply;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderLine;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipment;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmentOrderHead;
import com.garrevex.olfi.modules.export.forsendelse.common.order.shipment.OrderShipmentPackageInformation;

import no.garrevex.bramerix.order.NbsXmlWriter;

import org.w3c.dom.Element;

/**
 * Makes the Bramerix NBSXML despatch message of the shipped orders: the delivered lines and the
 * packages (SSCC) of the shipment.
 */
public class BramerixOrderShipmentMessageGenerator {

    /**
     * A missing receiver or an empty shipment is an error; a package without SSCC is a warning.
     */
    public OrderGenerationReply createOrderResponse(OrderShipment orderShipment, String encoding) throws Exception {
        OrderGenerationReply reply = new OrderGenerationReply();
        // The receiver is read only from the shipment; both null and empty count as missing.
        if (orderShipment.getReceiverEAN() == null || orderShipment.getReceiverEAN().isEmpty()) {
            reply.getErrors().add("Mottakers EAN-lokasjonsnummer mangler");
        }
        if (orderShipment.getOrder().isEmpty()) {
            reply.getErrors().add("Forsendelsen har ingen ordre");
        }
        NbsXmlWriter xml = new NbsXmlWriter();
        // The sender is the supplier's EAN location; with no supplier, the header has no sender.
        xml.header(orderShipment.getSupplier() != null ? orderShipment.getSupplier().getEanLocation() : null, orderShipment.getReceiverEAN());
        for (OrderShipmentOrderHead head : orderShipment.getOrder()) {
            Element despatch = xml.element(xml.getRoot(), "DespatchAdvice");
            xml.value(despatch, "DespatchNumber", head.getDespatchNo());
            xml.value(despatch, "DespatchDate", head.getDespatchDate());
            xml.value(despatch, "TransportType", head.getTransportType());
            xml.orderHead(despatch, head, orderShipment.getSupplier());
            // Packages is written even when the head has no package information, and then it is
            // empty.
            Element packages = xml.element(despatch, "Packages");
            for (OrderShipmentPackageInformation packageInformation : head.getPackageInformation()) {
                // A package without an SSCC is still written. With a null code, the SSCC element
                // is left out; with an empty code, an empty SSCC element is written.
                if (packageInformation.getSsccCode() == null || packageInformation.getSsccCode().isEmpty()) {
                    reply.getWarnings().add("Ordre " + head.getOrderNumber() + " har et kolli uten SSCC");
                }
                Element packageElement = xml.element(packages, "Package");
                xml.value(packageElement, "SSCC", packageInformation.getSsccCode());
                xml.value(packageElement, "PackageType", packageInformation.getPackageType());
            }
            Element lines = xml.element(despatch, "OrderLines");
            for (OrderLine line : head.getLine()) {
                // The delivered quantity and unit are used; the returned line element is not
                // needed here.
                xml.line(lines, line, line.getQuanitityDelivered(), line.getUnitTypeDelivered());
            }
        }
        xml.write(reply, encoding);
        return reply;
    }
}
