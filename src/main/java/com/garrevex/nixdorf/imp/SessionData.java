package com.garrevex.nixdorf.imp;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * Maps the SessionData element by its fields, not its getters, so JAXB reads and writes the
 * protected fields directly and the accessors play no part in binding.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "invalidData",
    "operatorID",
    "posShiftCounter",
    "mediaNmbr",
    "mediaMember",
    "sessionDate",
    "sessionTime",
    "isConfirmed",
    "confirmedByOperatorID",
    "workstationID",
    "workstationGroupID",
    "dateOfCreation",
    "timeOfCreation",
    "mediaExchRate",
    "expectedCount",
    "expectedAmount",
    "declaredCount",
    "declaredAmount",
    "differenceCount",
    "differenceAmount",
    "pickupCount",
    "pickupAmount",
    "floatStartCount",
    "floatStartAmount",
    "floatEndCount",
    "floatEndAmount",
    "debitCount",
    "debitAmount",
    "payInCount",
    "payInAmout",
    "payOutCount",
    "payOutAmount",
    "sessionSignOnCounter",
    "isLastTillSettlementCor",
    "tillSettlementCounter",
    "internalDebitCount",
    "internalDebitAmount",
    "originalDeclaredCount",
    "originalDeclaredAmount",
    "originalFloatEndCount",
    "originalFloatEndAmount",
    "floatDiffCount",
    "floatDiffAmount",
    "bsPickupCount",
    "bsPickupAmount",
    "bsLoanCount",
    "bsLoanAmount",
    "sessionID",
    "settledAutomatically"
})
@XmlRootElement(name = "SessionData")
public class SessionData {

