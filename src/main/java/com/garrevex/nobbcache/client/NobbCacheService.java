package com.garrevex.nobbcache.client;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import deltager.schemas.nobb._6.DeltagerListe;

/**
 * The NOBB cache service, which keeps a searchable copy of the NOBB participant register. The
 * address of the service is the system property nobbcache.basePath.
 */
public class NobbCacheService {

    /**
     * The participants whose name or number matches the text, at most max of them.
     */
    public static DeltagerListe searchForDeltager(String text, int max) throws IOException {
        // URLEncoder encodes the text as form data, with spaces as '+'. max is sent unchanged. An
        // unset base path leaves no protocol, which the URL constructor rejects.
        URL url = new URL(System.getProperty("nobbcache.basePath", "") + "/participants?search=" + URLEncoder.encode(text, "UTF-8") + "&max=" + max);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestProperty("Accept", "application/json");
        int code = connection.getResponseCode();
        // Any status outside 200 to 299 fails here, before the body is read.
        if (code < 200 || code >= 300) {
            throw new IOException(url + " answered HTTP " + code);
        }
        try (InputStream in = connection.getInputStream()) {
            String json = new String(IOUtils.inputStreamToByteArray(in), StandardCharsets.UTF_8);
            return new Gson().fromJson(json, DeltagerListe.class);
        } finally {
            // Runs after the stream is closed, also when reading or parsing fails.
            connection.disconnect();
        }
    }
}
