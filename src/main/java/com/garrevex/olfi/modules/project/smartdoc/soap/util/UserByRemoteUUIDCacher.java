/*
 * Cache that maps a SmartDok user id to that user's employee number. Misses are fetched from the
 * service with the session string given at construction, and an unknown user yields null.
 */
package com.garrevex.olfi.modules.project.smartdoc.soap.util;

import com.garrevex.olfi.services.cache.AbstractCache;

import no.smartdok.SmartDokAPI;
import no.smartdok.SmartDokAPISoap;
import no.smartdok.UserItem;

public class UserByRemoteUUIDCacher extends AbstractCache<String, String> {

    private final String sessionKey;

    public UserByRemoteUUIDCacher(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    @Override
    protected String loadObject(String key) {
        UserItem userBy = getUserBy(key);
        if (userBy != null) {
            return userBy.getEmployeeNo();
        }
        return null;
    }

    private UserItem getUserBy(String value) {
        SmartDokAPI service = SmartdokWSHelper.getService();
        SmartDokAPISoap port = service.getSmartDokAPISoap12();
        // Each miss is a separate SOAP call through a new client, so it is logged whenever logging
        // is enabled.
        return port.getUserBy(sessionKey, 1, value);
    }

}
