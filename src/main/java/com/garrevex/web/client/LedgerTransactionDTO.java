/*
 * Collects one ledger transaction through setters alone: account and department, party numbers,
 * amounts and quantity, VAT figures, created and voucher dates, and year and period data. No
 * setter checks or converts its argument, so keeping related values consistent, such as a VAT
 * amount and its base, is the caller's job. Primitive fields start at 0, 0.0 or false, which
 * cannot be told apart from a value set to zero; String and XMLGregorianCalendar fields start as
 * null. With private fields and no getters, the values can be read back only by reflection.
 */
package com.garrevex.web.client;

import javax.xml.datatype.XMLGregorianCalendar;

public class LedgerTransactionDTO {
    /**
     * accountNo and the other party numbers are int, so identifiers above 2147483647 do not fit;
     * numbers held as String, such as projectNumber, keep any leading zeros.
     */
    private int accountNo;
    private String activityNumber;
    /**
     * A double: amounts like 0.1 are binary approximations, so adding many can drift by a tiny
     * fraction; for example 0.1 + 0.2 gives 0.30000000000000004.
     */
    private double amount;
    private String assetNumber;
    private long budgetId;
    private String createdBy;
    /**
     * Any field of an XMLGregorianCalendar, time zone included, may be undefined, so a set date
     * need not carry a time or zone.
     */
    private XMLGregorianCalendar createdDate;
    private int customerNumber;
    private int departmentNumber;
    private String description;
    private String dimension1Number;
    private String dimension2Number;
    /**
     * The three divergent values are set independently; nothing here derives divergentYearPeriod
     * from divergentYear and divergentPeriod or checks that they agree.
     */
    private int divergentPeriod;
    private int divergentYear;
    private int divergentYearPeriod;
    private String employeeNumber;
    private int externalLedgerTransactionId;
    private String individNumber;
    /**
     * invoiced, ledgerTransaction and projectGarantee are primitive booleans, so an unset flag and
     * false look the same.
     */
    private boolean invoiced;
    private boolean ledgerTransaction;
    private int ledgerUpdateNumber;
    private int ledgerYear;
    private int period;
    private boolean projectGarantee;
    private String projectNumber;
    private double quantity;
    private String referenceNumber;
    private int supplierNumber;
    private int transactionId;
    /**
     * vatCode, vatReportId and vatTypeId are plain ints; none is checked against a list of known
     * codes.
     */
    private int vatCode;
    /**
     * The VAT amounts and vatPercentage are stored exactly as passed; nothing here computes an
     * amount from a base amount and a percentage, so callers set each one.
     */
    private double vatInBoundBaseAmount;
    private double vatInboundAmount;
    private double vatOutBoundAmount;
    private double vatOutBoundBaseAmount;
    private double vatPercentage;
    private int vatReportId;
    private int vatTypeId;
    /**
     * voucherDate is independent of ledgerYear, period and yearPeriod; setting the date updates
     * none of them.
     */
    private XMLGregorianCalendar voucherDate;
    private int voucherTypeNumber;
    private int wfDocumentId;
    private int yearPeriod;

    public void setAccountNo(int accountNo) {
        this.accountNo = accountNo;
    }

    public void setActivityNumber(String activityNumber) {
        this.activityNumber = activityNumber;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAssetNumber(String assetNumber) {
        this.assetNumber = assetNumber;
    }

    public void setBudgetId(long budgetId) {
        this.budgetId = budgetId;
    }

    public void setCreatedBy(String createdBy) {
        this.createdBy = createdBy;
    }

    public void setCreatedDate(XMLGregorianCalendar createdDate) {
        this.createdDate = createdDate;
    }

    public void setCustomerNumber(int customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setDepartmentNumber(int departmentNumber) {
        this.departmentNumber = departmentNumber;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDimension1Number(String dimension1Number) {
        this.dimension1Number = dimension1Number;
    }

    public void setDimension2Number(String dimension2Number) {
        this.dimension2Number = dimension2Number;
    }

    public void setDivergentPeriod(int divergentPeriod) {
        this.divergentPeriod = divergentPeriod;
    }

    public void setDivergentYear(int divergentYear) {
        this.divergentYear = divergentYear;
    }

    public void setDivergentYearPeriod(int divergentYearPeriod) {
        this.divergentYearPeriod = divergentYearPeriod;
    }

    public void setEmployeeNumber(String employeeNumber) {
        this.employeeNumber = employeeNumber;
    }

    public void setExternalLedgerTransactionId(int externalLedgerTransactionId) {
        this.externalLedgerTransactionId = externalLedgerTransactionId;
    }

    public void setIndividNumber(String individNumber) {
        this.individNumber = individNumber;
    }

    public void setInvoiced(boolean invoiced) {
        this.invoiced = invoiced;
    }

    public void setLedgerTransaction(boolean ledgerTransaction) {
        this.ledgerTransaction = ledgerTransaction;
    }

    public void setLedgerUpdateNumber(int ledgerUpdateNumber) {
        this.ledgerUpdateNumber = ledgerUpdateNumber;
    }

    public void setLedgerYear(int ledgerYear) {
        this.ledgerYear = ledgerYear;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setProjectGarantee(boolean projectGarantee) {
        this.projectGarantee = projectGarantee;
    }

    public void setProjectNumber(String projectNumber) {
        this.projectNumber = projectNumber;
    }

    public void setQuantity(double quantity) {
        this.quantity = quantity;
    }

    public void setReferenceNumber(String referenceNumber) {
        this.referenceNumber = referenceNumber;
    }

    public void setSupplierNumber(int supplierNumber) {
        this.supplierNumber = supplierNumber;
    }

    public void setTransactionId(int transactionId) {
        this.transactionId = transactionId;
    }

    public void setVatCode(int vatCode) {
        this.vatCode = vatCode;
    }

    public void setVatInBoundBaseAmount(double vatInBoundBaseAmount) {
        this.vatInBoundBaseAmount = vatInBoundBaseAmount;
    }

    public void setVatInboundAmount(double vatInboundAmount) {
        this.vatInboundAmount = vatInboundAmount;
    }

    public void setVatOutBoundAmount(double vatOutBoundAmount) {
        this.vatOutBoundAmount = vatOutBoundAmount;
    }

    public void setVatOutBoundBaseAmount(double vatOutBoundBaseAmount) {
        this.vatOutBoundBaseAmount = vatOutBoundBaseAmount;
    }

    public void setVatPercentage(double vatPercentage) {
        this.vatPercentage = vatPercentage;
    }

    public void setVatReportId(int vatReportId) {
        this.vatReportId = vatReportId;
    }

    public void setVatTypeId(int vatTypeId) {
        this.vatTypeId = vatTypeId;
    }

    /**
     * Keeps the passed calendar by reference, so changing that object afterwards changes the
     * stored date too.
     */
    public void setVoucherDate(XMLGregorianCalendar voucherDate) {
        this.voucherDate = voucherDate;
    }

    public void setVoucherTypeNumber(int voucherTypeNumber) {
        this.voucherTypeNumber = voucherTypeNumber;
    }

    public void setWfDocumentId(int wfDocumentId) {
        this.wfDocumentId = wfDocumentId;
    }

    public void setYearPeriod(int yearPeriod) {
        this.yearPeriod = yearPeriod;
    }

}
