/*
 * Loads supplier objects by integer id through the old EntityService; callers create their own
 * instances, since there is no shared singleton or clearing.
 */
package com.garrevex.olfi.services.cache;

import com.garrevex.dataObjects.leverandorObject;
import com.garrevex.db.old.EntityService;

public class LeverandorCache extends AbstractCache<Integer, leverandorObject> {
    
    @Override
    protected leverandorObject loadObject(Integer id) {
        return EntityService.get(leverandorObject.class, id);
    }
    
}
