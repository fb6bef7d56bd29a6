/*
 * Maps one invoice XML element to and from Java objects through JAXB, with no logic beyond holding
 * values. The top-level class carries the header fields, and the static nested classes model the
 * customer and supplier blocks, the repeated invoice lines, settlement and document totals. Lines
 * in turn nest delivery, order-reference and credit-note blocks. JAXB fills and reads the fields
 * directly, while callers use the getters and setters. Every repeating element is a list that its
 * getter creates on first use and that has no setter, so callers add items to the returned list.
 */
package com.ellenor;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * FIELD access makes JAXB read and write the annotated fields directly rather than going through
 * the getters and setters, so the lazy list creation below does not run during unmarshalling.
 * Because propOrder is non-empty, it must name every mapped field exactly once; adding a field
 * without listing it here makes JAXB reject the class when the context is built. The listed order
 * is the order the child elements are written.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "InvoiceStructure", propOrder = { "invoiceNo", "customerInfo", "supplierInfo", "accountID",
		"branchStoreNumber", "period", "periodYear", "invoiceDate", "invoiceType", "shipTo", "shipFrom", "paymentTerms",
		"selfBillingIndicator", "sourceID", "glPostingDate", "batchID", "systemID", "transactionID", "receiptNumbers",
		"line", "settlement", "documentTotals" })
public class InvoiceStructure {

	// The required flag shapes the schema JAXB would generate for this type, but nothing in this
	// class checks it, and setInvoiceNo accepts null like every other setter here.
	@XmlElement(name = "InvoiceNo", required = true)
	protected String invoiceNo;
	@XmlElement(name = "CustomerInfo")
	protected InvoiceStructure.CustomerInfo customerInfo;
	@XmlElement(name = "SupplierInfo")
	protected InvoiceStructure.SupplierInfo supplierInfo;
	@XmlElement(name = "AccountID")
	protected String accountID;
	@XmlElement(name = "BranchStoreNumber")
	protected String branchStoreNumber;
	// The nonNegativeInteger schema type only governs the XML form; setPeriod accepts any
	// BigInteger, including a negative one.
	@XmlElement(name = "Period")
	@XmlSchemaType(name = "nonNegativeInteger")
	protected BigInteger period;
	// Boxed Integer rather than int, so an absent PeriodYear element stays null instead of reading
	// back as 0.
	@XmlElement(name = "PeriodYear")
	protected Integer periodYear;
	// The date schema type makes JAXB write this calendar in the xsd:date form, so only its date
	// part appears in the output.
	@XmlElement(name = "InvoiceDate", required = true)
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar invoiceDate;
	@XmlElement(name = "InvoiceType")
	protected String invoiceType;
	// The same ShippingPointStructure type is reused for the per-line ShipTo and ShipFrom inside
	// Line, so a change to that type affects both the header and the lines.
	@XmlElement(name = "ShipTo")
	protected ShippingPointStructure shipTo;
	@XmlElement(name = "ShipFrom")
	protected ShippingPointStructure shipFrom;
	@XmlElement(name = "PaymentTerms")
	protected String paymentTerms;
	@XmlElement(name = "SelfBillingIndicator")
	protected String selfBillingIndicator;
	@XmlElement(name = "SourceID")
	protected String sourceID;
	// Held separately from invoiceDate; nothing here relates the two dates or orders them.
	@XmlElement(name = "GLPostingDate")
	@XmlSchemaType(name = "date")
	protected XMLGregorianCalendar glPostingDate;
	@XmlElement(name = "BatchID")
	protected String batchID;
	@XmlElement(name = "SystemID")
	protected String systemID;
	@XmlElement(name = "TransactionID")
	protected String transactionID;
	@XmlElement(name = "ReceiptNumbers")
	protected String receiptNumbers;
	// Each list item becomes its own Line element directly under the invoice, with no wrapping
	// element. The field stays null until getLine is first called or JAXB fills it.
	@XmlElement(name = "Line", required = true)
	protected List<InvoiceStructure.Line> line;
	@XmlElement(name = "Settlement")
	protected InvoiceStructure.Settlement settlement;
	@XmlElement(name = "DocumentTotals")
	protected InvoiceStructure.DocumentTotals documentTotals;

