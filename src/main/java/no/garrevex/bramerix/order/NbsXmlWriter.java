/*
 * Builds one in-memory DOM document with an NBSXML root and turns it into the payload of an
 * OrderGenerationReply. A generator creates one writer and calls header once. For each order it
 * appends its own element under getRoot and fills it through orderHead, party and line. All of
 * these go through value, so null fields drop their elements instead of writing empty ones. The
 * document and root are the writer's only state and every call shares them, so one instance makes
 * one output document, and write must come last.
 */
package no.garrevex.bramerix.order;

import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderGenerationReply;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderHead;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderLine;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderParticipant;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderParticipantAddress;
import com.garrevex.olfi.modules.export.forsendelse.common.order.OrderSupplier;

import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes the Bramerix NBSXML documents that the generators make (order response, invoice and
 * despatch messages), with the element names of the NBSXML order: a document is an NBSXML root
 * with one element per order, holding the order numbers and dates, the parties (Name, Address1-3,
 * PostCode, PostOffice, Reference, VATRegNo, EANLocationNo) and the lines (LineNumber and Item).
 */
public class NbsXmlWriter {

    /**
     * Every element is created from this document, which is the one that is finally serialized.
     */
    private final Document document;
    private final Element root;

    /**
     * Creates an empty document and attaches the NBSXML root at once, so getRoot can be used right
     * after construction; throws ParserConfigurationException if no DOM builder can be configured.
     */
    public NbsXmlWriter() throws ParserConfigurationException {
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
        root = document.createElement("NBSXML");
        document.appendChild(root);
    }

    public Element getRoot() {
        return root;
    }

    /**
     * Appends the new child after any existing children, so the element order in the output
     * follows the order of calls; returns the child so callers can nest further.
     */
    public Element element(Element parent, String name) {
        Element element = document.createElement(name);
        parent.appendChild(element);
        return element;
    }

    /**
     * Adds an element with the value as text; a null value adds nothing.
     */
    public Element value(Element parent, String name, Object value) {
        // A null value returns null instead of an element, so a caller must not rely on the result
        // being non-null.
        if (value == null) {
            return null;
        }
        Element element = element(parent, name);
        // Dates are written as year-month-day with no time part; the formatter is created per
        // call, so no formatter is shared between calls.
        if (value instanceof Date) {
            element.setTextContent(new SimpleDateFormat("yyyy-MM-dd").format((Date) value));
        } else if (value instanceof BigDecimal) {
            // toPlainString avoids exponent notation: a BigDecimal of 1E+3 is written as 1000, not
            // as 1E+3.
            element.setTextContent(((BigDecimal) value).toPlainString());
        } else {
            // Boxed primitives such as an int order number are never null, so they are always
            // written, and a 0 still produces an element.
            element.setTextContent(value.toString());
        }
        return element;
    }

    /**
     * The sender and receiver of the document by their EAN location numbers.
     */
    public void header(String senderEAN, String receiverEAN) {
        // The header is appended to the root; the generators call this before adding any order
        // element, so it comes first. A null EAN leaves that child out of the header.
        Element header = element(root, "Header");
        value(header, "SenderEANLocationNo", senderEAN);
        value(header, "ReceiverEANLocationNo", receiverEAN);
    }

    /**
     * The order numbers, dates, references and parties of an order head.
     */
    public void orderHead(Element parent, OrderHead head, OrderSupplier supplier) {
        // The buyer's purchase reference takes precedence; without one, the supplier's number is
        // used as text. For example, order 4711 with no purchase reference gives both OrderNumber
        // and SupplierOrderNumber 4711.
        value(parent, "OrderNumber", head.getPurchaseferenceNumber() != null ? head.getPurchaseferenceNumber() : Integer.toString(head.getOrderNumber()));
        value(parent, "SupplierOrderNumber", head.getOrderNumber());
        value(parent, "OrderDate", head.getOrderDate());
        // The confirmed delivery date takes precedence over the wanted date; when both are null,
        // no DeliveryDate element is written.
        value(parent, "DeliveryDate", head.getDeliveryDate() != null ? head.getDeliveryDate() : head.getWantedDeliveryDate());
        value(parent, "Reference", head.getCustomerReference());
        value(parent, "DeliveryTerms", head.getDeliveryTermText());
        value(parent, "DeliveryTermsCoded", head.getDeliveryTermCode());
        // Parties are written in a fixed order, and party skips null participants. The supplier is
        // passed in separately because it is not read from the head.
        party(parent, "Supplier", supplier);
        party(parent, "Buyer", head.getBuyer());
        party(parent, "Invoicee", head.getInvoicee());
        party(parent, "DeliveryParty", head.getDelivery());
        party(parent, "UltimateCustomer", head.getUltimateCustomer());
    }

