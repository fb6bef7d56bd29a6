/*
 * Runs an OAuth authorization-code login with PKCE inside an embedded JavaFX WebView and reports
 * the outcome through the success and error hooks, which callers override. createScene builds the
 * authorize URL with a fresh state, nonce and S256 challenge. A load-state listener waits for the
 * redirect URL, checks the state and exchanges the code with the matching verifier. It then uses
 * the access token to fetch a second token from altinn_url. The endpoint fields and the PKCE
 * values are static, so every panel sees the values set by the latest constructor or scene.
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

    /**
     * Only used to pick the beta or prod endpoint keys.
     */
    private boolean beta = false;

    private Stage stage;

    private WebView browser;

    private JFXPanel jfxPanel;

    private WebEngine webEngine;

    /**
     * Holds the state of the login in progress; null means none is pending, so further load events
     * for the redirect are ignored.
     */
    private String oauthState = null;

    /**
     * Space-separated scopes, sent as they are in both the authorize URL and the token request
     * form.
     */
    private static String scope = "openid skatteetaten:mvameldingvalidering skatteetaten:mvameldinginnsending";

    /**
     * These fragments already carry their name= prefix, while scope, redirect_url and client_id
     * are bare values joined to their names in createScene.
     */
    private static String acr_level = "acr_values=Level3";
    /**
     * The listener detects completion by finding this URL followed by ?code in the WebView
     * location, so it must stay equal to the redirect_uri that is sent.
     */
    private static String redirect_url = "http://localhost:8988/loginsuccess";
    private static String response_type = "response_type=code";
    private static String code_type = "code_challenge_method=S256";
    /**
     * Static and overwritten by each constructor, so all panels use the environment of the most
     * recently constructed one.
     */
    private static String client_id = null;
    private static String idporten_url = null;

    private static String altinn_url = null;

    public IdPortenPanel(boolean beta) {

        this.beta = beta;

        if (this.beta) {
            client_id = EndpointService.getEndpoint("beta.vat.clientid");
            idporten_url = EndpointService.getEndpoint("beta.vat.idporten");
            altinn_url = EndpointService.getEndpoint("beta.vat.altinn");
        } else {
            //Prod
            client_id = EndpointService.getEndpoint("prod.vat.clientid");
            idporten_url = EndpointService.getEndpoint("prod.vat.idporten");
            altinn_url = EndpointService.getEndpoint("prod.vat.altinn");
        }

        // The endpoints are set first because the authorize URL and the later requests read them
        // from the static fields.
        initComponents();

    }

    private void initComponents() {

        // Created before createScene, whose JavaFX task attaches the scene to it.
        jfxPanel = new JFXPanel();

        createScene();

        setLayout(new BorderLayout());
        add(jfxPanel, BorderLayout.CENTER);

    }
    /**
     * S256 code challenge derived from pkce_secret in createScene; null until the first scene is
     * built.
     */
    public static String pkce_secret2 = null;
    /**
     * The verifier is static, so every panel in the process shares one; each scene replaces it
     * with a freshly generated one, and the challenge is taken from the same value.
     */
    public static String pkce_secret = UUID.randomUUID().toString();

    /**
     * No-op hook, called with both tokens from the load-state listener on the JavaFX thread;
     * IDPortenLogin overrides it.
     */
    public void success(IdPortenTokens tokens) {
    }

    /**
     * No-op hook, called on a state mismatch or when the token exchange or the second token
     * request fails. Its message may be null if the exception carried none.
     */
    public void error(String message) {
    }

    private void createScene() {

        // The runnable runs on the JavaFX application thread, where the WebView is created and
        // used.
        PlatformImpl.startup(new Runnable() {
            @Override
            public void run() {

                stage = new Stage();

                stage.setTitle("IDPorten");
                stage.setResizable(true);

                Group root = new Group();
                Scene scene = new Scene(root, 20, 20);
                stage.setScene(scene);

                browser = new WebView();

                // Sized to fit inside the 465 by 635 minimum of the login dialog.
                browser.setPrefSize(445, 600);

                webEngine = browser.getEngine();

                // Every change of the load worker's state calls this, including changes for the
                // page that is the redirect target.
                webEngine.getLoadWorker().stateProperty().addListener(new ChangeListener<Worker.State>() {
                    @Override
                    public void changed(ObservableValue ov, Worker.State oldState, Worker.State newState) {
                        // Fires on every load-state change, so one redirect may reach this block
                        // more than once; the state is used up by the first pass.
                        if (webEngine.getLocation().contains(redirect_url + "?code")) {

                            // the authorization code sits between the first '=' and the last '&'
                            String location = webEngine.getLocation();
                            // For ...?code=abc&state=xyz this yields abc. With no '&' in the
                            // location, lastIndexOf returns -1 and substring throws.
                            int lastIndexOf = location.lastIndexOf("&");
                            int indexOf = location.indexOf("=");
                            String code = location.substring(indexOf + 1, lastIndexOf);

                            // Returns the raw value without URL decoding, which still matches
                            // because the state sent is a UUID and needs no encoding.
                            String returnedState = queryParam(location, "state");
                            // A redirect already handled is ignored; a missing or mismatched state
                            // ends the login without using the code.
                            String expectedState = oauthState;
                            if (expectedState == null) {
                                return;
                            }
                            // Clearing the state before the comparison means a mismatched reply
                            // also ends the pending login, so a new scene is needed to try again.
                            oauthState = null;
                            if (returnedState == null || !expectedState.equals(returnedState)) {
                                error("Ugyldig svar fra innlogging");
                                return;
                            }

                            String idportenresult = null;
                            String idportenBearer = null;
                            String altinnresult = null;

                            try {

                                // A failure here is ignored and leaves idportenresult null.
                                idportenresult = getUserSessionConstant(code);

                            } catch (Exception ex) {
                            }

                            try {

                                JsonParser parser = new JsonParser();
                                JsonElement rootNode = parser.parse(idportenresult);

                                if (rootNode.isJsonObject()) {
                                    try {
                                        JsonObject details = rootNode.getAsJsonObject();
                                        // Without an access_token field, get returns null and
                                        // getAsString throws. The exception is printed and
                                        // idportenBearer stays null, so getAltinnToken then throws
                                        // Missing node and error is called.
                                        JsonElement nameNode = details.get("access_token");
                                        idportenBearer = nameNode.getAsString();

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // The access token is the bearer for the second request, and that
                                // request's raw response body becomes the Altinn token.
                                String altinn = getAltinnToken(idportenBearer);
                                
                                // tokenDate is left unset.
                                IdPortenTokens b = new IdPortenTokens();
                                b.setAltinnToken(altinn);
                                b.setIdprtenToken(idportenBearer);
                                
                                success(b);

                            } catch (Exception ex) {
                                error(ex.getMessage());   
                            }

                        }
                    }
                });

                // PKCE: verifier and its S256 challenge
                try {
                    // The verifier is the unpadded base64url of a 36-character UUID string, which
                    // gives 48 characters, inside the 43 to 128 that PKCE allows.
                    pkce_secret = Base64.getUrlEncoder().withoutPadding().encodeToString(UUID.randomUUID().toString().getBytes());
                    MessageDigest digest = MessageDigest.getInstance("SHA-256");
                    byte[] encodedhash = digest.digest(pkce_secret.getBytes());
                    // SHA-256 gives 32 bytes, which unpadded base64url turns into a 43-character
                    // challenge.
                    pkce_secret2 = Base64.getUrlEncoder().withoutPadding().encodeToString(encodedhash);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Set before the page loads so the listener can compare the returned state.
                oauthState = UUID.randomUUID().toString();
                String state = oauthState;
                // A fresh value, sent as the nonce.
                String uuid = UUID.randomUUID().toString();

                // The S256 method named by code_type must match how pkce_secret2 was made, and the
                // verifier in the token request must be the pkce_secret hashed above.
                String params = "?scope=" + scope + "&"
                        + acr_level + "&"
                        + "client_id=" + client_id + "&redirect_uri=" + redirect_url + "&"
                        + response_type
                        + "&state=" + state + "&"
                        + "code_challenge=" + pkce_secret2 + "&"
                        + code_type + "&"
                        + "nonce=" + uuid + "&"
                        + "ui_locales=nb";

                System.err.println(idporten_url + "/authorize" + params);

                webEngine.load(idporten_url + "/authorize" + params);

                // The browser joins the scene graph, and the scene is shown in the Swing-hosted
                // JFXPanel.
                ObservableList<Node> children = root.getChildren();
                children.add(browser);

                jfxPanel.setScene(scene);

                // Loads the same URL again; the state and challenge are unchanged, so a redirect
                // from either load matches oauthState.
                webEngine.load(idporten_url + "/authorize" + params);
            }
        });

    }

    /**
     * Finds the first name=value pair after '?' with the given name: for ...?code=abc&state=xyz
     * and the name state it returns xyz. A bare name returns an empty string, and no '?' or no
     * match returns null.
     */
    private static String queryParam(String location, String name) {
        int q = location.indexOf('?');
        if (q < 0) {
            return null;
        }
        for (String pair : location.substring(q + 1).split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : pair.substring(eq + 1);
            }
        }
        return null;
    }

    /**
     * Exchanges the code at idporten_url/token and returns the response body as text whatever the
     * status. It reads the static pkce_secret, so it relies on no other scene having replaced the
     * verifier since this login's challenge was made.
     */
    private String getUserSessionConstant(String code) throws Exception {

        Header[] returnAllHeaders = null;
        HttpClientBuilder builder = null;

        HttpPost post = new HttpPost(idporten_url + "/token");

        List<NameValuePair> form = new ArrayList<>();

        form.add(new BasicNameValuePair("grant_type", "authorization_code"));
        form.add(new BasicNameValuePair("code_verifier", pkce_secret));
        form.add(new BasicNameValuePair("code", code));
        form.add(new BasicNameValuePair("client_id", client_id));
        form.add(new BasicNameValuePair("scope", scope));

        post.addHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/x-www-form-urlencoded");

        UrlEncodedFormEntity entity2 = new UrlEncodedFormEntity(form);

        post.setEntity(entity2);

        builder = HttpClientBuilder.create();

        try (CloseableHttpClient httpClient = builder == null ? HttpClients.createDefault() : builder.build()) {

            try (CloseableHttpResponse response = httpClient.execute(post)) {

                HttpEntity entity3 = response.getEntity();
                return EntityUtils.toString(entity3, "UTF-8");
            }

        }

    }
    

    /**
     * Sends a GET to altinn_url with the token as bearer and returns the body lines joined without
     * separators, so lines a and b give ab. A null token throws Missing node.
     */
    private static String getAltinnToken(String jwt) throws IOException, Exception {

        if (jwt != null) {

            try {

                URL url = new URL(altinn_url);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestProperty("content-type", "application/json");
                conn.setRequestProperty("Authorization", "Bearer " + jwt);

                conn.setRequestMethod("GET");

                BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                String output;

                StringBuffer response = new StringBuffer();
                while ((output = in.readLine()) != null) {

                    response.append(output.toString());
                }
                in.close();
                return response.toString();
            } catch (Exception ex) {

                String message = ex.getMessage();
                // HttpURLConnection reports an error status in the exception message, so a message
                // containing 401 becomes Bruker har ikke rettigheter; any other failure is
                // rethrown unchanged.
                if (message.contains("401")) {                    
                    throw new Exception("Bruker har ikke rettigheter");
                } else {
                    throw ex;
                }

            }

        } else {
            throw new Exception("Missing node");
        }

    }

}
