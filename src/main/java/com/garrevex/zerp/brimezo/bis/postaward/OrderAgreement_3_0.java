package com.garrevex.zerp.brimezo.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * an order agreement is a business document sent by Party X (as buyer) to Party
 * Y (as seller) confirming the order (sent as an order document by party X to
 * party Y).
 */
public enum OrderAgreement_3_0 implements Profile {
    /**
     * The profile name is matched verbatim against an ini section name when profile() resolves it.
     */
    ORDER_AGREEMENT_3_0("BRIMEZO Order Agreement transaction 3.0");

    private String profile;

    private OrderAgreement_3_0(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
