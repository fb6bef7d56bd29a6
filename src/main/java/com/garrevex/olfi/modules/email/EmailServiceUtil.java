/*
 * Holds the mail-service settings and finds or creates the Gmail client id tied to a sender
 * address. The prod and beta API key and base URL are read from endpoint configuration when the
 * class loads. The getters switch to the beta pair whenever Workbench is in developer mode, and
 * both API factory methods read those getters on every call. activateGmailForUser searches three
 * local configuration sources in a fixed order for a stored client id. Only when none matches does
 * it ask the service for a new authorization and open a browser.
 */
package com.garrevex.olfi.modules.email;

import com.garrevex.core.Workbench;
import com.garrevex.core.emailoptions.MyEmailOptionsPage;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.browser.ChromeBrowser;
import com.garrevex.olfi.modules.email.gui.EmailAccountEditor;
import com.garrevex.olfi.modules.email.tools.MailUtil;
import com.garrevex.olfi.modules.export.forsendelse.JobUtil;
import com.garrevex.olfi.modules.export.forsendelse.exporter.PublisherRecipe;
import com.garrevex.olfi.view.login.LoginForm;
import com.garrevex.restclient.msmail.api.EmailServiceApi;
import com.garrevex.restclient.msmail.api.GmailAuthServiceApi;
import com.garrevex.restclient.msmail.invoker.ApiException;
import com.garrevex.restclient.msmail.models.GmailAuth;

import java.awt.Desktop;
import java.awt.Dimension;
import java.net.URI;
import java.util.List;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;

import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.handler.CefRequestHandlerAdapter;
import org.cef.handler.CefResourceRequestHandler;
import org.cef.handler.CefResourceRequestHandlerAdapter;
import org.cef.misc.BoolRef;
import org.cef.network.CefRequest;

public class EmailServiceUtil {

	/**
	 * Icons are scaled once when the class loads; the Gmail logo is 152 by 32 and the others are
	 * 32 by 32.
	 */
	public static ImageIcon GMAIL_ICON=LoginForm.scaleImage(GarrevexIcons.getIcon("resources/images/external/Gmail2.png"),152,32);
	public static ImageIcon GOOGLE_ICON=LoginForm.scaleImage(GarrevexIcons.getIcon("resources/images/external/g-logo.png"),32,32);
	public static ImageIcon MICROSOFT_ICON=LoginForm.scaleImage(GarrevexIcons.getIcon("resources/images/external/Microsoft.png"),32,32);

	/**
	 * These statics are public and mutable; the setters below change only the prod pair, so in
	 * developer mode the getters keep returning the beta values.
	 */
	public static String apikey=EndpointService.getEndpointAuto("prod.msmail.apikey");
	public static String basePath=EndpointService.getEndpointAuto("prod.msmail.url");
	
	public static String apikeyBeta=EndpointService.getEndpointAuto("beta.msmail.apikey");
	public static String basePathBeta=EndpointService.getEndpointAuto("beta.msmail.url");
	
	/**
	 * Decided on each call, so a change of developer mode takes effect for the next API object
	 * that is built.
	 */
	public static String getApikey() {
		String key=apikey;
		if(Workbench.isDeveloperMode()) key=apikeyBeta;
		return key;
	}
	public static void setApikey(String apikey) {
		EmailServiceUtil.apikey = apikey;
	}
	public static String getBasePath() {
		String url=basePath;
		if(Workbench.isDeveloperMode()) url=basePathBeta;
		return url;
	}
	public static void setBasePath(String basePath) {
		EmailServiceUtil.basePath = basePath;
	}


	/**
	 * Each call builds a new client that sends the key as the x-api-key header on every request;
	 * connect, read and write timeouts are all 60000 ms, or 60 seconds.
	 */
	public static EmailServiceApi getEmailServiceApi() {
		EmailServiceApi api = new EmailServiceApi();
		api.getApiClient().addDefaultHeader("x-api-key", getApikey());
		api.getApiClient().setBasePath(getBasePath());

		int readTimeout = 60 * 1000;
		api.getApiClient().setReadTimeout(readTimeout);
		api.getApiClient().setWriteTimeout(readTimeout);
		api.getApiClient().setConnectTimeout(readTimeout);

		System.err.println("getEmailServiceApi url : " + getBasePath());
		return api;
	}

