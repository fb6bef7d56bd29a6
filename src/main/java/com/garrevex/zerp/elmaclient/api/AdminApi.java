/*
 * Wraps four admin POST endpoints of a remote HTTP API on top of one shared ApiClient. Each
 * operation has a private request-creation method that does three things before handing everything
 * to apiClient.invokeAPI, which yields a WebClient.ResponseSpec: it rejects null required
 * arguments, copies the caller's tenantId, tenantSecret and language into request headers, and
 * asks for a JSON response. Three public variants per operation then use that spec: one decodes
 * only the body into a Mono, one wraps status, headers and body in a ResponseEntity, and one
 * returns the raw spec. The only state is the apiClient field, which is read each time a request
 * is built. Argument checks therefore run synchronously when a public method is called, before any
 * Mono exists.
 */
package com.garrevex.zerp.elmaclient.api;

import com.garrevex.zerp.elmaclient.invoker.ApiClient;
import com.garrevex.zerp.elmaclient.model.RotateTenantSecretResponse;
import com.garrevex.zerp.elmaclient.model.TenantOnboardingCredentialResponse;
import com.garrevex.zerp.elmaclient.model.TenantOnboardingRequest;
import com.garrevex.zerp.elmaclient.model.TenantSecretEncryptionResponse;
import com.garrevex.zerp.elmaclient.model.WebhookReplayResponse;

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
 * Every public method here follows the same pattern: build the request in the private
 * RequestCreation helper, then choose how to consume the response. That helper is the single place
 * to change when an endpoint's headers, path or body change.
 */
public class AdminApi {
    /**
     * Read on every request build rather than captured once, so a client swapped in through
     * setApiClient applies to all later calls; the field is not final and has no synchronization.
     */
    private ApiClient apiClient;

    /**
     * Builds a fresh ApiClient with whatever defaults its no-argument constructor sets, so base
     * path and authentication must be configured on getApiClient() before the first call.
     */
    public AdminApi() {
        this(new ApiClient());
    }

