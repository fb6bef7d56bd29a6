/*
 * Wraps the Amazon Cognito user-pool API for password login, token refresh, sign-up, sign-up
 * confirmation and the two forgot-password steps. Every method builds its own Cognito client with
 * anonymous credentials in region EU_NORTH_1. Each takes the app client id from getClientId, which
 * follows Workbench.isBeta at each call. loginUser also starts one shared static Timer that keeps
 * the Workbench cloud token, and the zerp token when it is set, refreshed through refreshToken.
 * The reset flow needs ResetPassword first and then UpdatePassword with the code it sent.
 */
package com.garrevex.db.cloud.cognito;

import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidp.AWSCognitoIdentityProvider;
import com.amazonaws.services.cognitoidp.AWSCognitoIdentityProviderClientBuilder;
import com.amazonaws.services.cognitoidp.model.AttributeType;
import com.amazonaws.services.cognitoidp.model.AuthFlowType;
import com.amazonaws.services.cognitoidp.model.AuthenticationResultType;
import com.amazonaws.services.cognitoidp.model.ConfirmForgotPasswordRequest;
import com.amazonaws.services.cognitoidp.model.ConfirmForgotPasswordResult;
import com.amazonaws.services.cognitoidp.model.ConfirmSignUpRequest;
import com.amazonaws.services.cognitoidp.model.ConfirmSignUpResult;
import com.amazonaws.services.cognitoidp.model.ForgotPasswordRequest;
import com.amazonaws.services.cognitoidp.model.ForgotPasswordResult;
import com.amazonaws.services.cognitoidp.model.InitiateAuthRequest;
import com.amazonaws.services.cognitoidp.model.InitiateAuthResult;
import com.amazonaws.services.cognitoidp.model.SignUpRequest;
import com.amazonaws.services.cognitoidp.model.SignUpResult;
import com.garrevex.core.Workbench;
import com.garrevex.db.cloud.TokenModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class CognitoUserService {

	static final String DOMAIN_QUERY_PARAM_CLIENT_ID = "client_id";
	static final String DOMAIN_QUERY_PARAM_REDIRECT_URI = "redirect_uri";
	static final String TOKEN_AUTH_TYPE_CODE = "code";
	static final String TOKEN_GRANT_TYPE = "grant_type";
	static final String TOKEN_GRANT_TYPE_AUTH_CODE = "authorization_code";
	static final String HTTP_HEADER_PROP_CONTENT_TYPE = "Content-Type";
	static final String HTTP_HEADER_PROP_CONTENT_TYPE_DEFAULT = "application/x-www-form-urlencoded";
	static final String HTTP_REQUEST_TYPE_POST = "POST";
	static final String REDIRECT_URL = "https://www.vendor-two.example";

	/**
	 * getClientId returns this one or clientIdProd, and every request in the class carries one of
	 * the two.
	 */
	private static String clientIdBeta="YOUR_BETA_CLIENT_ID";

	private static String clientIdProd = "YOUR_PROD_CLIENT_ID";

	/**
	 * Stays null until a loginUser call gets a reply from initiateAuth. Nothing here cancels or
	 * clears it, so later logins reuse the first schedule.
	 */
	private static Timer timer = null;

	private static final String userPool = "YOUR_USER_POOL_ID";

	/*************************************************
	 * 
	 * Logs in the user and starts the periodic token refresh
	 */
	public static AuthenticationResultType loginUser(final String username, final String password) {
		// The user-pool calls in this class send the user's password, code or refresh token in the
		// request itself, so no AWS signing keys are needed.
		AnonymousAWSCredentials awsCreds = new AnonymousAWSCredentials();
		AWSCognitoIdentityProvider provider = AWSCognitoIdentityProviderClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(awsCreds)).withRegion(Regions.EU_NORTH_1).build();
		final Map<String, String> map = new HashMap<String, String>();
		map.put("USERNAME", username);
		map.put("PASSWORD", password);

		// USER_PASSWORD_AUTH passes USERNAME and PASSWORD directly. The SDK throws when Cognito
		// rejects them, so a failed login never reaches the timer setup.
		InitiateAuthRequest authRequest = new InitiateAuthRequest().withAuthFlow(AuthFlowType.USER_PASSWORD_AUTH)
				.withClientId(getClientId()).withAuthParameters(map);
		InitiateAuthResult initiateAuth = provider.initiateAuth(authRequest);

		final AuthenticationResultType authenticationResult = initiateAuth.getAuthenticationResult();
		authenticationResult.getExpiresIn();

		// Only the first login creates the task. It reads the tokens from Workbench on each run
		// rather than using this call's result.
		if (timer == null) {
			timer = new Timer();
			TimerTask hourlyTask = new TimerTask() { // Refreshes the cloud and zerp tokens periodically
				@Override
				public void run() {
					// Runs on the timer thread. refreshToken catches its own failures, so a failed
					// refresh does not stop later runs.
					refreshToken(Workbench.getCloudToken());
					if (Workbench.getZerpToken() != null) {
						refreshToken(Workbench.getZerpToken());
					}

				}
			};

			// Delay 0 runs the first refresh at once. The period of 3481000 ms is 58 minutes 1
			// second, counted from the actual start of the previous run, since schedule uses
			// fixed-delay timing.
			timer.schedule(hourlyTask, 0L, 3481000L);

		}

		return authenticationResult;
	}

	/**
	 * Trades the token's refresh token for new access and ID tokens and writes them into the same
	 * TokenModel, with authTime set to the local time of the refresh. The refresh token itself is
	 * kept. Any failure is printed and swallowed, leaving the token unchanged.
	 */
	public static void refreshToken(final TokenModel token) {
		AnonymousAWSCredentials awsCreds = new AnonymousAWSCredentials();
		AWSCognitoIdentityProvider provider = AWSCognitoIdentityProviderClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(awsCreds)).withRegion(Regions.EU_NORTH_1).build();
		try {

			// Built inside the try so that a null token fails into the catch below instead of
			// escaping to the timer.
			final Map<String, String> authParams = new LinkedHashMap<String, String>() {
				{
					put("REFRESH_TOKEN", token.getRefreshtoken());
				}
			};

			final InitiateAuthRequest initiateAuthRequest = new InitiateAuthRequest().withClientId(getClientId())
					.withAuthFlow(AuthFlowType.REFRESH_TOKEN_AUTH).withAuthParameters(authParams);

			final InitiateAuthResult result = provider.initiateAuth(initiateAuthRequest);
			AuthenticationResultType loginUser = result.getAuthenticationResult();

			token.setAccess_token(loginUser.getAccessToken());
			token.setId_token(loginUser.getIdToken());
			token.setAuthTime(new Date());

		} catch (final Exception e) {
			e.printStackTrace();

			System.out.println(e.getMessage());
		}

	}

	/**
	 * Read on every request, so changing the beta flag at runtime switches the client id of later
	 * calls. The beta branch also logs to stderr each time.
	 */
	private static String getClientId() {
		if (Workbench.isBeta()) {
			System.err.println("BETA COGNITO");

			return clientIdBeta;
		} else
			return clientIdProd;
	}

	/*************************************************
	 * 
	 * Registrer bruker
	 * 
	 * @param username
	 * @param password
	 * @param email
	 * @param phonenumber
	 * @return
	 */
	public static SignUpResult SignUpUser(final String username, final String password, final String email,
			final String phonenumber) {

		AnonymousAWSCredentials awsCreds = new AnonymousAWSCredentials();
		AWSCognitoIdentityProvider provider = AWSCognitoIdentityProviderClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(awsCreds)).withRegion(Regions.EU_NORTH_1).build();
		// Cognito checks the username, the password policy and the attribute formats. signUp
		// throws on a rejection or an existing username, and nothing here catches it.
		final SignUpRequest signUpRequest = new SignUpRequest();
		signUpRequest.setClientId(getClientId());
		signUpRequest.setUsername(username);
		signUpRequest.setPassword(password);
		final List<AttributeType> list = new ArrayList<AttributeType>();

		final AttributeType attributeType = new AttributeType();

		attributeType.setName("phone_number");
		attributeType.setValue(phonenumber);

		list.add(attributeType);

		final AttributeType attributeType1 = new AttributeType();

		attributeType1.setName("email");
		attributeType1.setValue(email);

		list.add(attributeType1);

		signUpRequest.setUserAttributes(list);
		final SignUpResult result = provider.signUp(signUpRequest);
		System.out.println(result);
		return result;

	}

	/*************************************************
	 * Verify accesscode
	 * 
	 * @param username
	 * @param code
	 * @return
	 */
	public static ConfirmSignUpResult VerifyAccessCode(final String username, final String code) {
		AnonymousAWSCredentials awsCreds = new AnonymousAWSCredentials();
		AWSCognitoIdentityProvider provider = AWSCognitoIdentityProviderClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(awsCreds)).withRegion(Regions.EU_NORTH_1).build();
		// Confirms the new account with the code sent after sign-up. A wrong or expired code makes
		// confirmSignUp throw to the caller.
		final ConfirmSignUpRequest confirmSignUpRequest = new ConfirmSignUpRequest();
		confirmSignUpRequest.setUsername(username);
		confirmSignUpRequest.setConfirmationCode(code);
		confirmSignUpRequest.setClientId(getClientId());
		final ConfirmSignUpResult confirmSignUpResult = provider.confirmSignUp(confirmSignUpRequest);
		return confirmSignUpResult;
	}

	/***************
	 * Glemt passord
	 */
	public static String ResetPassword(final String username) {
		AnonymousAWSCredentials awsCreds = new AnonymousAWSCredentials();
		AWSCognitoIdentityProvider provider = AWSCognitoIdentityProviderClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(awsCreds)).withRegion(Regions.EU_NORTH_1).build();
		final ForgotPasswordRequest forgotPasswordRequest = new ForgotPasswordRequest();
		forgotPasswordRequest.setUsername(username);
		forgotPasswordRequest.setClientId(getClientId());
		// Starts as an empty result so that the method still returns text when forgotPassword
		// throws. A failure then shows only in the printed stack trace and in that text.
		ForgotPasswordResult forgotPasswordResult = new ForgotPasswordResult();
		try {
			forgotPasswordResult = provider.forgotPassword(forgotPasswordRequest);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return forgotPasswordResult.toString();
	}

	/**********************
	 * Oppdatering av brukerpassord
	 */
	public static String UpdatePassword(final String username, final String newpw, final String code) {

		AnonymousAWSCredentials awsCreds = new AnonymousAWSCredentials();
		AWSCognitoIdentityProvider provider = AWSCognitoIdentityProviderClientBuilder.standard()
				.withCredentials(new AWSStaticCredentialsProvider(awsCreds)).withRegion(Regions.EU_NORTH_1).build();
		// Sets the new password with the code from ResetPassword. Unlike there, errors propagate,
		// so the empty result made first is always replaced before the return.
		final ConfirmForgotPasswordRequest confirmPasswordRequest = new ConfirmForgotPasswordRequest();
		confirmPasswordRequest.setUsername(username);
		confirmPasswordRequest.setPassword(newpw);
		confirmPasswordRequest.setConfirmationCode(code);
		confirmPasswordRequest.setClientId(getClientId());
		ConfirmForgotPasswordResult confirmPasswordResult = new ConfirmForgotPasswordResult();
		confirmPasswordResult = provider.confirmForgotPassword(confirmPasswordRequest);
		return confirmPasswordResult.toString();
	}

	public static void main(final String[] args) {
	}

}
