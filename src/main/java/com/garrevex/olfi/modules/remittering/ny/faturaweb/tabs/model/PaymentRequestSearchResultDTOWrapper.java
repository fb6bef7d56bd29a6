/*
 * Carries what a web-sourced OnlinePaymentRow reads. Field values come from getWebRecord, supplier
 * data comes from getSupplier first, and error codes, bank account and currency come from
 * getThisPaymentRecord. Because the current payment is the only field that can change, a row's
 * error, account and currency values can change after setThisPayment. getInvoiceBalance works out
 * the open amount from the ledger entry and the other payments.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.tabs.model;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.dataObjects.telepayObject;
import com.garrevex.web.client.invoice.PaymentRequestSearchResultDTO;

import java.math.BigDecimal;
import java.util.List;

/**
 * Bundles a web search result with its matched ledger entry, the payment being handled, other
 * payments on the same entry, and the supplier. Any of these may be null.
 */
public class PaymentRequestSearchResultDTOWrapper implements PaymentDetails {
    private final PaymentRequestSearchResultDTO webRecord;
    private final reskontroposterObject reskoPost;
    /**
     * Not final, so setThisPayment can replace it.
     */
    private telepayObject thisPayment;
    private final List<telepayObject> otherPayments;
    private final leverandorObject supplier;

    /**
     * Leaves every field null.
     */
    public PaymentRequestSearchResultDTOWrapper() {
        this(null, null, null, null, null);
    }

    public PaymentRequestSearchResultDTOWrapper(PaymentRequestSearchResultDTO webRecord,
                                   reskontroposterObject reskoPost,
                                   telepayObject thisPayment,
                                   List<telepayObject> otherPayments,
                                   leverandorObject supplier) {
        this.webRecord = webRecord;
        this.reskoPost = reskoPost;
        this.thisPayment = thisPayment;
        // The caller's list is stored as given, so later changes to that list show up in
        // getInvoiceBalance.
        this.otherPayments = otherPayments;
        this.supplier = supplier;
    }

    public PaymentRequestSearchResultDTO getWebRecord() {
        return webRecord;
    }

    @Override
    public reskontroposterObject getReskoPost() {
        return reskoPost;
    }

    @Override
    public telepayObject getThisPaymentRecord() {
        return thisPayment;
    }

    public List<telepayObject> getOtherPayments() {
        return otherPayments;
    }

    @Override
    public leverandorObject getSupplier() {
        return supplier;
    }

    /**
     * The current payment is the only part that can be replaced after construction.
     */
    public void setThisPayment(telepayObject thisPayment) {
        this.thisPayment = thisPayment;
    }

    @Override
    public BigDecimal getInvoiceBalance() {
        // A missing ledger entry counts as zero, and a null list adds nothing. For example, an
        // entry of -1000 with other payments of 300 and 200 gives -500. A payment whose amount is
        // null makes the add throw.
        BigDecimal belop = reskoPost != null ? reskoPost.getBelop() : BigDecimal.ZERO;
        if (otherPayments != null) {
            for (telepayObject t : otherPayments) {
                belop = belop.add(t.getBelop());
            }
        }
        return belop;
    }
}
