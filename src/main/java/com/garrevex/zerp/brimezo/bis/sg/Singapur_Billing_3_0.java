/*
 * Singapore billing profiles for invoice and credit note. The inherited profile() passes each name
 * string unchanged to DocumentProfileUtil.findDocumentProfile to fetch its identifiers.
 */
package com.garrevex.zerp.brimezo.bis.sg;

import com.garrevex.zerp.brimezo.Profile;

public enum Singapur_Billing_3_0 implements Profile {

    INVOICE_3_0("Singapore BIS Billing 3.0 UBL Invoice"),
    CREDIT_NOTE_3_0("Singapore BIS Billing 3.0 UBL Credit Note");

    private String profileName;

    private Singapur_Billing_3_0(String profileName) {
        this.profileName = profileName;
    }

    @Override
    public String profileName() {
        return this.profileName;
    }
}
