/*
 * Sets Shopify "available" inventory quantities in batches through the GraphQL
 * inventorySetQuantities mutation. Null requests are dropped and the rest are cut into chunks of
 * batchSize. For each chunk the current REST inventory levels are fetched once, and each item is
 * mapped to one location: the given one if stocked there, otherwise the first stocked location
 * listed. Items whose current available count already equals the target are dropped. The remaining
 * entries go out in one mutation, and GraphQL errors, missing data or userErrors raise an
 * IOException that stops later chunks.
 */
package com.garrevex.shopify.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garrevex.shopify.client.ShopifyClient;
import com.garrevex.shopify.service.util.ShopifyGidUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;

/**
 * GraphQL batch stock updater for Shopify inventory.
 * Uses inventorySetQuantities and skips unchanged quantities automatically.
 */
public class ShopifyGraphqlInventoryBatchService {
    /**
     * Chunk size used by the one-argument constructor.
     */
    private static final int DEFAULT_BATCH_SIZE = 50;

    private final ShopifyClient client;
    private final Gson gson = new Gson();
    private final int batchSize;

    public ShopifyGraphqlInventoryBatchService(ShopifyClient client) {
        this(client, DEFAULT_BATCH_SIZE);
    }

    public ShopifyGraphqlInventoryBatchService(ShopifyClient client, int batchSize) {
        this.client = client;
        // Sizes below 1 become 1, so the chunk loop always advances; for example, 0 or -5 gives
        // one request per chunk.
        this.batchSize = Math.max(1, batchSize);
    }

    /**
     * Nothing is sent for a null or empty collection, or for one holding only nulls. Chunks run in
     * order, so a failure in one leaves earlier chunks applied and later ones unsent.
     */
    public void setAvailableQuantities(long locationId, Collection<InventorySetRequest> requests) throws IOException {
        if (requests == null || requests.isEmpty()) {
            return;
        }
        List<InventorySetRequest> normalized = new ArrayList<>();
        for (InventorySetRequest request : requests) {
            if (request == null) {
                continue;
            }
            normalized.add(request);
        }
        if (normalized.isEmpty()) {
            return;
        }

        // With 120 requests and batchSize 50, the chunks are [0,50), [50,100) and [100,120).
        // subList is a view over normalized, which is not changed while the chunks are in use.
        for (int i = 0; i < normalized.size(); i += batchSize) {
            int end = Math.min(i + batchSize, normalized.size());
            List<InventorySetRequest> chunk = normalized.subList(i, end);
            setAvailableQuantitiesChunk(locationId, chunk);
        }
    }

    private void setAvailableQuantitiesChunk(long locationId, List<InventorySetRequest> chunk) throws IOException {
        Map<Long, InventoryLevelState> resolvedLevels = resolveStockedLevels(chunk, locationId);

        JsonArray quantities = new JsonArray();
        for (InventorySetRequest request : chunk) {
            // state is non-null for every item in the chunk, because resolveStockedLevels seeds a
            // placeholder for each id. A placeholder keeps the caller's location and has a null
            // available count, so it is never skipped.
            InventoryLevelState state = resolvedLevels.get(request.getInventoryItemId());
            long effectiveLocationId = state != null ? state.locationId : locationId;
            // Integer compared with int unboxes, so this compares values: a current 7 and target 7
            // drops the entry, while a current 7 and target 8 sends 8.
            if (state != null && state.available != null && state.available == request.getAvailable()) {
                continue;
            }
            JsonObject q = new JsonObject();
            q.addProperty("inventoryItemId", ShopifyGidUtil.toInventoryItemGid(request.getInventoryItemId()));
            q.addProperty("locationId", ShopifyGidUtil.toLocationGid(effectiveLocationId));
            q.addProperty("quantity", request.getAvailable());
            quantities.add(q);
        }

        // If every item already matched its target, no mutation is sent.
        if (quantities.size() == 0) {
            return;
        }

        JsonObject input = new JsonObject();
        input.addProperty("name", "available");
        input.addProperty("reason", "correction");
        // No compareQuantity is sent per entry, and ignoreCompareQuantity is set so none is
        // required; the check above is the only change test.
        input.addProperty("ignoreCompareQuantity", true);
        input.add("quantities", quantities);

        JsonObject variables = new JsonObject();
        variables.add("input", input);

        String mutation = "mutation ($input: InventorySetQuantitiesInput!) { "
                + "inventorySetQuantities(input: $input) { userErrors { field message } } }";

        JsonObject payload = new JsonObject();
        payload.addProperty("query", mutation);
        payload.add("variables", variables);

        // Top-level errors are already rejected by postGraphql; the checks below cover a missing
        // data object, a missing mutation payload and non-empty userErrors.
        JsonObject root = postGraphql(payload);
        JsonObject data = root.getAsJsonObject("data");
        if (data == null || data.isJsonNull()) {
            throw new IOException("Shopify GraphQL inventorySetQuantities response missing data: " + root);
        }
        JsonObject result = data.getAsJsonObject("inventorySetQuantities");
        if (result == null) {
            throw new IOException("Shopify GraphQL inventorySetQuantities response missing payload: " + root);
        }
        JsonArray userErrors = result.getAsJsonArray("userErrors");
        if (userErrors != null && userErrors.size() > 0) {
            throw new IOException("Shopify GraphQL inventorySetQuantities userErrors: " + userErrors);
        }
    }

