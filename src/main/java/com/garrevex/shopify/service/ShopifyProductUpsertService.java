/*
 * Creates or updates a single-variant Shopify product keyed by an exact SKU. Writes go through the
 * Admin REST endpoints, and lookups go through GraphQL, with a REST fallback in the strict path.
 * upsertInternal serializes work per SKU with an in-JVM monitor plus ShopifySkuProcessLock. It
 * looks the SKU up through an optional sync snapshot, then either patches product and variant
 * fields only when they differ from the last known values, or creates a new product and records
 * it. Between beginSyncSkuSnapshot and endSyncSkuSnapshot, hits and misses are cached in instance
 * maps that every upsert reads and writes.
 */
package com.garrevex.shopify.service;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.garrevex.dataObjects.varerObject;
import com.garrevex.olfi.modules.varer.utils.vareUtil;
import com.garrevex.shopify.client.ShopifyClient;
import com.garrevex.shopify.service.util.ShopifyGidUtil;
import com.garrevex.shopify.service.util.ShopifySkuProcessLock;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 1 produkt = 1 variant = 1 SKU:
 * - Søk på SKU:
 *      - Hvis SKU finnes: oppdater produktet (UPDATE)
 *      - Hvis SKU ikke finnes: lag nytt produkt (CREATE)
 */
public class ShopifyProductUpsertService {
    /**
     * Static, so the per-SKU monitor objects are shared by every instance in the JVM. An entry is
     * added for each distinct SKU seen, and this class never removes one.
     */
    private static final ConcurrentMap<String, Object> SKU_LOCKS = new ConcurrentHashMap<>();
    /**
     * The create guard runs two strict lookups separated by one fixed sleep before upsertInternal
     * falls through to creating a product.
     */
    private static final int CREATE_GUARD_ATTEMPTS = 2;
    private static final long CREATE_GUARD_DELAY_MS = 200L;
    /**
     * After a create that returned no variant id, the code does lookup, sleeps 250 ms, then does
     * lookup again. The doubling, capped at 1000 ms, only takes effect if the attempt count is
     * raised above two.
     */
    private static final int POST_CREATE_FIND_RETRY_ATTEMPTS = 2;
    private static final long POST_CREATE_FIND_RETRY_DELAY_MS = 250L;
    /**
     * Number of SKUs OR-joined into one GraphQL search during the prefetch. For example, 60 SKUs
     * are fetched as batches of 25, 25 and 10.
     */
    private static final int SNAPSHOT_GRAPHQL_BATCH_SIZE = 25;

    private final ShopifyClient client;
    private final Gson gson = new Gson();
    /**
     * Maps each SKU to its last known variant state while a snapshot is active. It is filled by
     * the prefetch and by live lookups, and it is overwritten after each successful upsert with
     * the values just sent.
     */
    private final ConcurrentMap<String, VariantHit> syncSnapshotHits = new ConcurrentHashMap<>();
    /**
     * SKUs known to be absent. A SKU here makes upsertInternal skip the live lookup and go
     * straight to the create guard; updateSnapshotHit removes it once a hit is recorded.
     */
    private final Set<String> syncSnapshotMisses = ConcurrentHashMap.newKeySet();
    /**
     * Inventory item ids already tracked or just switched to tracked. The set lives as long as the
     * instance and is not cleared by endSyncSkuSnapshot, so a repeat tracking PUT is skipped
     * across syncs.
     */
    private final Set<Long> trackedInventoryItems = ConcurrentHashMap.newKeySet();
    /**
     * Volatile so that begin and end calls on one thread are seen by upserts on others. The two
     * caches are only read or written while this is true.
     */
    private volatile boolean syncSnapshotActive = false;


    public ShopifyProductUpsertService(ShopifyClient client) {
        this.client = client;
    }

    /**
     * Rejects a null or blank SKU, then loads the item by its trimmed SKU through vareUtil and
     * runs the shared upsert path.
     */
    public UpsertResult upsertBySku(
            String sku,
            boolean useNotes,
            boolean useSupplier
    ) throws IOException {
        if (isBlank(sku)) {
            throw new IllegalArgumentException("VarerObject.sku is required");
        }
        String normalizedSku = normalizeSku(sku);
        varerObject varer = vareUtil.getVare(normalizedSku);
        return upsertInternal(varer, useNotes, useSupplier);
    }

    /**
     * Prefetch all SKUs needed for a sync so each SKU avoids one lookup request.
     * Optional optimization: safe to skip if not called.
     */
    public void beginSyncSkuSnapshot(Collection<String> skus) throws IOException {
        // Clearing first means entries from an earlier sync never leak into this one, even when
        // the new SKU list is empty.
        syncSnapshotHits.clear();
        syncSnapshotMisses.clear();
        // With no SKUs to prefetch, the snapshot is still switched on, so later upserts cache the
        // results of their own live lookups.
        if (skus == null || skus.isEmpty()) {
            syncSnapshotActive = true;
            return;
        }

        // Trims and de-duplicates, so "A1" and " A1 " cost one search slot. Blank entries are
        // dropped.
        Set<String> unique = new HashSet<>();
        for (String sku : skus) {
            if (!isBlank(sku)) {
                unique.add(sku.trim());
            }
        }
        // The flag is only set after the prefetch returns. If the prefetch throws, the flag keeps
        // its previous value, and the caches hold whatever batches finished.
        preloadSnapshotByGraphqlBatches(unique);
        syncSnapshotActive = true;
    }