	public String getInvoiceNo() {
		return this.invoiceNo;
	}

	public void setInvoiceNo(String value) {
		this.invoiceNo = value;
	}

	public InvoiceStructure.CustomerInfo getCustomerInfo() {
		return this.customerInfo;
	}

	public void setCustomerInfo(InvoiceStructure.CustomerInfo value) {
		this.customerInfo = value;
	}

	public InvoiceStructure.SupplierInfo getSupplierInfo() {
		return this.supplierInfo;
	}

	public void setSupplierInfo(InvoiceStructure.SupplierInfo value) {
		this.supplierInfo = value;
	}

	public String getAccountID() {
		return this.accountID;
	}

	public void setAccountID(String value) {
		this.accountID = value;
	}

	public String getBranchStoreNumber() {
		return this.branchStoreNumber;
	}

	public void setBranchStoreNumber(String value) {
		this.branchStoreNumber = value;
	}

	public BigInteger getPeriod() {
		return this.period;
	}

	public void setPeriod(BigInteger value) {
		this.period = value;
	}

	public Integer getPeriodYear() {
		return this.periodYear;
	}

	public void setPeriodYear(Integer value) {
		this.periodYear = value;
	}

	public XMLGregorianCalendar getInvoiceDate() {
		return this.invoiceDate;
	}

	public void setInvoiceDate(XMLGregorianCalendar value) {
		this.invoiceDate = value;
	}

	public String getInvoiceType() {
		return this.invoiceType;
	}

	public void setInvoiceType(String value) {
		this.invoiceType = value;
	}

	public ShippingPointStructure getShipTo() {
		return this.shipTo;
	}

	public void setShipTo(ShippingPointStructure value) {
		this.shipTo = value;
	}

	public ShippingPointStructure getShipFrom() {
		return this.shipFrom;
	}

	public void setShipFrom(ShippingPointStructure value) {
		this.shipFrom = value;
	}

	public String getPaymentTerms() {
		return this.paymentTerms;
	}

	public void setPaymentTerms(String value) {
		this.paymentTerms = value;
	}

	public String getSelfBillingIndicator() {
		return this.selfBillingIndicator;
	}

	public void setSelfBillingIndicator(String value) {
		this.selfBillingIndicator = value;
	}

	public String getSourceID() {
		return this.sourceID;
	}

	public void setSourceID(String value) {
		this.sourceID = value;
	}

	public XMLGregorianCalendar getGLPostingDate() {
		return this.glPostingDate;
	}

	public void setGLPostingDate(XMLGregorianCalendar value) {
		this.glPostingDate = value;
	}

	public String getBatchID() {
		return this.batchID;
	}

	public void setBatchID(String value) {
		this.batchID = value;
	}

	public String getSystemID() {
		return this.systemID;
	}

	public void setSystemID(String value) {
		this.systemID = value;
	}

	public String getTransactionID() {
		return this.transactionID;
	}

	public void setTransactionID(String value) {
		this.transactionID = value;
	}

	public String getReceiptNumbers() {
		return this.receiptNumbers;
	}

	public void setReceiptNumbers(String value) {
		this.receiptNumbers = value;
	}

	// Returns the live list, creating an empty ArrayList on the first call, so the result is never
	// null and changes made to it are changes to this invoice. There is no setter, so lines are
	// added with getLine().add(...). An empty list and a null field both produce no Line elements
	// when marshalled.
	public List<InvoiceStructure.Line> getLine() {
		if (this.line == null) {
			this.line = new ArrayList<InvoiceStructure.Line>();
		}

		return this.line;
	}

	public InvoiceStructure.Settlement getSettlement() {
		return this.settlement;
	}

	public void setSettlement(InvoiceStructure.Settlement value) {
		this.settlement = value;
	}

	public InvoiceStructure.DocumentTotals getDocumentTotals() {
		return this.documentTotals;
	}

	public void setDocumentTotals(InvoiceStructure.DocumentTotals value) {
		this.documentTotals = value;
	}

