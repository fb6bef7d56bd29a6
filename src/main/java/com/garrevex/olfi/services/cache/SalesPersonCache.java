/*
 * Memoises seller objects by username in a HashMap held per instance, with no clearing or
 * eviction.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.dataObjects.selgerObject;
import com.garrevex.db.EntityService;

import java.util.HashMap;
import java.util.Map;

public class SalesPersonCache {

    private final Map<String, selgerObject> usernameCache;

    public SalesPersonCache() {
        usernameCache = new HashMap<>();
    }

    public selgerObject getUser(String username) {
        // Uses containsKey rather than a null check, so a username with no seller is stored as
        // null and not queried again.
        if (!usernameCache.containsKey(username)) {
            selgerObject user = EntityService.get(selgerObject.class, username);
            usernameCache.put(username, user);
        }
        return usernameCache.get(username);
    }
}