    public void endSyncSkuSnapshot() {
        // The flag is turned off before the caches are cleared, so concurrent upserts stop
        // consulting them first.
        syncSnapshotActive = false;
        syncSnapshotHits.clear();
        syncSnapshotMisses.clear();
    }

    /**
     * Works on the caller's object. upsertInternal overwrites its vareid with the trimmed SKU.
     */
    public UpsertResult upsertByVarerObject(
            varerObject varer,
            boolean useNotes,
            boolean useSupplier
    ) throws IOException {
        Objects.requireNonNull(varer, "varer");
        if (isBlank(normalizeSku(varer.getVareid()))) {
            throw new IllegalArgumentException("VarerObject.sku is required");
        }
        return upsertInternal(varer, useNotes, useSupplier);
    }

    private UpsertResult upsertInternal(
            varerObject varer,
            boolean useNotes,
            boolean useSupplier
    ) throws IOException {
        // Writing the trimmed SKU back keeps the create payload, the snapshot keys and the lock
        // key in the same form.
        String sku = normalizeSku(varer.getVareid());
        varer.setVareid(sku);
        // The monitor serializes threads in this JVM for one SKU. ShopifySkuProcessLock is taken
        // inside it with 15000L as its second argument, and try-with-resources releases it on
        // every exit, including exceptions.
        Object lock = SKU_LOCKS.computeIfAbsent(sku, key -> new Object());
        synchronized (lock) {
            try (ShopifySkuProcessLock.HeldLock ignored = ShopifySkuProcessLock.acquire(sku, 15000L)) {
                // Uses the snapshot first. A cached miss returns null without any request and
                // leads on to the create guard.
                VariantHit hit = getVariantHitFromSnapshotOrLive(sku);

                if (hit != null) {
                    // Each PUT is sent only when the known state differs from the desired state.
                    // For a hit with nothing known about the variant, the variant PUT is always
                    // sent.
                    if (shouldUpdateProductBasics(hit, varer)) {
                        updateProductBasics(hit.productId, varer, useNotes, useSupplier);
                    }
                    if (shouldUpdateVariantBasics(hit, varer)) {
                        updateVariantBasics(hit.variantId, varer);
                    }
                    // Tracking is only touched when getLagerstyring() is true and an inventory
                    // item id is known. A hit already reporting tracked=true records the id
                    // without a request.
                    if (varer.getLagerstyring() && hit.inventoryItemId != null) {
                        ensureInventoryTrackingEnabled(hit.inventoryItemId, hit.inventoryTracked);
                    }
                    // The desired values are cached as the new known state, so a second upsert of
                    // the same unchanged SKU in this sync sends no PUTs.
                    updateSnapshotHit(sku, mergeVariantHitWithVarer(hit, varer));
                    return UpsertResult.updated(hit.productId, hit.variantId, hit.inventoryItemId);
                }

                // This is the last check before creating. The strict lookup (GraphQL, then REST)
                // runs up to twice and bypasses the snapshot, so a stale cached miss or a product
                // created meanwhile elsewhere is found instead of duplicated.
                hit = findSingleVariantByExactSkuCreateGuard(sku);
                if (hit != null) {
                    if (shouldUpdateProductBasics(hit, varer)) {
                        updateProductBasics(hit.productId, varer, useNotes, useSupplier);
                    }
                    if (shouldUpdateVariantBasics(hit, varer)) {
                        updateVariantBasics(hit.variantId, varer);
                    }
                    if (varer.getLagerstyring() && hit.inventoryItemId != null) {
                        ensureInventoryTrackingEnabled(hit.inventoryItemId, hit.inventoryTracked);
                    }
                    updateSnapshotHit(sku, mergeVariantHitWithVarer(hit, varer));
                    return UpsertResult.updated(hit.productId, Long.valueOf(hit.variantId), hit.inventoryItemId);
                }

                // Reached only when both the snapshot or live lookup and the create guard found
                // nothing.
                CreatedProduct created = createProduct(varer, useNotes, useSupplier);
                Long variantId = created.variantId;
                // A newly created item has no known tracked state, so the single-argument form
                // decides from the set alone.
                if (varer.getLagerstyring() && created.inventoryItemId != null) {
                    ensureInventoryTrackingEnabled(created.inventoryItemId);
                }
                // If the create response carried no variant id, the SKU is looked up again with
                // retries. The fallback's inventory item id is used only when the create response
                // lacked one.
                if (variantId == null) {
                    VariantHit fallback = findSingleVariantByExactSkuWithRetry(sku);
                    if (fallback != null) {
                        variantId = Long.valueOf(fallback.variantId);
                        if (created.inventoryItemId == null) {
                            created = new CreatedProduct(created.productId, created.variantId, fallback.inventoryItemId);
                        }
                    }
                }
                // Caches the created product using the values just sent.
                // hasStandaloneProductPayload is true because it was created with exactly one
                // variant, so later upserts in the same sync can compare and skip PUTs.
                if (variantId != null) {
                    updateSnapshotHit(sku, new VariantHit(
                            created.productId,
                            variantId.longValue(),
                            created.inventoryItemId,
                            normalizedOrNull(varer.getVarenavn()),
                            normalizedOrNull(varer.getNotater()),
                            normalizedOrNull(varer.getLeverandornavn()),
                            varer.getPassivkode() ? "archived" : "active",
                            normalizePrice(varer.getSalgsprisinkmva()),
                            normalizeGrams(varer.getVekt()),
                            varer.getLagerstyring() ? "shopify" : "",
                            varer.getLagerstyring() ? Boolean.TRUE : null,
                            true
                    ));
                } else if (syncSnapshotActive) {
                    // With no variant id even after retries, the SKU stays a miss, so the next
                    // upsert of it skips the live lookup and goes to the create guard's strict
                    // lookup.
                    syncSnapshotMisses.add(sku);
                }
                // The variant id may be null here when neither the create response nor the retries
                // produced one.
                return UpsertResult.created(created.productId, variantId, created.inventoryItemId);
            }
        }
    }