    // Each field is a required child element in the propOrder sequence, so renaming a field
    // without updating the propOrder list makes the JAXB context fail to build.
    @XmlElement(name = "InvalidData", required = true)
    protected InvalidData invalidData;
    // Every value except invalidData is kept as a raw String, so counts, amounts, dates and flags
    // are neither parsed nor checked here; callers must convert them and handle blank or malformed
    // text.
    @XmlElement(name = "OperatorID", required = true)
    protected String operatorID;
    @XmlElement(name = "POSShiftCounter", required = true)
    protected String posShiftCounter;
    // A required element only shapes the schema and the written order; unmarshalling a document
    // without this element leaves the field null rather than failing.
    @XmlElement(name = "MediaNmbr", required = true)
    protected String mediaNmbr;
    @XmlElement(name = "MediaMember", required = true)
    protected String mediaMember;
    @XmlElement(name = "SessionDate", required = true)
    protected String sessionDate;
    @XmlElement(name = "SessionTime", required = true)
    protected String sessionTime;
    // This flag is a String, not a boolean, so any text the feed sends passes through unchanged
    // and callers must decide which values count as true.
    @XmlElement(name = "IsConfirmed", required = true)
    protected String isConfirmed;
    @XmlElement(name = "ConfirmedByOperatorID", required = true)
    protected String confirmedByOperatorID;
    @XmlElement(name = "WorkstationID", required = true)
    protected String workstationID;
    @XmlElement(name = "WorkstationGroupID", required = true)
    protected String workstationGroupID;
    @XmlElement(name = "DateOfCreation", required = true)
    protected String dateOfCreation;
    @XmlElement(name = "TimeOfCreation", required = true)
    protected String timeOfCreation;
    // The exchange rate stays text, so no rounding or locale-dependent parsing happens during
    // binding; whoever does arithmetic on it chooses the number format.
    @XmlElement(name = "MediaExchRate", required = true)
    protected String mediaExchRate;
    // Counts and amounts come in pairs in the propOrder, and output keeps that pairing, so a new
    // pair should be added next to its partners in both places.
    @XmlElement(name = "ExpectedCount", required = true)
    protected String expectedCount;
    @XmlElement(name = "ExpectedAmount", required = true)
    protected String expectedAmount;
    @XmlElement(name = "DeclaredCount", required = true)
    protected String declaredCount;
    @XmlElement(name = "DeclaredAmount", required = true)
    protected String declaredAmount;
    @XmlElement(name = "DifferenceCount", required = true)
    protected String differenceCount;
    @XmlElement(name = "DifferenceAmount", required = true)
    protected String differenceAmount;
    @XmlElement(name = "PickupCount", required = true)
    protected String pickupCount;
    @XmlElement(name = "PickupAmount", required = true)
    protected String pickupAmount;
    @XmlElement(name = "FloatStartCount", required = true)
    protected String floatStartCount;
    @XmlElement(name = "FloatStartAmount", required = true)
    protected String floatStartAmount;
    @XmlElement(name = "FloatEndCount", required = true)
    protected String floatEndCount;
    @XmlElement(name = "FloatEndAmount", required = true)
    protected String floatEndAmount;
    @XmlElement(name = "DebitCount", required = true)
    protected String debitCount;
    @XmlElement(name = "DebitAmount", required = true)
    protected String debitAmount;
    @XmlElement(name = "PayInCount", required = true)
    protected String payInCount;
    // The XML name PayInAmout and the field name share the same spelling, and the document must
    // match it; correcting only one side stops the value from binding.
    @XmlElement(name = "PayInAmout", required = true)
    protected String payInAmout;
    @XmlElement(name = "PayOutCount", required = true)
    protected String payOutCount;
    @XmlElement(name = "PayOutAmount", required = true)
    protected String payOutAmount;
    @XmlElement(name = "SessionSignOnCounter", required = true)
    protected String sessionSignOnCounter;
    // Another flag kept as a String; its meaning and allowed values are set by the producer of the
    // document, not by this class.
    @XmlElement(name = "IsLastTillSettlementCor", required = true)
    protected String isLastTillSettlementCor;
    @XmlElement(name = "TillSettlementCounter", required = true)
    protected String tillSettlementCounter;
    @XmlElement(name = "InternalDebitCount", required = true)
    protected String internalDebitCount;
    @XmlElement(name = "InternalDebitAmount", required = true)
    protected String internalDebitAmount;
    // The original declared and float-end values sit beside the current ones, so both versions
    // survive a round trip unchanged.
    @XmlElement(name = "OriginalDeclaredCount", required = true)
    protected String originalDeclaredCount;
    @XmlElement(name = "OriginalDeclaredAmount", required = true)
    protected String originalDeclaredAmount;
    @XmlElement(name = "OriginalFloatEndCount", required = true)
    protected String originalFloatEndCount;
    @XmlElement(name = "OriginalFloatEndAmount", required = true)
    protected String originalFloatEndAmount;
    @XmlElement(name = "FloatDiffCount", required = true)
    protected String floatDiffCount;
    @XmlElement(name = "FloatDiffAmount", required = true)
    protected String floatDiffAmount;
    // The XML names start with BS while the fields use bs; the getter and setter keep the BS
    // spelling, and binding does not depend on them because access is by field.
    @XmlElement(name = "BSPickupCount", required = true)
    protected String bsPickupCount;
    @XmlElement(name = "BSPickupAmount", required = true)
    protected String bsPickupAmount;
    @XmlElement(name = "BSLoanCount", required = true)
    protected String bsLoanCount;
    @XmlElement(name = "BSLoanAmount", required = true)
    protected String bsLoanAmount;
    // Sits near the end of the propOrder, so on output it is written after every count and amount
    // even though it identifies the session.
    @XmlElement(name = "SessionID", required = true)
    protected String sessionID;
    // Last element in the sequence; anything added after it must also go at the end of the
    // propOrder list to keep this order.
    @XmlElement(name = "SettledAutomatically", required = true)
    protected String settledAutomatically;

    /**
     * Gets the value of the invalidData property.
     *
     * @return possible object is
     * {@link InvalidData }
     *
     */
    public InvalidData getInvalidData() {
        // Returns the stored reference as is, so changes to the returned InvalidData object show
        // up in this SessionData.
        return invalidData;
    }

