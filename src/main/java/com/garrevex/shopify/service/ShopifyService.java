/*
 * Gives entry points for order lookup, order listing, fulfillment-order lookup, fulfilling and
 * tagging. Each call builds a fresh ShopifyClient with API_VERSION and a new service on top of it.
 * The three read methods turn an IOException into an unchecked RuntimeException, while
 * fulfillOrder and addTag let IOException propagate.
 */
package com.garrevex.shopify.service;

import com.garrevex.dataObjects.hodeObject;
import com.garrevex.dataObjects.stathodeObject;
import com.garrevex.shopify.client.ShopifyClient;
import com.garrevex.shopify.models.FulfillmentOrdersResponse;
import com.garrevex.shopify.utils.OrdersResponseList;

import java.io.IOException;
import java.util.Map;

public class ShopifyService {
    /**
     * Version string shared by every client this class builds.
     */
    public static final String API_VERSION = "2025-04";

    public String getOrderById(String shopUrl, String accessToken, String id) {
        try {
            ShopifyOrdersService ordersService = new ShopifyOrdersService(new ShopifyClient(shopUrl, accessToken, API_VERSION));
            return ordersService.getOrderById(id);
        } catch (IOException ex) {
            // The IOException becomes the cause of the RuntimeException, so callers need no
            // checked handling.
            throw new RuntimeException(ex);
        }
    }

    public OrdersResponseList getOrdersByStatus(String shopUrl, String accessToken, Map<String, String> statusParams) {
        try {
            ShopifyOrdersService ordersService = new ShopifyOrdersService(new ShopifyClient(shopUrl, accessToken, API_VERSION));
            return ordersService.getOrdersByStatus(statusParams);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    public static FulfillmentOrdersResponse getFulfillmentOrdersById(String shopUrl, String accessToken, String id) {
        try {
            ShopifyFulfillmentService fulfillmentService = new ShopifyFulfillmentService(new ShopifyClient(shopUrl, accessToken, API_VERSION));
            return fulfillmentService.getFulfillmentOrdersByOrderId(id);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        }
    }

    /**
     * Fulfill an order in Shopify by id
     */
    public static boolean fulfillOrder(String shopUrl, String accessToken, hodeObject hode, stathodeObject statHode) throws IOException {
        String id = null;
        // The id comes from hode when it is present, otherwise from statHode. statHode is ignored
        // whenever hode is non-null, even if hode has no id.
        if (hode != null) {
            id = hode.getCust_idref1();
        } else if (statHode != null) {
            id = statHode.getCust_idref1();
        }
        // A null or blank id is logged to stderr and returns false without creating a client or
        // calling Shopify.
        if (id == null || id.trim().isEmpty()) {
            System.err.println("Nothing to fulfill id: " + id);
            return false;
        }

        ShopifyFulfillmentService fulfillmentService = new ShopifyFulfillmentService(new ShopifyClient(shopUrl, accessToken, API_VERSION));
        return fulfillmentService.fulfillOrderByOrderId(id);
    }

    /**
     * Tag an order in Shopify by id
     */
    public static boolean addTag(String shopUrl, String accessToken, String id, String tag) throws IOException {
        // The id and tag go to the fulfillment service unchanged.
        ShopifyFulfillmentService fulfillmentService = new ShopifyFulfillmentService(new ShopifyClient(shopUrl, accessToken, API_VERSION));
        return fulfillmentService.addTag(id, tag);
    }

    public static void main(String[] args) {
    }
}
