package com.garrevex.zerp.elmaclient.api;

import com.garrevex.zerp.elmaclient.invoker.ApiClient;
import com.garrevex.zerp.elmaclient.model.FileReferenceRequest;
import com.garrevex.zerp.elmaclient.model.GetPresignedDownloadUrl200Response;
import com.garrevex.zerp.elmaclient.model.GetPresignedDownloadUrlRequest;
import com.garrevex.zerp.elmaclient.model.GetStatus200Response;
import com.garrevex.zerp.elmaclient.model.MarkEhfDownloaded200Response;
import com.garrevex.zerp.elmaclient.model.SendDocumentResponse;
import com.garrevex.zerp.elmaclient.model.UploadDocumentResponse;
import com.garrevex.zerp.elmaclient.model.ValidationResultResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.reactive.function.client.WebClient.ResponseSpec;
import org.springframework.web.reactive.function.client.WebClientResponseException;

import reactor.core.publisher.Mono;

/**
 * Client for the /document endpoints. Each operation has one private builder that checks the
 * arguments and prepares the request, plus three public forms: the decoded body, the body with
 * status and headers, or the raw ResponseSpec.
 */
public class DocumentApi {
    private ApiClient apiClient;

    /**
     * Uses a fresh ApiClient with its default settings. Use the other constructor to share a
     * configured client, such as one with a different base path or auth setup.
     */
    public DocumentApi() {
        this(new ApiClient());
    }

    /**
     * The given client is stored as is and used for every request this instance builds.
     */
    public DocumentApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    public ApiClient getApiClient() {
        return apiClient;
    }