    /**
     * Sets the value of the invalidData property.
     *
     * @param value allowed object is
     * {@link InvalidData }
     *
     */
    public void setInvalidData(InvalidData value) {
        // Stores the reference without a copy; null is accepted and means the element is missing
        // when marshalled.
        this.invalidData = value;
    }

    /**
     * Gets the value of the operatorID property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getOperatorID() {
        return operatorID;
    }

    /**
     * Sets the value of the operatorID property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setOperatorID(String value) {
        this.operatorID = value;
    }

    /**
     * Gets the value of the posShiftCounter property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getPOSShiftCounter() {
        // The accessor pair uses POSShiftCounter while the field is posShiftCounter; field access
        // means this naming difference does not affect binding.
        return posShiftCounter;
    }

    /**
     * Sets the value of the posShiftCounter property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setPOSShiftCounter(String value) {
        this.posShiftCounter = value;
    }

    /**
     * Gets the value of the mediaNmbr property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getMediaNmbr() {
        return mediaNmbr;
    }

    /**
     * Sets the value of the mediaNmbr property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setMediaNmbr(String value) {
        this.mediaNmbr = value;
    }

    /**
     * Gets the value of the mediaMember property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getMediaMember() {
        return mediaMember;
    }

    /**
     * Sets the value of the mediaMember property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setMediaMember(String value) {
        this.mediaMember = value;
    }

    /**
     * Gets the value of the sessionDate property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSessionDate() {
        return sessionDate;
    }

    /**
     * Sets the value of the sessionDate property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setSessionDate(String value) {
        this.sessionDate = value;
    }

    /**
     * Gets the value of the sessionTime property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSessionTime() {
        return sessionTime;
    }

    /**
     * Sets the value of the sessionTime property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setSessionTime(String value) {
        this.sessionTime = value;
    }

    /**
     * Gets the value of the isConfirmed property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getIsConfirmed() {
        return isConfirmed;
    }

    /**
     * Sets the value of the isConfirmed property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setIsConfirmed(String value) {
        this.isConfirmed = value;
    }

    /**
     * Gets the value of the confirmedByOperatorID property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getConfirmedByOperatorID() {
        return confirmedByOperatorID;
    }

    /**
     * Sets the value of the confirmedByOperatorID property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setConfirmedByOperatorID(String value) {
        this.confirmedByOperatorID = value;
    }

    /**
     * Gets the value of the workstationID property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getWorkstationID() {
        return workstationID;
    }

    /**
     * Sets the value of the workstationID property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setWorkstationID(String value) {
        this.workstationID = value;
    }

    /**
     * Gets the value of the workstationGroupID property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getWorkstationGroupID() {
        return workstationGroupID;
    }

    /**
     * Sets the value of the workstationGroupID property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setWorkstationGroupID(String value) {
        this.workstationGroupID = value;
    }

    /**
     * Gets the value of the dateOfCreation property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDateOfCreation() {
        return dateOfCreation;
    }

    /**
     * Sets the value of the dateOfCreation property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDateOfCreation(String value) {
        this.dateOfCreation = value;
    }

    /**
     * Gets the value of the timeOfCreation property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getTimeOfCreation() {
        return timeOfCreation;
    }

    /**
     * Sets the value of the timeOfCreation property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setTimeOfCreation(String value) {
        this.timeOfCreation = value;
    }

    /**
     * Gets the value of the mediaExchRate property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getMediaExchRate() {
        return mediaExchRate;
    }

    /**
     * Sets the value of the mediaExchRate property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setMediaExchRate(String value) {
        this.mediaExchRate = value;
    }

    /**
     * Gets the value of the expectedCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getExpectedCount() {
        return expectedCount;
    }

    /**
     * Sets the value of the expectedCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setExpectedCount(String value) {
        this.expectedCount = value;
    }

    /**
     * Gets the value of the expectedAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getExpectedAmount() {
        return expectedAmount;
    }

    /**
     * Sets the value of the expectedAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setExpectedAmount(String value) {
        this.expectedAmount = value;
    }

    /**
     * Gets the value of the declaredCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDeclaredCount() {
        return declaredCount;
    }

    /**
     * Sets the value of the declaredCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDeclaredCount(String value) {
        this.declaredCount = value;
    }

    /**
     * Gets the value of the declaredAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDeclaredAmount() {
        return declaredAmount;
    }

    /**
     * Sets the value of the declaredAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDeclaredAmount(String value) {
        this.declaredAmount = value;
    }

    /**
     * Gets the value of the differenceCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDifferenceCount() {
        return differenceCount;
    }

    /**
     * Sets the value of the differenceCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDifferenceCount(String value) {
        this.differenceCount = value;
    }

    /**
     * Gets the value of the differenceAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDifferenceAmount() {
        return differenceAmount;
    }

    /**
     * Sets the value of the differenceAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDifferenceAmount(String value) {
        this.differenceAmount = value;
    }

    /**
     * Gets the value of the pickupCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getPickupCount() {
        return pickupCount;
    }

    /**
     * Sets the value of the pickupCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setPickupCount(String value) {
        this.pickupCount = value;
    }

    /**
     * Gets the value of the pickupAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getPickupAmount() {
        return pickupAmount;
    }

    /**
     * Sets the value of the pickupAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setPickupAmount(String value) {
        this.pickupAmount = value;
    }

    /**
     * Gets the value of the floatStartCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getFloatStartCount() {
        return floatStartCount;
    }

    /**
     * Sets the value of the floatStartCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setFloatStartCount(String value) {
        this.floatStartCount = value;
    }

    /**
     * Gets the value of the floatStartAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getFloatStartAmount() {
        return floatStartAmount;
    }

    /**
     * Sets the value of the floatStartAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setFloatStartAmount(String value) {
        this.floatStartAmount = value;
    }

    /**
     * Gets the value of the floatEndCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getFloatEndCount() {
        return floatEndCount;
    }

    /**
     * Sets the value of the floatEndCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setFloatEndCount(String value) {
        this.floatEndCount = value;
    }

    /**
     * Gets the value of the floatEndAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getFloatEndAmount() {
        return floatEndAmount;
    }

    /**
     * Sets the value of the floatEndAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setFloatEndAmount(String value) {
        this.floatEndAmount = value;
    }

    /**
     * Gets the value of the debitCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDebitCount() {
        return debitCount;
    }

    /**
     * Sets the value of the debitCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDebitCount(String value) {
        this.debitCount = value;
    }

    /**
     * Gets the value of the debitAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getDebitAmount() {
        return debitAmount;
    }

    /**
     * Sets the value of the debitAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setDebitAmount(String value) {
        this.debitAmount = value;
    }

    /**
     * Gets the value of the payInCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getPayInCount() {
        return payInCount;
    }

    /**
     * Sets the value of the payInCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setPayInCount(String value) {
        this.payInCount = value;
    }

    /**
     * Gets the value of the payInAmout property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getPayInAmout() {
        return payInAmout;
    }

    /**
     * Sets the value of the payInAmout property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setPayInAmout(String value) {
        this.payInAmout = value;
    }

    /**
     * Gets the value of the payOutCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getPayOutCount() {
        return payOutCount;
    }

    /**
     * Sets the value of the payOutCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setPayOutCount(String value) {
        this.payOutCount = value;
    }

    /**
     * Gets the value of the payOutAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getPayOutAmount() {
        return payOutAmount;
    }

    /**
     * Sets the value of the payOutAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setPayOutAmount(String value) {
        this.payOutAmount = value;
    }

    /**
     * Gets the value of the sessionSignOnCounter property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSessionSignOnCounter() {
        return sessionSignOnCounter;
    }

    /**
     * Sets the value of the sessionSignOnCounter property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setSessionSignOnCounter(String value) {
        this.sessionSignOnCounter = value;
    }

    /**
     * Gets the value of the isLastTillSettlementCor property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getIsLastTillSettlementCor() {
        return isLastTillSettlementCor;
    }

    /**
     * Sets the value of the isLastTillSettlementCor property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setIsLastTillSettlementCor(String value) {
        this.isLastTillSettlementCor = value;
    }

    /**
     * Gets the value of the tillSettlementCounter property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getTillSettlementCounter() {
        return tillSettlementCounter;
    }

    /**
     * Sets the value of the tillSettlementCounter property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setTillSettlementCounter(String value) {
        this.tillSettlementCounter = value;
    }

    /**
     * Gets the value of the internalDebitCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getInternalDebitCount() {
        return internalDebitCount;
    }

    /**
     * Sets the value of the internalDebitCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setInternalDebitCount(String value) {
        this.internalDebitCount = value;
    }

    /**
     * Gets the value of the internalDebitAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getInternalDebitAmount() {
        return internalDebitAmount;
    }

    /**
     * Sets the value of the internalDebitAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setInternalDebitAmount(String value) {
        this.internalDebitAmount = value;
    }

    /**
     * Gets the value of the originalDeclaredCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getOriginalDeclaredCount() {
        return originalDeclaredCount;
    }

    /**
     * Sets the value of the originalDeclaredCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setOriginalDeclaredCount(String value) {
        this.originalDeclaredCount = value;
    }

    /**
     * Gets the value of the originalDeclaredAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getOriginalDeclaredAmount() {
        return originalDeclaredAmount;
    }

    /**
     * Sets the value of the originalDeclaredAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setOriginalDeclaredAmount(String value) {
        this.originalDeclaredAmount = value;
    }

    /**
     * Gets the value of the originalFloatEndCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getOriginalFloatEndCount() {
        return originalFloatEndCount;
    }

    /**
     * Sets the value of the originalFloatEndCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setOriginalFloatEndCount(String value) {
        this.originalFloatEndCount = value;
    }

    /**
     * Gets the value of the originalFloatEndAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getOriginalFloatEndAmount() {
        return originalFloatEndAmount;
    }

    /**
     * Sets the value of the originalFloatEndAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setOriginalFloatEndAmount(String value) {
        this.originalFloatEndAmount = value;
    }

    /**
     * Gets the value of the floatDiffCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getFloatDiffCount() {
        return floatDiffCount;
    }

    /**
     * Sets the value of the floatDiffCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setFloatDiffCount(String value) {
        this.floatDiffCount = value;
    }

    /**
     * Gets the value of the floatDiffAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getFloatDiffAmount() {
        return floatDiffAmount;
    }

    /**
     * Sets the value of the floatDiffAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setFloatDiffAmount(String value) {
        this.floatDiffAmount = value;
    }

    /**
     * Gets the value of the bsPickupCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getBSPickupCount() {
        return bsPickupCount;
    }

    /**
     * Sets the value of the bsPickupCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setBSPickupCount(String value) {
        this.bsPickupCount = value;
    }

    /**
     * Gets the value of the bsPickupAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getBSPickupAmount() {
        return bsPickupAmount;
    }

    /**
     * Sets the value of the bsPickupAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setBSPickupAmount(String value) {
        this.bsPickupAmount = value;
    }

    /**
     * Gets the value of the bsLoanCount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getBSLoanCount() {
        return bsLoanCount;
    }

    /**
     * Sets the value of the bsLoanCount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setBSLoanCount(String value) {
        this.bsLoanCount = value;
    }

    /**
     * Gets the value of the bsLoanAmount property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getBSLoanAmount() {
        return bsLoanAmount;
    }

    /**
     * Sets the value of the bsLoanAmount property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setBSLoanAmount(String value) {
        this.bsLoanAmount = value;
    }

    /**
     * Gets the value of the sessionID property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSessionID() {
        return sessionID;
    }

    /**
     * Sets the value of the sessionID property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setSessionID(String value) {
        this.sessionID = value;
    }

    /**
     * Gets the value of the settledAutomatically property.
     *
     * @return possible object is
     * {@link String }
     *
     */
    public String getSettledAutomatically() {
        return settledAutomatically;
    }

    /**
     * Sets the value of the settledAutomatically property.
     *
     * @param value allowed object is
     * {@link String }
     *
     */
    public void setSettledAutomatically(String value) {
        this.settledAutomatically = value;
    }

}
