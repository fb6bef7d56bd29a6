/*
 * Closes and tags Shopify orders through REST calls made with the shared client. Fulfilling first
 * fetches the order's open fulfillment orders. It then posts one fulfillment that names only the
 * first of them. Tagging sends an order update whose id is a JSON number when the order id parses
 * as a long.
 */
package com.garrevex.shopify.service;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.garrevex.shopify.client.ShopifyClient;
import com.garrevex.shopify.models.FulfillmentOrdersResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ShopifyFulfillmentService {
    private final ShopifyClient client;
    private final Gson gson = new GsonBuilder().create();

    public ShopifyFulfillmentService(ShopifyClient client) {
        this.client = client;
    }

    public FulfillmentOrdersResponse getFulfillmentOrdersByOrderId(String orderId) throws IOException {
        String path = client.apiPath("/orders/" + orderId + "/fulfillment_orders.json");
        Map<String, String> query = new HashMap<>();
        // Only open fulfillment orders are asked for, so an order whose fulfillment orders are all
        // closed yields an empty list and fulfillOrderByOrderId returns false.
        query.put("status", "open");
        String json = client.request("GET", path, query, null);
        return gson.fromJson(json, FulfillmentOrdersResponse.class);
    }

    public boolean fulfillOrderByOrderId(String orderId) throws IOException {
        FulfillmentOrdersResponse response = getFulfillmentOrdersByOrderId(orderId);
        if (response == null || response.getFulfillment_orders() == null || response.getFulfillment_orders().isEmpty()) {
            return false;
        }
        // Only the first open fulfillment order is used; any others on the same order are not
        // named in the request.
        long fulfillmentOrderId = response.getFulfillment_orders().get(0).getId();

        JsonObject wrapper = new JsonObject();
        JsonObject fulfillment = new JsonObject();
        JsonArray lineItemsByFulfillmentOrder = new JsonArray();
        JsonObject lineItem = new JsonObject();
        // Only the fulfillment order id is sent under line_items_by_fulfillment_order; no
        // individual line items are listed.
        lineItem.addProperty("fulfillment_order_id", fulfillmentOrderId);
        lineItemsByFulfillmentOrder.add(lineItem);
        fulfillment.add("line_items_by_fulfillment_order", lineItemsByFulfillmentOrder);
        wrapper.add("fulfillment", fulfillment);

        client.request("POST", client.apiPath("/fulfillments.json"), wrapper.toString());
        return true;
    }

    public boolean addTag(String orderId, String tag) throws IOException {
        JsonObject wrapper = new JsonObject();
        JsonObject order = new JsonObject();
        try {
            // Numeric ids go out as JSON numbers; an id that fails to parse, such as "abc", is
            // sent as a string, and the same raw text is used in the URL path.
            order.addProperty("id", Long.parseLong(orderId));
        } catch (NumberFormatException ignored) {
            order.addProperty("id", orderId);
        }
        order.addProperty("tags", tag);
        wrapper.add("order", order);

        // Returns true whenever the request call returns without throwing; the response body is
        // not read.
        client.request("PUT", client.apiPath("/orders/" + orderId + ".json"), wrapper.toString());
        return true;
    }
}