	// The empty type name makes this an anonymous type bound only to the CustomerInfo element, not
	// a reusable named schema type.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "customerID", "name", "billingAddress" })
	public static class CustomerInfo {

		@XmlElement(name = "CustomerID")
		protected String customerID;
		@XmlElement(name = "Name")
		protected String name;
		// Holds a reference to the caller's AddressStructure as given, so later changes to that
		// object show through this customer block.
		@XmlElement(name = "BillingAddress", required = true)
		protected AddressStructure billingAddress;

		public String getCustomerID() {
			return this.customerID;
		}

		public void setCustomerID(String value) {
			this.customerID = value;
		}

		public String getName() {
			return this.name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public AddressStructure getBillingAddress() {
			return this.billingAddress;
		}

		public void setBillingAddress(AddressStructure value) {
			this.billingAddress = value;
		}
	}

	// Totals are stored exactly as set; this class does not sum them from the lines, so keeping
	// them consistent with getLine() is the caller's job.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "taxInformationTotals", "shippingCostsAmountTotal", "netTotal", "grossTotal" })
	public static class DocumentTotals {

		// Zero or more TaxInformationTotals elements, one per list item, reusing the
		// TaxInformationStructure type that each line uses for its own tax entries.
		@XmlElement(name = "TaxInformationTotals")
		protected List<TaxInformationStructure> taxInformationTotals;
		@XmlElement(name = "ShippingCostsAmountTotal")
		protected BigDecimal shippingCostsAmountTotal;
		// NetTotal and GrossTotal are independent BigDecimals; neither is derived from the other
		// or from the shipping total.
		@XmlElement(name = "NetTotal", required = true)
		protected BigDecimal netTotal;
		@XmlElement(name = "GrossTotal", required = true)
		protected BigDecimal grossTotal;

		// Lazily creates and returns the live list, as getLine does; there is no setter, so
		// entries are added through the returned list.
		public List<TaxInformationStructure> getTaxInformationTotals() {
			if (this.taxInformationTotals == null) {
				this.taxInformationTotals = new ArrayList<TaxInformationStructure>();
			}

			return this.taxInformationTotals;
		}

		public BigDecimal getShippingCostsAmountTotal() {
			return this.shippingCostsAmountTotal;
		}

		public void setShippingCostsAmountTotal(BigDecimal value) {
			this.shippingCostsAmountTotal = value;
		}

		public BigDecimal getNetTotal() {
			return this.netTotal;
		}

		public void setNetTotal(BigDecimal value) {
			this.netTotal = value;
		}

		public BigDecimal getGrossTotal() {
			return this.grossTotal;
		}

		public void setGrossTotal(BigDecimal value) {
			this.grossTotal = value;
		}
	}

