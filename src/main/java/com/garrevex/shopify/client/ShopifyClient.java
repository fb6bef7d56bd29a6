/*
 * Thin HTTP client for the Shopify Admin API built on OkHttp. The constructor validates and trims
 * the base URL and access token, picks an API version and clamps the retry count. apiPath turns a
 * resource path into a versioned admin path, and request appends query parameters, sends the token
 * header and returns the response text for 2xx statuses. A 429 response is retried after the
 * Retry-After delay and an IOException is retried immediately, both until maxRetries is used up.
 * Any other non-2xx status throws ShopifyApiException with the status code and body.
 */
package com.garrevex.shopify.client;

import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

public class ShopifyClient {
    public static final String DEFAULT_API_VERSION = "2025-04";

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Read once when the class loads, so setting the system property later has no effect.
     */
    private static final boolean LOG_REQUEST_TIMINGS =
            Boolean.parseBoolean(System.getProperty("shopify.client.logTimings", "false"));
    private final OkHttpClient httpClient;
    private final String baseUrl;
    private final String accessToken;
    private final String apiVersion;
    private final int maxRetries;

    public ShopifyClient(String baseUrl, String accessToken) {
        this(baseUrl, accessToken, DEFAULT_API_VERSION);
    }

    public ShopifyClient(String baseUrl, String accessToken, String apiVersion) {
        this(baseUrl, accessToken, apiVersion, 3);
    }

    public ShopifyClient(String baseUrl, String accessToken, String apiVersion, int maxRetries) {
        if (baseUrl == null || baseUrl.trim().isEmpty()) {
            throw new IllegalArgumentException("baseUrl is required");
        }
        if (accessToken == null || accessToken.trim().isEmpty()) {
            throw new IllegalArgumentException("accessToken is required");
        }

        // Trailing slashes are stripped because request joins baseUrl directly with a path that
        // always starts with "/", which would otherwise give "//".
        this.baseUrl = trimTrailingSlash(baseUrl.trim());
        this.accessToken = accessToken.trim();
        this.apiVersion = apiVersion == null || apiVersion.trim().isEmpty()
                ? DEFAULT_API_VERSION
                : apiVersion.trim();
        // Negative values become 0, which still allows exactly one attempt, since the loop runs
        // maxRetries + 1 times.
        this.maxRetries = Math.max(0, maxRetries);
        this.httpClient = new OkHttpClient();
    }

    public String getApiVersion() {
        return apiVersion;
    }

    /**
     * Example with the default version: "orders.json" becomes "/orders.json" and then
     * "/admin/api/2025-04/orders.json". A path already starting with "/admin/api/" is returned as
     * is, and null yields "/admin/api/<version>/".
     */
    public String apiPath(String resourcePath) {
        String path = resourcePath == null ? "" : resourcePath.trim();
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (path.startsWith("/admin/api/")) {
            return path;
        }
        return "/admin/api/" + apiVersion + path;
    }

    public String request(String method, String path) throws IOException {
        return request(method, path, null, null);
    }

    public String request(String method, String path, String jsonBody) throws IOException {
        return request(method, path, null, jsonBody);
    }

