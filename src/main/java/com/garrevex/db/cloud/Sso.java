/*
 * Holds process-wide login state in static fields: company id, user id and the websocket client
 * session id. auth signs in through Cognito, stores the tokens in Workbench and resets the
 * websocket id. It then starts a background sign-in with the web-service account. The
 * setAuthHeader overloads copy the stored id token, refresh token and company id into HTTP
 * requests or a handshake header map, so auth must have run before they are used.
 */
package com.garrevex.db.cloud;

import com.amazonaws.services.cognitoidp.model.AuthenticationResultType;
import com.garrevex.client.security.TokenFactory;
import com.garrevex.core.Workbench;
import com.garrevex.db.cloud.cognito.CognitoUserService;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.SwingWorker;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;

public class Sso {
	private static String companyid = null;

	public static boolean isBeta () {
		return FakturaWebOptions.isBetaClient();
	}

	/**
	 * The id is created lazily and kept until it is set back to null, so repeated reads return the
	 * same id.
	 */
	public static String getWebsocetsSessionId() {
		if (websocetsSessionId == null) {
			websocetsSessionId = UUID.randomUUID().toString();
		}
		return websocetsSessionId;
	}

	public static void setWebsocetsSessionId(String websocetsSessionId) {
		Sso.websocetsSessionId = websocetsSessionId;
	}
	private static String websocetsSessionId = null;

	/**
	 * Stays null until setCompanyid is called; string concatenation then yields "null".
	 */
	public static String getCompanyid() {
		return companyid;
	}

	public static void setCompanyid(String companyid) {
		Sso.companyid = companyid;
	}

	private static String userId = null;

	public static String getUserId() {
		return userId;
	}

	public static void setUserId(String userId) {
		Sso.userId = userId;
	}

	/**
	 * Signs in once and prints the resulting token model; any failure is logged.
	 */
	public static void main(String[] args) {
		try {
			TokenModel auth = Sso.auth("demo.user@mail.example", "PASSWORD_PLACEHOLDER");
			System.out.println(auth);
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.getLogger(Sso.class.getName()).log(Level.SEVERE, null, ex);
		}
	}
	public static void refreshToken() {
	}

	/**
	 * The login call comes first, so if it throws no state has been changed. The user id is the
	 * login name.
	 */
	public static TokenModel auth(String username, String password) throws Exception {
		TokenModel m = new TokenModel();
		AuthenticationResultType loginUser = CognitoUserService.loginUser(username, password);
		m.setUsername(username);
		websocetsSessionId = null;
		setUserId(username);

		m.setAccess_token(loginUser.getAccessToken());
		m.setId_token(loginUser.getIdToken());
		m.setRefreshtoken(loginUser.getRefreshToken());
		m.setAuthTime(new Date());
		Workbench.setCloudToken(m);
		TokenFactory.setUserName(username);

		TokenFactory.setUserToken(loginUser.getIdToken());


		// Returns before the service-account token exists; that token is stored later on a worker
		// thread.
		setZerpToken();
		return m;
	}


	/**
	 * An exception inside doInBackground is kept by SwingWorker and surfaces only through get(),
	 * which is not called here. On failure the Zerp token is simply not replaced.
	 */
	private static void setZerpToken() {
		final SwingWorker<Void, Void> sw = new SwingWorker<Void, Void>() {

			@Override
			protected Void doInBackground() throws Exception {
				TokenModel m = new TokenModel();
				AuthenticationResultType loginUser = CognitoUserService.loginUser(FakturaWebOptions.getGarrevexWsUserName(), FakturaWebOptions.getGarrevexWsPassword());
				m.setUsername(FakturaWebOptions.getGarrevexWsUserName());
				m.setAccess_token(loginUser.getAccessToken());
				m.setId_token(loginUser.getIdToken());
				m.setRefreshtoken(loginUser.getRefreshToken());
				m.setAuthTime(new Date());
				Workbench.setZerpToken(m);
				return null;
			}
		};
		sw.execute();
	}

	/**
	 * The overload reads the token's fields, so a null cloud token causes a NullPointerException
	 * there.
	 */
	public static void setAuthHeader(HttpPost get) throws Exception {

		setAuthHeader(get, Workbench.getCloudToken());
	}

	public static void setAuthHeader(HttpPost get, TokenModel m) {

		get.addHeader("Authorization", "Bearer " + m.getId_token());
		get.addHeader("Identity", m.getId_token());
		get.addHeader("refreshToken", m.getRefreshtoken());
		// The same value is sent under two header names that differ only in case.
		get.addHeader("companyId", Sso.getCompanyid());
		get.addHeader("companyid", Sso.getCompanyid());
	}



	public static void setAuthHeader(HttpGet get) throws Exception {

		setAuthHeader(get, Workbench.getCloudToken(), Sso.getCompanyid());
	}

	/**
	 * The given company id replaces the stored one in the headers.
	 */
	public static void setAuthHeader(HttpGet get, String companyId) throws Exception {
		setAuthHeader(get, Workbench.getCloudToken(), companyId);
	}


	public static void setAuthHeader(HttpGet get, TokenModel m) {
		setAuthHeader(get, m, Sso.getCompanyid());
	}
	public static void setAuthHeader(HttpGet get, TokenModel m, String companyId) {

		get.addHeader("Authorization", "Bearer " + m.getId_token());
		get.addHeader("Identity", m.getId_token());
		get.addHeader("refreshToken", m.getRefreshtoken());
		get.addHeader("companyId", companyId);
		get.addHeader("companyid", companyId);
	}


	/**
	 * Fills the websocket handshake headers; put replaces any values already present under each
	 * name.
	 */
	public static void setAuthHeader(Map<String, List<String>> headers) {

		TokenModel m = Workbench.getCloudToken();
		headers.put("Authorization", Arrays.asList("Bearer " + m.getId_token()));
		headers.put("Identity", Arrays.asList(m.getId_token()));
		headers.put("refreshToken", Arrays.asList(m.getRefreshtoken()));
		headers.put("companyId", Arrays.asList(Sso.getCompanyid()));
		headers.put("companyid", Arrays.asList(Sso.getCompanyid()));

	}
}
