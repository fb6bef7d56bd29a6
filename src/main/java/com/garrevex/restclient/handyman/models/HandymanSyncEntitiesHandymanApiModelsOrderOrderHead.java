/*
 * Holds the detail part of an order: contact data, dates, price and hour figures, and references
 * to department, manager and site. It also carries the location address, invoice info, a list of
 * KB values, and settings for KB fields and phases. Gson reads and writes the private fields
 * directly, while the accessors serve Java callers; several fields can only be set and others can
 * only be read. Two nested enums carry integer codes that Gson writes as the strings in their
 * SerializedName annotations.
 */
package com.garrevex.restclient.handyman.models;

import com.google.gson.annotations.SerializedName;

import java.util.Date;
import java.util.List;

public class HandymanSyncEntitiesHandymanApiModelsOrderOrderHead {
    /**
     * Gson writes NUMBER_0 to NUMBER_2 as "0" to "2" and reads those texts back, while fromValue
     * maps a plain Integer instead.
     */
    public enum UsePhaseEnum {
        @SerializedName("0")
        NUMBER_0(0),
        @SerializedName("1")
        NUMBER_1(1),
        @SerializedName("2")
        NUMBER_2(2);

        private final Integer value;

        UsePhaseEnum(Integer value) {
            this.value = value;
        }

        /** The constant for the value, or null when there is none. */
        public static UsePhaseEnum fromValue(Integer value) {
            // A linear scan of the three constants: 2 returns NUMBER_2 and 5 returns null. A null
            // argument also gives null, since equals(null) is false.
            for (UsePhaseEnum b : UsePhaseEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return null;
        }
    }
    public enum OrderTypeEnum {
        @SerializedName("0")
        NUMBER_0(0),
        @SerializedName("1")
        NUMBER_1(1),
        @SerializedName("2")
        NUMBER_2(2);

        private final Integer value;

        OrderTypeEnum(Integer value) {
            this.value = value;
        }

        /**
         * Exposes the code behind the constant; for example, NUMBER_1 gives 1.
         */
        public Integer getValue() {
            return value;
        }

        /** The constant for the value, or null when there is none. */
        public static OrderTypeEnum fromValue(Integer value) {
            // The same scan as UsePhaseEnum.fromValue, so getValue and fromValue are inverses over
            // the three constants.
            for (OrderTypeEnum b : OrderTypeEnum.values()) {
                if (b.value.equals(value)) {
                    return b;
                }
            }
            return null;
        }
    }

    private String contactName;
    /**
     * A plain string here, unlike the Entity references used for department, manager and site.
     */
    private String customerReference;
    private String defKB1;
    private String defKB2;
    private String defPhase;
    private HandymanSyncEntitiesHandymanApiModelsEntity departmentReference;
    /**
     * estimatedHours, fixedPrice and vaTRate are primitive doubles, so they default to 0.0 and are
     * always written, even when never set.
     */
    private double estimatedHours;
    /**
     * finishDate, orderDate and startDate use the pattern given to ApiClient.setDateFormat, or
     * Gson's default.
     */
    private Date finishDate;
    private double fixedPrice;
    /**
     * Only a getter; it is filled when an answer contains it and is otherwise null.
     */
    private HandymanSyncEntitiesHandymanApiModelsOrderInvoiceInfo invoiceInfo;
    /**
     * The same address type customers use, so its back-office id can only be set, not read.
     */
    private HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress location;
    private HandymanSyncEntitiesHandymanApiModelsEntity managerReference;
    private Date orderDate;
    /**
     * A primitive int, always sent, and 0 when unset.
     */
    private int orderDelay;
    /**
     * Null unless set or parsed; a code not named in the enum's annotations also reads as null.
     */
    private OrderTypeEnum orderType;
    /**
     * Gson uses the field name as the JSON key, so renaming this field changes what is sent and
     * read.
     */
    private String requsition;
    private HandymanSyncEntitiesHandymanApiModelsEntity siteReference;
    private Date startDate;
    private String telephone1;
    private String telephone2;
    /**
     * completed, isInternalOrder and the other Boolean fields are boxed, so they stay null and out
     * of the body until set, and their is-getters can return null.
     */
    private Boolean completed;
    private Boolean isInternalOrder;
    /**
     * A set-only list, sent as a JSON array when not null.
     */
    private List<HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue> kbValueList;
    /**
     * orderName, message and labelPhase have setters only, so Java code can write them but never
     * read them back.
     */
    private String orderName;
    private double vaTRate;
    private String message;
    private Boolean quote;
    private Boolean showInCalendar;
    private Boolean useKB1;
    private Boolean useKB2;
    private Boolean kbInputRequired;
    private String labelPhase;
    /**
     * Null until set; once set it is written as "0", "1" or "2".
     */
    private UsePhaseEnum usePhase;

