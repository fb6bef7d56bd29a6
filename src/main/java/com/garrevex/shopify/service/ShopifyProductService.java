package com.garrevex.shopify.service;

import com.garrevex.shopify.client.ShopifyClient;

import java.io.IOException;
import java.math.BigDecimal;

/**
 * Lightweight product catalog operations:
 *  - Update product title and variant price by SKU
 *  - Update product title
 *  - Update variant price
 */
public class ShopifyProductService {

	/**
	 * All operations delegate here; this class only builds the client.
	 */
	private final ShopifyProductsService productsService;

	/**
	 * Each instance creates its own client, so two instances share no connection state.
	 */
	public ShopifyProductService(String shopDomain, String accessToken, String apiVersion) {
		ShopifyClient client = new ShopifyClient(shopDomain, accessToken, apiVersion);
		this.productsService = new ShopifyProductsService(client);
	}

	/**
	 * Update product title and variant retail price for a single SKU.
	 *
	 * @param sku      SKU / vare_id
	 * @param newTitle new product title
	 * @param newPrice new retail price
	 * @throws IOException on Shopify API errors
	 */
	public void updateProductNameAndRetailPriceBySku(String sku, String newTitle, BigDecimal newPrice) throws IOException {
		// Throws IllegalArgumentException on a blank SKU or null price, and IOException when no
		// variant has the SKU.
		productsService.updateProductNameAndRetailPriceBySku(sku, newTitle, newPrice);
	}

	/**
	 * Update the product title.
	 */
	public void updateProductTitle(long productId, String title) throws IOException {
		productsService.updateProductTitle(productId, title);
	}

	/**
	 * Update variant price (Shopify variant "price").
	 */
	public void updateVariantRetailPrice(long variantId, String price) throws IOException {
		// The price string is sent unchanged, with no scale normalization, unlike the SKU method.
		productsService.updateVariantRetailPrice(variantId, price);
	}
}
