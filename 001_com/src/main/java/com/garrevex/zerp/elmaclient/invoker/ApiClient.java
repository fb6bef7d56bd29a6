package com.garrevex.zerp.elmaclient.invoker;

import com.garrevex.zerp.elmaclient.model.GetPresignedDownloadUrl200Response;
import com.garrevex.zerp.elmaclient.model.GetStatus200Response;
import com.garrevex.zerp.elmaclient.model.MarkEhfDownloaded200Response;
import com.garrevex.zerp.elmaclient.model.PaginatedParticipantResponse;
import com.garrevex.zerp.elmaclient.model.ParticipantResponse;
import com.garrevex.zerp.elmaclient.model.Response;
import com.garrevex.zerp.elmaclient.model.RotateTenantSecretResponse;
import com.garrevex.zerp.elmaclient.model.SendDocumentResponse;
import com.garrevex.zerp.elmaclient.model.TenantOnboardingCredentialResponse;
import com.garrevex.zerp.elmaclient.model.TenantSecretEncryptionResponse;
import com.garrevex.zerp.elmaclient.model.UploadDocumentResponse;
import com.garrevex.zerp.elmaclient.model.ValidationResultResponse;
import com.garrevex.zerp.elmaclient.model.WebhookReplayResponse;
import org.springframework.core.ParameterizedTypeReference;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.util.MultiValueMap;
import org.springframework.web.reactive.function.client.WebClient;

import java.util.List;
import java.util.Map;

public class ApiClient {

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<Boolean> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<GetPresignedDownloadUrl200Response> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<GetStatus200Response> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<MarkEhfDownloaded200Response> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<PaginatedParticipantResponse> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<ParticipantResponse> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<Response> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<RotateTenantSecretResponse> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<SendDocumentResponse> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<TenantOnboardingCredentialResponse> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<TenantSecretEncryptionResponse> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<UploadDocumentResponse> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<ValidationResultResponse> arg11) {
        // TODO-PC
        return null;
    }

    public WebClient.ResponseSpec invokeAPI(String arg0, HttpMethod arg1, Map<String,Object> arg2, MultiValueMap<String,String> arg3, Object arg4, HttpHeaders arg5, MultiValueMap<String,String> arg6, MultiValueMap<String,Object> arg7, List<MediaType> arg8, MediaType arg9, String[] arg10, ParameterizedTypeReference<WebhookReplayResponse> arg11) {
        // TODO-PC
        return null;
    }

    public Map<String,List<String>> parameterToMultiValueMap(Object arg0, String arg1, Integer arg2) {
        // TODO-PC
        return null;
    }

    public Map<String,List<String>> parameterToMultiValueMap(Object arg0, String arg1, String arg2) {
        // TODO-PC
        return null;
    }

    public String parameterToString(String arg0) {
        // TODO-PC
        return null;
    }

    public List<MediaType> selectHeaderAccept(String[] arg0) {
        // TODO-PC
        return null;
    }

    public MediaType selectHeaderContentType(String[] arg0) {
        // TODO-PC
        return null;
    }

}
