/*
 * Provides static helpers for a mail service reached through the generated
 * MicrosoftMailServiceApi: listing folders, reading messages, marking a message read and sending
 * mail. Every API helper first calls getApiClient, which builds a new client from two
 * configuration keys read through EndpointService and puts the configured key on each registered
 * authentication; no client is kept between calls. The credentials the service needs are copied
 * from an MsMailAuthModel into each request. getBinaryForS3Attachment works differently: it
 * downloads a URL straight into memory without the API client.
 */
package com.garrevex.restclient.msmail;

import com.garrevex.endpoint.EndpointService;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.IOUtils;

public class MSMailClient {

	public static List<MailFolder> getFolders(MsMailAuthModel authModel) throws ApiException {
		MicrosoftMailServiceApi apiClient = getApiClient();
		return apiClient.getMailFolders(authModel.getClientId(), authModel.getTenantId(), authModel.getClientSecretId(), authModel.getUserEmail());
	}
	
	/**
	 * Whether only unread messages come back is decided by unreadOnly, not by the method name. The
	 * folder comes from authModel.getFolderId(), and limit and withAttachments are passed through
	 * unchanged.
	 */
	public static List<MailMessage> getUnreadMessages(MsMailAuthModel authModel, int limit, boolean withAttachments, boolean unreadOnly) throws ApiException {
		MicrosoftMailServiceApi apiClient = getApiClient();
		return apiClient.getMailFolderMessages(authModel.getFolderId(), authModel.getClientId(), authModel.getTenantId(), authModel.getClientSecretId(), authModel.getUserEmail(), limit, withAttachments, unreadOnly);
	}
	
	public static MailMessage getMessage(MsMailAuthModel authModel, String messageId) throws ApiException {
		MicrosoftMailServiceApi apiClient = getApiClient();
		return apiClient.getEmailMessage(messageId, authModel.getClientId(), authModel.getTenantId(), authModel.getClientSecretId(), authModel.getUserEmail(), true);
	}
	
	public static byte[] getBinaryForS3Attachment(String s3Url) throws MalformedURLException, IOException {
		URL url = new URL(s3Url);
		InputStream is = null;
		byte[] bytes = null;
	    // The whole response body is read into one byte array, so memory use grows with the
	    // attachment size. The finally block closes the stream whether or not reading failed.
	    try {
	        is = url.openStream ();
	        
	        bytes = IOUtils.toByteArray(is);
	        
	    } catch (IOException e) {
	        // a failed download is reported to the caller
	        throw e;
	    } finally {
	    	if (is != null) {
	    		is.close();
	    	}
	    }
	    return bytes;
	}
	
	public static void updateEmailAsRead(MsMailAuthModel authModel, MailMessage mailMessage) throws ApiException {
		MicrosoftMailServiceApi apiClient = getApiClient();
		// is_read
		mailMessage.setIsRead(Boolean.TRUE);
		apiClient.updateEmailMessage(authModel.getClientId(), authModel.getTenantId(), authModel.getClientSecretId(), authModel.getUserEmail(), mailMessage.getMessageId(), mailMessage);
	}
	
	public static void sendMail(MsMailAuthModel authModel, MailMessage mailMessage) throws ApiException {
		MicrosoftMailServiceApi apiClient = getApiClient();
		apiClient.sendEmailMessage(authModel.getClientId(), authModel.getTenantId(), authModel.getClientSecretId(), authModel.getUserEmail(), mailMessage, Boolean.FALSE);
	}
	
	private static MicrosoftMailServiceApi getApiClient() {
		String token = EndpointService.getEndpointAuto("prod.msmail.apikey");
		
		ApiClient client = new ApiClient();
		client.setReadTimeout(30000);
		client.setConnectTimeout(30000);
		client.setWriteTimeout(30000);
		
		client.setBasePath(EndpointService.getEndpointAuto("prod.msmail.url"));
		
		System.err.println("mail endpoint : " + client.getBasePath());
		
		// The api object holds this same client, so keys set on the client's authentications below
		// still apply to its requests.
		MicrosoftMailServiceApi api = new MicrosoftMailServiceApi(client);
		
		Map<String, Authentication> authentications = client.getAuthentications();
		Set<Map.Entry<String, Authentication>> entrySet = authentications.entrySet();
		// Every registered authentication is cast to ApiKeyAuth and given the same key, so the
		// loop requires each scheme to be of that type; any other type would make the cast throw
		// ClassCastException.
		for (Map.Entry<String, Authentication> entry : entrySet) {
			ApiKeyAuth apiKeyAuth = (ApiKeyAuth) client.getAuthentications().get(entry.getKey());
			apiKeyAuth.setApiKey(token);
		}
		
		return api;
	}
	
}
