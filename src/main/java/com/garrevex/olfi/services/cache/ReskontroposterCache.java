/*
 * Loads reskontroposter objects by integer id through the old EntityService; callers create their
 * own instances, which have no login-based clearing.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.dataObjects.reskontroposterObject;
import com.garrevex.db.old.EntityService;

public class ReskontroposterCache extends AbstractCache<Integer, reskontroposterObject> {

    @Override
    protected reskontroposterObject loadObject(Integer id) {
        return EntityService.get(reskontroposterObject.class, id);
    }
}
