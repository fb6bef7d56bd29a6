/*
 * Statistics-report profiles. Lookup by profile() uses each constant's name string, not the
 * constant identifier, so that string alone picks the INI section read.
 */
package com.garrevex.zerp.brimezo.bis.reporting;

import com.garrevex.zerp.brimezo.Profile;

public enum Reports_1_0 implements Profile {
    TRANSACTION_STATISTICS_REPORT_V_1_0("Brimezo Transaction Statistics Report v1.0"),
    END_USER_STATISTICS_REPORT_V_1_1("Brimezo End User Statistics Report v1.1");

    private String profile;

    private Reports_1_0(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
