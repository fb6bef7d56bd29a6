package com.garrevex.vinmonopolet.order;

import java.math.BigInteger;

import javax.xml.bind.JAXBElement;
import javax.xml.bind.annotation.XmlElementDecl;
import javax.xml.bind.annotation.XmlRegistry;
import javax.xml.namespace.QName;

/**
 * This object contains factory methods for each
 * Java content interface and Java element interface
 * generated in the com.garrevex.vinmonopolet.order package.
 * <p>An ObjectFactory allows you to programatically
 * construct new instances of the Java representation
 * for XML content. The Java representation of XML
 * content can consist of schema derived interfaces
 * and classes representing the binding of schema
 * type definitions, element declarations and model
 * groups.  Factory methods for each of these are
 * provided in this class.
 */
@XmlRegistry
public class ObjectFactory {
    private static final QName _Supplier_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "Supplier");
    private static final QName _Buyer_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "Buyer");
    private static final QName _BuyersAgent_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "BuyersAgent");
    private static final QName _DeliveryPart_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "DeliveryPart");
    private static final QName _OrderedBy_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "OrderedBy");
    private static final QName _Carrier_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "Carrier");
    private static final QName _Invoicee_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "Invoicee");
    private static final QName _ShippedFrom_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "ShippedFrom");
    private static final QName _UltimateCustomer_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "UltimateCustomer");
    /**
     * LineItemNum is declared as a top-level element of type BigInteger, not as a complex type.
     */
    private static final QName _LineItemNum_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "LineItemNum");
    private static final QName _Order_QNAME = new QName("http://www.ean-nor.no/schemas/eannor", "Order");

    /**
     * Create a new ObjectFactory that can be used to create new instances of schema derived classes for package: com.garrevex.vinmonopolet.order
     */
    public ObjectFactory() {
    }

    /**
     * Create an instance of {@link PartyType }
     */
    public PartyType createPartyType() {
        // Each create method returns a new, empty instance with every field null.
        return new PartyType();
    }

    /**
     * Create an instance of {@link OrderType }
     */
    public OrderType createOrderType() {
        return new OrderType();
    }

    /**
     * Create an instance of {@link AccountInformationType }
     */
    public AccountInformationType createAccountInformationType() {
        return new AccountInformationType();
    }

    /**
     * Create an instance of {@link AdditionalOrderLinesType }
     */
    public AdditionalOrderLinesType createAdditionalOrderLinesType() {
        return new AdditionalOrderLinesType();
    }

    /**
     * Create an instance of {@link AddressType }
     */
    public AddressType createAddressType() {
        return new AddressType();
    }

    /**
     * Create an instance of {@link ContactInformationType }
     */
    public ContactInformationType createContactInformationType() {
        return new ContactInformationType();
    }

    /**
     * Create an instance of {@link ContactPersonType }
     */
    public ContactPersonType createContactPersonType() {
        return new ContactPersonType();
    }

    /**
     * Create an instance of {@link DateType }
     */
    public DateType createDateType() {
        return new DateType();
    }

    /**
     * Create an instance of {@link DiscountChargesAndTaxType }
     */
    public DiscountChargesAndTaxType createDiscountChargesAndTaxType() {
        return new DiscountChargesAndTaxType();
    }

    /**
     * Create an instance of {@link EanSummaryType }
     */
    public EanSummaryType createEanSummaryType() {
        return new EanSummaryType();
    }

    /**
     * Create an instance of {@link ExchangeInfoType }
     */
    public ExchangeInfoType createExchangeInfoType() {
        return new ExchangeInfoType();
    }

    /**
     * Create an instance of {@link OrderAndDeliveryInfoType }
     */
    public OrderAndDeliveryInfoType createOrderAndDeliveryInfoType() {
        return new OrderAndDeliveryInfoType();
    }

    /**
     * Create an instance of {@link PaymentType }
     */
    public PaymentType createPaymentType() {
        return new PaymentType();
    }

    /**
     * Create an instance of {@link PaymentDiscountType }
     */
    public PaymentDiscountType createPaymentDiscountType() {
        return new PaymentDiscountType();
    }

    /**
     * Create an instance of {@link ProductDescriptionType }
     */
    public ProductDescriptionType createProductDescriptionType() {
        return new ProductDescriptionType();
    }

    /**
     * Create an instance of {@link ProductIdentificationType }
     */
    public ProductIdentificationType createProductIdentificationType() {
        return new ProductIdentificationType();
    }

    /**
     * Create an instance of {@link QuantityWithDateType }
     */
    public QuantityWithDateType createQuantityWithDateType() {
        return new QuantityWithDateType();
    }

    /**
     * Create an instance of {@link ReferencesType }
     */
    public ReferencesType createReferencesType() {
        return new ReferencesType();
    }

    /**
     * Create an instance of {@link RefWithCodeType }
     */
    public RefWithCodeType createRefWithCodeType() {
        return new RefWithCodeType();
    }

    /**
     * Create an instance of {@link RefWithDateType }
     */
    public RefWithDateType createRefWithDateType() {
        return new RefWithDateType();
    }

    /**
     * Create an instance of {@link ReplacementProductType }
     */
    public ReplacementProductType createReplacementProductType() {
        return new ReplacementProductType();
    }

    /**
     * Create an instance of {@link TermsOfDeliveryType }
     */
    public TermsOfDeliveryType createTermsOfDeliveryType() {
        return new TermsOfDeliveryType();
    }

    /**
     * Create an instance of {@link TransportInstructionType }
     */
    public TransportInstructionType createTransportInstructionType() {
        return new TransportInstructionType();
    }

    /**
     * Create an instance of {@link TextType }
     */
    public TextType createTextType() {
        return new TextType();
    }

    /**
     * Create an instance of {@link OrderHeaderType }
     */
    public OrderHeaderType createOrderHeaderType() {
        return new OrderHeaderType();
    }

    /**
     * Create an instance of {@link OrderDetailsType }
     */
    public OrderDetailsType createOrderDetailsType() {
        return new OrderDetailsType();
    }

    /**
     * Create an instance of {@link OrderItemsType }
     */
    public OrderItemsType createOrderItemsType() {
        return new OrderItemsType();
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PartyType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "Supplier")
    public JAXBElement<PartyType> createSupplier(PartyType value) {
        // The nine party methods differ only in their QName; each wraps the same PartyType class
        // under a different element name. The null scope makes the element global.
        return new JAXBElement<>(_Supplier_QNAME, PartyType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PartyType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "Buyer")
    public JAXBElement<PartyType> createBuyer(PartyType value) {
        return new JAXBElement<>(_Buyer_QNAME, PartyType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PartyType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "BuyersAgent")
    public JAXBElement<PartyType> createBuyersAgent(PartyType value) {
        return new JAXBElement<>(_BuyersAgent_QNAME, PartyType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PartyType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "DeliveryPart")
    public JAXBElement<PartyType> createDeliveryPart(PartyType value) {
        return new JAXBElement<>(_DeliveryPart_QNAME, PartyType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PartyType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "OrderedBy")
    public JAXBElement<PartyType> createOrderedBy(PartyType value) {
        return new JAXBElement<>(_OrderedBy_QNAME, PartyType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PartyType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "Carrier")
    public JAXBElement<PartyType> createCarrier(PartyType value) {
        return new JAXBElement<>(_Carrier_QNAME, PartyType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PartyType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "Invoicee")
    public JAXBElement<PartyType> createInvoicee(PartyType value) {
        return new JAXBElement<>(_Invoicee_QNAME, PartyType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PartyType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "ShippedFrom")
    public JAXBElement<PartyType> createShippedFrom(PartyType value) {
        return new JAXBElement<>(_ShippedFrom_QNAME, PartyType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link PartyType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "UltimateCustomer")
    public JAXBElement<PartyType> createUltimateCustomer(PartyType value) {
        return new JAXBElement<>(_UltimateCustomer_QNAME, PartyType.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link BigInteger }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "LineItemNum")
    public JAXBElement<BigInteger> createLineItemNum(BigInteger value) {
        // The value is wrapped as given; a null value produces a nil or absent element, depending
        // on the marshaller.
        return new JAXBElement<>(_LineItemNum_QNAME, BigInteger.class, null, value);
    }

    /**
     * Create an instance of {@link JAXBElement }{@code <}{@link OrderType }{@code >}}
     */
    @XmlElementDecl(namespace = "http://www.ean-nor.no/schemas/eannor", name = "Order")
    public JAXBElement<OrderType> createOrder(OrderType value) {
        // Use this wrapper when marshalling a whole order, because OrderType alone gives JAXB no
        // element name.
        return new JAXBElement<>(_Order_QNAME, OrderType.class, null, value);
    }

}
