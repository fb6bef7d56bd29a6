/*
 * Reads orders from the shop's REST API through a ShopifyClient that the caller supplies. A single
 * order comes back as raw JSON text. A status query is normalized, sent as GET query parameters,
 * and parsed into an OrdersResponseList.
 */
package com.garrevex.shopify.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.core.Workbench;
import com.garrevex.shopify.client.ShopifyClient;
import com.garrevex.shopify.service.util.ShopifyQueryUtil;
import com.garrevex.shopify.utils.OrdersResponseList;

import java.io.IOException;
import java.util.Map;

public class ShopifyOrdersService {
    private final ShopifyClient client;
    /**
     * Pretty printing only affects the developer-mode dump below; parsing works the same either
     * way.
     */
    private final Gson gson = new GsonBuilder().setPrettyPrinting().create();

    public ShopifyOrdersService(ShopifyClient client) {
        this.client = client;
    }

    // ---------------------------------------------------------
    // Get Orders By Order ID
    // ---------------------------------------------------------
    public String getOrderById(String orderId) throws IOException {
        // The id is placed into the path as given, with no encoding or check, and the response
        // body is returned unparsed.
        String path = client.apiPath("/orders/" + orderId + ".json");
        return client.request("GET", path);
    }

    /**
     * Fetches orders from shopify
     */
    public OrdersResponseList getOrdersByStatus(Map<String, String> statusParams) throws IOException {
        Map<String, String> query = ShopifyQueryUtil.normalizeOrderQueryParams(statusParams);

        String path = client.apiPath("/orders.json");
        String resp = client.request("GET", path, query, null);

        OrdersResponseList ordersResponse = gson.fromJson(resp, OrdersResponseList.class);
        // In developer mode the parsed object is serialized again and printed to stderr, so the
        // dump shows what was mapped rather than the raw reply.
        if (Workbench.isDeveloperMode()) {
            System.err.println(gson.toJson(ordersResponse));
        }
        return ordersResponse;

    }
}
