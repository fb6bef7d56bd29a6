package com.garrevex.nobb;

import com.google.gson.reflect.TypeToken;
import com.garrevex.nobb.api.invoker.ApiClient;
import com.garrevex.nobb.api.invoker.ApiException;
import com.garrevex.nobb.product.NobbProduct;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Looks up products in the NOBB register with the company's NOBB account (NobbCredentials).
 */
public class NobbVareService {

    /**
     * The product with the NOBB number.
     */
    public static NobbProduct getProduct(String nobbNr) throws IOException {
        try {
            // UnsupportedEncodingException is an IOException, so it leaves through the throws
            // clause unchanged.
            return getClient().get("/products/" + URLEncoder.encode(nobbNr, "UTF-8"), NobbProduct.class);
        } catch (ApiException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    /**
     * The products matching the text as free text, GTIN or NOBB number; a producer (participant
     * number) limits the search to that producer's products.
     */
    public static List<NobbSearchResult> productSearch(String text, NobbSearchType type, String producer) throws IOException {
        // Both values are URL-encoded. For example, the text "a b" is sent as query=a+b.
        String query = "?type=" + type.name() + "&query=" + URLEncoder.encode(text, "UTF-8");
        // A null or empty producer means no producer filter.
        if (producer != null && !producer.isEmpty()) {
            query += "&producer=" + URLEncoder.encode(producer, "UTF-8");
        }
        try {
            List<NobbSearchResult> result = getClient().get("/products/search" + query, new TypeToken<List<NobbSearchResult>>() {
            }.getType());
            // An answer with no body gives an empty list, never null.
            return result == null ? new ArrayList<NobbSearchResult>() : result;
        } catch (ApiException e) {
            throw new IOException(e.getMessage(), e);
        }
    }

    static ApiClient getClient() {
        // A new client on every call, so new credentials apply at once; nothing is cached.
        return new ApiClient(NobbCredentials.getUser(), NobbCredentials.getPassword());
    }
}