    /**
     * Checks the order: cached hit, then cached miss, then one live GraphQL lookup whose outcome
     * is cached while the snapshot is active.
     */
    private VariantHit getVariantHitFromSnapshotOrLive(String sku) throws IOException {
        if (syncSnapshotActive) {
            VariantHit cached = syncSnapshotHits.get(sku);
            if (cached != null) {
                return cached;
            }
            if (syncSnapshotMisses.contains(sku)) {
                return null;
            }
        }

        // This lookup is GraphQL only, with no REST fallback. A miss here is cached but still
        // re-checked by the create guard before any create.
        VariantHit live = findSingleVariantByExactSku(sku);
        if (syncSnapshotActive) {
            if (live != null) {
                syncSnapshotHits.put(sku, live);
            } else {
                syncSnapshotMisses.add(sku);
            }
        }
        return live;
    }

    private void updateSnapshotHit(String sku, VariantHit hit) {
        // Does nothing outside a sync, so no state is kept between syncs. A null hit is ignored
        // rather than recorded as a miss.
        if (!syncSnapshotActive || isBlank(sku) || hit == null) {
            return;
        }
        syncSnapshotHits.put(sku, hit);
        // Removing the miss keeps the hit and miss sets disjoint for each SKU.
        syncSnapshotMisses.remove(sku);
    }

    /**
     * Returns the first non-null strict hit. Returns null if every attempt misses. Exceptions from
     * a lookup are not retried.
     */
    private VariantHit findSingleVariantByExactSkuWithRetry(String sku) throws IOException {
        VariantHit found = null;
        long delay = POST_CREATE_FIND_RETRY_DELAY_MS;
        for (int i = 0; i < POST_CREATE_FIND_RETRY_ATTEMPTS; i++) {
            found = findSingleVariantByExactSkuStrict(sku);
            if (found != null) {
                return found;
            }
            if (i < POST_CREATE_FIND_RETRY_ATTEMPTS - 1) {
                sleep(delay);
                delay = Math.min(delay * 2L, 1000L);
            }
        }
        return found;
    }

    private VariantHit findSingleVariantByExactSku(String sku) throws IOException {
        if (isBlank(sku)) {
            return null;
        }

        return findSingleVariantByExactSkuGraphql(sku);
    }

    /**
     * An exception from the GraphQL lookup, such as a GraphQL error or a non-unique SKU,
     * propagates, and REST is not tried.
     */
    private VariantHit findSingleVariantByExactSkuStrict(String sku) throws IOException {
        // GraphQL first, then REST fallback if GraphQL finds nothing.
        VariantHit gqlHit = findSingleVariantByExactSkuGraphql(sku);
        if (gqlHit != null) {
            return gqlHit;
        }
        return findSingleVariantByExactSkuRest(sku);
    }

    /**
     * Unlike the post-create retry, the delay between attempts stays fixed at
     * CREATE_GUARD_DELAY_MS.
     */
    private VariantHit findSingleVariantByExactSkuCreateGuard(String sku) throws IOException {
        VariantHit hit = null;
        long delay = CREATE_GUARD_DELAY_MS;
        for (int i = 0; i < CREATE_GUARD_ATTEMPTS; i++) {
            hit = findSingleVariantByExactSkuStrict(sku);
            if (hit != null) {
                return hit;
            }
            if (i < CREATE_GUARD_ATTEMPTS - 1) {
                sleep(delay);
            }
        }
        return hit;
    }

    /**
     * Asks the REST variants endpoint filtered by sku, then keeps only exact, case-sensitive
     * matches that have both a variant id and a product id. Product fields are left null and
     * standalone is false, so a variant found only this way never gets a product PUT.
     */
    private VariantHit findSingleVariantByExactSkuRest(String sku) throws IOException {
        Map<String, String> query = new HashMap<>();
        query.put("sku", sku);
        String resp = client.request("GET", client.apiPath("/variants.json"), query, null);
        JsonObject root = gson.fromJson(resp, JsonObject.class);
        JsonArray variants = root.getAsJsonArray("variants");
        if (variants == null) {
            return null;
        }

        List<VariantHit> hits = new ArrayList<>();
        for (JsonElement el : variants) {
            JsonObject v = el.getAsJsonObject();
            String vSku = getString(v, "sku");
            if (vSku != null && vSku.equals(sku)) {
                Long variantId = getLong(v, "id");
                Long productId = getLong(v, "product_id");
                Long inventoryItemId = getLong(v, "inventory_item_id");
                if (variantId == null || productId == null) {
                    continue;
                }
                hits.add(new VariantHit(
                        productId,
                        variantId,
                        inventoryItemId,
                        null,
                        null,
                        null,
                        null,
                        normalizePrice(getBigDecimal(v, "price")),
                        normalizeGrams(getLong(v, "grams")),
                        getString(v, "inventory_management"),
                        null,
                        false
                ));
            }
        }

        if (hits.isEmpty()) {
            return null;
        }
        // More than one exact match is an error rather than a choice, since the whole service
        // relies on one SKU mapping to one variant.
        if (hits.size() > 1) {
            throw new IllegalStateException("SKU is not unique in Shopify: " + sku
                    + " matches " + hits.size() + " variants.");
        }
        return hits.get(0);
    }