    public String getContactName() {
        return contactName;
    }

    public String getCustomerReference() {
        return customerReference;
    }

    public String getDefKB1() {
        return defKB1;
    }

    public String getDefKB2() {
        return defKB2;
    }

    public String getDefPhase() {
        return defPhase;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getDepartmentReference() {
        return departmentReference;
    }

    public double getEstimatedHours() {
        return estimatedHours;
    }

    public void setEstimatedHours(double estimatedHours) {
        this.estimatedHours = estimatedHours;
    }

    public Date getFinishDate() {
        return finishDate;
    }

    public double getFixedPrice() {
        return fixedPrice;
    }

    public void setFixedPrice(double fixedPrice) {
        this.fixedPrice = fixedPrice;
    }

    public HandymanSyncEntitiesHandymanApiModelsOrderInvoiceInfo getInvoiceInfo() {
        return invoiceInfo;
    }

    public HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress getLocation() {
        return location;
    }

    public void setLocation(HandymanSyncEntitiesHandymanApiModelsOrderCustomerAddress location) {
        this.location = location;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getManagerReference() {
        return managerReference;
    }

    public Date getOrderDate() {
        return orderDate;
    }

    public int getOrderDelay() {
        return orderDelay;
    }

    public OrderTypeEnum getOrderType() {
        return orderType;
    }

    public String getRequsition() {
        return requsition;
    }

    public HandymanSyncEntitiesHandymanApiModelsEntity getSiteReference() {
        return siteReference;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public String getTelephone1() {
        return telephone1;
    }

    public String getTelephone2() {
        return telephone2;
    }

    public Boolean isCompleted() {
        return completed;
    }

    public Boolean isIsInternalOrder() {
        return isInternalOrder;
    }

    public void setKbValueList(List<HandymanSyncEntitiesHandymanApiModelsOrderOrderHeadKBValue> kbValueList) {
        this.kbValueList = kbValueList;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public void setVaTRate(double vaTRate) {
        this.vaTRate = vaTRate;
    }

    public void setOrderDate(Date orderDate) {
        this.orderDate = orderDate;
    }

    public void setIsInternalOrder(Boolean isInternalOrder) {
        this.isInternalOrder = isInternalOrder;
    }

    public void setOrderDelay(int orderDelay) {
        this.orderDelay = orderDelay;
    }

    public void setRequsition(String requsition) {
        this.requsition = requsition;
    }

    public void setCustomerReference(String customerReference) {
        this.customerReference = customerReference;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public void setTelephone1(String telephone1) {
        this.telephone1 = telephone1;
    }

    public void setTelephone2(String telephone2) {
        this.telephone2 = telephone2;
    }

    public void setQuote(Boolean quote) {
        this.quote = quote;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    public void setFinishDate(Date finishDate) {
        this.finishDate = finishDate;
    }

    public void setShowInCalendar(Boolean showInCalendar) {
        this.showInCalendar = showInCalendar;
    }

    public void setUseKB1(Boolean useKB1) {
        this.useKB1 = useKB1;
    }

    public void setUseKB2(Boolean useKB2) {
        this.useKB2 = useKB2;
    }

    public void setKbInputRequired(Boolean kbInputRequired) {
        this.kbInputRequired = kbInputRequired;
    }

    public void setDefKB1(String defKB1) {
        this.defKB1 = defKB1;
    }

    public void setDefKB2(String defKB2) {
        this.defKB2 = defKB2;
    }

    public void setDefPhase(String defPhase) {
        this.defPhase = defPhase;
    }

    public void setLabelPhase(String labelPhase) {
        this.labelPhase = labelPhase;
    }

    public void setManagerReference(HandymanSyncEntitiesHandymanApiModelsEntity managerReference) {
        this.managerReference = managerReference;
    }

    /**
     * Takes the enum constant. To set it from a code, pass OrderTypeEnum.fromValue(code), which
     * gives null for an unknown code.
     */
    public void setOrderType(OrderTypeEnum orderType) {
        this.orderType = orderType;
    }

    public void setUsePhase(UsePhaseEnum usePhase) {
        this.usePhase = usePhase;
    }

}
