/*
 * Hosts an embedded JavaFX browser in a Swing panel that runs an ID-porten login with PKCE, then
 * turns the returned authorization code into tokens. The constructor copies beta or prod endpoints
 * into static fields and then builds the scene. createScene generates the verifier, challenge and
 * state, loads the authorize URL, and installs a load-state listener. When the browser reaches the
 * localhost redirect carrying a code and the expected state, the listener posts the code and
 * verifier to the token endpoint and reads access_token from the JSON. It then fetches a second
 * token from the Altinn endpoint with that token and hands both to success, or the failure message
 * to error.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.idporten;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.javafx.application.PlatformImpl;
import com.garrevex.endpoint.EndpointService;

import java.awt.BorderLayout;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.ObservableList;
import javafx.concurrent.Worker;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Group;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.web.WebEngine;
import javafx.scene.web.WebView;
import javafx.stage.Stage;

import javax.swing.JPanel;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClientBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class IdPortenPanel extends JPanel {

	private boolean beta = false;
	
	private Stage stage;
	private WebView browser;
	private JFXPanel jfxPanel;
	private WebEngine webEngine;
	/**
	 * Sent in both the authorize query and the token request, so the two requests always ask for
	 * the same scopes.
	 */
	private static String scope = "openid skatteetaten:mvameldingvalidering skatteetaten:mvameldinginnsending";
	private static String acr_level = "acr_values=Level3";
	/**
	 * The listener watches for this exact prefix followed by "?code", so it has to match the
	 * redirect_uri sent in the authorize request.
	 */
	private static String redirect_url = "http://localhost:8988/loginsuccess";
	private static String response_type = "response_type=code";
	private static String code_type = "code_challenge_method=S256";

	/**
	 * Static and overwritten by each constructor call, so every panel in the process uses the
	 * endpoints of the most recently constructed one.
	 */
	private static String client_id = null;
	private static String idporten_url = null;
	private static String altinn_url =  null;

	/**
	 * State value of the pending login: set in createScene and cleared once a matching redirect is
	 * handled, so null means no login is waiting for a code.
	 */
	private String authState;
	
	
	
	public IdPortenPanel(boolean beta) {
		this.beta = beta;
		if (beta) {
			client_id = EndpointService.getEndpoint("beta.vat.clientid");
			idporten_url = EndpointService.getEndpoint("beta.vat.idporten");
			altinn_url =  EndpointService.getEndpoint("beta.vat.altinn");
		} else {
			client_id = EndpointService.getEndpoint("prod.vat.clientid");
			idporten_url = EndpointService.getEndpoint("prod.vat.idporten");
			altinn_url =  EndpointService.getEndpoint("prod.vat.altinn");
		}
		
		
		
		// Must come after the endpoint lookup, because the authorize URL built in createScene
		// reads client_id and idporten_url.
		initComponents();
	}
	
	private void initComponents() {
		// Created before createScene because the scene-building Runnable calls jfxPanel.setScene.
		jfxPanel = new JFXPanel();
		createScene();
		
		setLayout(new BorderLayout());
		add(jfxPanel, BorderLayout.CENTER);		

	}
	
	
	/**
	 * Empty hook called from the load-state listener after both tokens have been fetched; a
	 * subclass has to override it to receive them.
	 */
	public void success(IdPortenTokens tokens) {
		
	}
	
	/**
	 * Empty hook that receives the exception message when parsing, the Altinn call or token
	 * assembly fails; that message can be null.
	 */
	public void error(String error) {
		
	}
	
	/**
	 * Both PKCE values are static, so every panel in the process shares one verifier and each
	 * createScene replaces it with a freshly generated one.
	 */
	public static String pkce_secret2 = null;
	public static String pkce_secret  =  UUID.randomUUID().toString();
	
			
	private void createScene() {
	    // PlatformImpl.startup brings up the JavaFX toolkit if needed and runs this Runnable on
	    // the JavaFX application thread, so the stage, WebView and listener are all created there.
	    PlatformImpl.startup(new Runnable() {
	        public void run() {
	            stage = new Stage();

	            stage.setTitle("IDPorten");
	            stage.setResizable(true);

	            Group root = new Group();
	            Scene scene = new Scene(root, 20, 20);
	            stage.setScene(scene);
	 
	            browser = new WebView();
	            browser.setPrefSize(445, 600);
	            webEngine = browser.getEngine();
	            
	            // The listener fires on every load-state change (scheduled, running, succeeded and
	            // so on), so the same redirect location can be seen more than once.
	            webEngine.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
					@Override
					public void changed(ObservableValue<? extends Worker.State> observable, Worker.State oldValue, Worker.State newValue) {
						// If we get a redirect with the code we should login
						if (webEngine.getLocation().contains(redirect_url + "?code")) {
							String redirect = webEngine.getLocation();
							
							String returnedState = queryParameter(redirect, "state");
							// Ignores redirects whose state differs from the one sent, and any
							// repeat after the first match, because authState is null by then.
							if (authState == null || !authState.equals(returnedState)) {
								return;
							}
							authState = null;
							
						       // The code is the text between the first '=' and the last '&'. For
						       // example, "...loginsuccess?code=abc123&state=s1" yields "abc123".
						       // This needs code to be the first parameter and at least one
						       // parameter after it.
						       int last = redirect.lastIndexOf("&");
						       int start = redirect.indexOf("=");
						       
						       String code = redirect.substring(start+1, last);
						       
						       
						       String bearerToken = null;
						       String altinnToken = null;
						       String result = null;
						       
						       try {
						    	   // A failed exchange is swallowed here, leaving result null for
						    	   // the parse below.
						    	   result = getUserSessionConstant(code);
						       } catch (Exception ex) {
						    	   
						       }
						       
						       try {
							       JsonParser parser = new JsonParser();
							       JsonElement rootNode = parser.parse(result);
							       if (rootNode.isJsonObject()) {
									    try {
									        JsonObject details = rootNode.getAsJsonObject();
									        JsonElement node = details.get("access_token");
									        bearerToken = node.getAsString();
									    } catch (Exception e) {
									    	e.printStackTrace();
									    }
									}
							       
							       // If the response held no access_token, bearerToken stays null
							       // and getAltinnToken throws "Missing node", which ends in
							       // error.
							       altinnToken = getAltinnToken(bearerToken);
							       
								   IdPortenTokens tokens = new IdPortenTokens();
								   tokens.setAltinnToken(altinnToken);
								   tokens.setIdprtenToken(bearerToken);
								   
								   success(tokens);
						       } catch (Exception ex) {
								error(ex.getMessage());
						       }
							   
						}
					}	            	
	            });
	            
	            
	            try {
	            	// The verifier is the unpadded base64url text of a random UUID string, and the
	            	// challenge is the unpadded base64url SHA-256 of that verifier, as
	            	// code_challenge_method=S256 requires. If this throws, pkce_secret2 keeps its
	            	// earlier value.
	            	pkce_secret = Base64.getUrlEncoder().withoutPadding().encodeToString(UUID.randomUUID().toString().getBytes());
	            	MessageDigest digest = MessageDigest.getInstance("SHA-256");
				    byte[] encodedhash = digest.digest(pkce_secret.getBytes());
				    pkce_secret2 = Base64.getUrlEncoder().withoutPadding().encodeToString(encodedhash);
	            } catch (Exception x) {
	            	x.printStackTrace();
	            }
				
				// The state guards the redirect in the listener; the nonce is only sent in the
				// request and is not read back anywhere here.
				String state = UUID.randomUUID().toString();
				authState = state;
				String uuid = UUID.randomUUID().toString();
	            
	            String idporten =
				        "?scope=" + scope + "&" +
				        acr_level + "&" +
				        "client_id=" + client_id  + "&" +
				        "redirect_uri=" + redirect_url + "&" +
				        response_type + "&" +
				        "state=" + state + "&" +
				        "code_challenge=" + pkce_secret2 + "&" +
				        code_type + "&" +
				        "nonce=" + uuid + "&" +
				        "ui_locales=nb";	            

	            webEngine.load( idporten_url + "/authorize" + idporten );

	            ObservableList<Node> children = root.getChildren();
	            children.add(browser);
	            jfxPanel.setScene(scene);
	            
	            webEngine.load( idporten_url + "/authorize" + idporten );
	        }
	   });
	}

	
	
	
	private static String queryParameter(String url, String name) {
		int q = url.indexOf('?');
		if (q < 0) {
			return null;
		}
		for (String pair : url.substring(q + 1).split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			if (key.equals(name)) {
				return eq < 0 ? "" : pair.substring(eq + 1);
			}
		}
		return null;
	}

	/**
	 * Exchanges the authorization code for tokens at the ID-porten token endpoint
	 * @param code authorization code from the login redirect
	 * @return the raw token response
	 * @throws Exception
	 */
	private String getUserSessionConstant(String code) throws Exception {
		Header[] returnAllHeaders = null;
		HttpClientBuilder builder = null;
		
		HttpPost httpPost = new HttpPost(idporten_url + "/token");
								
		List <NameValuePair> nvps = new ArrayList <NameValuePair>();
		nvps.add(new BasicNameValuePair("grant_type", "authorization_code"));
		// The verifier sent here has to be the one hashed into this login's code_challenge,
		// otherwise the token endpoint rejects the code.
		nvps.add(new BasicNameValuePair("code_verifier", pkce_secret));
		nvps.add(new BasicNameValuePair("code", code));
		nvps.add(new BasicNameValuePair("client_id", client_id));
		nvps.add(new BasicNameValuePair("scope", scope));

		
        httpPost.addHeader("Accept", "application/json");
        httpPost.setHeader("Content-type","application/x-www-form-urlencoded");
				
						
        UrlEncodedFormEntity entity2 = new UrlEncodedFormEntity(nvps);
        httpPost.setEntity(entity2);		
		String responseString;
		
		builder = HttpClientBuilder.create();			
		
		// builder is always set just above, so builder.build() is used. Try-with-resources closes
		// the response first and then the client.
		try (CloseableHttpClient client = builder == null ? HttpClients.createDefault() : builder.build();
	            CloseableHttpResponse response = client.execute(httpPost)) {

			HttpEntity entity = response.getEntity();
			// The body is returned whatever the HTTP status, so an error response also reaches the
			// caller's JSON parse.
			responseString = EntityUtils.toString(entity, "UTF-8");    		        	
	     		
		}			
		return responseString;
	}


	/**
	 * Calls the Altinn endpoint with the ID-porten access token as bearer and returns the response
	 * body. A null token throws "Missing node" without making any request.
	 */
	private static String getAltinnToken(String bearerToken) throws IOException, Exception {

		if (bearerToken != null) {
			try {
				URL url = new URL(altinn_url);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				conn.setRequestProperty("content-type", "application/json");
				conn.setRequestProperty("Authorization", "Bearer " + bearerToken);
				conn.setRequestMethod("GET");
				BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
				String output;
				StringBuffer response = new StringBuffer();
				// Lines are joined without separators, so the body comes back as one line.
				while ((output = in.readLine()) != null) {
					response.append(output.toString());
				}
				in.close();
				return response.toString();
			} catch (Exception ex) {
				String message = ex.getMessage();
				// The 401 check relies on the exception message text, since HttpURLConnection
				// reports error statuses by throwing from getInputStream.
				if (message.contains("401"))
					throw new Exception("Bruker har ikke rettigheter");
				throw ex;
			}
		} 
		
		throw new Exception("Missing node");
	}


}
