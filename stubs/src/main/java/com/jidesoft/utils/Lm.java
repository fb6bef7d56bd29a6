/*
 * Stand-in for JIDE's licence verifier (com.jidesoft.utils.Lm), which no registry serves.
 * It verifies nothing and unlocks nothing: the call simply returns.
 */
package com.jidesoft.utils;

public final class Lm {

    private Lm() {
    }

    public static void verifyLicense(String companyName, String projectName, String licenseKey) {
    }
}
