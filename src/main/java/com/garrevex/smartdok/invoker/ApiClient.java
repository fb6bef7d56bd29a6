/*
 * Turns each call of the Api classes into one synchronous OkHttp request and back. execute builds
 * the URL from basePath, the path and the non-null query values, then adds Accept and the default
 * headers. It serialises any body with the shared Gson and decodes a 2xx answer into the requested
 * type. Headers, timeouts and debugging live on this one instance and reach every later call, so
 * set them before the Api objects use the client. An ApiException carries status 0 when no HTTP
 * answer exists.
 */
package com.garrevex.smartdok.invoker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.squareup.okhttp.HttpUrl;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.logging.HttpLoggingInterceptor;

import java.io.IOException;
import java.lang.reflect.Type;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Sends the calls of the SmartDok API classes over HTTP and turns the JSON answers into model
 * objects. The address of the API is the system property smartdok.basePath (default
 * https://api.smartdok.no); every request carries the default headers that SmartdokAPIClient sets.
 */
public class ApiClient {

    /**
     * The media type for both kinds of request body built here: serialised bodies and the empty
     * one sent for POST and PUT.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * The property is read when the client is constructed, so setting it later affects only new
     * clients. The value needs no trailing slash, because every path starts with one.
     */
    private String basePath = System.getProperty("smartdok.basePath", "https://api.smartdok.no");
    private final Map<String, String> defaultHeaders = new LinkedHashMap<String, String>();
    private final OkHttpClient httpClient = new OkHttpClient();
    private final HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
    private boolean debugging = false;
    /**
     * One Gson serves both request bodies and answers, so OffsetDateTime values are written and
     * read in the same ISO offset form.
     */
    private final Gson gson = new GsonBuilder().registerTypeAdapter(OffsetDateTime.class, new TypeAdapter<OffsetDateTime>() {
        @Override
        public void write(JsonWriter out, OffsetDateTime value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else {
                out.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(value));
            }
        }

        @Override
        public OffsetDateTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            // A text ending in an offset such as +02:00, or in Z, is parsed as it is; any other
            // text gets a Z appended first.
            String text = in.nextString();
            // The API may leave out the offset; such a time is read as UTC.
            return text.matches(".*([+-]\\d\\d:\\d\\d|Z)$") ? OffsetDateTime.parse(text) : OffsetDateTime.parse(text + "Z");
        }
    }).create();

    public void addDefaultHeader(String name, String value) {
        defaultHeaders.put(name, value);
    }

    public void setDebugging(boolean debugging) {
        // The check keeps the interceptor from being added a second time when debugging is turned
        // on again.
        if (debugging != this.debugging) {
            if (debugging) {
                loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
                httpClient.interceptors().add(loggingInterceptor);
            } else {
                httpClient.interceptors().remove(loggingInterceptor);
            }
        }
        this.debugging = debugging;
    }

    /**
     * The value is in milliseconds, so 5000 means five seconds; the change reaches every later
     * call on this client.
     */
    public void setConnectTimeout(int connectTimeout) {
        httpClient.setConnectTimeout(connectTimeout, TimeUnit.MILLISECONDS);
    }

    public void setReadTimeout(int readTimeout) {
        httpClient.setReadTimeout(readTimeout, TimeUnit.MILLISECONDS);
    }

    public void setWriteTimeout(int writeTimeout) {
        httpClient.setWriteTimeout(writeTimeout, TimeUnit.MILLISECONDS);
    }

    /**
     * Calls path with method, sending body as JSON when it is not null, and decodes the answer
     * into returnType (no decoding when returnType is null). A status outside 2xx, or no answer at
     * all, is thrown as an ApiException.
     */
    public <T> ApiResponse<T> execute(String method, String path, Map<String, Object> query, Object body, Type returnType) throws ApiException {
        // Base address and path are joined as text before parsing. HttpUrl.parse returns null for
        // anything that is not a valid http or https URL, and that case is reported with status 0.
        HttpUrl url = HttpUrl.parse(basePath + path);
        if (url == null) {
            throw new ApiException("Invalid SmartDok address: " + basePath + path, 0, null, null);
        }
        HttpUrl.Builder urlBuilder = url.newBuilder();
        if (query != null) {
            for (Map.Entry<String, Object> e : query.entrySet()) {
                // Null values are skipped so that unset filters do not appear at all. Other values
                // use toString; for example, Boolean true becomes true and a UUID its hyphenated
                // form.
                if (e.getValue() != null) {
                    Object value = e.getValue();
                    if (value instanceof OffsetDateTime) {
                        value = DateTimeFormatter.ISO_OFFSET_DATE_TIME.format((OffsetDateTime) value);
                    }
                    urlBuilder.addQueryParameter(e.getKey(), value.toString());
                }
            }
        }
        Request.Builder request = new Request.Builder().url(urlBuilder.build()).header("Accept", "application/json");
        // Request.Builder.header replaces any earlier value, so a default header named Accept
        // overrides the one set above.
        for (Map.Entry<String, String> e : defaultHeaders.entrySet()) {
            request.header(e.getKey(), e.getValue());
        }
        RequestBody requestBody = null;
        if (body != null) {
            requestBody = RequestBody.create(JSON, gson.toJson(body));
        } else if ("POST".equals(method) || "PUT".equals(method)) {
            requestBody = RequestBody.create(JSON, "");
        }
        request.method(method, requestBody);

        Response response;
        String responseBody;
        try {
            response = httpClient.newCall(request.build()).execute();
            // The body is read inside the try, so a failure while reading also becomes an
            // ApiException with status 0.
            responseBody = response.body() == null ? null : response.body().string();
        } catch (IOException e) {
            throw new ApiException(e);
        }
        Map<String, List<String>> headers = response.headers().toMultimap();
        // Any status outside 200 to 299, such as 404, throws with the reason phrase, code, headers
        // and raw body. Callers can read that body through getResponseBody.
        if (!response.isSuccessful()) {
            throw new ApiException(response.message(), response.code(), headers, responseBody);
        }
        T data = null;
        // A null returnType or an empty body, such as a 204 reply, leaves data null instead of
        // failing.
        if (returnType != null && responseBody != null && !responseBody.isEmpty()) {
            try {
                data = gson.fromJson(responseBody, returnType);
            } catch (RuntimeException e) {
                throw new ApiException("Could not read the SmartDok answer: " + e.getMessage(), response.code(), headers, responseBody);
            }
        }
        return new ApiResponse<T>(response.code(), headers, data);
    }
}
