package com.garrevex.olfi.modules.export.forsendelse.common.order;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Plain holder for order header data: the parties, the dates, the references and the totals. It
 * does no calculation or validation, so the totals hold whatever the caller stores in them.
 */
public class OrderHead {

    /**
     * The four participants are set independently, and any of them may stay null when the caller
     * never sets it.
     */
    private OrderParticipant buyer;
    private OrderParticipant invoicee;
    private OrderParticipant delivery;
    private OrderParticipant ultimateCustomer;
    private Date deliveryDate;
    private Date estimatedDeliveryDate;
    private Date wantedDeliveryDate;
    private Date OrderDate;
    private String customerReference;
    private String supplierReference;
    private String deliveryTermCode;
    private String deliveryTermText;
    /**
     * This is a primitive int, so an unset order number reads as 0 rather than null.
     */
    private int orderNumber;
    private String purchaseferenceNumber;
    private String paymentTermsText;
    /**
     * Amount fields are BigDecimal and start as null. Readers must handle null rather than assume
     * zero.
     */
    private BigDecimal invoiceHeadDiscount;
    private BigDecimal freightSum;
    private BigDecimal invoiceHeadDiscountPercentage;
    private BigDecimal invoiceFee;
    private BigDecimal roundingAmount;
    private BigDecimal handelingCharge;
    private BigDecimal invoiceAmountWithoutVAT;
    private BigDecimal invoiceAmountWithVATWithoutRounding;
    private BigDecimal totalDeductionsAmount;
    private BigDecimal totalVATAmount;
    private BigDecimal totalVATBasisAmount;
    private BigDecimal totalVATFreeAmount;
    private BigDecimal invoiceAmount;
    /**
     * Starts as an empty list, so getVatDetails never returns null unless setVatDetails is given
     * null.
     */
    private List<OrderVATAmount> vatDetails = new ArrayList<>();
    /**
     * Starts as an empty map of keys to lists of values, so getAdditionalInfo never returns null
     * unless setAdditionalInfo is given null.
     */
    private Map<String, List<String>> additionalInfo = new HashMap<>();

