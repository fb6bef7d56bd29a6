/*
 * Wraps Shopify REST inventory calls for listing locations, resolving variant SKUs to inventory
 * item ids, reading inventory levels and writing available quantities. A single-SKU update takes
 * the cached default location or the caller's location. It then picks one inventory item: the only
 * one, or the first with a level at that location. The write is made with retry. If tracking is
 * off, it enables tracking and retries; on a location error, it moves to a location where the item
 * is stocked. Three caches are shared across calls: the default location id, SKU to single item
 * id, and item to last location written.
 */
package com.garrevex.shopify.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garrevex.shopify.client.ShopifyApiException;
import com.garrevex.shopify.client.ShopifyClient;
import com.garrevex.shopify.models.InventoryLevel;
import com.garrevex.shopify.models.Location;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Shopify inventory operations: locations, stock levels by SKU, and inventory level updates.
 */
public class ShopifyInventoryService {
    /**
     * These two values bound setInventoryLevelWithRetry.
     */
    private static final int SET_QTY_MAX_ATTEMPTS = 4;
    private static final long SET_QTY_INITIAL_DELAY_MS = 250L;

    private final ShopifyClient client;
    private final Gson gson = new Gson();
    /**
     * Holds a SKU only when the variant lookup found exactly one item; SKUs with zero or several
     * matches are looked up again on every call.
     */
    private final ConcurrentMap<String, Long> singleInventoryItemBySkuCache = new ConcurrentHashMap<>();
    /**
     * Last location written per inventory item; it is read only to pick a fallback when the target
     * location is rejected.
     */
    private final ConcurrentMap<Long, Long> preferredLocationByInventoryItemCache = new ConcurrentHashMap<>();
    /**
     * volatile makes a value stored by one thread visible to others. There is no locking, so two
     * first calls may both fetch locations and each store its pick; once set, the value is never
     * cleared here.
     */
    private volatile Long cachedDefaultLocationId;

    public ShopifyInventoryService(ShopifyClient client) {
        this.client = client;
    }

    // ---------- Locations ----------

    public List<Location> listLocations() throws IOException {
        String path = client.apiPath("/locations.json");
        String resp = client.request("GET", path);
        JsonObject root = gson.fromJson(resp, JsonObject.class);
        // Gson maps each array element to a Location; a reply with no locations array gives an
        // empty list.
        JsonArray locations = root.getAsJsonArray("locations");
        List<Location> out = new ArrayList<>();
        if (locations == null) {
            return out;
        }
        for (JsonElement el : locations) {
            out.add(gson.fromJson(el, Location.class));
        }
        return out;
    }

    /** Preference: active && fulfills_online_orders (web) else active else first. */
    public long findDefaultLocationId() throws IOException {
        // Read into a local once, so the null check and the return see the same value.
        Long cached = cachedDefaultLocationId;
        if (cached != null) {
            return cached;
        }

        List<Location> locations = listLocations();
        if (locations.isEmpty()) {
            throw new IllegalStateException("No Shopify locations found.");
        }
        // Example: with locations [A inactive, B active, C active and online], C is picked;
        // without C, B is picked; if none is active, A, the first listed, is picked. Each path
        // caches its result.
        for (Location l : locations) {
            if (l.isActive() && l.isFulfillsOnlineOrders()) {
                cachedDefaultLocationId = l.getId();
                return l.getId();
            }
        }
        for (Location l : locations) {
            if (l.isActive()) {
                cachedDefaultLocationId = l.getId();
                return l.getId();
            }
        }
        cachedDefaultLocationId = locations.get(0).getId();
        return locations.get(0).getId();
    }

    // ---------- Variants, Inventory Items, Levels ----------

    /** Returns inventory_item_id(s) for a variant SKU. Only unambiguous SKUs are cached. */
    public List<Long> findInventoryItemIdsBySku(String sku) throws IOException {
        Long cached = singleInventoryItemBySkuCache.get(sku);
        if (cached != null) {
            // The cache path returns a fresh one-element list.
            List<Long> out = new ArrayList<>(1);
            out.add(cached);
            return out;
        }

        Map<String,String> query = new HashMap<>();
        query.put("sku", sku);
        String resp = client.request("GET", client.apiPath("/variants.json"), query, null);
        JsonObject root = gson.fromJson(resp, JsonObject.class);
        JsonArray variants = root.getAsJsonArray("variants");

        List<Long> ids = new ArrayList<>();
        if (variants == null) {
            return ids;
        }

        for (JsonElement el : variants) {
            JsonObject v = el.getAsJsonObject();
            String variantSku = v.has("sku") && !v.get("sku").isJsonNull() ? v.get("sku").getAsString() : null;
            // Only variants whose sku equals the request exactly, case included, are kept; a
            // variant without an inventory_item_id is skipped.
            if (variantSku == null || !variantSku.equals(sku)) continue;
            if (v.has("inventory_item_id") && !v.get("inventory_item_id").isJsonNull()) {
                ids.add(v.get("inventory_item_id").getAsLong());
            }
        }

        if (ids.size() == 1) {
            singleInventoryItemBySkuCache.put(sku, ids.get(0));
        }
        return ids;
    }