	/**
	 * Same setup as getEmailServiceApi, but for the Gmail authorization service.
	 */
	public static GmailAuthServiceApi getGmailAuthServiceApi() {
		GmailAuthServiceApi authApi = new GmailAuthServiceApi();
		authApi.getApiClient().addDefaultHeader("x-api-key", getApikey());
		authApi.getApiClient().setBasePath(getBasePath());

		int readTimeout = 60 * 1000;
		authApi.getApiClient().setReadTimeout(readTimeout);
		authApi.getApiClient().setWriteTimeout(readTimeout);
		authApi.getApiClient().setConnectTimeout(readTimeout);
		
		System.err.println("getGmailAuthServiceApi url : " + getBasePath());
		return authApi;
	}

	// returns clientId
	public static String activateGmailForUser(String email) {
		// Lookup order is the own-email options page, then the system email publisher recipe, then
		// the outbound accounts. Each step needs the address to match ignoring case and the stored
		// user name to pass isValidClientId. Each step catches its own exceptions, so a failure in
		// one source moves on to the next.
		System.err.println("XXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXXX  clientId is not valid UUID .... must open browser");

		// Check zuerst im Local MyMailOption page
		try {
			if (MyEmailOptionsPage.isUseOwnEmail()) {

				System.err.println("GMAIL CHECK  MY EMAIL");
				String myPageSenderAddress = MyEmailOptionsPage.getSenderAddress();
				MyEmailOptionsPage.getServerType();
				String myPageUser = MyEmailOptionsPage.getSmtpUser();

				// With a null email this throws, and the catch below moves on to the next source.
				if (email.equalsIgnoreCase(myPageSenderAddress)) {
					if (isValidClientId(myPageUser)) {
						System.err.println("MyEmailOptionsPage Using clientId from local settings for emailadress : "+myPageSenderAddress);
						return myPageUser;
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Check zweitens im OL SystemModul
		try {
			System.err.println("GMAIL CHECK  SYSTEM ");
			PublisherRecipe system = JobUtil.getPublisherRecipe("email");
			String systemServerType = system.getEmail_ServerType();
			// Only a GMAIL server type is considered here, and the recipe's user field is what
			// holds the client id.
			if ("GMAIL".equalsIgnoreCase(systemServerType)) {
				String senderAddress = system.getEmail_senderaddress();
				String user = system.getUser();
				if (email.equalsIgnoreCase(senderAddress)) {
					if (isValidClientId(user)) {
						System.err.println("SYSTEM Using clientId from System for emailadress : "+senderAddress);
						return user;
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Check drittens im allen accounts --> list outbound accounts
		try {
			// For accounts of type GMAIL the username field holds the client id, and the first
			// match in list order is returned.
			List<MailAccount> accounts = MailUtil.getAccounts(false);
			System.err.println("GMAIL CHECK  OUTBOUND accounts.size : " + accounts.size());
			for (MailAccount account : accounts) {
				System.err.println("Looping to check inbound emails  :" + account.getType() + " / " + account.getAddress() + " / " + account.getUsername());
				if ("GMAIL".equalsIgnoreCase(account.getType())) {
					String senderAddress = account.getAddress();
					String clientId = account.getUsername();
					if (email.equalsIgnoreCase(senderAddress)) {
						if (isValidClientId(clientId)) {
							System.err.println("INBOUND EMAIL Using clientId from System for emailadress : "+senderAddress);
							return clientId;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// if not exist we must open browser for new gmail config for new given 
		// email
		try {
			// No stored id matched, so the service is asked for a new authorization URL and the
			// client secret id that will identify this address.
			GmailAuth gmailUserAuth = getGmailAuthServiceApi().getGmailUserAuth(email, "GMAIL");

			System.err.println(gmailUserAuth.getAuthUrl());

			try {
				// Only addresses containing "@gmail.com" go to the system browser, and the id is
				// returned at once without waiting for the user to finish signing in.
				if (Desktop.isDesktopSupported() && email.contains("@gmail.com")) {
					Desktop desktop = Desktop.getDesktop();
					if (desktop.isSupported(Desktop.Action.BROWSE)) {
						desktop.browse(new URI(gmailUserAuth.getAuthUrl()));
						return gmailUserAuth.getCientSecretId();
					} else {
						System.out.println("BROWSE action is not supported!");
					}
				} else {
					System.out.println("Desktop is not supported on this system.And is not @gmail.com email-->Using JCEF");
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Other addresses, or a system browser that is unsupported or fails, fall through to
			// an embedded Chromium dialog of 600 by 950 showing the same URL.
			StandardDialog browserDialog = new StandardDialog();
			Dimension d = new  Dimension (600, 950);
			browserDialog.setPreferredSize(d);

			CefClient createClient=ChromeBrowser.INSTANCE.getNewBrowserClient();

			CefBrowser browser = createClient.createBrowser(gmailUserAuth.getAuthUrl(), false, false);
			browserDialog.setView(browser.getUIComponent());
			browserDialog.showDialogInCenter();

			// The returned id comes from the authorization response, not from anything done inside
			// the dialog.
			return gmailUserAuth.getCientSecretId();

		} catch (ApiException ex) {
			// The formatted service error is logged and the method falls through to return null,
			// the only path that yields null.
			Logger.getLogger(EmailAccountEditor.class.getName()).log(Level.SEVERE, EmailServiceApiErrorFormatter.format(ex), ex);
		}

		return null;
	}

	

	private static class CustomRequestHandler extends CefRequestHandlerAdapter {

		@Override
		public CefResourceRequestHandler getResourceRequestHandler(
				CefBrowser browser, CefFrame frame, CefRequest request,
				boolean isNavigation, boolean isDownload,
				String requestInitiator, BoolRef disableDefaultHandling) {
			return new CefResourceRequestHandlerAdapter() {
				@Override
				public boolean onBeforeResourceLoad(CefBrowser browser,
						CefFrame frame, CefRequest request) {
					request.setHeaderByName("User-Agent",
							"Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36",
							true);
					request.setHeaderByName("Accept-Language",
							"en-US,en;q=0.9", true);
					request.setHeaderByName("Accept-Encoding",
							"gzip, deflate, br", true);
					request.setHeaderByName(
							"Accept",
							"text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8",
							true);
					request.setHeaderByName("Referer",
							"https://accounts.google.com/", true);
					request.setHeaderByName("Sec-Fetch-Site", "same-origin",
							true);
					request.setHeaderByName("Sec-Fetch-Mode", "navigate", true);
					request.setHeaderByName("Sec-Fetch-User", "?1", true);
					request.setHeaderByName("Sec-Fetch-Dest", "document", true);
					request.setHeaderByName("Upgrade-Insecure-Requests", "1",
							true);
					request.setHeaderByName("Connection", "keep-alive", true);
					request.setHeaderByName("Sec-CH-UA",
							"\"Google Chrome\";v=\"120\", \"Chromium\";v=\"120\", \"Not=A?Brand\";v=\"99\"",
							true);
					request.setHeaderByName("Sec-CH-UA-Mobile", "?0", true);
					request.setHeaderByName("Sec-CH-UA-Platform", "\"Windows\"",
							true);
					return false;
				}
			};
		}
	}
	
	/**
	 * A value is valid only if UUID.fromString accepts it and it equals the parsed UUID's
	 * canonical lowercase text. "1-2-3-4-5" parses but prints as
	 * "00000001-0002-0003-0004-000000000005", so it is rejected. An uppercase UUID is rejected the
	 * same way, and null throws and is rejected in the catch.
	 */
	public static boolean isValidClientId(String clientId) {
	    try {
	        // Try to parse the clientId as a UUID
	        UUID uuid = UUID.fromString(clientId);
	        if(clientId.equals(uuid.toString())) {
	        	System.err.println("Valid clientId: " + clientId);
	        	return true;
	        }else {
	        	System.err.println("Invalid clientId: " + clientId);
	        	return false;
	        }
	    } catch (Exception e) {
	        System.err.println("Unable to validate UUID for clientId: " + clientId);
	        return false;
	    }
	}
}
