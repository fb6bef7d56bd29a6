package com.garrevex.zerp.brimezo;

import com.garrevex.zerp.brimezo.model.ini.section.DocumentProfile;
import com.garrevex.zerp.brimezo.util.DocumentProfileUtil;

public interface Profile {

    /**
     * Enum with the profile name
     *
     * @return profile Name
     */
    public String profileName();

    /**
     * Return DocumentProfile for the profile
     *
     * @return {@link DocumentProfile}
     */
    public default DocumentProfile profile() {
        // Reopens and reparses the support ini file on every call, so the enum constant's name
        // string must match a section name in that file exactly.
        return DocumentProfileUtil.findDocumentProfile(this.profileName());
    }
}