    /** Inventory levels for a specific inventory item. */
    public List<InventoryLevel> listInventoryLevelsForInventoryItem(long inventoryItemId) throws IOException {
        Map<String,String> query = new HashMap<>();
        query.put("inventory_item_ids", String.valueOf(inventoryItemId));
        String resp = client.request("GET", client.apiPath("/inventory_levels.json"), query, null);
        JsonObject root = gson.fromJson(resp, JsonObject.class);
        JsonArray levels = root.getAsJsonArray("inventory_levels");
        List<InventoryLevel> out = new ArrayList<>();
        if (levels == null) return out;
        for (JsonElement el : levels) {
            out.add(gson.fromJson(el, InventoryLevel.class));
        }
        return out;
    }

    /** Inventory levels for a SKU across all inventory items. */
    public List<InventoryLevel> listInventoryLevelsForSku(String sku) throws IOException {
        // Throws when no variant matches rather than returning an empty list; levels from each
        // item are concatenated, with one request per item.
        List<Long> itemIds = findInventoryItemIdsBySku(sku);
        if (itemIds.isEmpty()) {
            throw new IllegalStateException("SKU not found in Shopify: " + sku);
        }
        List<InventoryLevel> out = new ArrayList<>();
        for (Long id : itemIds) {
            out.addAll(listInventoryLevelsForInventoryItem(id));
        }
        return out;
    }

    /** Distinct location_ids that currently have a stock level for the SKU. */
    public List<Long> listLocationIdsForSku(String sku) throws IOException {
        List<InventoryLevel> levels = listInventoryLevelsForSku(sku);
        List<Long> ids = new ArrayList<>();
        for (InventoryLevel level : levels) {
            long locationId = level.getLocationId();
            // Keeps the order of first appearance; repeats arise when several items share a
            // location.
            if (!ids.contains(locationId)) {
                ids.add(locationId);
            }
        }
        return ids;
    }

    // ---------- Update single SKU ----------

    /** Set available qty for one variant at Shopify's default location (auto location). */
    public void updateStockForSkuAtDefaultLocationSingle(String sku, int availableQty) throws IOException {
        long defaultLocationId = findDefaultLocationId();
        updateStockForSkuAtLocationSingle(sku, defaultLocationId, availableQty);
    }

    /** Set available qty for one variant at a specific location. */
    public void updateStockForSkuAtLocationSingle(String sku, long targetLocationId, int availableQty) throws IOException {
        List<Long> inventoryItemIds = findInventoryItemIdsBySku(sku);
        if (inventoryItemIds.isEmpty()) {
            throw new IllegalStateException("SKU not found in Shopify: " + sku);
        }
        // With several items for the SKU, the first with a level at the target location wins. If
        // none has one, the first item is used anyway, and the write may then fall back to another
        // location.
        Long chosen = inventoryItemIds.size() == 1
                ? inventoryItemIds.get(0)
                : chooseInventoryItemIdForTargetLocation(inventoryItemIds, targetLocationId);
        if (chosen == null) {
            chosen = inventoryItemIds.get(0);
        }
        updateStockForInventoryItemAtLocationSingle(chosen, targetLocationId, availableQty);
    }

    /**
     * Set available qty for a known inventory item at a target location.
     * Enables tracking when it is off and falls back to a stocked location on location errors.
     */
    public void updateStockForInventoryItemAtLocationSingle(long inventoryItemId, long targetLocationId, int availableQty)
            throws IOException {

        // The caller's target is always tried first. A location that worked before, or a fallback
        // found earlier, is only preferred when the target fails with a location error.
        Long cachedPreferred = preferredLocationByInventoryItemCache.get(inventoryItemId);
        long preferredLocationId = targetLocationId;

        try {
            setInventoryLevelWithRetry(preferredLocationId, inventoryItemId, availableQty);
            // Recording success lets a later location error on this item fall back here.
            preferredLocationByInventoryItemCache.put(inventoryItemId, preferredLocationId);
        } catch (ShopifyApiException e) {
            // Tracking-off errors are checked first. Tracking is enabled and the same target is
            // written again with its own retry loop; a failure there propagates, and no fallback
            // is tried.
            if (isInventoryTrackingDisabled(e)) {
                enableInventoryTracking(inventoryItemId);
                setInventoryLevelWithRetry(preferredLocationId, inventoryItemId, availableQty);
                preferredLocationByInventoryItemCache.put(inventoryItemId, preferredLocationId);
                return;
            }

            // isInventoryLocationError matches any 422 body mentioning "location" in any case, so
            // it also covers the fulfillment-service case. If the item has no levels at all, the
            // original error is rethrown.
            if (isFulfillmentServiceLocationConflict(e) || isInventoryLocationError(e)) {
                List<InventoryLevel> activeLevels = listInventoryLevelsForInventoryItem(inventoryItemId);
                if (activeLevels.isEmpty()) {
                    throw e;
                }
                long fallbackLocationId = resolveFallbackLocationId(activeLevels, targetLocationId, cachedPreferred);
                // The fallback is cached before the write, so it stays cached even if that write
                // fails.
                preferredLocationByInventoryItemCache.put(inventoryItemId, fallbackLocationId);
                setInventoryLevelWithRetry(fallbackLocationId, inventoryItemId, availableQty);
                return;
            }
            throw e;
        }
    }

