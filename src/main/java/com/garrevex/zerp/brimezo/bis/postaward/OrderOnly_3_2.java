/*
 * Single-constant order profile whose name string equals that of Ordering_3_2.ORDER_3_2, so both
 * resolve to the same INI section.
 */
package com.garrevex.zerp.brimezo.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

public enum OrderOnly_3_2 implements Profile {
    ORDER_3_2("BRIMEZO Order transaction 3.2");

    private String profile;

    private OrderOnly_3_2(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