    /**
     * Every SKU in every batch ends up in exactly one of the two caches, so the first upsert per
     * SKU needs no lookup request.
     */
    private void preloadSnapshotByGraphqlBatches(Set<String> uniqueSkus) throws IOException {
        if (uniqueSkus == null || uniqueSkus.isEmpty()) {
            return;
        }

        List<String> ordered = new ArrayList<>(uniqueSkus);
        // For example, with 30 SKUs: i=0 covers indices 0 to 24, and i=25 covers 25 to 29.
        for (int i = 0; i < ordered.size(); i += SNAPSHOT_GRAPHQL_BATCH_SIZE) {
            int end = Math.min(i + SNAPSHOT_GRAPHQL_BATCH_SIZE, ordered.size());
            List<String> batch = ordered.subList(i, end);
            // A SKU the search returns but that is not in this batch is ignored, because only
            // batch members are looked up in the result.
            Map<String, VariantHit> hits = findVariantsBySkuBatchGraphql(batch);
            for (String sku : batch) {
                VariantHit hit = hits.get(sku);
                if (hit != null) {
                    syncSnapshotHits.put(sku, hit);
                } else {
                    syncSnapshotMisses.add(sku);
                }
            }
        }
    }

    /**
     * Runs one OR-joined GraphQL search for a batch of SKUs, following cursors in pages of 250,
     * and returns a map keyed by the SKU on each returned variant.
     */
    private Map<String, VariantHit> findVariantsBySkuBatchGraphql(List<String> skus) throws IOException {
        Map<String, VariantHit> out = new HashMap<>();
        if (skus == null || skus.isEmpty()) {
            return out;
        }

        StringBuilder queryBuilder = new StringBuilder();
        for (String sku : skus) {
            if (isBlank(sku)) {
                continue;
            }
            if (queryBuilder.length() > 0) {
                queryBuilder.append(" OR ");
            }
            // For example, ["A1", "B2"] becomes "sku:A1 OR sku:B2".
            queryBuilder.append("sku:").append(sku);
        }
        if (queryBuilder.length() == 0) {
            return out;
        }

        // The product's variants are capped at two because isSingleVariantProduct only needs to
        // tell one variant from more than one.
        String gql = "query ($q: String!, $after: String) { "
                + "productVariants(first: 250, query: $q, after: $after) { "
                + "pageInfo { hasNextPage endCursor } "
                + "edges { node { "
                + "id sku price inventoryQuantity "
                + "inventoryItem { id tracked } "
                + "product { id title descriptionHtml vendor status variants(first: 2) { edges { node { id } } } } "
                + "} } } }";

        String after = null;
        boolean hasNext = true;
        while (hasNext) {
            JsonObject variables = new JsonObject();
            variables.addProperty("q", queryBuilder.toString());
            if (after != null) {
                variables.addProperty("after", after);
            } else {
                // The first page sends an explicit JSON null cursor, and later pages send the
                // endCursor from the previous response.
                variables.add("after", null);
            }

            JsonObject payload = new JsonObject();
            payload.addProperty("query", gql);
            payload.add("variables", variables);

            String resp = client.request("POST", client.apiPath("/graphql.json"), payload.toString());

            JsonObject root = gson.fromJson(resp, JsonObject.class);
            // Returning early here keeps the entries already collected from earlier pages.
            if (root == null) {
                return out;
            }
            JsonArray errors = root.getAsJsonArray("errors");
            if (errors != null && errors.size() > 0) {
                // GraphQL errors abort the whole prefetch as an IOException.
                throw new IOException("Shopify GraphQL error: " + errors);
            }
            JsonObject data = root.getAsJsonObject("data");
            if (data == null) {
                return out;
            }
            JsonObject productVariants = data.getAsJsonObject("productVariants");
            if (productVariants == null) {
                return out;
            }
            JsonArray edges = productVariants.getAsJsonArray("edges");
            if (edges != null) {
                for (JsonElement edgeEl : edges) {
                    JsonObject edge = edgeEl.getAsJsonObject();
                    JsonObject node = edge.getAsJsonObject("node");
                    if (node == null) {
                        continue;
                    }

                    String nodeSku = getString(node, "sku");
                    // The first node seen for a SKU wins. Unlike the single-SKU lookup, a
                    // duplicate SKU does not raise an error here.
                    if (isBlank(nodeSku) || out.containsKey(nodeSku)) {
                        continue;
                    }

                    // GIDs are converted to numeric ids. A missing product becomes -1 and is
                    // dropped by the check below.
                    long variantId = ShopifyGidUtil.extractNumericIdFromGid(getString(node, "id"));
                    JsonObject product = node.getAsJsonObject("product");
                    long productId = product == null ? -1L : ShopifyGidUtil.extractNumericIdFromGid(getString(product, "id"));
                    JsonObject inventoryItem = node.getAsJsonObject("inventoryItem");
                    long inventoryItemId = inventoryItem == null ? -1L : ShopifyGidUtil.extractNumericIdFromGid(getString(inventoryItem, "id"));
                    // Tracked is null when the field is absent or JSON null. Null means unknown,
                    // so the tracking PUT will be sent if needed.
                    Boolean tracked = inventoryItem == null || !inventoryItem.has("tracked") || inventoryItem.get("tracked").isJsonNull()
                            ? null
                            : inventoryItem.get("tracked").getAsBoolean();

                    if (variantId <= 0 || productId <= 0) {
                        continue;
                    }

                    out.put(nodeSku, new VariantHit(
                            productId,
                            variantId,
                            inventoryItemId > 0 ? inventoryItemId : null,
                            getString(product, "title"),
                            getString(product, "descriptionHtml"),
                            getString(product, "vendor"),
                            getString(product, "status"),
                            normalizePrice(getBigDecimal(node, "price")),
                            null,
                            getString(node, "inventoryManagement"),
                            tracked,
                            isSingleVariantProduct(product)
                    ));
                }
            }

            JsonObject pageInfo = productVariants.getAsJsonObject("pageInfo");
            // Paging stops when there is no next page, or when there is a next page but no usable
            // cursor, which would otherwise re-request the first page.
            hasNext = pageInfo != null && pageInfo.has("hasNextPage") && pageInfo.get("hasNextPage").getAsBoolean();
            after = pageInfo == null || !pageInfo.has("endCursor") || pageInfo.get("endCursor").isJsonNull()
                    ? null
                    : pageInfo.get("endCursor").getAsString();
            if (!hasNext || isBlank(after)) {
                hasNext = false;
            }
        }

        return out;
    }

