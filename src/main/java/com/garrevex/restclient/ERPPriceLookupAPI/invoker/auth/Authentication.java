package com.garrevex.restclient.ERPPriceLookupAPI.invoker.auth;

import java.util.Map;

/**
 * Puts a credential into the query or the headers of a call.
 */
public interface Authentication {

    /**
     * The maps are changed in place, since the method returns nothing.
     */
    void applyToParams(Map<String, Object> queryParams, Map<String, String> headerParams);

}
