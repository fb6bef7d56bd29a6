/*
 * Resolves a SmartDok user UUID string to that user's employee number through the user API, acting
 * as the loader for an AbstractCache keyed and valued by strings. The API client is supplied once
 * at construction, and a new UserApi wraps it on each load.
 */
package com.garrevex.olfi.modules.project.smartdoc.rest.util;

import com.garrevex.olfi.services.cache.AbstractCache;
import com.garrevex.smartdok.api.UserApi;
import com.garrevex.smartdok.invoker.ApiClient;
import com.garrevex.smartdok.invoker.ApiException;
import com.garrevex.smartdok.model.SmartDokAPICoreDTOUserUserOutput;

import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

public class UserByRemoteUUIDCacherV2 extends AbstractCache<String, String>  {
 
    private final ApiClient client;
     
    public UserByRemoteUUIDCacherV2(ApiClient client){
        this.client=client;
    }
 
 

    @Override
    protected String loadObject(String key) {
        // A malformed key throws IllegalArgumentException here; API errors are logged and give
        // null.
        UUID uid = UUID.fromString(key);
        SmartDokAPICoreDTOUserUserOutput userBy;
        try {
            userBy = getUserBy(uid);
            return userBy.getEmployeeNo();
        } catch (ApiException ex) {
            Logger.getLogger(UserByRemoteUUIDCacherV2.class.getName()).log(Level.SEVERE, null, ex);
        }
        return null;
    }

    private SmartDokAPICoreDTOUserUserOutput getUserBy(UUID uuid) throws ApiException {
        UserApi api = new UserApi(client);
         return api.userGetById(uuid);
    }

  

}