    /**
     * The search may match more loosely than exact equality, so up to 10 results are fetched and
     * then filtered to exact SKU matches.
     */
    private VariantHit findSingleVariantByExactSkuGraphql(String sku) throws IOException {
        String gql = "query ($q: String!) { "
                + "productVariants(first: 10, query: $q) { "
                + "edges { node { "
                + "id sku price inventoryQuantity "
                + "inventoryItem { id tracked } "
                + "product { id title descriptionHtml vendor status variants(first: 2) { edges { node { id } } } } "
                + "} } } }";

        JsonObject variables = new JsonObject();
        variables.addProperty("q", "sku:" + sku);

        JsonObject payload = new JsonObject();
        payload.addProperty("query", gql);
        payload.add("variables", variables);

        String resp = client.request("POST", client.apiPath("/graphql.json"), payload.toString());

        JsonObject root = gson.fromJson(resp, JsonObject.class);
        if (root == null) {
            return null;
        }
        // GraphQL errors are reported as an IOException.
        JsonArray errors = root.getAsJsonArray("errors");
        if (errors != null && errors.size() > 0) {
            throw new IOException("Shopify GraphQL error: " + errors);
        }
        JsonObject data = root.getAsJsonObject("data");
        if (data == null) {
            return null;
        }
        JsonObject productVariants = data.getAsJsonObject("productVariants");
        if (productVariants == null) {
            return null;
        }
        JsonArray edges = productVariants.getAsJsonArray("edges");
        if (edges == null || edges.size() == 0) {
            return null;
        }

        List<VariantHit> hits = new ArrayList<>();
        for (JsonElement edgeEl : edges) {
            JsonObject edge = edgeEl.getAsJsonObject();
            JsonObject node = edge.getAsJsonObject("node");
            if (node == null) {
                continue;
            }
            String nodeSku = getString(node, "sku");
            // Exact, case-sensitive comparison against the trimmed SKU.
            if (!sku.equals(nodeSku)) {
                continue;
            }

            long variantId = ShopifyGidUtil.extractNumericIdFromGid(getString(node, "id"));
            JsonObject product = node.getAsJsonObject("product");
            long productId = product == null ? -1L : ShopifyGidUtil.extractNumericIdFromGid(getString(product, "id"));
            JsonObject inventoryItem = node.getAsJsonObject("inventoryItem");
            long inventoryItemId = inventoryItem == null ? -1L : ShopifyGidUtil.extractNumericIdFromGid(getString(inventoryItem, "id"));
            Boolean tracked = inventoryItem == null || !inventoryItem.has("tracked") || inventoryItem.get("tracked").isJsonNull()
                    ? null
                    : inventoryItem.get("tracked").getAsBoolean();
            if (variantId <= 0 || productId <= 0) {
                continue;
            }
            hits.add(new VariantHit(
                    productId,
                    variantId,
                    inventoryItemId > 0 ? inventoryItemId : null,
                    getString(product, "title"),
                    getString(product, "descriptionHtml"),
                    getString(product, "vendor"),
                    getString(product, "status"),
                    normalizePrice(getBigDecimal(node, "price")),
                    null,
                    getString(node, "inventoryManagement"),
                    tracked,
                    isSingleVariantProduct(product)
            ));
        }

        if (hits.isEmpty()) {
            return null;
        }
        // Same uniqueness rule as the REST lookup.
        if (hits.size() > 1) {
            throw new IllegalStateException("SKU is not unique in Shopify: " + sku
                    + " matches " + hits.size() + " variants.");
        }
        return hits.get(0);
    }