    // ---------- Raw inventory_levels/set ----------

    public void setInventoryLevel(long locationId, long inventoryItemId, int available) throws IOException {
        // The fields go at the top level of the body, not under a wrapper object, as JSON numbers.
        JsonObject body = new JsonObject();
        body.addProperty("location_id", locationId);
        body.addProperty("inventory_item_id", inventoryItemId);
        body.addProperty("available", available);
        client.request("POST", client.apiPath("/inventory_levels/set.json"), body.toString());
    }

    public void setInventoryLevelWithRetry(long locationId, long inventoryItemId, int available) throws IOException {
        // Four attempts allow at most three sleeps: 250, 500 and then 1000 ms, 1750 ms in all
        // before the last failure is thrown. The 3000 ms cap is not reached at this attempt count.
        long delay = SET_QTY_INITIAL_DELAY_MS;
        for (int attempt = 1; ; attempt++) {
            try {
                setInventoryLevel(locationId, inventoryItemId, available);
                return;
            } catch (ShopifyApiException e) {
                // Only a ShopifyApiException with a code accepted by isRetryableInventorySetError
                // is retried; any other IOException propagates on the first attempt.
                if (attempt >= SET_QTY_MAX_ATTEMPTS || !isRetryableInventorySetError(e)) {
                    throw e;
                }
                sleep(delay);
                delay = Math.min(delay * 2, 3_000L);
            }
        }
    }

    public void enableInventoryTracking(long inventoryItemId) throws IOException {
        JsonObject inventoryItem = new JsonObject();
        inventoryItem.addProperty("id", inventoryItemId);
        inventoryItem.addProperty("tracked", true);

        JsonObject body = new JsonObject();
        body.add("inventory_item", inventoryItem);

        client.request("PUT", client.apiPath("/inventory_items/" + inventoryItemId + ".json"), body.toString());
    }

    /**
     * Makes one levels request per candidate, in list order, and stops at the first item with a
     * level at the target; returns null when none has one.
     */
    private Long chooseInventoryItemIdForTargetLocation(List<Long> inventoryItemIds, long targetLocationId) throws IOException {
        for (Long inventoryItemId : inventoryItemIds) {
            List<InventoryLevel> levels = listInventoryLevelsForInventoryItem(inventoryItemId);
            for (InventoryLevel level : levels) {
                if (level.getLocationId() == targetLocationId) {
                    return inventoryItemId;
                }
            }
        }
        return null;
    }

    private boolean isFulfillmentServiceLocationConflict(ShopifyApiException e) {
        return e.getStatusCode() == 422
                && e.getResponseBody() != null
                && e.getResponseBody().contains("fulfillment service location");
    }

    private boolean isInventoryTrackingDisabled(ShopifyApiException e) {
        return e.getStatusCode() == 422
                && e.getResponseBody() != null
                && e.getResponseBody().contains("Inventory item does not have inventory tracking enabled");
    }

    private boolean isRetryableInventorySetError(ShopifyApiException e) {
        if (e == null) return false;
        int code = e.getStatusCode();
        String body = e.getResponseBody() == null ? "" : e.getResponseBody();
        // Retries on 429 and the listed 5xx codes, and also on 404; every other status fails at
        // once.
        if (code == 429 || code == 500 || code == 502 || code == 503 || code == 504) return true;
        if (code == 404) return true;
        return false;
    }

    private boolean isInventoryLocationError(ShopifyApiException e) {
        if (e == null || e.getStatusCode() != 422) return false;
        // The body is lower-cased, so "Location" also matches.
        String body = e.getResponseBody() == null ? "" : e.getResponseBody().toLowerCase();
        return body.contains("location");
    }

    /**
     * Preference order: the original target if the item is stocked there, then the cached location
     * if still stocked, else the first level returned. Example: with levels at 5 and 9, target 3
     * and cached 9, the result is 9; with cached 7, it is 5. activeLevels must be non-empty, which
     * the caller checks.
     */
    private long resolveFallbackLocationId(List<InventoryLevel> activeLevels, long targetLocationId, Long cachedPreferred) {
        for (InventoryLevel level : activeLevels) {
            if (level.getLocationId() == targetLocationId) {
                return targetLocationId;
            }
        }
        if (cachedPreferred != null) {
            for (InventoryLevel level : activeLevels) {
                if (level.getLocationId() == cachedPreferred) {
                    return cachedPreferred;
                }
            }
        }
        return activeLevels.get(0).getLocationId();
    }

    /**
     * Restores the interrupt flag instead of throwing, so the retry loop goes on to its next
     * attempt.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

}
