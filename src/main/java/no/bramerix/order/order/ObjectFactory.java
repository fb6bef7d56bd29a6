package no.bramerix.order.order;

import java.math.BigDecimal;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each Java content interface and
 * Java element interface generated in the no.bramerix.order.order package.
 */
@XmlRegistry
public class ObjectFactory {

    /**
     * All elements are unqualified (empty namespace). Each name must match the name in its
     * XmlElementDecl below, or the wrapped value will not map to that element.
     */
    private final static QName _NBSXMLOrderOrderLinesOrderLineItemAltArticleNumber_QNAME = new QName("", "AltArticleNumber");
    private final static QName _NBSXMLOrderOrderLinesOrderLineItemAltArticleDescription_QNAME = new QName("", "AltArticleDescription");
    private final static QName _NBSXMLOrderOrderLinesOrderLineItemGrossPrice_QNAME = new QName("", "GrossPrice");
    /**
     * One QName serves two declarations. CustomerNoFactor appears under both Invoicee and Buyer,
     * and only the scope class tells them apart.
     */
    private final static QName _NBSXMLOrderInvoiceeCustomerNoFactor_QNAME = new QName("", "CustomerNoFactor");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: no.bramerix.order.order
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link NBSXML }
     */
    public NBSXML createNBSXML() {
        return new NBSXML();
    }

    /**
     * Create an instance of {@link NBSXML.Order }
     */
    public NBSXML.Order createNBSXMLOrder() {
        return new NBSXML.Order();
    }

    /**
     * Create an instance of {@link NBSXML.Order.OrderLines }
     */
    public NBSXML.Order.OrderLines createNBSXMLOrderOrderLines() {
        return new NBSXML.Order.OrderLines();
    }

    /**
     * Create an instance of {@link NBSXML.Order.OrderLines.OrderLine }
     */
    public NBSXML.Order.OrderLines.OrderLine createNBSXMLOrderOrderLinesOrderLine() {
        return new NBSXML.Order.OrderLines.OrderLine();
    }

    /**
     * Create an instance of {@link NBSXML.Order.Currency }
     */
    public NBSXML.Order.Currency createNBSXMLOrderCurrency() {
        return new NBSXML.Order.Currency();
    }

    /**
     * Create an instance of {@link NBSXML.Order.Supplier }
     */
    public NBSXML.Order.Supplier createNBSXMLOrderSupplier() {
        return new NBSXML.Order.Supplier();
    }

    /**
     * Create an instance of {@link NBSXML.Order.Buyer }
     */
    public NBSXML.Order.Buyer createNBSXMLOrderBuyer() {
        return new NBSXML.Order.Buyer();
    }

    /**
     * Create an instance of {@link NBSXML.Order.DeliveryParty }
     */
    public NBSXML.Order.DeliveryParty createNBSXMLOrderDeliveryParty() {
        return new NBSXML.Order.DeliveryParty();
    }

    /**
     * Create an instance of {@link NBSXML.Order.Invoicee }
     */
    public NBSXML.Order.Invoicee createNBSXMLOrderInvoicee() {
        return new NBSXML.Order.Invoicee();
    }

    /**
     * Create an instance of {@link NBSXML.Order.Factor }
     */
    public NBSXML.Order.Factor createNBSXMLOrderFactor() {
        return new NBSXML.Order.Factor();
    }

    /**
     * Create an instance of {@link NBSXML.Order.ShipFrom }
     */
    public NBSXML.Order.ShipFrom createNBSXMLOrderShipFrom() {
        return new NBSXML.Order.ShipFrom();
    }

    /**
     * Create an instance of {@link NBSXML.Order.Carrier }
     */
    public NBSXML.Order.Carrier createNBSXMLOrderCarrier() {
        return new NBSXML.Order.Carrier();
    }

    /**
     * Create an instance of {@link NBSXML.Order.UltimateCustomer }
     */
    public NBSXML.Order.UltimateCustomer createNBSXMLOrderUltimateCustomer() {
        return new NBSXML.Order.UltimateCustomer();
    }

    /**
     * Create an instance of {@link NBSXML.Order.HeaderFreeText }
     */
    public NBSXML.Order.HeaderFreeText createNBSXMLOrderHeaderFreeText() {
        return new NBSXML.Order.HeaderFreeText();
    }

    /**
     * Create an instance of {@link NBSXML.Order.OrderLines.OrderLine.Item }
     */
    public NBSXML.Order.OrderLines.OrderLine.Item createNBSXMLOrderOrderLinesOrderLineItem() {
        return new NBSXML.Order.OrderLines.OrderLine.Item();
    }

    /**
     * Create an instance of {@link NBSXML.Order.OrderLines.OrderLine.LineFreeText }
     */
    public NBSXML.Order.OrderLines.OrderLine.LineFreeText createNBSXMLOrderOrderLinesOrderLineLineFreeText() {
        return new NBSXML.Order.OrderLines.OrderLine.LineFreeText();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     */
    @XmlElementDecl(namespace = "", name = "AltArticleNumber", scope = NBSXML.Order.OrderLines.OrderLine.Item.class)
    public JAXBElement<String> createNBSXMLOrderOrderLinesOrderLineItemAltArticleNumber(String value) {
        // The JAXBElement wrapper lets Item tell an absent element from one that is present. Scope
        // ties the declaration to Item, so the same element name elsewhere is not matched.
        return new JAXBElement<String>(_NBSXMLOrderOrderLinesOrderLineItemAltArticleNumber_QNAME, String.class, NBSXML.Order.OrderLines.OrderLine.Item.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link String }{@code >}}
     */
    @XmlElementDecl(namespace = "", name = "AltArticleDescription", scope = NBSXML.Order.OrderLines.OrderLine.Item.class)
    public JAXBElement<String> createNBSXMLOrderOrderLinesOrderLineItemAltArticleDescription(String value) {
        return new JAXBElement<String>(_NBSXMLOrderOrderLinesOrderLineItemAltArticleDescription_QNAME, String.class, NBSXML.Order.OrderLines.OrderLine.Item.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigDecimal }{@code >}}
     */
    @XmlElementDecl(namespace = "", name = "GrossPrice", scope = NBSXML.Order.OrderLines.OrderLine.Item.class, defaultValue = "0")
    public JAXBElement<BigDecimal> createNBSXMLOrderOrderLinesOrderLineItemGrossPrice(BigDecimal value) {
        // The schema default is 0. The translator still treats a null wrapper or a null value as
        // "no price" and leaves the line price unset.
        return new JAXBElement<BigDecimal>(_NBSXMLOrderOrderLinesOrderLineItemGrossPrice_QNAME, BigDecimal.class, NBSXML.Order.OrderLines.OrderLine.Item.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Integer }{@code >}}
     */
    @XmlElementDecl(namespace = "", name = "CustomerNoFactor", scope = NBSXML.Order.Invoicee.class, defaultValue = "0")
    public JAXBElement<Integer> createNBSXMLOrderInvoiceeCustomerNoFactor(Integer value) {
        // The Integer is boxed so the wrapped value can be null.
        return new JAXBElement<Integer>(_NBSXMLOrderInvoiceeCustomerNoFactor_QNAME, Integer.class, NBSXML.Order.Invoicee.class, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link Integer }{@code >}}
     */
    @XmlElementDecl(namespace = "", name = "CustomerNoFactor", scope = NBSXML.Order.Buyer.class, defaultValue = "0")
    public JAXBElement<Integer> createNBSXMLOrderBuyerCustomerNoFactor(Integer value) {
        // This reuses the Invoicee QName on purpose. The scope class, not the QName, picks the
        // parent element, so both methods must keep their own scope.
        return new JAXBElement<Integer>(_NBSXMLOrderInvoiceeCustomerNoFactor_QNAME, Integer.class, NBSXML.Order.Buyer.class, value);
    }
}
