/*
 * Names the invoice and credit-note profiles. The profile() method inherited from Profile looks up
 * each name as a section of the document-support INI resource.
 */
package com.garrevex.zerp.brimezo.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

public enum Billing_3_0 implements Profile {
    INVOICE("BRIMEZO BIS Billing UBL Invoice V3"),
    CREDIT_NOTE("BRIMEZO BIS Billing UBL CreditNote V3");

    private String profile;

    private Billing_3_0(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
