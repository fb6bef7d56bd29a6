/*
 * Changes a product's title and one variant's price over the REST API, finding both numeric ids
 * from a SKU with one GraphQL query. The SKU path validates input, resolves the ids, then sends
 * two separate PUTs, title first and price second. If the price update fails, the new title is
 * already in place. The title and price methods can also be called directly with known ids.
 */
package com.garrevex.shopify.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garrevex.shopify.client.ShopifyClient;
import com.garrevex.shopify.service.util.ShopifyGidUtil;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Product-level Shopify operations (title + variant price lookup by SKU).
 */
public class ShopifyProductsService {

	  /**
	   * Numeric product and variant ids resolved together from one variant match.
	   */
	  private static class VariantAndProductIds {
	        final long productId;
	        final long variantId;

	        VariantAndProductIds(long productId, long variantId) {
	            this.productId = productId;
	            this.variantId = variantId;
	        }
	    }


	private final ShopifyClient client;
	private final Gson gson = new Gson();

	public ShopifyProductsService(ShopifyClient client) {
		this.client = client;
	}

	public void updateProductNameAndRetailPriceBySku(String sku, String newTitle, BigDecimal newPrice)
			throws IOException {
		if (sku == null || sku.trim().isEmpty()) {
			throw new IllegalArgumentException("sku is required");
		}
		if (newPrice == null) {
			throw new IllegalArgumentException("newPrice is required");
		}
		if (newTitle == null) {
			// A null title is sent as an empty string rather than being rejected.
			newTitle = "";
		}

		VariantAndProductIds ids = findVariantAndProductIdsBySku(sku.trim());
		if (ids == null) {
			throw new IOException("No product variant found for sku: " + sku);
		}

		updateProductTitle(ids.productId, newTitle);

		// Ensure 2-decimal price string
		BigDecimal normalized = newPrice.setScale(2, RoundingMode.HALF_UP);
		// HALF_UP to two places turns 12.345 into "12.35" and 5 into "5.00" before the price is
		// sent.
		updateVariantRetailPrice(ids.variantId, normalized.toPlainString());
	}

	public void updateProductTitle(long productId, String title) throws IOException {
		JsonObject product = new JsonObject();
		product.addProperty("id", productId);
		product.addProperty("title", title);

		JsonObject payload = new JsonObject();
		payload.add("product", product);

		// The body has the form {"product":{"id":...,"title":...}}; only these two fields are
		// sent.
		client.request("PUT", client.apiPath("/products/" + productId + ".json"), payload.toString());
	}

	public void updateVariantRetailPrice(long variantId, String price) throws IOException {
		JsonObject variant = new JsonObject();
		variant.addProperty("id", variantId);
		variant.addProperty("price", price);

		JsonObject payload = new JsonObject();
		payload.add("variant", variant);

		// The price goes as a string in {"variant":{"id":...,"price":...}}.
		client.request("PUT", client.apiPath("/variants/" + variantId + ".json"), payload.toString());
	}

	/**
	 * Finds product_id + variant_id by SKU using GraphQL.
	 */
	private VariantAndProductIds findVariantAndProductIdsBySku(String sku) throws IOException {
		String gql = "query ($q: String!) { " + "productVariants(first: 1, query: $q) { "
				+ "edges { node { id product { id } } } " + "} " + "}";

		JsonObject variables = new JsonObject();
		// The search term is sku:<sku>, so "ABC-1" becomes "sku:ABC-1". With first: 1, only the
		// first matching variant is used.
		variables.addProperty("q", "sku:" + sku);

		JsonObject payload = new JsonObject();
		payload.addProperty("query", gql);
		payload.add("variables", variables);

		String resp = client.request("POST", client.apiPath("/graphql.json"), payload.toString());
		JsonObject root = gson.fromJson(resp, JsonObject.class);

		// A non-empty errors array fails the call. A response without usable data, productVariants
		// or edges yields null, which the caller turns into a "No product variant found"
		// IOException.
		if (root.has("errors") && root.get("errors").isJsonArray() && root.getAsJsonArray("errors").size() > 0) {
			throw new IOException("Shopify GraphQL error: " + root.get("errors"));
		}

		JsonObject data = root.getAsJsonObject("data");
		if (data == null)
			return null;
		JsonObject productVariants = data.getAsJsonObject("productVariants");
		if (productVariants == null)
			return null;

		JsonArray edges = productVariants.getAsJsonArray("edges");
		if (edges == null || edges.size() == 0)
			return null;

		JsonObject node = edges.get(0).getAsJsonObject().getAsJsonObject("node");

		String variantGid = getAsString(node.get("id"));
		String productGid = getAsString(node.getAsJsonObject("product").get("id"));

		if (variantGid == null || productGid == null)
			return null;

		// Global ids are turned into numbers by ShopifyGidUtil, and a result of zero or less is
		// treated as no match.
		long variantId = ShopifyGidUtil.extractNumericIdFromGid(variantGid);
		long productId = ShopifyGidUtil.extractNumericIdFromGid(productGid);

		if (variantId <= 0 || productId <= 0)
			return null;

		return new VariantAndProductIds(productId, variantId);
	}

	private static String getAsString(JsonElement el) {
		// Missing or JSON-null elements map to null instead of throwing from getAsString.
		if (el == null || el.isJsonNull())
			return null;
		return el.getAsString();
	}
}
