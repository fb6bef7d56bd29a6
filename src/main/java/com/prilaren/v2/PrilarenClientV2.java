package com.prilaren.v2;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * The connection to the version 2 API of PrilaRen: the HTTP client, the logging choice and the
 * bearer token, which is fetched with the subject id, client id and API key the first time it is
 * needed. The address of the API is the system property prilaren.v2.basePath.
 */
public class PrilarenClientV2 {

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final String subjectId;
    private final String clientId;
    private final String apiKey;
    private final boolean logging;
    private final String loggingPath;
    private final OkHttpClient httpClient = new OkHttpClient();
    /**
     * Set once by getToken and kept for the life of the client; nothing here clears it.
     */
    private String token;

    public PrilarenClientV2(String subjectId, String clientId, String apiKey, String basePath, boolean logging, String loggingPath) {
        this.subjectId = subjectId;
        this.clientId = clientId;
        this.apiKey = apiKey;
        this.logging = logging;
        this.loggingPath = loggingPath;
    }

    public static String getBasePath() {
        return System.getProperty("prilaren.v2.basePath", "");
    }

    public String getClientId() {
        return clientId;
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public boolean isLogging() {
        return logging;
    }

    public String getLoggingPath() {
        return loggingPath;
    }

    /**
     * The bearer token of the API; it is fetched once, from the token endpoint, with the subject
     * id, client id and API key.
     */
    public String getToken() throws IOException {
        // A failed fetch leaves token null, so the next call tries again.
        if (token == null) {
            JsonObject credentials = new JsonObject();
            credentials.addProperty("subjectId", subjectId);
            credentials.addProperty("clientId", clientId);
            credentials.addProperty("apiKey", apiKey);
            Request request = new Request.Builder().url(getBasePath() + "token").post(RequestBody.create(JSON, credentials.toString())).build();
            Response response = httpClient.newCall(request).execute();
            // The body is read before the status check so the error can carry the server's text;
            // string() also closes the body.
            String body = response.body().string();
            if (!response.isSuccessful()) {
                throw new IOException("PrilaRen token request failed with HTTP " + response.code() + ": " + body);
            }
            JsonObject answer = new JsonParser().parse(body).getAsJsonObject();
            // access_token is used when present, otherwise token. An answer with neither fails
            // here with a NullPointerException and leaves token null.
            token = answer.has("access_token") ? answer.get("access_token").getAsString() : answer.get("token").getAsString();
        }
        return token;
    }
}
