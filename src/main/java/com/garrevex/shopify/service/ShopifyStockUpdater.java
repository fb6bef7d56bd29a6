/*
 * Fronts a ShopifyInventoryService, built from the given client, for location lookup,
 * inventory-level listing and stock setting by SKU, inventory item or location. Every delegating
 * method catches IOException and rethrows what remap returns: this class's ShopifyApiException is
 * rebuilt, and other IOExceptions pass through unchanged. A main method reads credentials from the
 * environment, sets a sample SKU's stock at the default location, then updates its title and price
 * through ShopifyProductService.
 */
package com.garrevex.shopify.service;

import com.garrevex.shopify.client.ShopifyClient;
import com.garrevex.shopify.models.InventoryLevel;
import com.garrevex.shopify.models.Location;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.List;

public class ShopifyStockUpdater {

    /**
     * Checked IOException carrying the HTTP status and raw response body, both also written into
     * the message, so existing IOException catch blocks still handle it.
     */
    public static class ShopifyApiException extends IOException {
        private final int statusCode;
        private final String responseBody;

        public ShopifyApiException(int statusCode, String responseBody) {
            super("Shopify API error " + statusCode + " response=" + responseBody);
            this.statusCode = statusCode;
            this.responseBody = responseBody;
        }

        public int getStatusCode() {
            return statusCode;
        }

        public String getResponseBody() {
            return responseBody;
        }
    }

    /**
     * Sole dependency; every lookup and write in this class goes through it.
     */
    private final ShopifyInventoryService inventoryService;

    public ShopifyStockUpdater(ShopifyClient client) {
        this.inventoryService = new ShopifyInventoryService(client);
    }

    public List<Location> listLocations() throws IOException {
        try {
            return inventoryService.listLocations();
        } catch (IOException e) {
            throw remap(e);
        }
    }

    public long findDefaultLocationId() throws IOException {
        try {
            return inventoryService.findDefaultLocationId();
        } catch (IOException e) {
            throw remap(e);
        }
    }

        public List<Long> findInventoryItemIdsBySku(String sku) throws IOException {
            try {
                return inventoryService.findInventoryItemIdsBySku(sku);
            } catch (IOException e) {
                throw remap(e);
            }
        }

        public List<InventoryLevel> listInventoryLevelsForInventoryItem(long inventoryItemId) throws IOException {
            try {
                return inventoryService.listInventoryLevelsForInventoryItem(inventoryItemId);
            } catch (IOException e) {
                throw remap(e);
            }
        }

        public List<InventoryLevel> listInventoryLevelsForSku(String sku) throws IOException {
            try {
                return inventoryService.listInventoryLevelsForSku(sku);
            } catch (IOException e) {
                throw remap(e);
            }
        }

        public List<Long> listLocationIdsForSku(String sku) throws IOException {
            try {
                return inventoryService.listLocationIdsForSku(sku);
            } catch (IOException e) {
                throw remap(e);
            }
        }

    /**
     * No location id is passed here; the inventory service resolves the location itself.
     */
    public void updateStockForSkuAtDefaultLocationSingle(String sku, int availableQty) throws IOException {
        try {
            inventoryService.updateStockForSkuAtDefaultLocationSingle(sku, availableQty);
        } catch (IOException e) {
            throw remap(e);
        }
    }

        public void updateStockForSkuAtLocationSingle(String sku, long targetLocationId, int availableQty) throws IOException {
            try {
                inventoryService.updateStockForSkuAtLocationSingle(sku, targetLocationId, availableQty);
            } catch (IOException e) {
                throw remap(e);
            }
        }

        public void updateStockForInventoryItemAtLocationSingle(long inventoryItemId, long targetLocationId, int availableQty) throws IOException {
            try {
                inventoryService.updateStockForInventoryItemAtLocationSingle(inventoryItemId, targetLocationId, availableQty);
            } catch (IOException e) {
                throw remap(e);
            }
        }

        /**
         * Arguments run location first, then inventory item, the reverse of
         * updateStockForInventoryItemAtLocationSingle.
         */
        public void setInventoryLevel(long locationId, long inventoryItemId, int available) throws IOException {
            try {
                inventoryService.setInventoryLevel(locationId, inventoryItemId, available);
            } catch (IOException e) {
                throw remap(e);
            }
        }

    private IOException remap(IOException e) {
        // A ShopifyApiException is replaced by a new instance with the same status code and body.
        // Its stack trace starts here, and the original is not attached as cause. Any other
        // IOException is returned as is, so a 404 API error still reports 404.
        if (e instanceof ShopifyApiException) {
            ShopifyApiException apiEx = (ShopifyApiException) e;
            return new ShopifyApiException(apiEx.getStatusCode(), apiEx.getResponseBody());
        }
        return e;
    }

    public static void main(String[] args) {
        try {
            String baserurl = System.getenv("SHOPIFY_SHOP_DOMAIN");
            String accessToken = System.getenv("SHOPIFY_ACCESS_TOKEN");
            // A fixed version string applies when SHOPIFY_API_VERSION is unset; domain and token
            // must both be set.
            String apiVersion = System.getenv("SHOPIFY_API_VERSION") != null
                    ? System.getenv("SHOPIFY_API_VERSION")
                    : "2025-04";

            if (baserurl == null || accessToken == null) {
                throw new IllegalStateException(
                        "Set SHOPIFY_SHOP_DOMAIN and SHOPIFY_ACCESS_TOKEN environment variables.");
            }

            ShopifyStockUpdater shopify = new ShopifyStockUpdater(new ShopifyClient(baserurl, accessToken, apiVersion));

            String sku = "10000";
            int qty = 166;

            // The default location is looked up first and then passed explicitly to the
            // location-specific update.
            long defaultLoc = shopify.findDefaultLocationId();
            System.out.println("Default location_id = " + defaultLoc);

            shopify.updateStockForSkuAtLocationSingle(sku, defaultLoc, qty);
            System.out.println("Updated SKU " + sku + " to qty=" + qty);

            // ShopifyProductService builds a second, separate client for the title and price
            // change. With BigDecimal.ONE the price sent is "1.00".
            ShopifyProductService shopifyProductService = new ShopifyProductService(baserurl, accessToken, apiVersion);
            shopifyProductService.updateProductNameAndRetailPriceBySku(sku, "Demo title", BigDecimal.ONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