    public String request(String method, String path, Map<String, String> queryParams, String jsonBody)
            throws IOException {
        // A null method defaults to GET; others are uppercased so "post" works.
        String httpMethod = method == null ? "GET" : method.trim().toUpperCase();
        String normalizedPath = path == null || path.trim().isEmpty() ? "/" : path.trim();
        if (!normalizedPath.startsWith("/")) {
            normalizedPath = "/" + normalizedPath;
        }

        HttpUrl parsed = HttpUrl.parse(baseUrl + normalizedPath);
        if (parsed == null) {
            throw new IllegalArgumentException("Invalid Shopify URL: " + (baseUrl + normalizedPath));
        }

        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        // Entries with a null key or value are silently skipped; OkHttp encodes the rest.
        if (queryParams != null) {
            for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }

        HttpUrl finalUrl = urlBuilder.build();
        IOException lastError = null;

        // attempts counts from 0, so with maxRetries 3 there are at most 4 calls.
        for (int attempts = 0; attempts <= maxRetries; attempts++) {
            RequestBody body = null;
            if (jsonBody != null) {
                body = RequestBody.create(JSON, jsonBody);
            }

            Request.Builder requestBuilder = new Request.Builder()
                    .url(finalUrl)
                    .addHeader("X-Shopify-Access-Token", accessToken)
                    .addHeader("Accept", "application/json")
                    .addHeader("Accept-Charset", "utf-8");

            if (body != null) {
                requestBuilder.method(httpMethod, body);
                requestBuilder.addHeader("Content-Type", "application/json; charset=utf-8");
            } else {
                requestBuilder.method(httpMethod, null);
            }

            long startedAt = System.currentTimeMillis();
            try {
                Response response = httpClient.newCall(requestBuilder.build()).execute();
                int code = response.code();
                // The body is read before checking the status so that error responses carry their
                // text into ShopifyApiException.
                String responseText = readResponseBody(response.body());
                logTiming(httpMethod, normalizedPath, code, attempts + 1, startedAt);

                // Only a 429 with retries left waits and loops; a 429 on the last attempt falls
                // through and is thrown like any other non-2xx code.
                if (code == 429 && attempts < maxRetries) {
                    int backoffSeconds = parseRetryAfterSeconds(response.header("Retry-After"));
                    sleepSeconds(backoffSeconds);
                    continue;
                }

                if (code < 200 || code >= 300) {
                    throw new ShopifyApiException(code, responseText);
                }
                return responseText;
            } catch (ShopifyApiException e) {
                throw e;
            } catch (IOException e) {
                // Network failures are logged with status -1 and retried immediately with no
                // backoff; the last one is rethrown.
                logTiming(httpMethod, normalizedPath, -1, attempts + 1, startedAt);
                lastError = e;
                if (attempts >= maxRetries) {
                    throw e;
                }
            }
        }

        if (lastError != null) {
            throw lastError;
        }
        throw new IOException("Shopify request failed without an explicit error.");
    }

    private static String readResponseBody(ResponseBody body) throws IOException {
        if (body == null) {
            return "";
        }

        byte[] raw = body.bytes();
        if (raw.length == 0) {
            return "";
        }

        MediaType mediaType = body.contentType();
        Charset charset = StandardCharsets.UTF_8;
        if (mediaType != null) {
            Charset declared = mediaType.charset();
            // A declared charset is honoured only for non-JSON types; JSON bodies are always
            // decoded as UTF-8, as is any body without a declared charset.
            if (declared != null && !isJsonContentType(mediaType)) {
                charset = declared;
            }
        }

        String responseText = new String(raw, charset);
        // A leading byte order mark is dropped so callers parsing JSON start at the first real
        // character.
        if (!responseText.isEmpty() && responseText.charAt(0) == '\uFEFF') {
            return responseText.substring(1);
        }
        return responseText;
    }

    private static boolean isJsonContentType(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        String subtype = mediaType.subtype();
        if (subtype == null) {
            return false;
        }
        String normalized = subtype.toLowerCase(Locale.ROOT);
        return "json".equals(normalized) || normalized.endsWith("+json");
    }

    private static int parseRetryAfterSeconds(String retryAfterHeader) {
        if (retryAfterHeader == null) {
            // A missing header waits 2 s, and non-numeric values such as an HTTP date also fall
            // back to 2 s. "0" or negative values are raised to 1 s, so "30" waits 30 s.
            return 2;
        }
        try {
            int value = Integer.parseInt(retryAfterHeader.trim());
            return Math.max(1, value);
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static void sleepSeconds(int seconds) {
        try {
            Thread.sleep(seconds * 1000L);
        } catch (InterruptedException ignored) {
            // Restores the interrupt flag and returns early, so the retry is sent without the full
            // wait.
            Thread.currentThread().interrupt();
        }
    }

    private static void logTiming(String method, String path, int statusCode, int attempt, long startedAt) {
        if (!LOG_REQUEST_TIMINGS) {
            return;
        }
        long elapsedMs = startedAt > 0L ? (System.currentTimeMillis() - startedAt) : -1L;
        System.out.println("[ShopifyClient] method=" + method
                + " path=" + path
                + " status=" + statusCode
                + " attempt=" + attempt
                + " durationMs=" + elapsedMs);
    }

    private static String trimTrailingSlash(String value) {
        String out = value;
        // Loops so that several trailing slashes are all removed, e.g. "a//" becomes "a".
        while (out.endsWith("/")) {
            out = out.substring(0, out.length() - 1);
        }
        return out;
    }
}
