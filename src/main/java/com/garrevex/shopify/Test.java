/*
 * Manual run that builds a ShopifyService, asks it for orders matching a tag filter and dumps each
 * result with Gson.
 */
package com.garrevex.shopify;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.shopify.models.Order;
import com.garrevex.shopify.service.ShopifyService;
import com.garrevex.shopify.utils.OrdersResponseList;

import java.util.HashMap;
import java.util.Map;

/**
 * Manual run that lists orders not tagged GARREVEX and prints each one as pretty JSON to stderr.
 */
public class Test {

	public static void main(String[] args) {
		String apiUrl = "https://demo-shop.example/";
		String accessToken = "<SHOPIFY_ACCESS_TOKEN>";
		ShopifyService shopifyService = new ShopifyService();
		if (apiUrl == null || accessToken == null) {
			throw new IllegalStateException(
					"Set SHOPIFY_SHOP_DOMAIN and SHOPIFY_ACCESS_TOKEN environment variables.");
		} else {
			Map<String, String> statusParams = new HashMap<>();
			// The single "query" entry is handed to getOrdersByStatus as its parameter map,
			// selecting orders without the GARREVEX tag.
			statusParams.put("query", "tag_not:GARREVEX");
			OrdersResponseList list = shopifyService.getOrdersByStatus(apiUrl, accessToken, statusParams);
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			for (Order order : list.getOrders()) {
				// A separator carrying the order id precedes each pretty-printed order, all on
				// stderr.
				System.err.println("========================" + order.getId());
				System.err.println(gson.toJson(order));
			}

		}
	}

}