    /**
     * Sends a REST PUT for the product. Title, body and vendor are included only when non-blank,
     * and body and vendor only when their flag is on, so a blank value never clears the existing
     * one.
     */
    private void updateProductBasics(
            long productId,
            varerObject varer,
            boolean useNotes,
            boolean useSupplier
    ) throws IOException {
        JsonObject product = new JsonObject();
        product.addProperty("id", productId);

        if (!isBlank(varer.getVarenavn())) {
            product.addProperty("title", varer.getVarenavn());
        }
        if (useNotes && !isBlank(varer.getNotater())) {
            product.addProperty("body_html", varer.getNotater());
        }
        if (useSupplier && !isBlank(varer.getLeverandornavn())) {
            product.addProperty("vendor", varer.getLeverandornavn());
        }

        // Status is always sent, derived from getPassivkode(): true maps to "archived", otherwise
        // "active".
        product.addProperty("status", varer.getPassivkode() ? "archived" : "active");

        JsonObject wrapper = new JsonObject();
        wrapper.add("product", product);

        client.request("PUT", client.apiPath("/products/" + productId + ".json"), gson.toJson(wrapper));
    }

    /**
     * Sends a REST PUT for the variant. Weight is sent only when present, and inventory_management
     * is always sent.
     */
    private void updateVariantBasics(long variantId, varerObject varer) throws IOException {
        JsonObject variant = new JsonObject();
        variant.addProperty("id", variantId);

        if (!isBlank(String.valueOf(varer.getSalgsprisinkmva()))) {
            variant.addProperty("price", varer.getSalgsprisinkmva());
        }
        if (varer.getVekt() != null) {
            variant.addProperty("grams", varer.getVekt());
        }

        // Inventory management: "" when stock control is off for this variant.
        variant.addProperty("inventory_management", varer.getLagerstyring() ? "shopify" : "");

        JsonObject wrapper = new JsonObject();
        wrapper.add("variant", variant);

        client.request("PUT", client.apiPath("/variants/" + variantId + ".json"), gson.toJson(wrapper));
    }

    /**
     * Returns false for products not known to have a single variant, so shared products are never
     * renamed or archived. When all product fields are unknown, the update is sent. Otherwise the
     * normalized desired values are compared with the hit; for example, title " Hammer " equals a
     * stored "Hammer".
     */
    private boolean shouldUpdateProductBasics(VariantHit hit, varerObject varer) {
        if (hit == null) {
            return true;
        }
        if (!hit.hasStandaloneProductPayload) {
            return false;
        }

        if (hit.productTitle == null && hit.productBodyHtml == null && hit.productVendor == null && hit.productStatus == null) {
            return true;
        }

        String desiredTitle = normalizedOrNull(varer.getVarenavn());
        String desiredBody = normalizedOrNull(varer.getNotater());
        String desiredVendor = normalizedOrNull(varer.getLeverandornavn());
        String desiredStatus = varer.getPassivkode() ? "archived" : "active";

        return !equalsNullable(desiredTitle, hit.productTitle)
                || !equalsNullable(desiredBody, hit.productBodyHtml)
                || !equalsNullable(desiredVendor, hit.productVendor)
                || !equalsNullable(desiredStatus, hit.productStatus);
    }

    private boolean shouldUpdateVariantBasics(VariantHit hit, varerObject varer) {
        if (hit == null) {
            return true;
        }
        // Nothing is known about the variant, so the update is sent. Below, a price counts as
        // changed only when its current value is known; unknown grams or stock control count as
        // changed when a value would be sent for them.
        if (hit.variantPrice == null && hit.variantGrams == null && hit.variantInventoryManagement == null) {
            return true;
        }

        // Normalizing makes "199.00" and "199" compare equal.
        String desiredPrice = normalizePrice(varer.getSalgsprisinkmva());
        Long desiredGrams = normalizeGrams(varer.getVekt());
        String desiredInventoryManagement = varer.getLagerstyring() ? "shopify" : "";

        boolean priceChanged = hit.variantPrice != null && !equalsNullable(desiredPrice, hit.variantPrice);
        boolean gramsChanged = desiredGrams != null && !equalsNullable(desiredGrams, hit.variantGrams);
        boolean inventoryMgmtChanged = !equalsNullable(desiredInventoryManagement, hit.variantInventoryManagement);

        return priceChanged || gramsChanged || inventoryMgmtChanged;
    }

    /**
     * Builds the state expected after the PUTs. Product fields are replaced only for
     * single-variant products, because only those get a product PUT; tracked becomes TRUE when
     * getLagerstyring() is true and is otherwise kept.
     */
    private VariantHit mergeVariantHitWithVarer(VariantHit hit, varerObject varer) {
        if (hit == null) {
            return null;
        }
        return new VariantHit(
                hit.productId,
                hit.variantId,
                hit.inventoryItemId,
                hit.hasStandaloneProductPayload ? normalizedOrNull(varer.getVarenavn()) : hit.productTitle,
                hit.hasStandaloneProductPayload ? normalizedOrNull(varer.getNotater()) : hit.productBodyHtml,
                hit.hasStandaloneProductPayload ? normalizedOrNull(varer.getLeverandornavn()) : hit.productVendor,
                hit.hasStandaloneProductPayload ? (varer.getPassivkode() ? "archived" : "active") : hit.productStatus,
                normalizePrice(varer.getSalgsprisinkmva()),
                normalizeGrams(varer.getVekt()),
                varer.getLagerstyring() ? "shopify" : "",
                varer.getLagerstyring() ? Boolean.TRUE : hit.inventoryTracked,
                hit.hasStandaloneProductPayload
        );
    }