    /**
     * Stores the given client as is with no null check; a null client surfaces only later, as a
     * NullPointerException when the first request calls parameterToString on it.
     */
    public AdminApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Replacing the client here affects only requests built afterwards; ResponseSpec objects
     * already returned keep the client that created them.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Builds the plaintext-secret encryption request, which sends no body. The three required
     * values are checked in the order tenantId, tenantSecret, language, and the first null one
     * stops the build. For example, tenantId "t1" with a null tenantSecret throws an exception
     * whose message names tenantSecret, and language is never inspected.
     */
    private WebClient.ResponseSpec encryptPlaintextTenantSecretsRequestCreation(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language) throws WebClientResponseException {
        Object postBody = null;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            // The exception is created locally with status 400 and null headers, body and charset,
            // so no HTTP call has been made; callers can tell it apart from a real server 400 only
            // by its message.
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling encryptPlaintextTenantSecrets", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling encryptPlaintextTenantSecrets", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling encryptPlaintextTenantSecrets", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<String, Object>();

        final MultiValueMap<String, String> queryParams =new LinkedMultiValueMap<String, String>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<String, String>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<String, Object>();

// These guards can no longer fail, since the checks above already threw on null; the three values
// travel as headers, not as query or body data.
if (tenantId != null) {
  headerParams.add("tenantId", apiClient.parameterToString(tenantId));
}
if (tenantSecret != null) {
  headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
}
if (language != null) {
  headerParams.add("language", apiClient.parameterToString(language));
}
        // Only JSON is offered in Accept, matching the JSON-decoded response types requested
        // below.
        final String[] localVarAccepts = {
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // The empty list reflects that this request carries no body; whatever
        // selectHeaderContentType returns for it is passed through unchanged.
        final String[] localVarContentTypes = {
            
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        // Names the single authentication scheme tied to this endpoint; invokeAPI receives it
        // together with the headers above.
        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        // This type reference goes to invokeAPI; the public methods build their own copy to decode
        // the body from the returned spec.
        ParameterizedTypeReference<TenantSecretEncryptionResponse> localReturnType = new ParameterizedTypeReference<TenantSecretEncryptionResponse>() {};
        return apiClient.invokeAPI("/admin/tenants/secrets/encrypt-plaintext", HttpMethod.POST, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
    }

    /**
     * Emits only the decoded TenantSecretEncryptionResponse; use the WithHttpInfo variant when
     * status or response headers are needed.
     */
    public Mono<TenantSecretEncryptionResponse> encryptPlaintextTenantSecrets(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language) throws WebClientResponseException {
        ParameterizedTypeReference<TenantSecretEncryptionResponse> localVarReturnType = new ParameterizedTypeReference<TenantSecretEncryptionResponse>() {};
        return encryptPlaintextTenantSecretsRequestCreation(tenantId, tenantSecret, language).bodyToMono(localVarReturnType);
    }

    /**
     * Emits a ResponseEntity holding the HTTP status, response headers and decoded body together.
     */
    public Mono<ResponseEntity<TenantSecretEncryptionResponse>> encryptPlaintextTenantSecretsWithHttpInfo(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language) throws WebClientResponseException {
        ParameterizedTypeReference<TenantSecretEncryptionResponse> localVarReturnType = new ParameterizedTypeReference<TenantSecretEncryptionResponse>() {};
        return encryptPlaintextTenantSecretsRequestCreation(tenantId, tenantSecret, language).toEntity(localVarReturnType);
    }

    /**
     * Returns the spec undecoded so callers can attach their own status handling or decoding.
     */
    public WebClient.ResponseSpec encryptPlaintextTenantSecretsWithResponseSpec(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language) throws WebClientResponseException {
        return encryptPlaintextTenantSecretsRequestCreation(tenantId, tenantSecret, language);
    }
    /**
     * Builds the onboarding-credentials request, the only one of the four that sends a body: the
     * TenantOnboardingRequest becomes postBody. All four arguments are required, checked in
     * declaration order, and the body is checked last.
     */
    private WebClient.ResponseSpec generateTenantOnboardingCredentialsRequestCreation(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull TenantOnboardingRequest tenantOnboardingRequest) throws WebClientResponseException {
        Object postBody = tenantOnboardingRequest;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling generateTenantOnboardingCredentials", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling generateTenantOnboardingCredentials", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling generateTenantOnboardingCredentials", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantOnboardingRequest' is set
        if (tenantOnboardingRequest == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantOnboardingRequest' when calling generateTenantOnboardingCredentials", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<String, Object>();

        final MultiValueMap<String, String> queryParams =new LinkedMultiValueMap<String, String>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<String, String>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<String, Object>();

if (tenantId != null) {
  headerParams.add("tenantId", apiClient.parameterToString(tenantId));
}
if (tenantSecret != null) {
  headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
}
if (language != null) {
  headerParams.add("language", apiClient.parameterToString(language));
}
        final String[] localVarAccepts = {
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // JSON is declared as the content type because this request, unlike the other three,
        // serializes a body.
        final String[] localVarContentTypes = {
            "application/json"
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        // The decode type here is TenantOnboardingCredentialResponse; keep it matching the types
        // in the three public variants below, or the body and entity methods will disagree with
        // the raw spec.
        ParameterizedTypeReference<TenantOnboardingCredentialResponse> localReturnType = new ParameterizedTypeReference<TenantOnboardingCredentialResponse>() {};
        return apiClient.invokeAPI("/admin/tenants/onboarding/credentials", HttpMethod.POST, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
    }

    public Mono<TenantOnboardingCredentialResponse> generateTenantOnboardingCredentials(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull TenantOnboardingRequest tenantOnboardingRequest) throws WebClientResponseException {
        ParameterizedTypeReference<TenantOnboardingCredentialResponse> localVarReturnType = new ParameterizedTypeReference<TenantOnboardingCredentialResponse>() {};
        return generateTenantOnboardingCredentialsRequestCreation(tenantId, tenantSecret, language, tenantOnboardingRequest).bodyToMono(localVarReturnType);
    }

    public Mono<ResponseEntity<TenantOnboardingCredentialResponse>> generateTenantOnboardingCredentialsWithHttpInfo(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull TenantOnboardingRequest tenantOnboardingRequest) throws WebClientResponseException {
        ParameterizedTypeReference<TenantOnboardingCredentialResponse> localVarReturnType = new ParameterizedTypeReference<TenantOnboardingCredentialResponse>() {};
        return generateTenantOnboardingCredentialsRequestCreation(tenantId, tenantSecret, language, tenantOnboardingRequest).toEntity(localVarReturnType);
    }

    public WebClient.ResponseSpec generateTenantOnboardingCredentialsWithResponseSpec(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nonnull TenantOnboardingRequest tenantOnboardingRequest) throws WebClientResponseException {
        return generateTenantOnboardingCredentialsRequestCreation(tenantId, tenantSecret, language, tenantOnboardingRequest);
    }
    /**
     * Builds the webhook DLQ replay request. Only limit is optional and it is not null-checked;
     * the three header values are required as in the other endpoints.
     */
    private WebClient.ResponseSpec replayWebhookDlqArchivesRequestCreation(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nullable Integer limit) throws WebClientResponseException {
        Object postBody = null;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling replayWebhookDlqArchives", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling replayWebhookDlqArchives", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling replayWebhookDlqArchives", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<String, Object>();

        final MultiValueMap<String, String> queryParams =new LinkedMultiValueMap<String, String>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<String, String>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<String, Object>();

        // limit is the only query parameter. The null first argument means no collection format is
        // applied, and a null limit is passed through unchanged, so ApiClient decides whether any
        // limit entry appears at all. A value such as 50 is rendered by parameterToMultiValueMap
        // under the name limit.
        queryParams.putAll(apiClient.parameterToMultiValueMap(null, "limit", limit));
if (tenantId != null) {
  headerParams.add("tenantId", apiClient.parameterToString(tenantId));
}
if (tenantSecret != null) {
  headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
}
if (language != null) {
  headerParams.add("language", apiClient.parameterToString(language));
}
        final String[] localVarAccepts = {
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // No content types are listed because the replay request sends its options only as query
        // and header values.
        final String[] localVarContentTypes = {
            
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        ParameterizedTypeReference<WebhookReplayResponse> localReturnType = new ParameterizedTypeReference<WebhookReplayResponse>() {};
        return apiClient.invokeAPI("/admin/webhooks/dlq/replay", HttpMethod.POST, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
    }

    /**
     * The caller passes null for limit to leave it to the server; the other three arguments still
     * throw if null.
     */
    public Mono<WebhookReplayResponse> replayWebhookDlqArchives(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nullable Integer limit) throws WebClientResponseException {
        ParameterizedTypeReference<WebhookReplayResponse> localVarReturnType = new ParameterizedTypeReference<WebhookReplayResponse>() {};
        return replayWebhookDlqArchivesRequestCreation(tenantId, tenantSecret, language, limit).bodyToMono(localVarReturnType);
    }

    public Mono<ResponseEntity<WebhookReplayResponse>> replayWebhookDlqArchivesWithHttpInfo(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nullable Integer limit) throws WebClientResponseException {
        ParameterizedTypeReference<WebhookReplayResponse> localVarReturnType = new ParameterizedTypeReference<WebhookReplayResponse>() {};
        return replayWebhookDlqArchivesRequestCreation(tenantId, tenantSecret, language, limit).toEntity(localVarReturnType);
    }

    public WebClient.ResponseSpec replayWebhookDlqArchivesWithResponseSpec(@Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language, @Nullable Integer limit) throws WebClientResponseException {
        return replayWebhookDlqArchivesRequestCreation(tenantId, tenantSecret, language, limit);
    }
    /**
     * Builds the secret-rotation request. Two tenant identifiers are involved: targetTenantId
     * selects the tenant whose secret is rotated and goes into the URL path, while tenantId and
     * tenantSecret are the caller's own header values. targetTenantId is checked first, so a null
     * there is reported before any header value is looked at.
     */
    private WebClient.ResponseSpec rotateTenantSecretRequestCreation(@Nonnull String targetTenantId, @Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language) throws WebClientResponseException {
        Object postBody = null;
        // verify the required parameter 'targetTenantId' is set
        if (targetTenantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'targetTenantId' when calling rotateTenantSecret", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantId' when calling rotateTenantSecret", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException("Missing the required parameter 'tenantSecret' when calling rotateTenantSecret", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException("Missing the required parameter 'language' when calling rotateTenantSecret", HttpStatus.BAD_REQUEST.value(), HttpStatus.BAD_REQUEST.getReasonPhrase(), null, null, null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<String, Object>();

        // The key must match the {targetTenantId} placeholder in the path template passed to
        // invokeAPI below; with a different key the placeholder would not be filled.
        pathParams.put("targetTenantId", targetTenantId);

        final MultiValueMap<String, String> queryParams =new LinkedMultiValueMap<String, String>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<String, String>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<String, Object>();

if (tenantId != null) {
  headerParams.add("tenantId", apiClient.parameterToString(tenantId));
}
if (tenantSecret != null) {
  headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
}
if (language != null) {
  headerParams.add("language", apiClient.parameterToString(language));
}
        final String[] localVarAccepts = {
            "application/json"
        };
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {
            
        };
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = new String[] { "gateWayApiAuth" };

        ParameterizedTypeReference<RotateTenantSecretResponse> localReturnType = new ParameterizedTypeReference<RotateTenantSecretResponse>() {};
        // With targetTenantId "t-42" the request goes to /admin/tenants/t-42/secret/rotate, after
        // invokeAPI expands the template using pathParams.
        return apiClient.invokeAPI("/admin/tenants/{targetTenantId}/secret/rotate", HttpMethod.POST, pathParams, queryParams, postBody, headerParams, cookieParams, formParams, localVarAccept, localVarContentType, localVarAuthNames, localReturnType);
    }

    /**
     * Same argument order as the request builder: target tenant first, then the caller's tenantId,
     * tenantSecret and language, so swapping the two tenant strings would rotate the wrong tenant.
     */
    public Mono<RotateTenantSecretResponse> rotateTenantSecret(@Nonnull String targetTenantId, @Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language) throws WebClientResponseException {
        ParameterizedTypeReference<RotateTenantSecretResponse> localVarReturnType = new ParameterizedTypeReference<RotateTenantSecretResponse>() {};
        return rotateTenantSecretRequestCreation(targetTenantId, tenantId, tenantSecret, language).bodyToMono(localVarReturnType);
    }

    /**
     * Use this variant when the HTTP status of the rotation must be checked alongside the returned
     * RotateTenantSecretResponse.
     */
    public Mono<ResponseEntity<RotateTenantSecretResponse>> rotateTenantSecretWithHttpInfo(@Nonnull String targetTenantId, @Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language) throws WebClientResponseException {
        ParameterizedTypeReference<RotateTenantSecretResponse> localVarReturnType = new ParameterizedTypeReference<RotateTenantSecretResponse>() {};
        return rotateTenantSecretRequestCreation(targetTenantId, tenantId, tenantSecret, language).toEntity(localVarReturnType);
    }

    /**
     * The raw spec lets callers handle the rotation response themselves; argument validation has
     * already run by the time it is returned.
     */
    public WebClient.ResponseSpec rotateTenantSecretWithResponseSpec(@Nonnull String targetTenantId, @Nonnull String tenantId, @Nonnull String tenantSecret, @Nonnull String language) throws WebClientResponseException {
        return rotateTenantSecretRequestCreation(targetTenantId, tenantId, tenantSecret, language);
    }
}
