/*
 * Profiles for an order and its response. Each constant's name string is the INI section key that
 * Profile.profile() reads through DocumentProfileUtil.
 */
package com.garrevex.zerp.brimezo.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

public enum Ordering_3_2 implements Profile {
    ORDER_3_2("BRIMEZO Order transaction 3.2"),
    ORDER_RESPONSE_3_0("BRIMEZO Order Response transaction 3.0");

    private String profile;

    private Ordering_3_2(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
