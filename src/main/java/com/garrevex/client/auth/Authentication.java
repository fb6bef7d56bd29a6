package com.garrevex.client.auth;

import com.garrevex.client.utils.Pair;

import java.util.List;
import java.util.Map;

/**
 * Implementations add their credentials by mutating the lists passed in, so callers must pass
 * modifiable collections and send them after this call.
 */
public interface Authentication {
    /**
     * Apply authentication settings to header and query params.
     *
     * @param queryParams List of query parameters
     * @param headerParams Map of header parameters
     */
    void applyToParams(List<Pair> queryParams, Map<String, String> headerParams);
}
