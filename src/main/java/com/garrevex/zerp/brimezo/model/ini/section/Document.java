/*
 * Holds a profile name, exposed read-only through a single getter.
 */
package com.garrevex.zerp.brimezo.model.ini.section;

public class Document {
    private String profileName;

    public String getProfileName() {
        return profileName;
    }

}