    /**
     * A participant whose fields are all null still produces an empty element with this name; only
     * a null participant produces nothing.
     */
    public void party(Element parent, String name, OrderParticipant participant) {
        if (participant == null) {
            return;
        }
        Element party = element(parent, name);
        value(party, "Name", participant.getName());
        OrderParticipantAddress address = participant.getAddress();
        // Without an address object the party gets no address children, but it still gets its
        // reference and identifiers.
        if (address != null) {
            value(party, "Address1", address.getAddress1());
            value(party, "Address2", address.getAddress2());
            value(party, "Address3", address.getAddress3());
            value(party, "PostCode", address.getPostalCode());
            value(party, "PostOffice", address.getPostalCodeName());
            value(party, "CountryCode", address.getCountryCode());
        }
        value(party, "Reference", participant.getReference());
        // VATRegNo is filled from the organisation number.
        value(party, "VATRegNo", participant.getOrganiztionNumber());
        value(party, "EANLocationNo", participant.getEanLocation());
    }

    /**
     * A line with its item; quantity and unit are the ones given, as the document kind counts them
     * (ordered, delivered or invoiced).
     */
    public Element line(Element lines, OrderLine line, BigDecimal quantity, String unit) {
        // LineNumber and BuyersLineNumber sit on the line itself, while article data sits in the
        // nested Item. Returning the line element lets callers append document-specific children
        // after Item and LineFreeText.
        Element lineElement = element(lines, "OrderLine");
        value(lineElement, "LineNumber", line.getLineNumber());
        value(lineElement, "BuyersLineNumber", line.getPurchaseLineId());
        Element item = element(lineElement, "Item");
        value(item, "ArticleNumber", line.getGarrevexMerchandiseId());
        // The GTIN takes precedence; the EAN merchandise code is the fallback.
        value(item, "EANArticleNumber", line.getGtin() != null ? line.getGtin() : line.getEanMerchandiseCode());
        value(item, "AltArticleNumber", line.getNobbMerchandiseId());
        value(item, "ArticleDescription", line.getMerchandiseName());
        value(item, "Quantity", quantity);
        value(item, "Unit", unit);
        value(item, "GrossPrice", line.getUnitGrossPrice());
        // The unit net price takes precedence; the plain unit price is the fallback.
        value(item, "NetPrice", line.getUnitNetPrice() != null ? line.getUnitNetPrice() : line.getUnitPrice());
        value(item, "DiscountPercent", line.getLineDiscountPercentage());
        value(item, "GrossAmount", line.getGrossAmount());
        value(item, "NetAmount", line.getNetAmount());
        value(item, "ItemDeliveryDate", line.getDeliveryDate());
        // An empty free text counts as absent, so the LineFreeText wrapper exists only when there
        // is text to put in it.
        if (line.getFreeText() != null && !line.getFreeText().isEmpty()) {
            value(element(lineElement, "LineFreeText"), "FreeText", line.getFreeText());
        }
        return lineElement;
    }

    /**
     * Puts the document into the reply in the encoding, unless the reply already has errors.
     */
    public void write(OrderGenerationReply reply, String encoding) throws Exception {
        // When errors were collected, the payload is left unset, so the caller gets the errors
        // without a document, even though the tree was built in full.
        if (!reply.getErrors().isEmpty()) {
            return;
        }
        Transformer transformer = TransformerFactory.newInstance().newTransformer();
        // A null encoding falls back to UTF-8; the chosen encoding is also the one declared in the
        // XML declaration.
        transformer.setOutputProperty(OutputKeys.ENCODING, encoding == null ? "UTF-8" : encoding);
        transformer.setOutputProperty(OutputKeys.INDENT, "yes");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The whole document is serialized into memory and then copied into the reply as one byte
        // array.
        transformer.transform(new DOMSource(document), new StreamResult(out));
        reply.setPayload(out.toByteArray());
    }
}