    /**
     * Posts to the graphql.json path from client.apiPath and parses the reply. A null parse, such
     * as from an empty body, or a non-empty errors array throws; otherwise the root object is
     * returned for the caller to inspect.
     */
    private JsonObject postGraphql(JsonObject payload) throws IOException {
        String resp = client.request("POST", client.apiPath("/graphql.json"), payload.toString());
        JsonObject root = gson.fromJson(resp, JsonObject.class);
        if (root == null) {
            throw new IOException("Shopify GraphQL returned empty response.");
        }
        JsonArray errors = root.getAsJsonArray("errors");
        if (errors != null && errors.size() > 0) {
            throw new IOException("Shopify GraphQL error: " + errors);
        }
        return root;
    }

    /**
     * Maps every item id in the chunk to the level to compare against, using one REST call that
     * lists levels for all ids joined by commas. Levels lacking an item or location id are
     * ignored, and a repeated location for an item is kept once, as first seen. Items absent from
     * the reply keep their placeholder.
     */
    private Map<Long, InventoryLevelState> resolveStockedLevels(List<InventorySetRequest> chunk, long defaultLocationId)
            throws IOException {
        Map<Long, InventoryLevelState> resolved = new HashMap<>();
        if (chunk == null || chunk.isEmpty()) {
            return resolved;
        }

        StringJoiner ids = new StringJoiner(",");
        for (InventorySetRequest request : chunk) {
            ids.add(String.valueOf(request.getInventoryItemId()));
            // The placeholder guarantees a map entry even if the lookup returns nothing; the loop
            // below overwrites it when a stocked level is found.
            resolved.put(request.getInventoryItemId(), new InventoryLevelState(defaultLocationId, null));
        }

        Map<String, String> query = new HashMap<>();
        query.put("inventory_item_ids", ids.toString());
        String resp = client.request("GET", client.apiPath("/inventory_levels.json"), query, null);
        JsonObject root = gson.fromJson(resp, JsonObject.class);
        if (root == null) {
            return resolved;
        }
        JsonArray levels = root.getAsJsonArray("inventory_levels");
        if (levels == null || levels.size() == 0) {
            return resolved;
        }

        Map<Long, List<InventoryLevelState>> levelsByItem = new HashMap<>();
        for (JsonElement el : levels) {
            JsonObject level = el.getAsJsonObject();
            if (level == null) continue;
            Long inventoryItemId = getLong(level, "inventory_item_id");
            Long levelLocationId = getLong(level, "location_id");
            Integer available = getInt(level, "available");
            if (inventoryItemId == null || levelLocationId == null) {
                continue;
            }
            List<InventoryLevelState> itemLevels = levelsByItem.get(inventoryItemId);
            if (itemLevels == null) {
                itemLevels = new ArrayList<>();
                levelsByItem.put(inventoryItemId, itemLevels);
            }
            boolean exists = false;
            for (InventoryLevelState s : itemLevels) {
                // levelLocationId is unboxed here, so locations are matched by value.
                if (s.locationId == levelLocationId) {
                    exists = true;
                    break;
                }
            }
            if (!exists) {
                itemLevels.add(new InventoryLevelState(levelLocationId, available));
            }
        }

        // Prefer the level at the default location, otherwise the first stocked location.
        for (Map.Entry<Long, List<InventoryLevelState>> entry : levelsByItem.entrySet()) {
            Long itemId = entry.getKey();
            List<InventoryLevelState> itemLevels = entry.getValue();
            if (itemLevels == null || itemLevels.isEmpty()) {
                continue;
            }
            // Example: levels at locations 20 and 30 with default 30 pick 30. With default 10 they
            // pick 20, the first listed, and the quantity is then written to 20 instead of 10.
            InventoryLevelState chosen = null;
            for (InventoryLevelState s : itemLevels) {
                if (s.locationId == defaultLocationId) {
                    chosen = s;
                    break;
                }
            }
            if (chosen == null) {
                chosen = itemLevels.get(0);
            }
            resolved.put(itemId, chosen);
        }
        return resolved;
    }

    /**
     * Returns null when the object is null, the key is absent or JSON null, or the value cannot be
     * read as a long, such as a non-numeric string.
     */
    private static Long getLong(JsonObject obj, String key) {
        try {
            return obj != null && obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsLong() : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Follows the same rule as getLong, but for int values. A null available count means the
     * current quantity is unknown, so the item is always sent.
     */
    private static Integer getInt(JsonObject obj, String key) {
        try {
            return obj != null && obj.has(key) && !obj.get(key).isJsonNull() ? obj.get(key).getAsInt() : null;
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Per-item result of the level lookup: the location to write to and the current available
     * count, or null when that count is unknown.
     */
    private static final class InventoryLevelState {
        final long locationId;
        final Integer available;

        InventoryLevelState(long locationId, Integer available) {
            this.locationId = locationId;
            this.available = available;
        }
    }

    /**
     * One target: set this inventory item's available count to this value; sku is carried along
     * but not read by this class.
     */
    public static class InventorySetRequest {
        private final long inventoryItemId;
        private final int available;
        private final String sku;

        public InventorySetRequest(long inventoryItemId, int available, String sku) {
            this.inventoryItemId = inventoryItemId;
            this.available = available;
            this.sku = sku;
        }

        public long getInventoryItemId() {
            return inventoryItemId;
        }

        public int getAvailable() {
            return available;
        }

        public String getSku() {
            return sku;
        }
    }
}
