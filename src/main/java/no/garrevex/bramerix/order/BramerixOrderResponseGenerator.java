package no.garrevex.bramerix.order;

import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderGenerationReply;
import com.garrevex.olfi.modules.export.forsendelse.common.order.response.OrderResponse;
import com.garrevex.olfi.modules.export.forsendelse.common.order.response.OrderResponseOrderHead;
import com.garrevex.olfi.modules.export.forsendelse.common.order.response.OrderResponseOrderLine;

import java.util.Map;

import org.w3c.dom.Element;

/**
 * Makes the Bramerix NBSXML order response of the orders: how each order and each of its lines is
 * answered, with the quantities and prices the supplier confirms.
 */
public class BramerixOrderResponseGenerator {

    /**
     * The parameters senderEAN and recieverEAN name the sender and receiver. A missing receiver or
     * an empty response is an error; a line without article number is a warning.
     */
    public OrderGenerationReply createOrderResponse(OrderResponse orderResponse, String encoding, Map<String, String> parameters) throws Exception {
        OrderGenerationReply reply = new OrderGenerationReply();
        // A non-null parameter always wins, even when empty. An empty "recieverEAN" does not fall
        // back to the response's own EAN and ends in the error below.
        String receiver = parameters.get("recieverEAN") != null ? parameters.get("recieverEAN") : orderResponse.getReceiverEAN();
        // Errors are only collected; the document is still built and written, and the reply
        // carries them.
        if (receiver == null || receiver.isEmpty()) {
            reply.getErrors().add("Mottakers EAN-lokasjonsnummer mangler");
        }
        if (orderResponse.getOrders().isEmpty()) {
            reply.getErrors().add("Ordrebekreftelsen har ingen ordre");
        }
        NbsXmlWriter xml = new NbsXmlWriter();
        // senderEAN is passed on without a check and may be null.
        xml.header(parameters.get("senderEAN"), receiver);
        for (OrderResponseOrderHead head : orderResponse.getOrders()) {
            // One OrderResponse element per order head, all under the same root.
            Element order = xml.element(xml.getRoot(), "OrderResponse");
            xml.value(order, "OrderResponseType", head.getResponseType());
            xml.orderHead(order, head, orderResponse.getSupplier());
            Element lines = xml.element(order, "OrderLines");
            for (OrderResponseOrderLine line : head.getLines()) {
                // A line without article number is still written and only adds a warning naming
                // its line number.
                if (line.getGarrevexMerchandiseId() == null || line.getGarrevexMerchandiseId().isEmpty()) {
                    reply.getWarnings().add("Linje " + line.getLineNumber() + " har ikke varenummer");
                }
                // The line is written with the quantity and unit as ordered.
                Element lineElement = xml.line(lines, line, line.getQuanitityOrdered(), line.getUnitTypeOrdered());
                xml.value(lineElement, "LineResponseType", line.getLineType());
            }
        }
        xml.write(reply, encoding);
        return reply;
    }
}