    public OrderParticipant getUltimateCustomer() {
        return ultimateCustomer;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made by the caller show up in this
     * head.
     */
    public Map<String, List<String>> getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Keeps the given map by reference. Later changes the caller makes to that map are seen here,
     * and null is stored as is.
     */
    public void setAdditionalInfo(Map<String, List<String>> additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public void setUltimateCustomer(OrderParticipant ultimateCustomer) {
        this.ultimateCustomer = ultimateCustomer;
    }

    /**
     * This reads the field named OrderDate with a capital O; it is the same value that
     * setOrderDate stores.
     */
    public Date getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(Date OrderDate) {
        this.OrderDate = OrderDate;
    }

    /**
     * @return the buyer
     */
    public OrderParticipant getBuyer() {
        return buyer;
    }

    /**
     * @param buyer the buyer to set
     */
    public void setBuyer(OrderParticipant buyer) {
        this.buyer = buyer;
    }

    /**
     * @return the customerReference
     */
    public String getCustomerReference() {
        return customerReference;
    }

    /**
     * @param customerReference the customerReference to set
     */
    public void setCustomerReference(String customerReference) {
        this.customerReference = customerReference;
    }

    /**
     * @return the delivery
     */
    public OrderParticipant getDelivery() {
        return delivery;
    }

    /**
     * @param delivery the delivery to set
     */
    public void setDelivery(OrderParticipant delivery) {
        this.delivery = delivery;
    }

    /**
     * @return the deliveryDate
     */
    public Date getDeliveryDate() {
        return deliveryDate;
    }

    /**
     * @param deliveryDate the deliveryDate to set
     */
    public void setDeliveryDate(Date deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    /**
     * @return the deliveryTermCode
     */
    public String getDeliveryTermCode() {
        return deliveryTermCode;
    }

    /**
     * @param deliveryTermCode the deliveryTermCode to set
     */
    public void setDeliveryTermCode(String deliveryTermCode) {
        this.deliveryTermCode = deliveryTermCode;
    }

    /**
     * @return the deliveryTermText
     */
    public String getDeliveryTermText() {
        return deliveryTermText;
    }

    /**
     * @param deliveryTermText the deliveryTermText to set
     */
    public void setDeliveryTermText(String deliveryTermText) {
        this.deliveryTermText = deliveryTermText;
    }

    /**
     * @return the freightSum
     */
    public BigDecimal getFreightSum() {
        return freightSum;
    }

    /**
     * @param freightSum the freightSum to set
     */
    public void setFreightSum(BigDecimal freightSum) {
        this.freightSum = freightSum;
    }

    /**
     * @return the handelingCharge
     */
    public BigDecimal getHandelingCharge() {
        return handelingCharge;
    }

    /**
     * @param handelingCharge the handelingCharge to set
     */
    public void setHandelingCharge(BigDecimal handelingCharge) {
        this.handelingCharge = handelingCharge;
    }

    /**
     * @return the invoiceAmount
     */
    public BigDecimal getInvoiceAmount() {
        return invoiceAmount;
    }

    /**
     * @param invoiceAmount the invoiceAmount to set
     */
    public void setInvoiceAmount(BigDecimal invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    /**
     * @return the invoiceAmountWithVATWithoutRounding
     */
    public BigDecimal getInvoiceAmountWithVATWithoutRounding() {
        return invoiceAmountWithVATWithoutRounding;
    }

    /**
     * @param invoiceAmountWithVATWithoutRounding the
     * invoiceAmountWithVATWithoutRounding to set
     */
    public void setInvoiceAmountWithVATWithoutRounding(BigDecimal invoiceAmountWithVATWithoutRounding) {
        this.invoiceAmountWithVATWithoutRounding = invoiceAmountWithVATWithoutRounding;
    }

    /**
     * @return the invoiceAmountWithoutVAT
     */
    public BigDecimal getInvoiceAmountWithoutVAT() {
        return invoiceAmountWithoutVAT;
    }

    /**
     * @param invoiceAmountWithoutVAT the invoiceAmountWithoutVAT to set
     */
    public void setInvoiceAmountWithoutVAT(BigDecimal invoiceAmountWithoutVAT) {
        this.invoiceAmountWithoutVAT = invoiceAmountWithoutVAT;
    }

    /**
     * @return the invoiceFee
     */
    public BigDecimal getInvoiceFee() {
        return invoiceFee;
    }

    /**
     * @param invoiceFee the invoiceFee to set
     */
    public void setInvoiceFee(BigDecimal invoiceFee) {
        this.invoiceFee = invoiceFee;
    }

    /**
     * @return the invoiceHeadDiscount
     */
    public BigDecimal getInvoiceHeadDiscount() {
        return invoiceHeadDiscount;
    }

    /**
     * @param invoiceHeadDiscount the invoiceHeadDiscount to set
     */
    public void setInvoiceHeadDiscount(BigDecimal invoiceHeadDiscount) {
        this.invoiceHeadDiscount = invoiceHeadDiscount;
    }

    /**
     * @return the invoiceHeadDiscountPercentage
     */
    public BigDecimal getInvoiceHeadDiscountPercentage() {
        return invoiceHeadDiscountPercentage;
    }

    /**
     * @param invoiceHeadDiscountPercentage the invoiceHeadDiscountPercentage
     * to set
     */
    public void setInvoiceHeadDiscountPercentage(BigDecimal invoiceHeadDiscountPercentage) {
        this.invoiceHeadDiscountPercentage = invoiceHeadDiscountPercentage;
    }

    /**
     * @return the invoicee
     */
    public OrderParticipant getInvoicee() {
        return invoicee;
    }

    /**
     * @param invoicee the invoicee to set
     */
    public void setInvoicee(OrderParticipant invoicee) {
        this.invoicee = invoicee;
    }

    /**
     * @return the orderNumber
     */
    public int getOrderNumber() {
        return orderNumber;
    }

    /**
     * @param orderNumber the orderNumber to set
     */
    public void setOrderNumber(int orderNumber) {
        this.orderNumber = orderNumber;
    }

    /**
     * @return the paymentTermsText
     */
    public String getPaymentTermsText() {
        return paymentTermsText;
    }

    /**
     * @param paymentTermsText the paymentTermsText to set
     */
    public void setPaymentTermsText(String paymentTermsText) {
        this.paymentTermsText = paymentTermsText;
    }

    /**
     * @return the purchaseferenceNumber
     */
    public String getPurchaseferenceNumber() {
        return purchaseferenceNumber;
    }

    /**
     * @param purchaseferenceNumber the purchaseferenceNumber to set
     */
    public void setPurchaseferenceNumber(String purchaseferenceNumber) {
        this.purchaseferenceNumber = purchaseferenceNumber;
    }

    /**
     * @return the roundingAmount
     */
    public BigDecimal getRoundingAmount() {
        return roundingAmount;
    }

    /**
     * @param roundingAmount the roundingAmount to set
     */
    public void setRoundingAmount(BigDecimal roundingAmount) {
        this.roundingAmount = roundingAmount;
    }

    /**
     * @return the supplierReference
     */
    public String getSupplierReference() {
        return supplierReference;
    }

    /**
     * @param supplierReference the supplierReference to set
     */
    public void setSupplierReference(String supplierReference) {
        this.supplierReference = supplierReference;
    }

    /**
     * @return the totalDeductionsAmount
     */
    public BigDecimal getTotalDeductionsAmount() {
        return totalDeductionsAmount;
    }

    /**
     * @param totalDeductionsAmount the totalDeductionsAmount to set
     */
    public void setTotalDeductionsAmount(BigDecimal totalDeductionsAmount) {
        this.totalDeductionsAmount = totalDeductionsAmount;
    }

    /**
     * @return the totalVATAmount
     */
    public BigDecimal getTotalVATAmount() {
        return totalVATAmount;
    }

    /**
     * @param totalVATAmount the totalVATAmount to set
     */
    public void setTotalVATAmount(BigDecimal totalVATAmount) {
        this.totalVATAmount = totalVATAmount;
    }

    /**
     * @return the totalVATBasisAmount
     */
    public BigDecimal getTotalVATBasisAmount() {
        return totalVATBasisAmount;
    }

    /**
     * @param totalVATBasisAmount the totalVATBasisAmount to set
     */
    public void setTotalVATBasisAmount(BigDecimal totalVATBasisAmount) {
        this.totalVATBasisAmount = totalVATBasisAmount;
    }

    /**
     * @return the totalVATFreeAmount
     */
    public BigDecimal getTotalVATFreeAmount() {
        return totalVATFreeAmount;
    }

    /**
     * @param totalVATFreeAmount the totalVATFreeAmount to set
     */
    public void setTotalVATFreeAmount(BigDecimal totalVATFreeAmount) {
        this.totalVATFreeAmount = totalVATFreeAmount;
    }

    /**
     * @return the vatDetails
     */
    public List<OrderVATAmount> getVatDetails() {
        // Returns the stored list itself, so adding entries through this getter changes the head's
        // VAT details directly.
        return vatDetails;
    }

    /**
     * @param vatDetails the vatDetails to set
     */
    public void setVatDetails(List<OrderVATAmount> vatDetails) {
        // Replaces the whole list by reference, dropping any entries added earlier through
        // getVatDetails.
        this.vatDetails = vatDetails;
    }

    /**
     * @return the wantedDeliveryDate
     */
    public Date getWantedDeliveryDate() {
        return wantedDeliveryDate;
    }

    /**
     * @param wantedDeliveryDate the wantedDeliveryDate to set
     */
    public void setWantedDeliveryDate(Date wantedDeliveryDate) {
        this.wantedDeliveryDate = wantedDeliveryDate;
    }

    /**
     * This is separate from deliveryDate and wantedDeliveryDate; all three are stored and returned
     * independently.
     */
    public Date getEstimatedDeliveryDate() {
        return estimatedDeliveryDate;
    }

    public void setEstimatedDeliveryDate(Date estimatedDeliveryDate) {
        this.estimatedDeliveryDate = estimatedDeliveryDate;
    }

}
