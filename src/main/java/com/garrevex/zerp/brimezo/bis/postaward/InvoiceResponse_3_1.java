package com.garrevex.zerp.brimezo.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * a business response sent by the debtor (Party X in the invoice) to the
 * creditor (Party Y in the invoice) notifying the creditor that the invoice has
 * been received and processed, indicating the summary status as well the status
 * on the level of the invoice document and invoice line details within the
 * invoice. The business response also is sent from the creditor to the debtor
 * to annul the invoice previously sent and received in the PO-Advanced
 * transaction.
 */
public enum InvoiceResponse_3_1 implements Profile {
    /**
     * The enum constant's name string is looked up verbatim as an ini section by profile(), so
     * keep both in step.
     */
    INVOICE_RESPONSE_3_1("BRIMEZO Invoice Response transaction 3.1");

    private String profile;

    private InvoiceResponse_3_1(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
