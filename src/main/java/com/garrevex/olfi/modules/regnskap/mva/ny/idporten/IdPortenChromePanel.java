/*
 * Embeds a Chromium browser that runs an ID-porten OpenID Connect login with PKCE, then exchanges
 * the result for an ID-porten access token and an Altinn token. The constructor picks the test or
 * production client id and endpoints. createScene then registers a load handler, derives the PKCE
 * verifier and challenge, generates a fresh state and opens the authorize URL. When the browser
 * lands on the local redirect URL with a code, the handler checks state and issuer, posts the code
 * to the issuer's token endpoint, reads access_token and trades it for the Altinn token. Results
 * leave only through success and error, which are empty here and are overridden by callers such as
 * IDPortenLogin.
 */
package com.garrevex.olfi.modules.regnskap.mva.ny.idporten;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.garrevex.endpoint.EndpointService;
import com.garrevex.olfi.modules.browser.ChromeBrowser;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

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
import org.cef.CefClient;
import org.cef.browser.CefBrowser;
import org.cef.browser.CefFrame;
import org.cef.callback.CefStringVisitor;
import org.cef.handler.CefLoadHandlerAdapter;

public class IdPortenChromePanel extends JPanel {

    private boolean beta = false;
    private CefClient client_;
    private CefBrowser browser_;
    private Component browerUI_;

    /**
     * acr_level, response_type and code_type are stored as ready name=value pairs. scope and
     * redirect_url are bare values, because the token request reuses them as form fields.
     */
    private static String scope = "openid skatteetaten:mvameldingvalidering skatteetaten:mvameldinginnsending";  
    private static String acr_level = "acr_values=idporten-loa-substantial";
    /**
     * The load handler recognises the end of the login by this address followed by ?code. The
     * token request must send the same value.
     */
    private static String redirect_url = "http://127.0.0.1:8988/loginsuccess";
    private static String response_type = "response_type=code";
    private static String code_type = "code_challenge_method=S256";

    /**
     * These are static and overwritten by every constructor call. getAltinnToken is static and
     * reads altinn_url, so it depends on a panel having been constructed first.
     */
    private static String client_id = null;
    private static String idporten_url = null;
    private static String altinn_url = null;

    /**
     * State sent in the authorize request. A redirect whose state differs, or that arrives before
     * createScene sets this, is rejected.
     */
    private String authState = null;

    public IdPortenChromePanel(boolean beta) {

        this.beta = beta;
        if (beta) {
            client_id = EndpointService.getEndpoint("beta.vat.clientid"); // test
            idporten_url = EndpointService.getEndpoint("beta.vat.idporten"); // test
            altinn_url = EndpointService.getEndpoint("beta.vat.altinn"); // test

        } else {
            client_id = EndpointService.getEndpoint("prod.vat2.clientid");
            idporten_url = EndpointService.getEndpoint("prod.vat2.idporten");
            altinn_url = EndpointService.getEndpoint("prod.vat2.altinn");
        }
System.err.println(idporten_url);
        initComponents();

    }

    private void initComponents() {

        setLayout(new BorderLayout());
        createScene();
    }
    
    /**
     * PKCE values. pkce_secret_org is a random UUID made once when the class loads. pkce_secret is
     * the verifier sent to the token endpoint, and pkce_secret2 is the challenge sent to the
     * authorize endpoint; createScene fills the last two.
     */
    public static String pkce_secret2 = null;
    public static String pkce_secret_org = UUID.randomUUID().toString();
    public static String pkce_secret = null;

    /**
     * Called with both tokens after a complete login. It is empty here, so a subclass must
     * override it to receive the result.
     */
    public void success(IdPortenTokens jwt){
    
    }

    /**
     * Called on any failure in the redirect handling. The message is either an exception message
     * or the raw error body from the token endpoint.
     */
    public void error(String errorMessage){
    
    
    }
    /**
     * Splits the query on & and each pair at its first =, URL-decoding both sides as UTF-8. For
     * example, code=a%2Bb&state=x gives {code=a+b, state=x} in that order. A later duplicate name
     * replaces the earlier value, and a pair without = makes substring throw.
     */
    private Map<String, String> splitQuery(URL url) throws UnsupportedEncodingException {
        Map<String, String> query_pairs = new LinkedHashMap<>();
        String query = url.getQuery();
        String[] pairs = query.split("&");
        for (String pair : pairs) {
            int idx = pair.indexOf("=");
            query_pairs.put(URLDecoder.decode(pair.substring(0, idx), "UTF-8"), URLDecoder.decode(pair.substring(idx + 1), "UTF-8"));
        }
        return query_pairs;
    }

