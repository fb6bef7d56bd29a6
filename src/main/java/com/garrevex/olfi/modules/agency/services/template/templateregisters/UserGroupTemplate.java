/*
 * Holds one shared "Brukergrupper" template, created on the first getInstance call, that passes
 * "usergroup", two field names, true and 7962 to FullTableTemplate.
 */
package com.garrevex.olfi.modules.agency.services.template.templateregisters;

import com.garrevex.olfi.modules.agency.services.template.FullTableTemplate;

import java.util.Arrays;

public class UserGroupTemplate extends FullTableTemplate {

    private static class SingletonHolder {
        private static final UserGroupTemplate INSTANCE = new UserGroupTemplate();
    }

    public static UserGroupTemplate getInstance() {
        return UserGroupTemplate.SingletonHolder.INSTANCE;
    }

    private static final String[] fieldsToUpdate = {
            "USERGROUPID",
            "NAME"
    };

    public UserGroupTemplate() {
        // Like the Nacekoder template, it adds a trailing true, which picks the six-argument
        // superclass constructor.
        super("Brukergrupper", true, 7962, "usergroup", Arrays.asList(fieldsToUpdate), true);
    }

}
