/*
 * Wraps a ShopifyProductUpsertService built on its own ShopifyClient and offers create-or-update
 * of a product and its variant keyed by SKU. Single upserts turn the delegate's result into this
 * class's own UpsertResult. Batch upserts surround the loop with the delegate's SKU snapshot
 * calls: begin comes before the upserts and end comes after them. A main method runs one sample
 * upsert using credentials from environment variables.
 */
package com.garrevex.shopify.service;

import com.garrevex.dataObjects.varerObject;
import com.garrevex.shopify.client.ShopifyClient;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Upsert-by-SKU for Shopify products + variants.
 */
public class ShopifyProductUpsertUtil {

    /**
     * Immutable outcome of one upsert. The variant id is a boxed Long, so it may be null when the
     * delegate reports none.
     */
    public static class UpsertResult {
        public enum Action {
            CREATED,
            UPDATED
        }

        private final Action action;
        private final long productId;
        private final Long variantId;

        private UpsertResult(Action action, long productId, Long variantId) {
            this.action = action;
            this.productId = productId;
            this.variantId = variantId;
        }

        public static UpsertResult created(long productId, Long variantId) {
            return new UpsertResult(Action.CREATED, productId, variantId);
        }

        public static UpsertResult updated(long productId, Long variantId) {
            return new UpsertResult(Action.UPDATED, productId, variantId);
        }

        public Action getAction() {
            return action;
        }

        public long getProductId() {
            return productId;
        }

        public Long getVariantId() {
            return variantId;
        }

        @Override
        public String toString() {
            return "UpsertResult{" +
                    "action=" + action +
                    ", productId=" + productId +
                    ", variantId=" + variantId +
                    '}';
        }
    }

    private final ShopifyProductUpsertService delegate;

    public ShopifyProductUpsertUtil(String shopDomain, String accessToken, String apiVersion) {
        ShopifyClient client = new ShopifyClient(shopDomain, accessToken, apiVersion);
        this.delegate = new ShopifyProductUpsertService(client);
    }

    public UpsertResult upsertBySku(varerObject varer, boolean useNotes, boolean useSupplier) throws IOException {
        ShopifyProductUpsertService.UpsertResult r =
                delegate.upsertByVarerObject(varer, useNotes, useSupplier);

        // Any action other than CREATED is reported as UPDATED.
        if (r.getAction() == ShopifyProductUpsertService.UpsertResult.Action.CREATED) {
            return UpsertResult.created(r.getProductId(), r.getVariantId());
        } else {
            return UpsertResult.updated(r.getProductId(), r.getVariantId());
        }
    }

    /**
     * Hands the SKU list to the delegate. Pair it with endSyncSkuSnapshot once the related upserts
     * are done, as upsertBatchBySku does.
     */
    public void beginSyncSkuSnapshot(Collection<String> skus) throws IOException {
        delegate.beginSyncSkuSnapshot(skus);
    }

    public void endSyncSkuSnapshot() {
        delegate.endSyncSkuSnapshot();
    }

    /**
     * Batch upsert; a SKU snapshot is taken before and released after the batch.
     */
    public List<UpsertResult> upsertBatchBySku(
            Collection<varerObject> varerList,
            boolean useNotes,
            boolean useSupplier
    ) throws IOException {
        List<UpsertResult> results = new ArrayList<>();
        // A null or empty input returns an empty list at once, so neither snapshot call is made.
        if (varerList == null || varerList.isEmpty()) {
            return results;
        }

        // Only non-blank SKUs, trimmed, go into the snapshot: for [null, ' A1 ', ''] the list is
        // ['A1']. The item with a blank SKU is non-null, so it is still passed to upsertBySku
        // below.
        List<String> skus = new ArrayList<>();
        for (varerObject v : varerList) {
            if (v != null && v.getVareid() != null && !v.getVareid().trim().isEmpty()) {
                skus.add(v.getVareid().trim());
            }
        }

        // begin sits outside the try, so if it throws, endSyncSkuSnapshot is not called. Once
        // begin succeeds, finally always ends the snapshot, even when an upsert throws; in that
        // case the results gathered so far are discarded.
        beginSyncSkuSnapshot(skus);
        try {
            for (varerObject v : varerList) {
                if (v == null) continue;
                // Results follow input order, with null items skipped.
                results.add(upsertBySku(v, useNotes, useSupplier));
            }
        } finally {
            endSyncSkuSnapshot();
        }
        return results;
    }

    public static void main(String[] args) throws Exception {
        // Load credentials from environment
        String shopDomain = System.getenv("SHOPIFY_SHOP_DOMAIN");
        String accessToken = System.getenv("SHOPIFY_ACCESS_TOKEN");
        // Without SHOPIFY_API_VERSION a fixed version string is used. Domain and token have no
        // fallback and are checked just below.
        String apiVersion = System.getenv("SHOPIFY_API_VERSION") != null
                ? System.getenv("SHOPIFY_API_VERSION")
                : "2025-04";

        if (shopDomain == null || accessToken == null) {
            throw new IllegalStateException("Set SHOPIFY_SHOP_DOMAIN and SHOPIFY_ACCESS_TOKEN environment variables.");
        }

        ShopifyProductUpsertUtil util = new ShopifyProductUpsertUtil(shopDomain, accessToken, apiVersion);

        // Example product
        varerObject v = new varerObject();
        v.setVareid("10015-38566");
        v.setSalgspris(BigDecimal.TEN);
        v.setVarenavn("Nike Vomero Dame 66");
        v.setPassivkode(false);
        v.setLagerstyring(true);

        boolean useNotes = false;
        boolean useSupplier = false;

        // Upsert product
        UpsertResult r = util.upsertBySku(v, useNotes, useSupplier);
        System.out.println(r);
    }
}
