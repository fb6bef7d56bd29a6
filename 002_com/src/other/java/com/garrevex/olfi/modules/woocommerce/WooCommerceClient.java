/*
 * Wraps a WooCommerce REST API for reading orders, changing order status and looking up products
 * by SKU. Each call builds a URL from endpointUrl plus a resource path and goes through
 * getJsonFromHttps, which picks one of two transports by scheme: https URLs carry key and secret
 * as query parameters, while any other URL is signed OAuth 1.0a style by getJson or putJson and
 * sent by getJsonFromSignedUrl. Callers get the raw JSON string back, and the order and product
 * methods unwrap it with Gson into the model wrappers. The static jsonDebug flag, shared by every
 * instance, turns on printing of responses.
 */
package com.garrevex.olfi.modules.woocommerce;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.garrevex.olfi.modules.woocommerce.model.Errors;
import com.garrevex.olfi.modules.woocommerce.model.Order;
import com.garrevex.olfi.modules.woocommerce.model.Product;
import com.garrevex.olfi.modules.woocommerce.model.Product_;
import com.garrevex.olfi.modules.woocommerce.model.WooOrder;
import com.garrevex.olfi.modules.woocommerce.model.WooOrders;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicHeader;
import org.apache.http.util.EntityUtils;

public class WooCommerceClient {

	/**
	 * Resource paths such as "orders/" are concatenated straight onto this, so it must end with a
	 * slash: "…/wc/v3/" + "orders/42" gives "…/wc/v3/orders/42".
	 */
	private String endpointUrl;
	/**
	 * Sent as consumer_key on https and as oauth_consumer_key in signed requests.
	 */
	private String key;
	/**
	 * Used as the HMAC key in signed requests, but sent in clear as consumer_secret on https.
	 */
	private String secret;

	public static String URL = "https://shop.example/wc-api/v3/";
	public static String URL_V3 = "https://shop.example/wp-json/wc/v3/";
	
	public static String CONSUMERKEY = "ck_YOUR_CONSUMER_KEY";
	public static String CONSUMERSECRET = "cs_YOUR_CONSUMER_SECRET";

	// Constants
	private static final String METHOD = "HMAC-SHA1";

	/**
	 * One generator shared by all instances; nonces fall in 0 to 99,999,999.
	 */
	private static final SecureRandom NONCE_RANDOM = new SecureRandom();

	// Parameter names used in signature generation
	private static final String PARAMNAME_KEY = "oauth_consumer_key";
	private static final String PARAMNAME_SECRET = "oauth_consumer_secret";
	private static final String PARAMNAME_NONCE = "oauth_nonce";
	private static final String PARAMNAME_TIMESTAMP = "oauth_timestamp";
	private static final String PARAMNAME_SIGNATURE = "oauth_signature";
	private static final String PARAMNAME_SIGNATURE_METHOD = "oauth_signature_method";

	// Encoding
	public static final String ENC = "UTF-8";

	/**
	 * Status names checked by validateStatus, including the custom "avventer-pakking".
	 */
	public static final String[] statusArray = { "pending", "processing", "avventer-pakking", "on-hold", "completed", "cancelled", "refunded",
			"failed" };

	public WooCommerceClient(String endpointUrl, String key, String secret) {
		super();
		this.endpointUrl = endpointUrl;
		this.key = key;
		this.secret = secret;
	}

	public String getEndpointUrl() {
		return endpointUrl;
	}

