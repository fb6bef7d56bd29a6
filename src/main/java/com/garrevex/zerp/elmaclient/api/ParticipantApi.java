package com.garrevex.zerp.elmaclient.api;

import com.garrevex.zerp.elmaclient.invoker.ApiClient;
import com.garrevex.zerp.elmaclient.model.AddParticipantRequest;
import com.garrevex.zerp.elmaclient.model.PaginatedParticipantResponse;
import com.garrevex.zerp.elmaclient.model.ParticipantResponse;
import com.garrevex.zerp.elmaclient.model.Response;
import com.garrevex.zerp.elmaclient.model.UpdateParticipantRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.reactive.function.client.WebClient;
import org.springframework.web.reactive.function.client.WebClientResponseException;

import reactor.core.publisher.Mono;

/**
 * Client for the participant endpoints. Every operation comes in four forms: a private builder
 * that validates input and prepares the request, a body-only Mono variant, a ResponseEntity
 * variant that also exposes status and headers, and a raw ResponseSpec variant that leaves
 * response handling to the caller. All four share the same builder, so header, query, path and
 * auth changes belong in the builder alone.
 */
public class ParticipantApi {
    /**
     * Not final, because setApiClient can swap it. Each builder reads this field when it runs, so
     * a swap only affects requests built after it.
     */
    private ApiClient apiClient;

    /**
     * Builds its own ApiClient. Any base path, auth or codec setup must then be done through
     * getApiClient before the first call.
     */
    public ParticipantApi() {
        this(new ApiClient());
    }

