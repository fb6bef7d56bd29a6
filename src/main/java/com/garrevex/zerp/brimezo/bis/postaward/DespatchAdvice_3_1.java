package com.garrevex.zerp.brimezo.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * a Despatch Advice is a business document sent by the shipment sender to the
 * Party receiving the shipment notifying the shipment in detail.
 */
public enum DespatchAdvice_3_1 implements Profile {
    /**
     * The section key must match the support ini file exactly, or profile() finds no matching
     * section.
     */
    DESPATCH_ADVICE_3_1("BRIMEZO Despatch Advice transaction 3.1");

    private String profile;

    private DespatchAdvice_3_1(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