	public void setEndpointUrl(String endpointUrl) {
		this.endpointUrl = endpointUrl;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	/**
	 * Builds the OAuth 1.0a signature base string "GET&<encoded url>&<encoded params>", signs it
	 * and appends the signature to the query. With param "status=completed" the signed string is
	 * "oauth_consumer_key=K&oauth_nonce=N&oauth_signature_method=HMAC-SHA1&oauth_timestamp=T&status=completed",
	 * and the same unencoded string becomes the query, so server and client sign identical text.
	 */
	public String getJson(String urlen,String param) throws IOException {
		
		
		String REQUEST_METHOD="GET";
		
		// Whole seconds since the epoch, the unit OAuth timestamps use.
		String timestamp = (System.currentTimeMillis() / 1000) + "";
		int nonce = NONCE_RANDOM.nextInt(100000000);
		String encoded_base_url = REQUEST_METHOD + "&" + URLEncoder.encode(urlen, ENC) + "&";
		StringBuilder builder = new StringBuilder();
		
		// Filter parameters go before the oauth parameters, others after
		if (param!=null && param.contains("filter")) {
			builder.append(param+"&");
		}
		builder.append(PARAMNAME_KEY + "=" + key+"&");
		builder.append(PARAMNAME_NONCE + "=" + nonce+"&");
		builder.append(PARAMNAME_SIGNATURE_METHOD+"="+METHOD+"&");
		builder.append(PARAMNAME_TIMESTAMP + "=" + timestamp);
		if (param!=null && !param.contains("filter")) {
			builder.append("&"+param);
		}
		String strUnencoded  = builder.toString();
		
		// Encoding the joined string a second time turns its "&" and "=" into %26 and %3D, as the
		// base string format requires.
		String encodedParams = URLEncoder.encode(strUnencoded, ENC);
		String signatureUrl = encoded_base_url + encodedParams;
		
		// The signature from getEncodedSignature is URL-encoded before it is appended, so Base64
		// characters such as "+", "/" and "=" reach the URL escaped.
		String responseUrl  = urlen + "?" + strUnencoded + "&" + PARAMNAME_SIGNATURE + "=" + URLEncoder.encode(getEncodedSignature(signatureUrl), ENC);
		
		
		return getJsonFromSignedUrl(responseUrl);

		
	}
	
	/**
	 * Signs like getJson but with "POST" as the method, and param is left out of both the
	 * signature and the URL; the JSON body is sent by getJsonFromSignedUrl.
	 */
	public String putJson(String urlen,String json,String param) throws IOException {
		
		
		String REQUEST_METHOD="POST";
		
		String timestamp = (System.currentTimeMillis() / 1000) + "";
		int nonce = NONCE_RANDOM.nextInt(100000000);
		String encoded_base_url = REQUEST_METHOD + "&" + URLEncoder.encode(urlen, ENC) + "&";
		StringBuilder builder = new StringBuilder();
		
		builder.append(PARAMNAME_KEY + "=" + key+"&");
		builder.append(PARAMNAME_NONCE + "=" + nonce+"&");
		builder.append(PARAMNAME_SIGNATURE_METHOD+"="+METHOD+"&");
		builder.append(PARAMNAME_TIMESTAMP + "=" + timestamp);
	
		String strUnencoded  = builder.toString();
		
		String encodedParams = URLEncoder.encode(strUnencoded, ENC);
		String signatureUrl = encoded_base_url + encodedParams;
		
		String responseUrl  = urlen + "?" + strUnencoded + "&" + PARAMNAME_SIGNATURE + "=" + URLEncoder.encode(getEncodedSignature(signatureUrl), ENC);
		
		
		return getJsonFromSignedUrl(responseUrl,REQUEST_METHOD,json);

		
	}
	
	 
	/**
	 * A new SimpleDateFormat is made per call because the class is not thread-safe. The input must
	 * end in a zone designator such as "Z", or parsing throws ParseException.
	 */
	public Date wooDate(String datoen) throws ParseException {
		 SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
		 Date date = iso8601.parse(datoen);
		 return date;
	 }
	
	/**
	 * Computes HMAC-SHA1 over the base string, keyed with the UTF-8 bytes of secret as is, and
	 * returns it Base64-encoded. The checked exceptions become RuntimeException because every Java
	 * platform must provide HmacSHA1 and UTF-8.
	 */
	public String getEncodedSignature(String signature) {
		String encoded="";
		try {
			String algorithm = "HmacSHA1";

			Mac mac = Mac.getInstance(algorithm);

			byte[] key = secret.getBytes("UTF-8");
			SecretKey secretKey = new SecretKeySpec(key, algorithm );
			mac.init(secretKey);

			byte[] signaturebytes = mac.doFinal(signature.getBytes("UTF-8"));
			encoded= new String(Base64.getEncoder().encode(signaturebytes),"UTF-8");
			
		}catch(NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e ) {
			throw new RuntimeException(e);
		}
		return encoded;

	}
	
	public  String getJsonFromSignedUrl(final String url) throws IOException{
		return getJsonFromSignedUrl(url,"GET","");
	}
	
	public  String getJsonFromHttps(final String url,String param) throws	IOException {
		return getJsonFromHttps(url,param,"GET", "");
	}
	
	

	/**
	 * Sends one request and returns the response body. URLs that do not start with "https" are
	 * delegated to the signed path; POST and PUT go to putJson and everything else to getJson.
	 */
	public String getJsonFromHttps(final String url, String param, String requestMethod, String json) throws IOException {

		String url_ = "";
		// Non-https endpoints are accessed with OAuth 1.0a signed requests
		if (!url.startsWith("https")) {
			String jsonResult = null;
			if (requestMethod.equalsIgnoreCase("POST") || requestMethod.equalsIgnoreCase("PUT")) {
				jsonResult  = putJson(url, json, param);
			}else {
				jsonResult  = getJson(url, param);
			}
			
			if (jsonDebug == true) {
				printJson(jsonResult);
			}
			return jsonResult;
		}

		// param is appended unencoded, so callers must encode its values first, as
		// getOrdersbyStatus does. Example: "…/orders/" with "status=completed" gives
		// "…/orders/?consumer_key=K&consumer_secret=S&status=completed&nonce=37_N".
		url_ = url + "?consumer_key=" + key + "&consumer_secret=" + secret;
		if (param != null) {
			url_ = url_ + "&" + param;
		}
		
		int nonce = NONCE_RANDOM.nextInt(100000000);
		url_ = url_ + "&nonce=37_" + nonce;

		// A fresh client per call, closed in finally whether the request succeeds or throws.
		CloseableHttpClient httpclient = HttpClients.createDefault();
		try {

			ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

				@Override
				public String handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
					int status = response.getStatusLine().getStatusCode();
					if (status >= 200 && status < 300) {
						HttpEntity entity = response.getEntity();
						// A 2xx reply with no entity yields null.
						String jsonResult = entity != null ? EntityUtils.toString(entity) : null;
						if (jsonDebug == true) {
							printJson(jsonResult);
						}
						return jsonResult;
					} else {
						
						if (jsonDebug == true) {
							System.out.println(EntityUtils.toString(response.getEntity()));	
						}
						
						// The WooCommerceException thrown here is caught by the catch below, as is
						// any Gson parse failure, so callers see a ClientProtocolException that
						// carries the status code and that exception's message.
						try {
							Gson gson = new Gson();
							Errors errors = gson.fromJson(EntityUtils.toString(response.getEntity()), Errors.class);
							throw new WooCommerceException(errors);
						}catch(Exception ee)
						{
							throw new ClientProtocolException("Unexpected response status: " + status+" \n Message: "+ee.getMessage());
						}
					}
				}
			};

			String jsonResult = "";

			// POST and PUT send a body only when json is non-null; any other method string falls
			// through to GET.
			if (requestMethod.equalsIgnoreCase("POST")) {
				HttpPost httpPost = new HttpPost(url_);
				httpPost.setHeader("Content-Type", "application/json; charset=UTF-8");
				httpPost.setHeader(new BasicHeader("Cache-Control", "no-transform, no-cache, no-store, must-revalidate"));
				if (json != null) {
					StringEntity se = new StringEntity(json, ENC);
					

					se.setContentEncoding(new BasicHeader("Content-Type", "application/json; charset=UTF-8"));
					se.setContentEncoding(new BasicHeader("Accept", "application/json"));

					httpPost.setEntity(se);

				}
				jsonResult = httpclient.execute(httpPost, responseHandler);
			} else if (requestMethod.equalsIgnoreCase("PUT")) {
				HttpPut httpPut = new HttpPut(url_);
				
				httpPut.setHeader("Content-Type", "application/json");
				if (json != null) {
					StringEntity se = new StringEntity(json, ENC);

					se.setContentEncoding(new BasicHeader("Content-Type", "application/json; charset=UTF-8"));
					se.setContentEncoding(new BasicHeader("Accept", "application/json"));

					httpPut.setEntity(se);

				}
				jsonResult = httpclient.execute(httpPut, responseHandler);
			} else {
				HttpGet httpget = new HttpGet(url_);
				httpget.setHeader(new BasicHeader("Prama", "no-cache"));
				httpget.setHeader(new BasicHeader("Cache-Control", "no-transform, no-cache, no-store, must-revalidate"));
				jsonResult = httpclient.execute(httpget, responseHandler);
			}
			// Runs whatever jsonDebug is set to, so every https response is pretty-printed to
			// standard output.
			printJson(jsonResult);
			return jsonResult;
		} finally {
			httpclient.close();
		}
	}



	/**
	 * Sends a request already signed by getJson or putJson. PUT is also sent as an HTTP POST. The
	 * entity is read before the status check so an error body can be parsed into Errors;
	 * WooCommerceException extends ClientProtocolException, so the handler may throw it directly.
	 */
	public String getJsonFromSignedUrl(final String url,String requestMethod,String json) throws WooCommerceException, IOException {

		CloseableHttpClient httpclient = HttpClients.createDefault();

		try {
			ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

				@Override
				public String handleResponse(final HttpResponse response) throws ClientProtocolException, IOException {
					int status = response.getStatusLine().getStatusCode();
					
					HttpEntity entity = response.getEntity();
					String entityString = EntityUtils.toString(entity);
					if (status >= 200 && status < 300) {
						return entity != null ? entityString : null;
					} else {

						Gson gson = new Gson();
						Errors errors = gson.fromJson(entityString, Errors.class);
																				
						throw new WooCommerceException(errors);

					}
				}
			};

			String responseJson = "";
			if (requestMethod.equalsIgnoreCase("POST") || requestMethod.equalsIgnoreCase("PUT")) {
				HttpPost httpPost = new HttpPost(url);
				StringEntity se = new StringEntity(json, ENC);

				se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
				se.setContentEncoding(new BasicHeader("Accept", "application/json"));
				httpPost.setEntity(se);
				responseJson = httpclient.execute(httpPost, responseHandler);
				
			}else {
				HttpGet httpget = new HttpGet(url);
				
				responseJson = httpclient.execute(httpget, responseHandler);
				
			}
			

			return responseJson;
		} finally {
			httpclient.close();
		}
	}

	/**
	 * Fetches the orders/statuses resource, prints it and returns the raw JSON.
	 */
	public String testService() throws IOException {

		String json = "";

		json = getJsonFromHttps(endpointUrl + "orders/statuses", null);
		System.out.println(json);
		return json;
	}

	
	/**
	 * Parses and pretty-prints jsonResult; text that is not JSON makes the parser throw.
	 */
	public void printJson(String jsonResult){
		Gson gson2 = new GsonBuilder().setPrettyPrinting().create();
		JsonParser jp = new JsonParser();
		JsonElement je = jp.parse(jsonResult);
		System.out.println(gson2.toJson(je));
	}
	
	/**
	 * Sets the order to "completed" and returns true only when the reply has the same id and that
	 * status: for order 42 it is true only if the reply has id 42 and status "completed".
	 */
	public boolean completeOrder(Order o) throws IOException, ParseException {


		int id = o.getId();

		String orderStatus = "completed";
		System.out.println("completedOrder Acme fremmed orderid: " + id + " til status: " + orderStatus);
		Order order = updateOrderStatus(id, orderStatus);

		int idReturn = order.getId();
		String updatedOrderStatus = order.getStatus();

		if (idReturn == id && updatedOrderStatus.equals(orderStatus)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Requests the orders/statuses resource and returns its raw JSON.
	 */
	public String getOrderStatuses() throws IOException{	

		String json  = "";
		
		String url = endpointUrl + "orders/statuses";
		json = getJsonFromHttps(url, null,key,secret);
		
		return json;
	}
	
	/**
	 * Static, so switching it affects every client in the JVM.
	 */
	public static boolean jsonDebug = false;
	
	/**
	 * Encodes the status into a query such as "status=on-hold" and returns the order list from the
	 * WooOrders wrapper.
	 */
	public List<Order> getOrdersbyStatus(String status) throws IOException{

		validateStatus(status);
		
		String statusParam = URLEncoder.encode("status", ENC)+"="+URLEncoder.encode(status, ENC);
		
		Gson gson = new Gson();
		WooOrders orders;
		String jsonResult  = getJsonFromHttps(endpointUrl + "orders/", statusParam);
		
		orders = gson.fromJson(jsonResult, WooOrders.class);
		return orders.getOrders();
		
	}
	
	
	/**
	 * Sends {"order": {"status": "<status>"}} as a PUT, which is a real PUT on https and a signed
	 * POST otherwise, and returns the order unwrapped from the WooOrder reply.
	 */
	public Order updateOrderStatus(int orderId,String status) throws  IOException{
		
		
		
		String json ="";
		System.out.println("Update woocommerce orderid: " + orderId + " til status: " + status);
		
		validateStatus(status);		
		
		json = "{\"order\": {\"status\": \""+status+"\"}}";
		
		Gson gson = new Gson();
		
		WooOrder order = new WooOrder(); 
		
		order = gson.fromJson(getJsonFromHttps(endpointUrl + "orders/"+orderId, null,"PUT",json),WooOrder.class);		
		
		
		order.getOrder().getCustomer();		

		return order.getOrder();
	}
	
	/**
	 * Fetches "orders" with no filter and returns the list from the WooOrders wrapper; when
	 * jsonDebug is on, the reply is also pretty-printed.
	 */
	public List<Order> getOrders() throws MalformedURLException, UnsupportedEncodingException, IOException, Exception{
		
		
		
		Gson gson = new Gson();
		WooOrders orders;
		String jsonResult  = getJsonFromHttps(endpointUrl + "orders", null,"GET",null);
		orders = gson.fromJson(jsonResult, WooOrders.class);
		
		if (jsonDebug == true) {
			Gson gson2 = new GsonBuilder().setPrettyPrinting().create();
			JsonParser jp = new JsonParser();
			JsonElement je = jp.parse(jsonResult);
			System.out.println(gson2.toJson(je));
		}
		
		return orders.getOrders();
	} 
	
	/**
	 * Fetches one order by id and returns it unwrapped from WooOrder; when jsonDebug is on, the
	 * reply is pretty-printed first.
	 */
	public Order getOrderById(int orderId) throws MalformedURLException, UnsupportedEncodingException, IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException{
		   
		Gson gson = new Gson();
		
		
		WooOrder order = new WooOrder(); 
		String jsonResult  = getJsonFromHttps(endpointUrl + "orders/" + orderId, null,"GET",null);
		if (jsonDebug == true) {
			Gson gson2 = new GsonBuilder().setPrettyPrinting().create();
			JsonParser jp = new JsonParser();
			JsonElement je = jp.parse(jsonResult);
			System.out.println(gson2.toJson(je));
		}
		order = gson.fromJson(jsonResult,WooOrder.class);
		
		order.getOrder().getCustomer();

		return order.getOrder();
	}
	
	/**
	 * Returns true when status is absent from statusArray: "completed" gives false, "shipped"
	 * gives true.
	 */
	public boolean validateStatus(String status) {
		return !Arrays.asList(statusArray).contains(status);
	}
	
	public boolean pushProduct(Product_ p) throws IOException, ParseException {
		
		Gson gson = new Gson();
		gson.toJson(p);
		
		return true;
	}
	
	
	/**
	 * URL-encodes the SKU into the path, so "A B" becomes "A+B", and returns the inner product.
	 * The result is null when the reply parses to null or when any exception is raised, including
	 * HTTP errors.
	 */
	public Product_ getProduct(String sku) throws IOException, ParseException{
		
		String param="filter%5Bsku%5D="+URLEncoder.encode(sku, ENC);
		try {
			String json  = getJsonFromHttps(endpointUrl + "products/sku/"+URLEncoder.encode(sku, ENC), null,key,secret);
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
		Product p = gson.fromJson(json, Product.class);
		
		if (p==null) { 
			return null;
		}
		
		return p.getProduct();
		}catch(Exception e) {
			
			return null;
		}
	}
	
	/**
	 * Builds a client from the static URL and credentials, passes it to the WooCommerceFactory
	 * category and attribute calls, then fetches products for SKU "0025" and prints the reply.
	 */
	public static void main(String[] args) throws IOException, ParseException {
		WooCommerceClient client = new WooCommerceClient(URL, CONSUMERKEY, CONSUMERSECRET);
		
		WooCommerceFactory.postProductCategory(client);
		WooCommerceFactory.postProductAttributes(client);
		String x = client.getJsonFromHttps(client.getEndpointUrl()+"products/", "sku="+URLEncoder.encode("0025", ENC));
		System.out.println(x);
		 
		int orderid = 97285;
		new Gson();
	 
	}

}