    private CreatedProduct createProduct(
            varerObject varer,
            boolean useNotes,
            boolean useSupplier
    ) throws IOException {
        // Posts one product holding one variant with the SKU. The title falls back to the SKU when
        // the name is blank; for example, a blank name with SKU "A1" gives the title "A1".
        String sku = normalizeSku(varer.getVareid());
        JsonObject product = new JsonObject();
        product.addProperty("title", nvl(varer.getVarenavn(), sku));

        if (useNotes && !isBlank(varer.getNotater())) {
            product.addProperty("body_html", varer.getNotater());
        }
        if (useSupplier && !isBlank(varer.getLeverandornavn())) {
            product.addProperty("vendor", varer.getLeverandornavn());
        }

        JsonArray variants = new JsonArray();
        JsonObject v = new JsonObject();
        v.addProperty("sku", sku);
        if (!isBlank(String.valueOf(varer.getSalgsprisinkmva()))) {
            v.addProperty("price", varer.getSalgsprisinkmva());
        }
        if (varer.getVekt() != null) {
            v.addProperty("grams", varer.getVekt());
        }
        v.addProperty("inventory_management", varer.getLagerstyring() ? "shopify" : "");
        variants.add(v);
        product.add("variants", variants);

        product.addProperty("status", varer.getPassivkode() ? "archived" : "active");

        JsonObject wrapper = new JsonObject();
        wrapper.add("product", product);

        String resp = client.request("POST", client.apiPath("/products.json"), gson.toJson(wrapper));
        // The raw create response is written to stderr for every create.
        System.err.println("Shopify createProduct response: " + resp);

        JsonObject root = gson.fromJson(resp, JsonObject.class);
        JsonObject created = root.getAsJsonObject("product");
        // A response without product.id is an IOException, so upsertInternal neither records a
        // snapshot entry nor returns a result.
        if (created == null || !created.has("id")) {
            throw new IOException("Create product succeeded but response missing product.id: " + resp);
        }
        long productId = created.get("id").getAsLong();
        Long variantId = null;
        Long inventoryItemId = null;
        JsonArray createdVariants = created.getAsJsonArray("variants");
        // Only the first returned variant is read. Either id may be null if the response omits it
        // or it is not numeric.
        if (createdVariants != null && createdVariants.size() > 0) {
            JsonObject firstVariant = createdVariants.get(0).getAsJsonObject();
            variantId = getLong(firstVariant, "id");
            inventoryItemId = getLong(firstVariant, "inventory_item_id");
        }
        return new CreatedProduct(productId, variantId, inventoryItemId);
    }

    /**
     * Sends a PUT that sets tracked=true on the inventory item.
     */
    private void enableInventoryTracking(long inventoryItemId) throws IOException {
        JsonObject inventoryItem = new JsonObject();
        inventoryItem.addProperty("id", inventoryItemId);
        inventoryItem.addProperty("tracked", true);

        JsonObject wrapper = new JsonObject();
        wrapper.add("inventory_item", inventoryItem);
        client.request("PUT", client.apiPath("/inventory_items/" + inventoryItemId + ".json"), wrapper.toString());
    }

    /**
     * The id is added only after the PUT returns, so a failed PUT leaves it unrecorded and a later
     * call tries again.
     */
    private void ensureInventoryTrackingEnabled(long inventoryItemId) throws IOException {
        if (trackedInventoryItems.contains(inventoryItemId)) {
            return;
        }
        enableInventoryTracking(inventoryItemId);
        trackedInventoryItems.add(inventoryItemId);
    }

    /**
     * A known TRUE just records the id. FALSE or null, meaning unknown, goes through the
     * cached-or-PUT path.
     */
    private void ensureInventoryTrackingEnabled(long inventoryItemId, Boolean alreadyTracked) throws IOException {
        if (Boolean.TRUE.equals(alreadyTracked)) {
            trackedInventoryItems.add(inventoryItemId);
            return;
        }
        ensureInventoryTrackingEnabled(inventoryItemId);
    }

