/*
 * Gets an OAuth access token by POSTing form-encoded credentials to the base URL plus
 * "/oauth/token". It uses the password grant when a username was given and client credentials
 * otherwise. Every getAccessToken call makes a new request, because no token is cached. The log
 * lines it writes hold the URL, scopes, status and error summaries, but never the secrets,
 * password or token.
 */
package com.ixviria;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/** Henter OAuth-token fra Ixviria med client credentials eller password grant. */
public class IxviriaOAuthTokenProvider {

    /**
     * All settings are fixed at construction, so one provider always targets the same environment
     * and grant.
     */
    private final String baseUrl;
    private final String clientId;
    private final String clientSecret;
    private final String scopes;
    private final String username;
    private final String password;

    /**
     * Passing no username makes isPasswordGrant false, so this constructor always uses client
     * credentials.
     */
    public IxviriaOAuthTokenProvider(String baseUrl, String clientId, String clientSecret, String scopes) {
        this(baseUrl, clientId, clientSecret, null, null, scopes);
    }

    public IxviriaOAuthTokenProvider(String baseUrl, String clientId, String clientSecret, String username,
            String password, String scopes) {
        // Trailing slashes are stripped so the token path does not get a double slash. For
        // example, "base//" becomes "base".
        this.baseUrl = removeTrailingSlash(baseUrl);
        this.clientId = clientId;
        this.clientSecret = clientSecret;
        this.username = username;
        this.password = password;
        this.scopes = scopes;
    }

    /**
     * Checks the configuration before opening any connection, and throws IxviriaApiException with
     * a message for the user when something is missing.
     */
    public String getAccessToken() throws IOException {
        if (isBlank(clientId) || isBlank(clientSecret)) {
            throw new IxviriaApiException("client_id og client_secret må fylles ut for valgt Ixviria-miljø.");
        }
        // The grant type depends only on username being non-null. An empty username therefore
        // still selects the password grant and is rejected here.
        if (isPasswordGrant() && (isBlank(username) || isBlank(password))) {
            throw new IxviriaApiException("OAuth brukernavn og passord må fylles ut for valgt Ixviria-miljø.");
        }
        // Starts as null so the finally block disconnects only a connection that was actually
        // opened.
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(baseUrl + "/oauth/token").openConnection();
            IxviriaDebugLog.log("Ixviria OAuth token request: " + baseUrl + "/oauth/token");
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);
            connection.setRequestProperty("Accept", "application/json");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            connection.setDoOutput(true);

            // The form body is built by hand, and every value is URL-encoded as UTF-8 so
            // characters such as '&' or '=' in a secret cannot split fields.
            String body = "grant_type=" + (isPasswordGrant() ? "password" : "client_credentials") + "&client_id=" + URLEncoder.encode(clientId, "UTF-8")
                + "&client_secret=" + URLEncoder.encode(clientSecret, "UTF-8");
            if (isPasswordGrant()) {
                body += "&username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8");
                IxviriaDebugLog.log("Ixviria OAuth Password Grant requested (credentials are not logged).");
            }
            // Scope is sent trimmed, and only when it is non-blank.
            if (!isBlank(scopes)) {
                body += "&scope=" + URLEncoder.encode(scopes.trim(), "UTF-8");
                IxviriaDebugLog.log("Ixviria OAuth requested scopes: " + scopes.trim());
            }
            // The body is written and the stream closed before getResponseCode, which sends the
            // request and waits for the reply.
            OutputStream output = connection.getOutputStream();
            try {
                output.write(body.getBytes("UTF-8"));
            } finally {
                output.close();
            }

            int status = connection.getResponseCode();
            // Non-2xx replies are read from the error stream. That stream can be null, in which
            // case read returns "".
            InputStream input = status >= 200 && status < 300 ? connection.getInputStream() : connection.getErrorStream();
            String response = read(input);
            // Any non-2xx status is logged with a body summary and correlation id, then thrown
            // with the raw response body in the message.
            if (status < 200 || status >= 300) {
                IxviriaDebugLog.log("Ixviria OAuth response: HTTP " + status + ", body: " + IxviriaDebugLog.bodySummary(response));
                logResponseCorrelationId(connection);
                throw new IxviriaApiException("OAuth svarte HTTP " + status + ": " + response);
            }
            IxviriaDebugLog.log("Ixviria OAuth response: HTTP " + status + " (access token is not logged).");

            // A reply that is valid JSON but not an object, such as an array, is rejected, and so
            // is an object whose access_token is missing or null.
            JsonElement element = new JsonParser().parse(response);
            if (!element.isJsonObject()) {
                throw new IxviriaApiException("OAuth svarte uten et gyldig JSON-objekt.");
            }
            JsonObject json = element.getAsJsonObject();
            if (!json.has("access_token") || json.get("access_token").isJsonNull()) {
                throw new IxviriaApiException("OAuth-svaret mangler access_token.");
            }
            // A token_type or expires_in that is absent shows up as "unknown" in the log.
            IxviriaDebugLog.log("Ixviria OAuth token received; token_type="
                + getString(json, "token_type") + ", expires_in=" + getString(json, "expires_in") + ".");
            return json.get("access_token").getAsString();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * X-Request-Id is preferred and X-Correlation-Id is the fallback. Nothing is logged when both
     * are blank.
     */
    private static void logResponseCorrelationId(HttpURLConnection connection) {
        String requestId = firstNonBlank(connection.getHeaderField("X-Request-Id"),
            connection.getHeaderField("X-Correlation-Id"));
        if (!isBlank(requestId)) {
            IxviriaDebugLog.log("Ixviria OAuth response correlation id: " + requestId);
        }
    }

    private static String firstNonBlank(String first, String second) {
        return !isBlank(first) ? first : second;
    }

    private boolean isPasswordGrant() {
        return username != null;
    }

    private static String getString(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "unknown";
    }

    /**
     * Lines are joined without separators, so line breaks in the body are lost. This does not
     * change JSON content and keeps error messages on one line.
     */
    private static String read(InputStream input) throws IOException {
        if (input == null) {
            return "";
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
        try {
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            return builder.toString();
        } finally {
            reader.close();
        }
    }

    private static boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    /**
     * A null base URL becomes "", which leaves the token URL as just "/oauth/token".
     */
    private static String removeTrailingSlash(String value) {
        String result = value == null ? "" : value.trim();
        while (result.endsWith("/")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
