/*
 * Maps each Australia/New Zealand billing document kind to a fixed profile name. The inherited
 * profile() passes that name to DocumentProfileUtil to load its settings.
 */
package com.garrevex.zerp.brimezo.bis.a_nz;

import com.garrevex.zerp.brimezo.Profile;

public enum Australia_N_NewZealand_Biling_3_0 implements Profile {

    INVOICE_3_0("Australia New Zealand BIS Billing 3.0 Invoice"),
    CREDIT_NOTE_3_0("Australia New Zealand BIS Billing 3.0 Credit Note");
    private String profileName;

    private Australia_N_NewZealand_Biling_3_0(String profile) {
        this.profileName = profile;
    }

    @Override
    public String profileName() {
        return this.profileName;
    }
}
