package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A new case sent to Svea: the customer number, the kind of case, the debtor and the invoices that
 * the case collects.
 */
public class CaseModel {

    /**
     * The kind of case: a reminder or a debt collection.
     */
    public enum TypeEnum {
        /**
         * Gson writes Reminder and Collection on the wire, not the constant names.
         */
        @SerializedName("Reminder")
        REMINDER,
        @SerializedName("Collection")
        COLLECTION
    }

    @SerializedName("customerNumber")
    private Integer customerNumber = null;

    @SerializedName("type")
    private TypeEnum type = null;

    /**
     * externalId is a Long here, while DebtorModel and the CasesApi queries carry it as a String.
     */
    @SerializedName("externalId")
    private Long externalId = null;

    @SerializedName("debtor")
    private DebtorModel debtor = null;

    @SerializedName("invoices")
    private List<InvoiceModel> invoices = null;

    public void setCustomerNumber(Integer customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setType(TypeEnum type) {
        this.type = type;
    }

    public void setExternalId(Long externalId) {
        this.externalId = externalId;
    }

    public void setDebtor(DebtorModel debtor) {
        this.debtor = debtor;
    }

    /**
     * The list is created on the first add, so a case with no invoices keeps invoices null.
     * Returns this so that calls can be chained.
     */
    public CaseModel addInvoicesItem(InvoiceModel invoicesItem) {
        if (invoices == null) {
            invoices = new ArrayList<InvoiceModel>();
        }
        invoices.add(invoicesItem);
        return this;
    }
}
