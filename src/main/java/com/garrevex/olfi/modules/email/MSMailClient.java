/*
 * Thin static wrapper over the generated Microsoft mail service client. Every call builds a fresh
 * client through getApiClient. It then pulls client id, tenant id, client secret id and user email
 * out of the MsMailAuthModel and passes them with the request, so nothing is kept between calls.
 * getBinaryForS3Attachment is the one method that bypasses the service and downloads a URL
 * directly.
 */
package com.garrevex.olfi.modules.email;

import com.garrevex.restclient.msmail.MsMailAuthModel;
import com.garrevex.restclient.msmail.api.MicrosoftMailServiceApi;
import com.garrevex.restclient.msmail.invoker.ApiClient;
import com.garrevex.restclient.msmail.invoker.ApiException;
import com.garrevex.restclient.msmail.invoker.auth.ApiKeyAuth;
import com.garrevex.restclient.msmail.invoker.auth.Authentication;
import com.garrevex.restclient.msmail.models.MailFolder;
import com.garrevex.restclient.msmail.models.MailMessage;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

public class MSMailClient {

    public static List<MailFolder> getFolders(MsMailAuthModel authModel) throws ApiException {

        MicrosoftMailServiceApi apiClient = getApiClient();

        String clientId = authModel.getClientId();
        String tenantId = authModel.getTenantId();
        String clientSecret = authModel.getClientSecretId();
        String emailAddress = authModel.getUserEmail();

        return apiClient.getMailFolders(clientId, tenantId, clientSecret, emailAddress);

    }

    /**
     * limit, attachments and isReadFilter are passed through unchanged; the folder id comes from
     * the auth model, so it must be set there before calling.
     */
    public static List<MailMessage> getUnreadMessages(MsMailAuthModel authModel, int limit, boolean attachments, boolean isReadFilter) throws ApiException {
        MicrosoftMailServiceApi apiClient = getApiClient();

        String folderId = authModel.getFolderId();
        String clientId = authModel.getClientId();
        String tenantId = authModel.getTenantId();
        String clientSecret = authModel.getClientSecretId();
        String emailAddress = authModel.getUserEmail();

        return apiClient.getMailFolderMessages(folderId, clientId, tenantId, clientSecret, emailAddress, limit, attachments, isReadFilter);
    }

    public static MailMessage getMessage(MsMailAuthModel authModel, String messageId) throws ApiException {

        MicrosoftMailServiceApi apiClient = getApiClient();

        String clientId = authModel.getClientId();
        String tenantId = authModel.getTenantId();
        String clientSecret = authModel.getClientSecretId();
        String emailAddress = authModel.getUserEmail();

        MailMessage message = apiClient.getEmailMessage(messageId, clientId, tenantId, clientSecret, emailAddress, true);
        return message;
    }

    /**
     * Diese Methode lädt den HTTP-Link für den binärdaten-Inhalt.
     *
     * @param s3Url
     * @return Binärdaten
     * @throws MalformedURLException
     */
    public static byte[] getBinaryForS3Attachment(String s3Url) throws MalformedURLException, IOException {

        // A malformed URL throws before any connection.
        URL url = new URL(s3Url);
        byte[] bytes = null;

        URLConnection connection = url.openConnection();
        // Without these calls URLConnection timeouts default to 0, which means waiting
        // indefinitely.
        connection.setConnectTimeout(30000); //30 seconds
		connection.setReadTimeout(60000); //1min
        // a failed download, a timeout included, is reported to the caller
        try (InputStream is = connection.getInputStream()) {
            // The whole body is held in memory, so the array is as large as the download.
            bytes = IOUtils.toByteArray(is);
        }
        return bytes;
    }

    /**
     * The caller's message object is set to isRead true before the request, so it stays changed
     * even if the update throws.
     */
    public static void updateEmailAsRead(MsMailAuthModel authModel, MailMessage message) throws ApiException {
        MicrosoftMailServiceApi apiClient = getApiClient();

        String clientId = authModel.getClientId();
        String tenantId = authModel.getTenantId();
        String clientSecret = authModel.getClientSecretId();
        String emailAddress = authModel.getUserEmail();

        message.setIsRead(Boolean.TRUE);
        // The whole message is sent back to the service, keyed by its messageId.
        apiClient.updateEmailMessage(clientId, tenantId, clientSecret, emailAddress, message.getMessageId(), message);
    }

    public static void sendMail(MsMailAuthModel authModel, MailMessage message) throws ApiException {
        MicrosoftMailServiceApi apiClient = getApiClient();

        String clientId = authModel.getClientId();
        String tenantId = authModel.getTenantId();
        String clientSecret = authModel.getClientSecretId();
        String emailAddress = authModel.getUserEmail();

        apiClient.sendEmailMessage(clientId, tenantId, clientSecret, emailAddress, message, Boolean.FALSE);

    }

    /**
     * Timeouts here are 30 seconds, half of those used in EmailServiceUtil; key and base path
     * follow the same developer-mode switch.
     */
    private static MicrosoftMailServiceApi getApiClient() {
        String token = EmailServiceUtil.getApikey();

        ApiClient client = new ApiClient();

        int readTimeout = 30 * 1000;
        client.setReadTimeout(readTimeout);
        client.setConnectTimeout(readTimeout);
        client.setWriteTimeout(readTimeout);

        client.setBasePath(EmailServiceUtil.getBasePath());
        System.err.println("mail endpoint : " + client.getBasePath());

        MicrosoftMailServiceApi mailServiceApi = new MicrosoftMailServiceApi(client);

        Map<String, Authentication> authentications = client.getAuthentications();
        Set<Map.Entry<String, Authentication>> entrySet = authentications.entrySet();

        // every configured authentication gets the API key
        for (Map.Entry<String, Authentication> entry : entrySet) {
            // Each registered authentication is cast to ApiKeyAuth, so all of them must be API-key
            // based; any other type would throw ClassCastException.
            ApiKeyAuth apiKeyAuth = (ApiKeyAuth) client.getAuthentications().get(entry.getKey());
            apiKeyAuth.setApiKey(token);
        }

        return mailServiceApi;
    }

}
