/*
 * Builds an ordered map of order-list query parameters that always starts with status=any, then
 * copies the caller's entries after it and turns the two tag keys into a query value.
 */
package com.garrevex.shopify.service.util;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ShopifyQueryUtil {

    private ShopifyQueryUtil() {}

    /**
     * Always default to status=any.
     * Converts {"taggedWith": "Olfi"} into Shopify query: tag:'Olfi'
     * Also supports {"notTaggedWith": "Olfi"} -> NOT tag:'Olfi'
     */
    public static Map<String, String> normalizeOrderQueryParams(Map<String, String> input) {
        // LinkedHashMap keeps status as the first key; an input status entry replaces the value of
        // "any" but keeps the same position.
        Map<String, String> out = new LinkedHashMap<>();
        out.put("status", "any");

        if (input == null || input.isEmpty()) {
            return out;
        }

        for (Map.Entry<String, String> entry : input.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            if (key == null || value == null) continue;

            // Both tag keys write to the query key, so when both are present the one iterated last
            // wins, and an input query entry can overwrite or be overwritten the same way.
            if ("taggedWith".equals(key)) {
                out.put("query", "tag:'" + value + "'");
            } else if ("notTaggedWith".equals(key)) {
                out.put("query", "NOT tag:'" + value + "'");
            } else {
                out.put(key, value);
            }
        }
        return out;
    }
}