    public ParticipantApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Replacing the client after requests have been created does not alter those requests.
     * ResponseSpec objects already returned keep whatever they were built with.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Add a SMP Participant to the SMP Server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param country Country code (required)
     * @param addParticipantRequest The participant to add (optional)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    private WebClient.ResponseSpec addParticipantRequestCreation(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String country, @Nullable AddParticipantRequest addParticipantRequest) throws WebClientResponseException {
        // A null body is allowed here, since the request object is optional. In that case the POST
        // goes out with no payload.
        Object postBody = addParticipantRequest;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            // This check runs synchronously, before any Mono exists. A null argument therefore
            // throws straight out of the public method instead of being emitted as an error
            // signal, so callers that rely only on onError will miss it. The 400 status is created
            // locally; no server was contacted.
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling addParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling addParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling addParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'country' is set
        if (country == null) {
            throw new WebClientResponseException("Missing the required parameter 'country' when calling addParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

        // This null guard can never be false, because the checks above already threw on null. It
        // is kept for symmetry with optional headers. The credentials travel as plain request
        // headers on every call, alongside whatever the gateWayApiAuth scheme adds.
        if (tenantId != null)
            headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null)
            headerParams.add("language", apiClient.parameterToString(language));
        if (country != null)
            headerParams.add("country", apiClient.parameterToString(country));

        // Only JSON is accepted. selectHeaderAccept turns this list into the Accept header the
        // server will see.
        final String[] localVarAccepts = { 
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // The body is declared as JSON. If the body format changes, this list must change with it,
        // or the server will be told the wrong Content-Type.
        final String[] localVarContentTypes = { 
            "application/json"
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        // The auth scheme is looked up by name in the ApiClient. If that name is not registered
        // there, no credentials from the scheme are applied; only the tenant headers are sent.
        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        // The type is passed into invokeAPI but decoding actually happens in the caller via
        // bodyToMono or toEntity. The type there must stay the same as this one.
        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        // POST to the collection path creates the participant. The same path is also used with
        // GET, PUT and DELETE by other operations, so the HTTP method alone tells them apart.
        return apiClient.invokeAPI("/smp/participants", HttpMethod.POST, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Add a SMP Participant to the SMP Server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param country Country code (required)
     * @param addParticipantRequest The participant to add (optional)
     * @return ParticipantResponse
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ParticipantResponse> addParticipant(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String country, @Nullable AddParticipantRequest addParticipantRequest) throws WebClientResponseException {
        // The anonymous subclass keeps the generic argument at runtime, which a plain class
        // literal cannot do.
        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        // Nothing is sent until the returned Mono is subscribed. Every subscription sends a new
        // POST, so resubscribing or retrying can add the participant more than once.
        return addParticipantRequestCreation(tenantId, tenantSecret, language, country, addParticipantRequest).bodyToMono(localVarReturnType);
    }

    /**
     * Add a SMP Participant to the SMP Server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param country Country code (required)
     * @param addParticipantRequest The participant to add (optional)
     * @return a {@code Mono<ResponseEntity<ParticipantResponse>>}
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<ParticipantResponse>> addParticipantWithHttpInfo(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String country, @Nullable AddParticipantRequest addParticipantRequest) throws WebClientResponseException {
        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        // Unlike bodyToMono, this exposes the status code and headers. Error statuses still
        // surface as a WebClientResponseException in the stream.
        return addParticipantRequestCreation(tenantId, tenantSecret, language, country, addParticipantRequest).toEntity(localVarReturnType);
    }

    /**
     * Add a SMP Participant to the SMP Server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param country Country code (required)
     * @param addParticipantRequest The participant to add (optional)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public WebClient.ResponseSpec addParticipantWithResponseSpec(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String country, @Nullable AddParticipantRequest addParticipantRequest) throws WebClientResponseException {
        // Returns the spec with no decoding attached. The caller must pick a body handler, or the
        // request will never be consumed.
        return addParticipantRequestCreation(tenantId, tenantSecret, language, country, addParticipantRequest);
    }

    /**
     * gets all participants of tenant
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param page Page number of the results to fetch (optional)
     * @param size Size of a page (optional)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    private WebClient.ResponseSpec getAllParticipantsOfTenantRequestCreation(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nullable Integer page, @Nullable Integer size) throws WebClientResponseException {
        // A GET listing sends no body.
        Object postBody = null;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling getAllParticipantsOfTenant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling getAllParticipantsOfTenant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling getAllParticipantsOfTenant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

        // Page and size are optional. A null value is expected to produce no query entry, which
        // leaves paging to the server defaults, for example no page and size query parameters at
        // all when both are null. The name argument is null, so no collection format is applied.
        queryParams.putAll(apiClient.parameterToMultiValueMap(null, "page", page));
        queryParams.putAll(apiClient.parameterToMultiValueMap(null, "size", size));

        // No country header is sent for this listing, unlike the per-participant SMP operations.
        if (tenantId != null)
            headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null)
            headerParams.add("language", apiClient.parameterToString(language));

        final String[] localVarAccepts = { 
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // The empty list means no Content-Type is chosen by this code. That fits a GET with no
        // body.
        final String[] localVarContentTypes = { 
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        ParameterizedTypeReference<PaginatedParticipantResponse> localVarReturnType = new ParameterizedTypeReference<PaginatedParticipantResponse>() {};
        // The tenant path and the SMP path are different resources. This one returns a paginated
        // wrapper, not a single ParticipantResponse.
        return apiClient.invokeAPI("/tenant/participants", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * gets all participants of tenant
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param page Page number of the results to fetch (optional)
     * @param size Size of a page (optional)
     * @return PaginatedParticipantResponse
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<PaginatedParticipantResponse> getAllParticipantsOfTenant(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nullable Integer page, @Nullable Integer size) throws WebClientResponseException {
        ParameterizedTypeReference<PaginatedParticipantResponse> localVarReturnType = new ParameterizedTypeReference<PaginatedParticipantResponse>() {};
        // Each subscription fetches only one page. To read every participant, call again with the
        // next page number.
        return getAllParticipantsOfTenantRequestCreation(tenantId, tenantSecret, language, page, size).bodyToMono(localVarReturnType);
    }

    /**
     * gets all participants of tenant
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param page Page number of the results to fetch (optional)
     * @param size Size of a page (optional)
     * @return a {@code Mono<ResponseEntity<PaginatedParticipantResponse>>}
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<PaginatedParticipantResponse>> getAllParticipantsOfTenantWithHttpInfo(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nullable Integer page, @Nullable Integer size) throws WebClientResponseException {
        ParameterizedTypeReference<PaginatedParticipantResponse> localVarReturnType = new ParameterizedTypeReference<PaginatedParticipantResponse>() {};
        return getAllParticipantsOfTenantRequestCreation(tenantId, tenantSecret, language, page, size).toEntity(localVarReturnType);
    }

    /**
     * gets all participants of tenant
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param page Page number of the results to fetch (optional)
     * @param size Size of a page (optional)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public WebClient.ResponseSpec getAllParticipantsOfTenantWithResponseSpec(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nullable Integer page, @Nullable Integer size) throws WebClientResponseException {
        return getAllParticipantsOfTenantRequestCreation(tenantId, tenantSecret, language, page, size);
    }

    /**
     * gets participant from the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    private WebClient.ResponseSpec getParticipantRequestCreation(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        // The participant is identified by a query parameter, not a path segment. That is why
        // pathParams stays empty even though this is a lookup of a single item.
        Object postBody = null;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling getParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling getParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling getParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'participantId' is set
        if (participantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'participantId' when calling getParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'country' is set
        if (country == null) {
            throw new WebClientResponseException("Missing the required parameter 'country' when calling getParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

        // participantId goes in the query string, where it is expected to be URL-encoded when
        // invokeAPI builds the URI. Identifiers containing reserved characters therefore need no
        // manual escaping.
        queryParams.putAll(apiClient.parameterToMultiValueMap(null, "participantId", participantId));

        if (tenantId != null)
            headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null)
            headerParams.add("language", apiClient.parameterToString(language));
        // Country is sent as a header next to the identifier. The shown code does not show it in
        // the query string or path.
        if (country != null)
            headerParams.add("country", apiClient.parameterToString(country));

        final String[] localVarAccepts = { 
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = { 
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        // The same path as add, update and remove, called with GET. The query parameter selects
        // which participant is returned.
        return apiClient.invokeAPI("/smp/participants", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * gets participant from the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return ParticipantResponse
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ParticipantResponse> getParticipant(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        return getParticipantRequestCreation(tenantId, tenantSecret, language, participantId, country).bodyToMono(localVarReturnType);
    }

    /**
     * gets participant from the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return a {@code Mono<ResponseEntity<ParticipantResponse>>}
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<ParticipantResponse>> getParticipantWithHttpInfo(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        return getParticipantRequestCreation(tenantId, tenantSecret, language, participantId, country).toEntity(localVarReturnType);
    }

    /**
     * gets participant from the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public WebClient.ResponseSpec getParticipantWithResponseSpec(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        return getParticipantRequestCreation(tenantId, tenantSecret, language, participantId, country);
    }

    /**
     * Determines if the participant is activated on the accesspoint
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param organizationNumber organization number of company (required)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    private WebClient.ResponseSpec isParticipantAccesspointActivatedRequestCreation(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String organizationNumber) throws WebClientResponseException {
        // Activation is looked up by organization number instead of participant identifier, and no
        // country header is sent.
        Object postBody = null;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling isParticipantAccesspointActivated", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling isParticipantAccesspointActivated", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling isParticipantAccesspointActivated", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'organizationNumber' is set
        if (organizationNumber == null) {
            throw new WebClientResponseException("Missing the required parameter 'organizationNumber' when calling isParticipantAccesspointActivated", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

        // The organization number is put in the query string as given. No formatting or
        // normalisation is done here.
        queryParams.putAll(apiClient.parameterToMultiValueMap(null, "organizationNumber", organizationNumber));

        if (tenantId != null)
            headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null)
            headerParams.add("language", apiClient.parameterToString(language));

        final String[] localVarAccepts = { 
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = { 
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        // The response is decoded as a boxed Boolean. An empty response body gives an empty Mono,
        // not false.
        ParameterizedTypeReference<Boolean> localVarReturnType = new ParameterizedTypeReference<Boolean>() {};
        return apiClient.invokeAPI("/tenant/isParticipantAccesspointActivated", HttpMethod.GET, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Determines if the participant is activated on the accesspoint
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param organizationNumber organization number of company (required)
     * @return Boolean
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<Boolean> isParticipantAccesspointActivated(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String organizationNumber) throws WebClientResponseException {
        ParameterizedTypeReference<Boolean> localVarReturnType = new ParameterizedTypeReference<Boolean>() {};
        // An empty Mono can come back if the server returns no body. Callers using block() then
        // get null and must not unbox it directly.
        return isParticipantAccesspointActivatedRequestCreation(tenantId, tenantSecret, language, organizationNumber).bodyToMono(localVarReturnType);
    }

    /**
     * Determines if the participant is activated on the accesspoint
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param organizationNumber organization number of company (required)
     * @return a {@code Mono<ResponseEntity<Boolean>>}
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<Boolean>> isParticipantAccesspointActivatedWithHttpInfo(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String organizationNumber) throws WebClientResponseException {
        ParameterizedTypeReference<Boolean> localVarReturnType = new ParameterizedTypeReference<Boolean>() {};
        return isParticipantAccesspointActivatedRequestCreation(tenantId, tenantSecret, language, organizationNumber).toEntity(localVarReturnType);
    }

    /**
     * Determines if the participant is activated on the accesspoint
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param organizationNumber organization number of company (required)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public WebClient.ResponseSpec isParticipantAccesspointActivatedWithResponseSpec(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String organizationNumber) throws WebClientResponseException {
        return isParticipantAccesspointActivatedRequestCreation(tenantId, tenantSecret, language, organizationNumber);
    }

    /**
     * removes a participant from the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    private WebClient.ResponseSpec removeParticipantRequestCreation(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        // DELETE identifies the participant by query parameter and sends no body.
        Object postBody = null;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling removeParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling removeParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling removeParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'participantId' is set
        if (participantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'participantId' when calling removeParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'country' is set
        if (country == null) {
            throw new WebClientResponseException("Missing the required parameter 'country' when calling removeParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

        queryParams.putAll(apiClient.parameterToMultiValueMap(null, "participantId", participantId));

        if (tenantId != null)
            headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null)
            headerParams.add("language", apiClient.parameterToString(language));
        if (country != null)
            headerParams.add("country", apiClient.parameterToString(country));

        final String[] localVarAccepts = { 
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = { 
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        // The delete result decodes into the generic Response model, not a ParticipantResponse.
        ParameterizedTypeReference<Response> localVarReturnType = new ParameterizedTypeReference<Response>() {};
        return apiClient.invokeAPI("/smp/participants", HttpMethod.DELETE, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * removes a participant from the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return Response
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<Response> removeParticipant(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        ParameterizedTypeReference<Response> localVarReturnType = new ParameterizedTypeReference<Response>() {};
        // Nothing is removed until this Mono is subscribed. Building it without subscribing sends
        // no request.
        return removeParticipantRequestCreation(tenantId, tenantSecret, language, participantId, country).bodyToMono(localVarReturnType);
    }

    /**
     * removes a participant from the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return a {@code Mono<ResponseEntity<Response>>}
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<Response>> removeParticipantWithHttpInfo(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        ParameterizedTypeReference<Response> localVarReturnType = new ParameterizedTypeReference<Response>() {};
        return removeParticipantRequestCreation(tenantId, tenantSecret, language, participantId, country).toEntity(localVarReturnType);
    }

    /**
     * removes a participant from the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public WebClient.ResponseSpec removeParticipantWithResponseSpec(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        return removeParticipantRequestCreation(tenantId, tenantSecret, language, participantId, country);
    }

    /**
     * synchronizes a participant with the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    private WebClient.ResponseSpec syncParticipantRequestCreation(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        // Sync is a POST that sends no body. Everything it needs travels in the query string and
        // headers.
        Object postBody = null;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling syncParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling syncParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling syncParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'participantId' is set
        if (participantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'participantId' when calling syncParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'country' is set
        if (country == null) {
            throw new WebClientResponseException("Missing the required parameter 'country' when calling syncParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

        // As with get and remove, the participant to sync is chosen by this query parameter.
        queryParams.putAll(apiClient.parameterToMultiValueMap(null, "participantId", participantId));

        if (tenantId != null)
            headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null)
            headerParams.add("language", apiClient.parameterToString(language));
        if (country != null)
            headerParams.add("country", apiClient.parameterToString(country));

        final String[] localVarAccepts = { 
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // No Content-Type is chosen, which matches the empty body.
        final String[] localVarContentTypes = { 
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        // The sync path is separate from the collection path. The response returns the
        // participant's state after syncing.
        return apiClient.invokeAPI("/smp/participants/sync", HttpMethod.POST, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * synchronizes a participant with the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return ParticipantResponse
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ParticipantResponse> syncParticipant(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        return syncParticipantRequestCreation(tenantId, tenantSecret, language, participantId, country).bodyToMono(localVarReturnType);
    }

    /**
     * synchronizes a participant with the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return a {@code Mono<ResponseEntity<ParticipantResponse>>}
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<ParticipantResponse>> syncParticipantWithHttpInfo(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        return syncParticipantRequestCreation(tenantId, tenantSecret, language, participantId, country).toEntity(localVarReturnType);
    }

    /**
     * synchronizes a participant with the smp server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param participantId Identifier of the participant (required)
     * @param country Country code (required)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public WebClient.ResponseSpec syncParticipantWithResponseSpec(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String participantId, @Nonnull String country) throws WebClientResponseException {
        return syncParticipantRequestCreation(tenantId, tenantSecret, language, participantId, country);
    }

    /**
     * Update a SMP Participant on the SMP Server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param country Country code (required)
     * @param updateParticipantRequest The participant update (optional)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    private WebClient.ResponseSpec updateParticipantRequestCreation(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String country, @Nullable UpdateParticipantRequest updateParticipantRequest) throws WebClientResponseException {
        // A null update still produces a PUT with no body. Whether the server accepts that is up
        // to the server.
        Object postBody = updateParticipantRequest;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling updateParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling updateParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling updateParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'country' is set
        if (country == null) {
            throw new WebClientResponseException("Missing the required parameter 'country' when calling updateParticipant", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<>();

        if (tenantId != null)
            headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null)
            headerParams.add("language", apiClient.parameterToString(language));
        // Unlike get, remove and sync, update sends no participantId in the query. The update
        // request body must identify the participant.
        if (country != null)
            headerParams.add("country", apiClient.parameterToString(country));

        final String[] localVarAccepts = { 
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = { 
            "application/json"
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        // PUT to the collection path, with JSON in and JSON out.
        return apiClient.invokeAPI("/smp/participants", HttpMethod.PUT, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localVarReturnType);
    }

    /**
     * Update a SMP Participant on the SMP Server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param country Country code (required)
     * @param updateParticipantRequest The participant update (optional)
     * @return ParticipantResponse
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ParticipantResponse> updateParticipant(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String country, @Nullable UpdateParticipantRequest updateParticipantRequest) throws WebClientResponseException {
        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        // Like add, each subscription sends a new PUT.
        return updateParticipantRequestCreation(tenantId, tenantSecret, language, country, updateParticipantRequest).bodyToMono(localVarReturnType);
    }

    /**
     * Update a SMP Participant on the SMP Server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param country Country code (required)
     * @param updateParticipantRequest The participant update (optional)
     * @return a {@code Mono<ResponseEntity<ParticipantResponse>>}
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<ParticipantResponse>> updateParticipantWithHttpInfo(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String country, @Nullable UpdateParticipantRequest updateParticipantRequest) throws WebClientResponseException {
        ParameterizedTypeReference<ParticipantResponse> localVarReturnType = new ParameterizedTypeReference<ParticipantResponse>() {};
        return updateParticipantRequestCreation(tenantId, tenantSecret, language, country, updateParticipantRequest).toEntity(localVarReturnType);
    }

    /**
     * Update a SMP Participant on the SMP Server
     * 
     * @param tenantId ID of the tenant making the request (required)
     * @param tenantSecret Secret of the tenant (required)
     * @param language Language code for api responses (required)
     * @param country Country code (required)
     * @param updateParticipantRequest The participant update (optional)
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public WebClient.ResponseSpec updateParticipantWithResponseSpec(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull String country, @Nullable UpdateParticipantRequest updateParticipantRequest) throws WebClientResponseException {
        return updateParticipantRequestCreation(tenantId, tenantSecret, language, country, updateParticipantRequest);
    }
}