	// One invoice line. Its values are stored independently, and nothing here computes
	// invoiceLineAmount from quantity, unitPrice or the conversion factor.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "lineNumber", "accountID", "analysis", "orderReferences", "shipTo", "shipFrom",
			"goodsServicesID", "productCode", "productDescription", "delivery", "quantity", "invoiceUOM",
			"uomToUOMBaseConversionFactor", "unitPrice", "taxPointDate", "references", "description",
			"invoiceLineAmount", "debitCreditIndicator", "shippingCostsAmount", "taxInformation" })
	public static class Line {

		@XmlElement(name = "LineNumber")
		protected String lineNumber;
		@XmlElement(name = "AccountID")
		protected String accountID;
		// Zero or more Analysis elements, each written from one AnalysisStructure in the list.
		@XmlElement(name = "Analysis")
		protected List<AnalysisStructure> analysis;
		// Each OrderReferences element pairs an originating order number with its order date.
		@XmlElement(name = "OrderReferences")
		protected List<InvoiceStructure.Line.OrderReferences> orderReferences;
		@XmlElement(name = "ShipTo")
		protected ShippingPointStructure shipTo;
		@XmlElement(name = "ShipFrom")
		protected ShippingPointStructure shipFrom;
		@XmlElement(name = "GoodsServicesID")
		protected String goodsServicesID;
		@XmlElement(name = "ProductCode")
		protected String productCode;
		@XmlElement(name = "ProductDescription")
		protected String productDescription;
		@XmlElement(name = "Delivery")
		protected InvoiceStructure.Line.Delivery delivery;
		// Kept as BigDecimal so decimal quantities keep their exact scale through marshalling,
		// with no rounding applied here.
		@XmlElement(name = "Quantity")
		protected BigDecimal quantity;
		@XmlElement(name = "InvoiceUOM")
		protected String invoiceUOM;
		// Stored as given; no code here applies it to quantity or invoiceUOM.
		@XmlElement(name = "UOMToUOMBaseConversionFactor")
		protected BigDecimal uomToUOMBaseConversionFactor;
		@XmlElement(name = "UnitPrice", required = true)
		protected BigDecimal unitPrice;
		@XmlElement(name = "TaxPointDate", required = true)
		@XmlSchemaType(name = "date")
		protected XMLGregorianCalendar taxPointDate;
		@XmlElement(name = "References")
		protected InvoiceStructure.Line.References references;
		@XmlElement(name = "Description", required = true)
		protected String description;
		// Uses AmountStructure rather than a bare BigDecimal, like shippingCostsAmount and the
		// settlement amount.
		@XmlElement(name = "InvoiceLineAmount", required = true)
		protected AmountStructure invoiceLineAmount;
		// A free String with no check on its value, so any restriction on allowed indicators must
		// be enforced elsewhere.
		@XmlElement(name = "DebitCreditIndicator", required = true)
		protected String debitCreditIndicator;
		@XmlElement(name = "ShippingCostsAmount")
		protected AmountStructure shippingCostsAmount;
		@XmlElement(name = "TaxInformation")
		protected List<TaxInformationStructure> taxInformation;

		public String getLineNumber() {
			return this.lineNumber;
		}

		public void setLineNumber(String value) {
			this.lineNumber = value;
		}

		public String getAccountID() {
			return this.accountID;
		}

		public void setAccountID(String value) {
			this.accountID = value;
		}

		// Lazily creates and returns the live analysis list; it never returns null, and there is
		// no setter.
		public List<AnalysisStructure> getAnalysis() {
			if (this.analysis == null) {
				this.analysis = new ArrayList<AnalysisStructure>();
			}

			return this.analysis;
		}

		// Same lazy pattern: the first call allocates an empty list, and later calls return that
		// same list.
		public List<InvoiceStructure.Line.OrderReferences> getOrderReferences() {
			if (this.orderReferences == null) {
				this.orderReferences = new ArrayList<InvoiceStructure.Line.OrderReferences>();
			}

			return this.orderReferences;
		}

		public ShippingPointStructure getShipTo() {
			return this.shipTo;
		}

		public void setShipTo(ShippingPointStructure value) {
			this.shipTo = value;
		}

		public ShippingPointStructure getShipFrom() {
			return this.shipFrom;
		}

		public void setShipFrom(ShippingPointStructure value) {
			this.shipFrom = value;
		}

		public String getGoodsServicesID() {
			return this.goodsServicesID;
		}

		public void setGoodsServicesID(String value) {
			this.goodsServicesID = value;
		}

		public String getProductCode() {
			return this.productCode;
		}

		public void setProductCode(String value) {
			this.productCode = value;
		}

		public String getProductDescription() {
			return this.productDescription;
		}

		public void setProductDescription(String value) {
			this.productDescription = value;
		}

		public InvoiceStructure.Line.Delivery getDelivery() {
			return this.delivery;
		}

		public void setDelivery(InvoiceStructure.Line.Delivery value) {
			this.delivery = value;
		}

		public BigDecimal getQuantity() {
			return this.quantity;
		}

		public void setQuantity(BigDecimal value) {
			this.quantity = value;
		}

		public String getInvoiceUOM() {
			return this.invoiceUOM;
		}

		public void setInvoiceUOM(String value) {
			this.invoiceUOM = value;
		}

		public BigDecimal getUOMToUOMBaseConversionFactor() {
			return this.uomToUOMBaseConversionFactor;
		}

		public void setUOMToUOMBaseConversionFactor(BigDecimal value) {
			this.uomToUOMBaseConversionFactor = value;
		}

		public BigDecimal getUnitPrice() {
			return this.unitPrice;
		}

		public void setUnitPrice(BigDecimal value) {
			this.unitPrice = value;
		}

		public XMLGregorianCalendar getTaxPointDate() {
			return this.taxPointDate;
		}

		public void setTaxPointDate(XMLGregorianCalendar value) {
			this.taxPointDate = value;
		}

		public InvoiceStructure.Line.References getReferences() {
			return this.references;
		}

		public void setReferences(InvoiceStructure.Line.References value) {
			this.references = value;
		}

		public String getDescription() {
			return this.description;
		}

		public void setDescription(String value) {
			this.description = value;
		}

		public AmountStructure getInvoiceLineAmount() {
			return this.invoiceLineAmount;
		}

		public void setInvoiceLineAmount(AmountStructure value) {
			this.invoiceLineAmount = value;
		}

		public String getDebitCreditIndicator() {
			return this.debitCreditIndicator;
		}

		public void setDebitCreditIndicator(String value) {
			this.debitCreditIndicator = value;
		}

		public AmountStructure getShippingCostsAmount() {
			return this.shippingCostsAmount;
		}

		public void setShippingCostsAmount(AmountStructure value) {
			this.shippingCostsAmount = value;
		}

		// Same lazy pattern, so tax entries for this line are added through the returned list.
		public List<TaxInformationStructure> getTaxInformation() {
			if (this.taxInformation == null) {
				this.taxInformation = new ArrayList<TaxInformationStructure>();
			}

			return this.taxInformation;
		}

		// The class holds a single deliveryDate and a deliveryPeriod side by side. It does not
		// require one or forbid both, so both can be set or both left null.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "movementReference", "deliveryDate", "deliveryPeriod" })
		public static class Delivery {

			@XmlElement(name = "MovementReference")
			protected List<String> movementReference;
			@XmlElement(name = "DeliveryDate")
			@XmlSchemaType(name = "date")
			protected XMLGregorianCalendar deliveryDate;
			@XmlElement(name = "DeliveryPeriod")
			protected InvoiceStructure.Line.Delivery.DeliveryPeriod deliveryPeriod;

			// Lazily creates the list; each string becomes one MovementReference element, in list
			// order.
			public List<String> getMovementReference() {
				if (this.movementReference == null) {
					this.movementReference = new ArrayList<String>();
				}

				return this.movementReference;
			}

			public XMLGregorianCalendar getDeliveryDate() {
				return this.deliveryDate;
			}

			public void setDeliveryDate(XMLGregorianCalendar value) {
				this.deliveryDate = value;
			}

			public InvoiceStructure.Line.Delivery.DeliveryPeriod getDeliveryPeriod() {
				return this.deliveryPeriod;
			}

			public void setDeliveryPeriod(InvoiceStructure.Line.Delivery.DeliveryPeriod value) {
				this.deliveryPeriod = value;
			}

			// Both dates are marked required but are stored without any check that fromDate is not
			// after toDate.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "fromDate", "toDate" })
			public static class DeliveryPeriod {

				@XmlElement(name = "FromDate", required = true)
				@XmlSchemaType(name = "date")
				protected XMLGregorianCalendar fromDate;
				@XmlElement(name = "ToDate", required = true)
				@XmlSchemaType(name = "date")
				protected XMLGregorianCalendar toDate;

				public XMLGregorianCalendar getFromDate() {
					return this.fromDate;
				}

				public void setFromDate(XMLGregorianCalendar value) {
					this.fromDate = value;
				}

				public XMLGregorianCalendar getToDate() {
					return this.toDate;
				}

				public void setToDate(XMLGregorianCalendar value) {
					this.toDate = value;
				}
			}
		}

		// Both fields are optional and independent, so an order reference may carry a number
		// without a date, or a date without a number.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "originatingON", "orderDate" })
		public static class OrderReferences {

			@XmlElement(name = "OriginatingON")
			protected String originatingON;
			@XmlElement(name = "OrderDate")
			@XmlSchemaType(name = "date")
			protected XMLGregorianCalendar orderDate;

			public String getOriginatingON() {
				return this.originatingON;
			}

			public void setOriginatingON(String value) {
				this.originatingON = value;
			}

			public XMLGregorianCalendar getOrderDate() {
				return this.orderDate;
			}

			public void setOrderDate(XMLGregorianCalendar value) {
				this.orderDate = value;
			}
		}

		// Wraps at most one CreditNote. A References object with a null creditNote is written as
		// an empty References element.
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "creditNote" })
		public static class References {

			@XmlElement(name = "CreditNote")
			protected InvoiceStructure.Line.References.CreditNote creditNote;

			public InvoiceStructure.Line.References.CreditNote getCreditNote() {
				return this.creditNote;
			}

			public void setCreditNote(InvoiceStructure.Line.References.CreditNote value) {
				this.creditNote = value;
			}

			// Reference and Reason are plain strings with no format check.
			@XmlAccessorType(XmlAccessType.FIELD)
			@XmlType(name = "", propOrder = { "reference", "reason" })
			public static class CreditNote {

				@XmlElement(name = "Reference")
				protected String reference;
				@XmlElement(name = "Reason")
				protected String reason;

				public String getReference() {
					return this.reference;
				}

				public void setReference(String value) {
					this.reference = value;
				}

				public String getReason() {
					return this.reason;
				}

				public void setReason(String value) {
					this.reason = value;
				}
			}
		}
	}

	// Optional block on the invoice; getSettlement returns null until a Settlement is set or
	// unmarshalled.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "settlementDiscount", "settlementAmount", "settlementDate", "paymentMechanism" })
	public static class Settlement {

		// Kept as a String rather than a number, so no arithmetic is done on it here.
		@XmlElement(name = "SettlementDiscount")
		protected String settlementDiscount;
		// The only field this block marks as required; the discount, date and payment mechanism
		// may all be absent.
		@XmlElement(name = "SettlementAmount", required = true)
		protected AmountStructure settlementAmount;
		@XmlElement(name = "SettlementDate")
		@XmlSchemaType(name = "date")
		protected XMLGregorianCalendar settlementDate;
		@XmlElement(name = "PaymentMechanism")
		protected String paymentMechanism;

		public String getSettlementDiscount() {
			return this.settlementDiscount;
		}

		public void setSettlementDiscount(String value) {
			this.settlementDiscount = value;
		}

		public AmountStructure getSettlementAmount() {
			return this.settlementAmount;
		}

		public void setSettlementAmount(AmountStructure value) {
			this.settlementAmount = value;
		}

		public XMLGregorianCalendar getSettlementDate() {
			return this.settlementDate;
		}

		public void setSettlementDate(XMLGregorianCalendar value) {
			this.settlementDate = value;
		}

		public String getPaymentMechanism() {
			return this.paymentMechanism;
		}

		public void setPaymentMechanism(String value) {
			this.paymentMechanism = value;
		}
	}

	// Shaped like CustomerInfo, with SupplierID in place of CustomerID. Both classes map a Name
	// element and a required BillingAddress using the same AddressStructure type.
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "supplierID", "name", "billingAddress" })
	public static class SupplierInfo {

		@XmlElement(name = "SupplierID")
		protected String supplierID;
		@XmlElement(name = "Name")
		protected String name;
		// As with the customer, the stored AddressStructure is the caller's own object, so changes
		// made to it later are visible here.
		@XmlElement(name = "BillingAddress", required = true)
		protected AddressStructure billingAddress;

		public String getSupplierID() {
			return this.supplierID;
		}

		public void setSupplierID(String value) {
			this.supplierID = value;
		}

		public String getName() {
			return this.name;
		}

		public void setName(String value) {
			this.name = value;
		}

		public AddressStructure getBillingAddress() {
			return this.billingAddress;
		}

		public void setBillingAddress(AddressStructure value) {
			this.billingAddress = value;
		}
	}
}
