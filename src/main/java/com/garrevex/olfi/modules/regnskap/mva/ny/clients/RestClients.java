/*
 * Hands out one lazily created instances API client, set up on every call with the instances
 * endpoint and with the given token as the API key. The client sits in a static field, so each
 * call rewrites the base path and keys of the object that earlier callers already hold.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.clients;

import com.garrevex.endpoint.EndpointService;
import com.garrevex.restclient.vat.api.InstancesApi;
import com.garrevex.restclient.vat.invoker.ApiClient;
import com.garrevex.restclient.vat.invoker.auth.ApiKeyAuth;
import com.garrevex.restclient.vat.invoker.auth.Authentication;

import java.util.Map;
import java.util.Set;

public class RestClients {

    private static InstancesApi catapi = null;

    public static InstancesApi getInstanceClient(String token){
           if(catapi==null){
            catapi = new InstancesApi();
            }
            
            ApiClient apiClient = catapi.getApiClient();
            
            apiClient.setBasePath(EndpointService.getEndpointAuto("beta.vat.instances"));
            Map<String, Authentication> authentications = apiClient.getAuthentications();
            
                Set<Map.Entry<String, Authentication>> entrySet = authentications.entrySet();
                for (Map.Entry<String, Authentication> entry : entrySet) {
                    
                    // Every registered authentication must be an ApiKeyAuth or the cast throws
                    // ClassCastException; all of them receive the same token.
                    ApiKeyAuth name = ((ApiKeyAuth) apiClient.getAuthentications().get(entry.getKey()));
                    name.setApiKey(token);
                }
        
        return catapi;
    }
   
}