    /**
     * The load handler is registered before the browser is created, so it is in place for the
     * first load. The PKCE values and the state are computed before they go into the authorize
     * URL.
     */
    private void createScene() {

        try {
            client_ = ChromeBrowser.INSTANCE.getNewBrowserClient();

            client_.addLoadHandler(new CefLoadHandlerAdapter() {
                @Override
                public void onLoadEnd(CefBrowser browser, CefFrame frame, int httpStatusCode) {

                    System.out.println("------------------------------- onLoadEnd!!!");
                    // Only the redirect carrying an authorization code is handled. Every other
                    // load, including the ID-porten pages themselves, goes straight to the super
                    // call.
                    if (browser.getURL().contains(redirect_url + "?code")) {
                        String currentUrl = browser.getURL();
                        URL codeUrl = null;
                        try {
                            codeUrl = new URL(currentUrl);
                        } catch (MalformedURLException ex) {
                            ex.printStackTrace();
                        }
                        String idportenresult = null;
                        String idportenBearer = null;
                        String altinnresult = null;

                        try {
                            Map<String, String> query_pairs = splitQuery(codeUrl);
                            String code = query_pairs.get("code");
                            String tokenUrl = query_pairs.get("iss");
                            // The state must match this panel's, and iss must parse as an https
                            // URL, before any code is sent to it. Either failure goes to error,
                            // and idportenresult stays null, so the exchange stops there.
                            if (authState == null || !authState.equals(query_pairs.get("state"))) {
                                throw new Exception("Ugyldig state i svar fra ID-porten");
                            }
                            if (tokenUrl == null || !"https".equalsIgnoreCase(new URL(tokenUrl).getProtocol())) {
                                throw new Exception("Ugyldig utsteder i svar fra ID-porten");
                            }
                            System.err.println("tokenUrl : " + tokenUrl);
                            idportenresult = getUserSessionConstant(code,tokenUrl);
                        } catch (Exception e) {
                            e.printStackTrace();
                            error(e.getMessage());
                        }

                        if (idportenresult != null) {
                            // The token body is returned whatever the HTTP status, so an error is
                            // detected by an "error" member in the text and is passed on unparsed.
                            if (idportenresult.contains("\"error\":")) {
                                                      
                                System.err.println("ERROR idportenresult : " + idportenresult);
                                error(idportenresult);

                            } else {
                            // token
                                try {
                                JsonParser parser = new JsonParser();
                                JsonElement rootNode = parser.parse(idportenresult);

                                // If the body is not a JSON object or lacks access_token,
                                // idportenBearer stays null. getAltinnToken then throws "Missing
                                // node", and that message reaches error below.
                                if (rootNode.isJsonObject()) {
                                    try {
                                        JsonObject details = rootNode.getAsJsonObject();
                                        JsonElement nameNode = details.get("access_token");
                                        idportenBearer = nameNode.getAsString();

                                    } catch (Exception e) {
                                        e.printStackTrace();

                                    }

                                }

                                String altinn = getAltinnToken(idportenBearer);
                                IdPortenTokens tokens = new IdPortenTokens();
                                tokens.setAltinnToken(altinn);
                                tokens.setIdprtenToken(idportenBearer);

                                success(tokens);

                            } catch (Exception ex) {
                                ex.printStackTrace();

                                  error(ex.getMessage());   
                            }
                            } 

                        }

                    }

                    // Runs for every load, whether or not it was handled, so the adapter's default
                    // behaviour still applies.
                    super.onLoadEnd(browser, frame, httpStatusCode);
                }

                @Override
                public void onLoadError(CefBrowser browser, CefFrame frame, ErrorCode errorCode, String errorText, String failedUrl) {

                    // Aborted loads and the no-error code end here with no further action.
                    if (errorCode == ErrorCode.ERR_NONE || errorCode == ErrorCode.ERR_ABORTED) {
                        return; // Don't display an error for this code - allows for special handling in implementations
                    }

                    String errorMsg_ = "<html><head>";
                    errorMsg_ += "<title>Error while loading</title>";
                    errorMsg_ += "</head><body>";
                    errorMsg_ += "<h1>" + errorCode + "</h1>";
                    errorMsg_ += "<h3>Failed to load " + failedUrl + "</h3>";
                    errorMsg_ += "<p>" + (errorText == null ? "" : errorText) + "</p>";
                    errorMsg_ += "</body></html>";
                    browser.stopLoad();
                }


                class CefStringVisitorImpl implements CefStringVisitor {

                    @Override
                    public void visit(String string) {
                        throw new UnsupportedOperationException("Not supported yet.");
                    }

                }
            });

            try {

                System.err.println("pkce_secret2 : " + pkce_secret2);
                // The verifier is the unpadded base64url text of the UUID string's bytes: 36 bytes
                // give 48 characters. The challenge is the unpadded base64url of its SHA-256: 32
                // bytes give 43 characters, as the S256 method in code_type requires.
                pkce_secret = Base64.getUrlEncoder().withoutPadding().encodeToString(pkce_secret_org.getBytes());
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                byte[] encodedhash = digest.digest(pkce_secret.getBytes());
                pkce_secret2 = Base64.getUrlEncoder().withoutPadding().encodeToString(encodedhash);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // A fresh state is made for each panel and kept in authState for the check in
            // onLoadEnd. The nonce is another random UUID that is sent but not kept.
            authState = UUID.randomUUID().toString();
            String state = authState;
            String uuid = UUID.randomUUID().toString();

            // state, challenge and nonce are UUID or base64url text, so they contain only URL-safe
            // characters.
            String params = "?" + "scope=" + scope + "&" + acr_level + "&client_id=" + client_id + "&redirect_uri=" + redirect_url + "&" + response_type + "&state=" + state + "&code_challenge=" + pkce_secret2 + "&" + code_type + "&nonce=" + uuid + "&ui_locales=nb";

            System.out.println(idporten_url + "/authorize" + params);
            browser_ = client_.createBrowser(idporten_url + "/authorize" + params, false, false);
            browerUI_ = browser_.getUIComponent();
            add(browerUI_, BorderLayout.CENTER);

            browerUI_.setVisible(true);
            this.setSize(640, 400);
            this.setVisible(true);

        } catch (Exception ex) {
            ex.printStackTrace();

        }
    }

    /**
     * Performs the authorization-code exchange. It POSTs a form with the code, the PKCE verifier,
     * client id, scope and the same redirect URI to tokenUrl plus /token, and returns the body as
     * UTF-8 text without checking the status. Network failures propagate to the caller's catch.
     */
    private String getUserSessionConstant(String code,String tokenUrl) throws Exception {
        Header[] returnAllHeaders = null;

        HttpClientBuilder builder = null;

        HttpPost post = new HttpPost(tokenUrl+"/token");

        List<NameValuePair> form = new ArrayList<>();
        form.add(new BasicNameValuePair("grant_type", "authorization_code"));
        form.add(new BasicNameValuePair("code_verifier", pkce_secret));
        form.add(new BasicNameValuePair("code", code));
        form.add(new BasicNameValuePair("client_id", client_id));
        form.add(new BasicNameValuePair("scope", scope));
        form.add(new BasicNameValuePair("redirect_uri", redirect_url));

        post.addHeader("Accept", "application/json");
        post.setHeader("Content-type", "application/x-www-form-urlencoded");

        UrlEncodedFormEntity entity = new UrlEncodedFormEntity(form);
        post.setEntity(entity);

        String result = null;

        builder = HttpClientBuilder.create();

        // Try-with-resources closes both the response and the client, even when reading the body
        // fails.
        try (CloseableHttpClient httpClient = builder == null ? HttpClients.createDefault() : builder.build();
             CloseableHttpResponse response = httpClient.execute(post)) {

            HttpEntity responseEntity = response.getEntity();
            result = EntityUtils.toString(responseEntity, "UTF-8");

        }

        return result;
    }
     /**
      * GETs altinn_url with the ID-porten access token as a bearer token and returns the body with
      * its lines joined without separators. A null token throws "Missing node" before any request
      * is made.
      */
     private static String getAltinnToken(String jwt) throws IOException, Exception {

        if (jwt != null) {
            try{
            URL url = new URL(altinn_url);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();

           conn.setRequestProperty("content-type", "application/json");
            conn.setRequestProperty("Authorization", "Bearer " + jwt);
            conn.setRequestMethod("GET");
            BufferedReader in = new BufferedReader(
                new InputStreamReader(conn.getInputStream()));
            String output;
            StringBuffer response = new StringBuffer();

            while ((output = in.readLine()) != null) {
                response.append(output.toString());
            }
            in.close();
            return response.toString();
            }catch(Exception e){
                String data = e.getMessage();
                
                        // HttpURLConnection reports an error status from getInputStream as an
                        // IOException whose message includes the code. A 401 is therefore turned
                        // into a message that the user lacks rights, and any other failure is
                        // rethrown unchanged.
                        if(data.contains("401")){
                            throw new Exception("Bruker har ikke rettigheter");
                        }else{
                            throw e;
                        }
            }
        }
        throw new Exception("Missing node");
     }
     
}