    /**
     * An interrupt ends the sleep early and restores the interrupt flag. The caller then carries
     * on with its next lookup attempt.
     */
    private void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException ignored) {
            Thread.currentThread().interrupt();
        }
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String normalizeSku(String sku) {
        return sku == null ? null : sku.trim();
    }

    /**
     * An empty result after trimming becomes null, so blank and missing values compare equal.
     */
    private static String normalizedOrNull(String s) {
        if (s == null) {
            return null;
        }
        String out = s.trim();
        return out.isEmpty() ? null : out;
    }

    /**
     * Compares prices numerically as text. "199.50" becomes "199.5", and "200.00" becomes "200";
     * toPlainString avoids "2E+2". Unparseable input falls back to its trimmed string, or null if
     * that is empty.
     */
    private static String normalizePrice(Object rawPrice) {
        if (rawPrice == null) {
            return null;
        }
        try {
            BigDecimal bd = rawPrice instanceof BigDecimal
                    ? (BigDecimal) rawPrice
                    : new BigDecimal(String.valueOf(rawPrice));
            return bd.stripTrailingZeros().toPlainString();
        } catch (Exception e) {
            String fallback = String.valueOf(rawPrice).trim();
            return fallback.isEmpty() ? null : fallback;
        }
    }

    /**
     * A Number is truncated by longValue, so 12.7 becomes 12. Text must parse as a whole number,
     * otherwise the result is null.
     */
    private static Long normalizeGrams(Object rawGrams) {
        if (rawGrams == null) {
            return null;
        }
        try {
            if (rawGrams instanceof Number) {
                return ((Number) rawGrams).longValue();
            }
            return Long.parseLong(String.valueOf(rawGrams).trim());
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean equalsNullable(Object a, Object b) {
        return Objects.equals(a, b);
    }

    private static String nvl(String a, String b) {
        return !isBlank(a) ? a : b;
    }

    private static String getString(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /**
     * A non-numeric value yields null instead of an exception.
     */
    private static Long getLong(JsonObject o, String key) {
        try {
            return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsLong() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Going through the string form keeps the JSON decimal exact rather than passing it through a
     * double.
     */
    private static BigDecimal getBigDecimal(JsonObject o, String key) {
        try {
            if (!o.has(key) || o.get(key).isJsonNull()) {
                return null;
            }
            return new BigDecimal(o.get(key).getAsString());
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An immutable record of what is known about one variant and its product. A null field means
     * unknown. The constructor normalizes the text fields so the should-update comparisons line up
     * with normalized desired values.
     */
    private static class VariantHit {
        final long productId;
        final long variantId;
        final Long inventoryItemId;
        final String productTitle;
        final String productBodyHtml;
        final String productVendor;
        final String productStatus;
        final String variantPrice;
        final Long variantGrams;
        final String variantInventoryManagement;
        final Boolean inventoryTracked;
        /**
         * True only when the product is known to have exactly one variant, either from a GraphQL
         * result or because it was created here.
         */
        final boolean hasStandaloneProductPayload;

        /**
         * Leaves every known-state field null and marks the product as not standalone. With such a
         * hit, the product PUT is skipped and the variant PUT is sent.
         */
        VariantHit(long productId, long variantId, Long inventoryItemId) {
            this(productId, variantId, inventoryItemId, null, null, null, null, null, null, null, null, false);
        }

        VariantHit(
                long productId,
                long variantId,
                Long inventoryItemId,
                String productTitle,
                String productBodyHtml,
                String productVendor,
                String productStatus,
                String variantPrice,
                Long variantGrams,
                String variantInventoryManagement,
                Boolean inventoryTracked,
                boolean hasStandaloneProductPayload
        ) {
            this.productId = productId;
            this.variantId = variantId;
            this.inventoryItemId = inventoryItemId;
            this.productTitle = normalizedOrNull(productTitle);
            this.productBodyHtml = normalizedOrNull(productBodyHtml);
            this.productVendor = normalizedOrNull(productVendor);
            this.productStatus = normalizeStatus(productStatus);
            this.variantPrice = normalizedOrNull(variantPrice);
            this.variantGrams = variantGrams;
            // Trimmed but not emptied, so "" stays distinct from null and matches the desired ""
            // when getLagerstyring() is false.
            this.variantInventoryManagement = variantInventoryManagement == null ? null : variantInventoryManagement.trim();
            this.inventoryTracked = inventoryTracked;
            this.hasStandaloneProductPayload = hasStandaloneProductPayload;
        }
    }

    /**
     * The query fetched at most two variants, so one edge means exactly one variant and two means
     * more than one.
     */
    private static boolean isSingleVariantProduct(JsonObject product) {
        if (product == null) {
            return false;
        }
        JsonObject variants = product.getAsJsonObject("variants");
        if (variants == null) {
            return false;
        }
        JsonArray edges = variants.getAsJsonArray("edges");
        return edges != null && edges.size() == 1;
    }

    /**
     * Lowercasing makes a status of "ACTIVE" from GraphQL equal the "active" used in desired
     * values.
     */
    private static String normalizeStatus(String status) {
        String s = normalizedOrNull(status);
        return s == null ? null : s.toLowerCase();
    }

    /**
     * Ids from the create response. The variant and inventory ids may be null when the response
     * omits them.
     */
    private static class CreatedProduct {
        final long productId;
        final Long variantId;
        final Long inventoryItemId;

        CreatedProduct(long productId, Long variantId, Long inventoryItemId) {
            this.productId = productId;
            this.variantId = variantId;
            this.inventoryItemId = inventoryItemId;
        }
    }

    /**
     * Outcome of one upsert. Only the product id is guaranteed; the variant id can be null for a
     * create whose variant could not be found.
     */
    public static class UpsertResult {
        public enum Action { CREATED, UPDATED }

        private final Action action;
        private final long productId;
        private final Long variantId;
        private final Long inventoryItemId;

        private UpsertResult(Action action, long productId, Long variantId, Long inventoryItemId) {
            this.action = action;
            this.productId = productId;
            this.variantId = variantId;
            this.inventoryItemId = inventoryItemId;
        }

        /**
         * The two-argument factories leave the inventory item id null.
         */
        public static UpsertResult created(long productId, Long variantId) {
            return new UpsertResult(Action.CREATED, productId, variantId, null);
        }

        public static UpsertResult created(long productId, Long variantId, Long inventoryItemId) {
            return new UpsertResult(Action.CREATED, productId, variantId, inventoryItemId);
        }

        public static UpsertResult updated(long productId, Long variantId) {
            return new UpsertResult(Action.UPDATED, productId, variantId, null);
        }

        public static UpsertResult updated(long productId, Long variantId, Long inventoryItemId) {
            return new UpsertResult(Action.UPDATED, productId, variantId, inventoryItemId);
        }

        public Action getAction() { return action; }
        public long getProductId() { return productId; }
        public Long getVariantId() { return variantId; }
        public Long getInventoryItemId() { return inventoryItemId; }
    }
}
