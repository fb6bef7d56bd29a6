package com.garrevex.zerp.elmaclient.invoker;

import com.garrevex.endpoint.EndpointService;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.reactive.function.BodyInserters;
import org.springframework.web.reactive.function.client.WebClient;
import org.springframework.web.util.UriComponentsBuilder;
import org.springframework.web.util.UriUtils;

/**
 * Sends the calls of the access point's REST API (address "rest.elma") with a WebClient. The
 * calls carry the tenant's id and secret in their own headers, which is how the gateway knows the
 * caller; the auth names the operations give need nothing more.
 */
public class ApiClient {

    /** How a list value goes into one query parameter; MULTI repeats the parameter. */
    public enum CollectionFormat {
        /**
         * MULTI has no separator because parameterToMultiValueMap repeats the parameter for it
         * before any joining, so its null separator is never appended.
         */
        CSV(","), TSV("\t"), SSV(" "), PIPES("|"), MULTI(null);

        private final String separator;

        CollectionFormat(String separator) {
            this.separator = separator;
        }
    }

    /**
     * Resolved once, when the client is created; later changes to the "rest.elma" endpoint are not
     * seen by this instance.
     */
    private final String basePath = EndpointService.getEndpointAuto("rest.elma");
    private final WebClient webClient = WebClient.builder().build();

    /**
     * Builds and sends one call: the path variables are filled in, the query, header, cookie and
     * form values are added, and the body (or the form) is sent with the content type. The
     * answer is read by the caller from the returned spec into the return type.
     */
    public <T> WebClient.ResponseSpec invokeAPI(String path, HttpMethod method, Map<String, Object> pathParams, MultiValueMap<String, String> queryParams,
            Object body, HttpHeaders headerParams, MultiValueMap<String, String> cookieParams, MultiValueMap<String, Object> formParams,
            List<MediaType> accept, MediaType contentType, String[] authNames, ParameterizedTypeReference<T> returnType) {
        MultiValueMap<String, String> query = new LinkedMultiValueMap<String, String>();
        if (queryParams != null) {
            // Names and values are percent-encoded here as UTF-8 because the URI is later built
            // with build(true), which takes them as already encoded. A null value stays null and
            // gives a parameter without a value.
            queryParams.forEach((k, values) -> values.forEach(v -> query.add(UriUtils.encode(k, StandardCharsets.UTF_8), v == null ? null : UriUtils.encode(v, StandardCharsets.UTF_8))));
        }
        URI uri = UriComponentsBuilder.fromUri(UriComponentsBuilder.fromHttpUrl(basePath.replaceAll("/+$", "") + path).encode().buildAndExpand(pathParams).toUri())
                .queryParams(query).build(true).toUri();
        WebClient.RequestBodySpec request = webClient.method(method).uri(uri);
        if (accept != null && !accept.isEmpty()) {
            request.accept(accept.toArray(new MediaType[accept.size()]));
        }
        if (contentType != null) {
            request.contentType(contentType);
        }
        request.headers(h -> h.addAll(headerParams));
        request.cookies(c -> c.addAll(cookieParams));
        // A body takes precedence: the form values are sent only when there is no body.
        if (body != null) {
            request.body(BodyInserters.fromValue(body));
        } else if (formParams != null && !formParams.isEmpty()) {
            // A multipart type sends the form values as parts, as they are. Any other type turns
            // each value into text and sends them URL-encoded.
            if (MediaType.MULTIPART_FORM_DATA.includes(contentType)) {
                request.body(BodyInserters.fromMultipartData(formParams));
            } else {
                LinkedMultiValueMap<String, String> form = new LinkedMultiValueMap<String, String>();
                formParams.forEach((k, values) -> values.forEach(v -> form.add(k, parameterToString(v))));
                request.body(BodyInserters.fromFormData(form));
            }
        }
        // WebClient is lazy, so nothing is sent until the caller subscribes to what it reads from
        // the returned spec.
        return request.retrieve();
    }

    /**
     * One query parameter as name and values: null gives none, a collection gives its values
     * joined by the format (or repeated for MULTI; CSV when no format is given).
     */
    public MultiValueMap<String, String> parameterToMultiValueMap(CollectionFormat collectionFormat, String name, Object value) {
        LinkedMultiValueMap<String, String> params = new LinkedMultiValueMap<String, String>();
        if (name == null || name.isEmpty() || value == null) {
            return params;
        }
        if (!(value instanceof Collection)) {
            params.add(name, parameterToString(value));
            return params;
        }
        Collection<?> values = (Collection<?>) value;
        if (values.isEmpty()) {
            return params;
        }
        CollectionFormat format = collectionFormat == null ? CollectionFormat.CSV : collectionFormat;
        if (format == CollectionFormat.MULTI) {
            for (Object v : values) {
                params.add(name, parameterToString(v));
            }
            return params;
        }
        StringBuilder joined = new StringBuilder();
        for (Object v : values) {
            if (joined.length() > 0) {
                joined.append(format.separator);
            }
            joined.append(parameterToString(v));
        }
        params.add(name, joined.toString());
        return params;
    }

    /**
     * Null becomes an empty string. A null inside a collection therefore leaves an empty item, so
     * [a, null, b] as CSV gives "a,,b".
     */
    public String parameterToString(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * The accepted types, JSON alone when the operation takes JSON among others; none for none.
     */
    public List<MediaType> selectHeaderAccept(String[] accepts) {
        if (accepts.length == 0) {
            return null;
        }
        for (String accept : accepts) {
            MediaType mediaType = MediaType.parseMediaType(accept);
            // The first JSON type found wins, and all the other accepted types are dropped.
            if (isJsonMime(mediaType)) {
                return Collections.singletonList(mediaType);
            }
        }
        // This is reached only when no type is JSON; then every given type is accepted.
        return MediaType.parseMediaTypes(String.join(",", accepts));
    }

    /**
     * The content type to send: JSON when the operation takes it or names none, else the first.
     */
    public MediaType selectHeaderContentType(String[] contentTypes) {
        // An operation that names no content type is sent as JSON.
        if (contentTypes.length == 0) {
            return MediaType.APPLICATION_JSON;
        }
        for (String contentType : contentTypes) {
            MediaType mediaType = MediaType.parseMediaType(contentType);
            if (isJsonMime(mediaType)) {
                return mediaType;
            }
        }
        return MediaType.parseMediaType(contentTypes[0]);
    }

    private static boolean isJsonMime(MediaType mediaType) {
        return MediaType.APPLICATION_JSON.isCompatibleWith(mediaType) || mediaType.getSubtype().endsWith("+json");
    }

}
