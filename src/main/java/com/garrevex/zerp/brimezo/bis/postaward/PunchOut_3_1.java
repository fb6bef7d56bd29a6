/*
 * Holds the punch-out profile name, which Profile.profile() uses as the section key when loading
 * identifiers from the document-support INI file.
 */
package com.garrevex.zerp.brimezo.bis.postaward;

import com.garrevex.zerp.brimezo.Profile;

/**
 * Punch-Out transaction
 */
public enum PunchOut_3_1 implements Profile {
    PUNCH_OUT("BRIMEZO Punch Out transaction 3.1");

    private String profile;

    private PunchOut_3_1(String profile) {
        this.profile = profile;
    }

    @Override
    public String profileName() {
        return profile;
    }
}