    /**
     * Swapping the client affects only requests built after this call. A ResponseSpec obtained
     * earlier stays bound to the client that created it.
     */
    public void setApiClient(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /**
     * Requests a presigned download URL for a document.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param getPresignedDownloadUrlRequest presignedUrlRequest
     * @return ResponseSpec
     * @throws WebClientResponseException if a required parameter is missing
     */
    private ResponseSpec getPresignedDownloadUrlRequestCreation(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull GetPresignedDownloadUrlRequest getPresignedDownloadUrlRequest)
            throws WebClientResponseException {
        // The request object is sent as the JSON body as it is. This method never copies or
        // changes it.
        Object postBody = getPresignedDownloadUrlRequest;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            // The exception is thrown at once, while the request is being built. The caller gets
            // it from the method call itself, not as an error signal in the returned Mono, so the
            // caller's try/catch must wrap the call.
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantId' when calling getPresignedDownloadUrl",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantSecret' when calling getPresignedDownloadUrl",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'language' when calling getPresignedDownloadUrl",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'getPresignedDownloadUrlRequest' is set
        if (getPresignedDownloadUrlRequest == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'getPresignedDownloadUrlRequest' when calling getPresignedDownloadUrl",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<String, Object>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<String, String>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<String, String>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<String, Object>();

        // The credentials and language go as custom request headers, not query parameters, so they
        // stay out of the URL. All three are already known to be non-null here, so each header is
        // always added.
        if (tenantId != null) headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null) headerParams.add("language", apiClient.parameterToString(language));

        final String[] localVarAccepts = {"application/json"};
        // The ApiClient chooses the Accept header from this list. Only JSON responses are
        // declared, so the response must decode into GetPresignedDownloadUrl200Response.
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        final String[] localVarContentTypes = {"application/json"};
        // This call sends a JSON body, so the content type must stay application/json to match how
        // postBody is serialized.
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        // This name selects which configured authentication the ApiClient applies. It must match
        // an auth entry registered on the ApiClient, or no auth is added under this name.
        String[] localVarAuthNames = {"gateWayApiAuth"};

        // An anonymous subclass of ParameterizedTypeReference keeps the generic type at runtime,
        // which lets the body decode into the concrete model class.
        ParameterizedTypeReference<GetPresignedDownloadUrl200Response> localVarReturnType =
                new ParameterizedTypeReference<GetPresignedDownloadUrl200Response>() {};
        // This only describes the request. Spring WebClient sends nothing until the returned
        // ResponseSpec is converted and the resulting publisher is subscribed to.
        return apiClient.invokeAPI(
                "/document/download",
                HttpMethod.POST,
                pathParams,
                queryParams,
                postBody,
                headerParams,
                cookieParams,
                formParams,
                localVarAccept,
                localVarContentType,
                localVarAuthNames,
                localVarReturnType);
    }
    /**
     * Requests a presigned download URL for a document.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param getPresignedDownloadUrlRequest presignedUrlRequest
     * @return GetPresignedDownloadUrl200Response
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<GetPresignedDownloadUrl200Response> getPresignedDownloadUrl(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull GetPresignedDownloadUrlRequest getPresignedDownloadUrlRequest)
            throws WebClientResponseException {
        // The type reference is created again here because bodyToMono needs it to decode the body.
        // The one inside the builder is a separate instance.
        ParameterizedTypeReference<GetPresignedDownloadUrl200Response> localVarReturnType =
                new ParameterizedTypeReference<GetPresignedDownloadUrl200Response>() {};
        // The argument checks run when this method is called, before the Mono exists. The HTTP
        // call is made only when the Mono is subscribed to.
        return getPresignedDownloadUrlRequestCreation(
                        tenantId, tenantSecret, language, getPresignedDownloadUrlRequest)
                .bodyToMono(localVarReturnType);
    }

    /**
     * Requests a presigned download URL for a document.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param getPresignedDownloadUrlRequest presignedUrlRequest
     * @return ResponseEntity&lt;GetPresignedDownloadUrl200Response&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<GetPresignedDownloadUrl200Response>>
            getPresignedDownloadUrlWithHttpInfo(
                    @Nonnull String tenantId,
                    @Nonnull String tenantSecret,
                    @Nonnull String language,
                    @Nonnull GetPresignedDownloadUrlRequest getPresignedDownloadUrlRequest)
                    throws WebClientResponseException {
        // Same decoding as getPresignedDownloadUrl, but the result also carries the HTTP status
        // and response headers.
        ParameterizedTypeReference<GetPresignedDownloadUrl200Response> localVarReturnType =
                new ParameterizedTypeReference<GetPresignedDownloadUrl200Response>() {};
        // toEntity wraps the decoded body in a ResponseEntity. Use this form when the caller needs
        // more than the body.
        return getPresignedDownloadUrlRequestCreation(
                        tenantId, tenantSecret, language, getPresignedDownloadUrlRequest)
                .toEntity(localVarReturnType);
    }

    /**
     * Requests a presigned download URL for a document.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param getPresignedDownloadUrlRequest presignedUrlRequest
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public ResponseSpec getPresignedDownloadUrlWithResponseSpec(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull GetPresignedDownloadUrlRequest getPresignedDownloadUrlRequest)
            throws WebClientResponseException {
        // Returns the unconsumed spec, so the caller picks the decoding and error handling.
        // Nothing is sent until the caller subscribes to something derived from it.
        return getPresignedDownloadUrlRequestCreation(
                tenantId, tenantSecret, language, getPresignedDownloadUrlRequest);
    }
    /**
     * Retrieves the status of the document associated with the given jobId.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param jobId job identification number
     * @return ResponseSpec
     * @throws WebClientResponseException if a required parameter is missing
     */
    private ResponseSpec getStatusRequestCreation(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String jobId)
            throws WebClientResponseException {
        // A GET sends no body. jobId travels in the query string.
        Object postBody = null;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            // Thrown at call time with a 400 status built on the client side. No request has
            // reached the server at this point.
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantId' when calling getStatus",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantSecret' when calling getStatus",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'language' when calling getStatus",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'jobId' is set
        if (jobId == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'jobId' when calling getStatus",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<String, Object>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<String, String>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<String, String>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<String, Object>();

        // jobId becomes the single query parameter "jobId". The null collection format passes one
        // plain value, for example ?jobId=123.
        queryParams.putAll(apiClient.parameterToMultiValueMap(null, "jobId", jobId));

        // Same credential headers as every other operation in this class.
        if (tenantId != null) headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null) headerParams.add("language", apiClient.parameterToString(language));

        final String[] localVarAccepts = {"application/json"};
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // An empty list, because this request has no body to describe.
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = {"gateWayApiAuth"};

        ParameterizedTypeReference<GetStatus200Response> localVarReturnType =
                new ParameterizedTypeReference<GetStatus200Response>() {};
        // GET /document/status. Its result is only a read, so sending it again does not change the
        // job.
        return apiClient.invokeAPI(
                "/document/status",
                HttpMethod.GET,
                pathParams,
                queryParams,
                postBody,
                headerParams,
                cookieParams,
                formParams,
                localVarAccept,
                localVarContentType,
                localVarAuthNames,
                localVarReturnType);
    }
    /**
     * Retrieves the status of the document associated with the given jobId.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param jobId job identification number
     * @return GetStatus200Response
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<GetStatus200Response> getStatus(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String jobId)
            throws WebClientResponseException {
        ParameterizedTypeReference<GetStatus200Response> localVarReturnType =
                new ParameterizedTypeReference<GetStatus200Response>() {};
        // Decodes only the body. A non-2xx status shows up as an error signal when the Mono is
        // subscribed to.
        return getStatusRequestCreation(tenantId, tenantSecret, language, jobId)
                .bodyToMono(localVarReturnType);
    }

    /**
     * Retrieves the status of the document associated with the given jobId.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param jobId job identification number
     * @return ResponseEntity&lt;GetStatus200Response&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<GetStatus200Response>> getStatusWithHttpInfo(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String jobId)
            throws WebClientResponseException {
        ParameterizedTypeReference<GetStatus200Response> localVarReturnType =
                new ParameterizedTypeReference<GetStatus200Response>() {};
        // Keeps the status and headers along with the decoded GetStatus200Response.
        return getStatusRequestCreation(tenantId, tenantSecret, language, jobId)
                .toEntity(localVarReturnType);
    }

    /**
     * Retrieves the status of the document associated with the given jobId.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param jobId job identification number
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public ResponseSpec getStatusWithResponseSpec(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String jobId)
            throws WebClientResponseException {
        // Raw spec for callers that need custom status handling.
        return getStatusRequestCreation(tenantId, tenantSecret, language, jobId);
    }
    /**
     * Marks the EHF document of the given jobId as downloaded.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param jobId job identification number
     * @return ResponseSpec
     * @throws WebClientResponseException if a required parameter is missing
     */
    private ResponseSpec markEhfDownloadedRequestCreation(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String jobId)
            throws WebClientResponseException {
        // This POST has no body. The job to mark is named only by the jobId query parameter.
        Object postBody = null;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            // Thrown at call time, before any request, so a missing argument never changes the
            // job's downloaded state.
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantId' when calling markEhfDownloaded",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantSecret' when calling markEhfDownloaded",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'language' when calling markEhfDownloaded",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'jobId' is set
        if (jobId == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'jobId' when calling markEhfDownloaded",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<String, Object>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<String, String>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<String, String>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<String, Object>();

        // jobId goes in the query string even though the method is POST, for example
        // /document/markEhfDownloaded?jobId=123.
        queryParams.putAll(apiClient.parameterToMultiValueMap(null, "jobId", jobId));

        if (tenantId != null) headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null) headerParams.add("language", apiClient.parameterToString(language));

        final String[] localVarAccepts = {"application/json"};
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // No content types, because the POST carries no body.
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = {"gateWayApiAuth"};

        ParameterizedTypeReference<MarkEhfDownloaded200Response> localVarReturnType =
                new ParameterizedTypeReference<MarkEhfDownloaded200Response>() {};
        // Subscribing to the result again sends the POST again. Each subscription sends one
        // request.
        return apiClient.invokeAPI(
                "/document/markEhfDownloaded",
                HttpMethod.POST,
                pathParams,
                queryParams,
                postBody,
                headerParams,
                cookieParams,
                formParams,
                localVarAccept,
                localVarContentType,
                localVarAuthNames,
                localVarReturnType);
    }
    /**
     * Marks the EHF document of the given jobId as downloaded.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param jobId job identification number
     * @return MarkEhfDownloaded200Response
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<MarkEhfDownloaded200Response> markEhfDownloaded(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String jobId)
            throws WebClientResponseException {
        ParameterizedTypeReference<MarkEhfDownloaded200Response> localVarReturnType =
                new ParameterizedTypeReference<MarkEhfDownloaded200Response>() {};
        // Every subscription to this Mono makes another markEhfDownloaded call.
        return markEhfDownloadedRequestCreation(tenantId, tenantSecret, language, jobId)
                .bodyToMono(localVarReturnType);
    }

    /**
     * Marks the EHF document of the given jobId as downloaded.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param jobId job identification number
     * @return ResponseEntity&lt;MarkEhfDownloaded200Response&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<MarkEhfDownloaded200Response>> markEhfDownloadedWithHttpInfo(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String jobId)
            throws WebClientResponseException {
        ParameterizedTypeReference<MarkEhfDownloaded200Response> localVarReturnType =
                new ParameterizedTypeReference<MarkEhfDownloaded200Response>() {};
        // Status and headers come along with the decoded MarkEhfDownloaded200Response.
        return markEhfDownloadedRequestCreation(tenantId, tenantSecret, language, jobId)
                .toEntity(localVarReturnType);
    }

    /**
     * Marks the EHF document of the given jobId as downloaded.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param jobId job identification number
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public ResponseSpec markEhfDownloadedWithResponseSpec(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String jobId)
            throws WebClientResponseException {
        // The caller decides how to decode the response and handle errors, and when the request is
        // sent.
        return markEhfDownloadedRequestCreation(tenantId, tenantSecret, language, jobId);
    }
    /**
     * Sends the document referenced by the given file reference.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param fileReferenceRequest File Reference
     * @return ResponseSpec
     * @throws WebClientResponseException if a required parameter is missing
     */
    private ResponseSpec sendDocumentRequestCreation(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull FileReferenceRequest fileReferenceRequest)
            throws WebClientResponseException {
        // The FileReferenceRequest is sent as the JSON body. The document is named by this
        // reference, not uploaded by this call.
        Object postBody = fileReferenceRequest;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            // Thrown during building, so a send with missing arguments never reaches
            // /document/send.
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantId' when calling sendDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantSecret' when calling sendDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'language' when calling sendDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'fileReferenceRequest' is set
        if (fileReferenceRequest == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'fileReferenceRequest' when calling sendDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<String, Object>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<String, String>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<String, String>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<String, Object>();

        // Credentials and language go as headers, as in every operation in this class.
        if (tenantId != null) headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null) headerParams.add("language", apiClient.parameterToString(language));

        final String[] localVarAccepts = {"application/json"};
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // A JSON body, so the content type is application/json.
        final String[] localVarContentTypes = {"application/json"};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = {"gateWayApiAuth"};

        ParameterizedTypeReference<SendDocumentResponse> localVarReturnType =
                new ParameterizedTypeReference<SendDocumentResponse>() {};
        // POST /document/send. Each subscription to a publisher built from this spec sends one
        // request.
        return apiClient.invokeAPI(
                "/document/send",
                HttpMethod.POST,
                pathParams,
                queryParams,
                postBody,
                headerParams,
                cookieParams,
                formParams,
                localVarAccept,
                localVarContentType,
                localVarAuthNames,
                localVarReturnType);
    }
    /**
     * Sends the document referenced by the given file reference.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param fileReferenceRequest File Reference
     * @return SendDocumentResponse
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<SendDocumentResponse> sendDocument(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull FileReferenceRequest fileReferenceRequest)
            throws WebClientResponseException {
        ParameterizedTypeReference<SendDocumentResponse> localVarReturnType =
                new ParameterizedTypeReference<SendDocumentResponse>() {};
        // Resubscribing to this Mono sends the document request again.
        return sendDocumentRequestCreation(tenantId, tenantSecret, language, fileReferenceRequest)
                .bodyToMono(localVarReturnType);
    }

    /**
     * Sends the document referenced by the given file reference.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param fileReferenceRequest File Reference
     * @return ResponseEntity&lt;SendDocumentResponse&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<SendDocumentResponse>> sendDocumentWithHttpInfo(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull FileReferenceRequest fileReferenceRequest)
            throws WebClientResponseException {
        ParameterizedTypeReference<SendDocumentResponse> localVarReturnType =
                new ParameterizedTypeReference<SendDocumentResponse>() {};
        // Use this form when the caller needs the HTTP status of the send as well as the body.
        return sendDocumentRequestCreation(tenantId, tenantSecret, language, fileReferenceRequest)
                .toEntity(localVarReturnType);
    }

    /**
     * Sends the document referenced by the given file reference.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param fileReferenceRequest File Reference
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public ResponseSpec sendDocumentWithResponseSpec(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull FileReferenceRequest fileReferenceRequest)
            throws WebClientResponseException {
        // Returns the unconsumed spec. Nothing is sent until a publisher derived from it is
        // subscribed to.
        return sendDocumentRequestCreation(tenantId, tenantSecret, language, fileReferenceRequest);
    }
    /**
     * Uploads the document with the given filename.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param filename document filename
     * @return ResponseSpec
     * @throws WebClientResponseException if a required parameter is missing
     */
    private ResponseSpec uploadDocumentRequestCreation(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String filename)
            throws WebClientResponseException {
        // No body is attached to this upload POST. Only the filename is sent, as a query
        // parameter.
        Object postBody = null;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            // Thrown synchronously, with a 400 status built on the client side, when tenantId is
            // null.
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantId' when calling uploadDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantSecret' when calling uploadDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'language' when calling uploadDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'filename' is set
        if (filename == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'filename' when calling uploadDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<String, Object>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<String, String>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<String, String>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<String, Object>();

        // The filename is placed in the query string as "filename" and encoded there as a single
        // value.
        queryParams.putAll(apiClient.parameterToMultiValueMap(null, "filename", filename));

        if (tenantId != null) headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null) headerParams.add("language", apiClient.parameterToString(language));

        final String[] localVarAccepts = {"application/json"};
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // No content type is declared, because postBody is null.
        final String[] localVarContentTypes = {};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = {"gateWayApiAuth"};

        ParameterizedTypeReference<UploadDocumentResponse> localVarReturnType =
                new ParameterizedTypeReference<UploadDocumentResponse>() {};
        // POST /document/upload. The result is decoded as UploadDocumentResponse.
        return apiClient.invokeAPI(
                "/document/upload",
                HttpMethod.POST,
                pathParams,
                queryParams,
                postBody,
                headerParams,
                cookieParams,
                formParams,
                localVarAccept,
                localVarContentType,
                localVarAuthNames,
                localVarReturnType);
    }
    /**
     * Uploads the document with the given filename.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param filename document filename
     * @return UploadDocumentResponse
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<UploadDocumentResponse> uploadDocument(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String filename)
            throws WebClientResponseException {
        ParameterizedTypeReference<UploadDocumentResponse> localVarReturnType =
                new ParameterizedTypeReference<UploadDocumentResponse>() {};
        // The argument checks run now. The upload request is sent only when the Mono is subscribed
        // to.
        return uploadDocumentRequestCreation(tenantId, tenantSecret, language, filename)
                .bodyToMono(localVarReturnType);
    }

    /**
     * Uploads the document with the given filename.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param filename document filename
     * @return ResponseEntity&lt;UploadDocumentResponse&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<UploadDocumentResponse>> uploadDocumentWithHttpInfo(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String filename)
            throws WebClientResponseException {
        ParameterizedTypeReference<UploadDocumentResponse> localVarReturnType =
                new ParameterizedTypeReference<UploadDocumentResponse>() {};
        // Keeps the status and headers with the decoded UploadDocumentResponse.
        return uploadDocumentRequestCreation(tenantId, tenantSecret, language, filename)
                .toEntity(localVarReturnType);
    }

    /**
     * Uploads the document with the given filename.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param filename document filename
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public ResponseSpec uploadDocumentWithResponseSpec(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull String filename)
            throws WebClientResponseException {
        // Raw spec for callers that need custom handling of the upload response.
        return uploadDocumentRequestCreation(tenantId, tenantSecret, language, filename);
    }
    /**
     * Validates the document referenced by the given file reference.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param fileReferenceRequest File Reference
     * @return ResponseSpec
     * @throws WebClientResponseException if a required parameter is missing
     */
    private ResponseSpec validateDocumentRequestCreation(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull FileReferenceRequest fileReferenceRequest)
            throws WebClientResponseException {
        // Takes the same FileReferenceRequest body as sendDocument, but it goes to
        // /document/validate.
        Object postBody = fileReferenceRequest;
        // verify the required parameter 'tenantId' is set
        if (tenantId == null) {
            // Thrown at call time, before any validation request is made.
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantId' when calling validateDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'tenantSecret' is set
        if (tenantSecret == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'tenantSecret' when calling validateDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'language' is set
        if (language == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'language' when calling validateDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // verify the required parameter 'fileReferenceRequest' is set
        if (fileReferenceRequest == null) {
            throw new WebClientResponseException(
                    "Missing the required parameter 'fileReferenceRequest' when calling validateDocument",
                    HttpStatus.BAD_REQUEST.value(),
                    HttpStatus.BAD_REQUEST.getReasonPhrase(),
                    null,
                    null,
                    null);
        }
        // create path and map variables
        final Map<String, Object> pathParams = new HashMap<String, Object>();

        final MultiValueMap<String, String> queryParams = new LinkedMultiValueMap<String, String>();
        final HttpHeaders headerParams = new HttpHeaders();
        final MultiValueMap<String, String> cookieParams = new LinkedMultiValueMap<String, String>();
        final MultiValueMap<String, Object> formParams = new LinkedMultiValueMap<String, Object>();

        // The same three headers as every other operation.
        if (tenantId != null) headerParams.add("tenantId", apiClient.parameterToString(tenantId));
        if (tenantSecret != null)
            headerParams.add("tenantSecret", apiClient.parameterToString(tenantSecret));
        if (language != null) headerParams.add("language", apiClient.parameterToString(language));

        final String[] localVarAccepts = {"application/json"};
        final List<MediaType> localVarAccept = apiClient.selectHeaderAccept(localVarAccepts);
        // The JSON body needs application/json, the same as sendDocument.
        final String[] localVarContentTypes = {"application/json"};
        final MediaType localVarContentType = apiClient.selectHeaderContentType(localVarContentTypes);

        String[] localVarAuthNames = {"gateWayApiAuth"};

        ParameterizedTypeReference<ValidationResultResponse> localVarReturnType =
                new ParameterizedTypeReference<ValidationResultResponse>() {};
        // POST /document/validate. The response is decoded as ValidationResultResponse.
        return apiClient.invokeAPI(
                "/document/validate",
                HttpMethod.POST,
                pathParams,
                queryParams,
                postBody,
                headerParams,
                cookieParams,
                formParams,
                localVarAccept,
                localVarContentType,
                localVarAuthNames,
                localVarReturnType);
    }
    /**
     * Validates the document referenced by the given file reference.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param fileReferenceRequest File Reference
     * @return ValidationResultResponse
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ValidationResultResponse> validateDocument(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull FileReferenceRequest fileReferenceRequest)
            throws WebClientResponseException {
        ParameterizedTypeReference<ValidationResultResponse> localVarReturnType =
                new ParameterizedTypeReference<ValidationResultResponse>() {};
        // Validation results arrive as the body. A non-2xx status shows up as an error when the
        // Mono is subscribed to.
        return validateDocumentRequestCreation(
                        tenantId, tenantSecret, language, fileReferenceRequest)
                .bodyToMono(localVarReturnType);
    }

    /**
     * Validates the document referenced by the given file reference.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param fileReferenceRequest File Reference
     * @return ResponseEntity&lt;ValidationResultResponse&gt;
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public Mono<ResponseEntity<ValidationResultResponse>> validateDocumentWithHttpInfo(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull FileReferenceRequest fileReferenceRequest)
            throws WebClientResponseException {
        ParameterizedTypeReference<ValidationResultResponse> localVarReturnType =
                new ParameterizedTypeReference<ValidationResultResponse>() {};
        // Keeps the HTTP status next to the decoded validation result.
        return validateDocumentRequestCreation(
                        tenantId, tenantSecret, language, fileReferenceRequest)
                .toEntity(localVarReturnType);
    }

    /**
     * Validates the document referenced by the given file reference.
     *
     * @param tenantId tenant id for authentication
     * @param tenantSecret secret for tenant authentication
     * @param language language code of the requesting client
     * @param fileReferenceRequest File Reference
     * @return ResponseSpec
     * @throws WebClientResponseException if an error occurs while attempting to invoke the API
     */
    public ResponseSpec validateDocumentWithResponseSpec(
            @Nonnull String tenantId,
            @Nonnull String tenantSecret,
            @Nonnull String language,
            @Nonnull FileReferenceRequest fileReferenceRequest)
            throws WebClientResponseException {
        // Returns the unconsumed spec. The caller controls decoding and when the request is sent.
        return validateDocumentRequestCreation(tenantId, tenantSecret, language, fileReferenceRequest);
    }
}
