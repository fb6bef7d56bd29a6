/*
 * Wraps a WooCommerce shop's REST API (the newer wp-json/wc style and the older wc-api style) so
 * the rest of the program can read orders, change their status and look up products. Every request
 * goes through getJsonFromHttps: https URLs carry the key and secret as query parameters, and
 * other URLs are signed with OAuth 1.0a HMAC-SHA1 in getJson or putJson and sent by
 * getJsonFromSignedUrl. The endpoint URL held by each instance decides which JSON shape is
 * expected, a bare array or object versus an object wrapped in an "order" or "orders" field.
 * Orders are then cleaned in place by the sanitize methods, which undo Java escapes, HTML entities
 * and UTF-8 text that was read as Latin-1. Reading by status and updating status work as a pair
 * through an imported_garrevex meta entry.
 */
package com.garrevex.olfi.modules.woocommerce;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.garrevex.core.Workbench;
import com.garrevex.olfi.modules.woocommerce.model.BillingAddress;
import com.garrevex.olfi.modules.woocommerce.model.Customer;
import com.garrevex.olfi.modules.woocommerce.model.Errors;
import com.garrevex.olfi.modules.woocommerce.model.LineItem;
import com.garrevex.olfi.modules.woocommerce.model.Order;
import com.garrevex.olfi.modules.woocommerce.model.Product_;
import com.garrevex.olfi.modules.woocommerce.model.ShippingAddress;
import com.garrevex.olfi.modules.woocommerce.model.WooOrder;
import com.garrevex.olfi.modules.woocommerce.model.WooOrders;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang.StringEscapeUtils;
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
     * Base URL that paths such as "orders/" are appended to directly, so it must end with "/".
     * Whether it contains "wp-json/wc" or "wc-api" picks the API style in most methods.
     */
    private String endpointUrl;
    private String key;
    private String secret;
    public static String URL = "https://shop.example/wc-api/v3/";
	public static String URL_V3 = "https://shop.example/wp-json/wc/v3/";
    public static String CONSUMERKEY = "ck_your_consumer_key";
    public static String CONSUMERSECRET = "cs_your_consumer_secret";
    private static final String METHOD = "HMAC-SHA1";
    private static final String PARAMNAME_KEY = "oauth_consumer_key";
    private static final String PARAMNAME_SECRET = "oauth_consumer_secret";
    private static final String PARAMNAME_NONCE = "oauth_nonce";
    private static final String PARAMNAME_TIMESTAMP = "oauth_timestamp";
    private static final String PARAMNAME_SIGNATURE = "oauth_signature";
    private static final String PARAMNAME_SIGNATURE_METHOD = "oauth_signature_method";
	public static final String ENC = "UTF-8"; 
	/**
	 * Only membership matters here: validateStatus checks a status against this list.
	 */
	public static final String[] statusArray = {"pending", "processing", "avventer-pakking", "on-hold", "completed", "cancelled", "refunded", "failed"};
	/**
	 * Read once when the class loads, because it is a static initializer. Assigning the public
	 * field later switches the debug printing of URLs and JSON on or off for all instances.
	 */
	public static boolean jsonDebug = Workbench.isDeveloperMode();
    public WooCommerceClient(String endpointUrl, String key, String secret) {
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
    // OAuth 1.0a (HMAC-SHA1) signed GET, used for endpoints that are not served over https
    public String getJson(String urlen, String param) throws IOException {
        String REQUEST_METHOD = "GET";
        // OAuth 1.0a needs a timestamp in whole seconds and a nonce per request. The nonce here is
        // a random int from 0 to 99,999,999.
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        int nonce = (int) (Math.random() * 100000000);
        String encoded_base_url = REQUEST_METHOD + "&" + URLEncoder.encode(urlen, "UTF-8") + "&";
        StringBuilder builder = new StringBuilder();
        // Parts containing "filter" go before the oauth_ parameters and all others go after them.
        // The four oauth_ names are already in alphabetical order, so the string stays sorted by
        // name when the extra names sort that way, as the OAuth base string requires.
        if (param != null)
            for (String part : param.split("&"))
                if (part.contains("filter"))
                    builder.append(part + "&");
        builder.append(PARAMNAME_KEY + "=" + key + "&");
        builder.append(PARAMNAME_NONCE + "=" + nonce + "&");
        builder.append(PARAMNAME_SIGNATURE_METHOD + "=" + METHOD + "&");
        builder.append(PARAMNAME_TIMESTAMP + "=" + timestamp);
            if (param != null)
                for (String part : param.split("&"))
                    if (!part.contains("filter"))
                        builder.append("&" + part);
        String strUnencoded = builder.toString();
        // The same unencoded string is both signed here and sent as the query. Any change to the
        // order or the content of the parameters must be made to both at once, or the server will
        // compute a different signature.
        String encodedParams = URLEncoder.encode(strUnencoded, "UTF-8");
        String signatureUrl = encoded_base_url + encodedParams;
        String responseUrl = urlen + "?" + strUnencoded + "&" + PARAMNAME_SIGNATURE + "=" + URLEncoder.encode(getEncodedSignature(signatureUrl), ENC);
        return getJsonFromSignedUrl(responseUrl);
    }
    public String putJson(String urlen, String json, String param) throws IOException {
        String REQUEST_METHOD = "POST";
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        int nonce = (int) (Math.random() * 100000000);
        // The base string starts with "POST", and getJsonFromSignedUrl sends both POST and PUT as
        // an HttpPost, so the signed method and the sent method match.
        String encoded_base_url = REQUEST_METHOD + "&" + URLEncoder.encode(urlen, "UTF-8") + "&";
        StringBuilder builder = new StringBuilder();
        builder.append(PARAMNAME_KEY + "=" + key + "&");
        builder.append(PARAMNAME_NONCE + "=" + nonce + "&");
        builder.append(PARAMNAME_SIGNATURE_METHOD + "=" + METHOD + "&");
        builder.append(PARAMNAME_TIMESTAMP + "=" + timestamp);
        String strUnencoded = builder.toString();
        String encodedParams = URLEncoder.encode(strUnencoded, "UTF-8");
        String signatureUrl = encoded_base_url + encodedParams;
        String responseUrl = urlen + "?" + strUnencoded + "&" + PARAMNAME_SIGNATURE + "=" + URLEncoder.encode(getEncodedSignature(signatureUrl), ENC);
        return getJsonFromSignedUrl(responseUrl, REQUEST_METHOD, json);
    }
    public Date wooDate(String datoen) throws ParseException {
        SimpleDateFormat iso8601 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssX");
		SimpleDateFormat iso8601_newApi = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        // If neither format below parses the string, the caller gets the current time rather than
        // an exception. Each failure is only printed to stderr.
        Date date = new Date();
        try {
			// DateFormat.parse(String) ignores text after the seconds, so this also accepts
			// strings that end in a zone. In that case the zone is dropped and local time is
			// assumed.
			date = iso8601_newApi.parse(datoen);
		} catch (Exception e) {
			System.err.println("Error parsing iso8601_newApi : " + datoen);
		}
        try {
            // This runs second, so when the string has a zone suffix such as "Z" or "+02:00", this
            // result replaces the one above. When there is no zone it fails, and the zone-less
            // result stays.
            date = iso8601.parse(datoen);
        } catch (Exception e) {
			System.err.println("Error parsing iso8601 : " + datoen);
		}
        return date;
    }
    /**
     * Signs the given base string with the consumer secret as the HMAC-SHA1 key and returns
     * standard Base64; callers URL-encode it before they put it into the query.
     */
    public String getEncodedSignature(String signature) {
        String encoded = "";
        try {
            String algorithm = "HmacSHA1";
            Mac mac = Mac.getInstance(algorithm);
            // The raw secret bytes are the whole HMAC key. No token secret is appended.
            byte[] key = secret.getBytes("UTF-8");
            SecretKey secretKey = new SecretKeySpec(key, algorithm);
            mac.init(secretKey);
            byte[] signaturebytes = mac.doFinal(signature.getBytes("UTF-8"));
            encoded = new String(java.util.Base64.getEncoder().encode(signaturebytes), "UTF-8");
            return encoded;
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException e) {
            // Java platforms are required to support HmacSHA1 and UTF-8, so these checked
            // exceptions are turned into an unchecked one.
            throw new RuntimeException(e);
        }
    }

    public String getJsonFromSignedUrl(String url) throws IOException {
        return getJsonFromSignedUrl(url, "GET", "");
    }
	
	public String getJsonFromHttps(String url, String param) throws IOException {
		return getJsonFromHttps(url, param, "GET", "");
	}

	// Hides the consumer secret in debug output
	private String maskSecret(String text) {
		// Replacing an empty secret would insert "***" between every character, so that case
		// returns the text unchanged. Every occurrence of the secret is masked.
		if (text == null || secret == null || secret.isEmpty()) {
			return text;
		}
		return text.replace(secret, "***");
	}
	
	public String getJsonFromHttps(String url, String param, String requestMethod, String json) throws IOException {
		// Any URL that does not start with "https" goes through the OAuth-signed path. POST and
		// PUT go through putJson and all other methods through getJson, and no HTTP client is
		// created here.
		if(!url.startsWith("https")) {
			String jsonResult = null;
			if(requestMethod.equalsIgnoreCase("POST") || requestMethod.equalsIgnoreCase("PUT")) {
				jsonResult = putJson(url, json, param);
			} else {
				jsonResult = getJson(url, param);
			}
			if(jsonDebug) {
			printJson(jsonResult);
			}
			return jsonResult;
		}
		// Over https the credentials travel as plain query parameters, so debug output of this URL
		// must go through maskSecret.
		url += "?consumer_key=" + key + "&consumer_secret=" + secret;
		if (param != null) {
			url += "&" + param;
		}
		// The random nonce makes each request URL distinct. Together with the no-cache headers
		// below, this stops caches from serving an earlier response.
		int nonce = (int) (Math.random() * 100000000);
		url += "&nonce=37_" + nonce;
		if (jsonDebug) {
			System.err.println("url : " + maskSecret(url));
			if (json != null) {
				printJson(json);
			}
	    }
		CloseableHttpClient httpclient = HttpClients.createDefault();
		try {
			ResponseHandler<String> responseHandler = new ResponseHandler<String>() {

				@Override
				public String handleResponse(
					final HttpResponse response) throws ClientProtocolException, IOException {
					int status = response.getStatusLine().getStatusCode();
					// A 2xx response with no entity returns null, so callers parsing the result
					// must expect that.
					if ((status >= 200 && status < 300)) {
						HttpEntity entity = response.getEntity();
						String jsonResult = (entity != null ? EntityUtils.toString(entity, "UTF-8") : null);
						if(jsonDebug) {
						printJson(jsonResult);
						}
						return jsonResult;
					} else {
						// Any failure here surfaces as a ClientProtocolException with the status
						// and that exception's message. This includes the WooCommerceException
						// built from the error body, which is thrown inside this try block.
						try {
							Gson gson = new Gson();
					    	String jsonResult = EntityUtils.toString(response.getEntity(), "UTF-8");
							if(jsonDebug) {
						    	printJson(jsonResult);
							}
							Errors errors = gson.fromJson(jsonResult, Errors.class);
							throw new WooCommerceException(errors);
						} catch (Exception ee) {
							ee.printStackTrace();
							throw new ClientProtocolException("Unexpected response status: " + status + " \n Message: " + ee.getMessage());
						}
					}
				}
			};
			String jsonResult = "";
			// The method name is compared ignoring case. Anything other than POST or PUT,
			// including null-free values like "DELETE", becomes a GET.
			if(requestMethod.equalsIgnoreCase("POST")) {
				HttpPost httpPost = new HttpPost(url);
				httpPost.setHeader("Content-Type", "application/json; charset=UTF-8");
			    httpPost.setHeader(new BasicHeader("Cache-Control", "no-transform, no-cache, no-store, must-revalidate"));
			    if (json != null) {
			    	StringEntity se = new StringEntity(json, ENC);
			    	se.setContentEncoding(new BasicHeader("Content-Type", "application/json; charset=UTF-8"));
			    	se.setContentEncoding(new BasicHeader("Accept","application/json"));
			    	httpPost.setEntity(se);
			    }
				try {
					 jsonResult = httpclient.execute(httpPost, responseHandler);
				} catch (WooCommerceException e) {
					System.err.println(jsonResult);
					e.printStackTrace();
				}
			} else if(requestMethod.equalsIgnoreCase("PUT")) {
				HttpPut httpPut = new HttpPut(url);
				httpPut.setHeader("Content-Type", "application/json");
			    httpPut.setHeader(new BasicHeader("Cache-Control", "no-transform, no-cache, no-store, must-revalidate"));
			    if (json != null) {
			    	StringEntity se = new StringEntity(json, ENC);
			    	se.setContentEncoding(new BasicHeader("Content-Type", "application/json; charset=UTF-8"));
			    	se.setContentEncoding(new BasicHeader("Accept","application/json"));
			    	httpPut.setEntity(se);
			    }
			    jsonResult = httpclient.execute(httpPut, responseHandler);
			} else {
				if(jsonDebug) {
					System.err.println(maskSecret(url));
				}
				HttpGet httpget = new HttpGet(url);
				httpget.setHeader(new BasicHeader("Pragma", "no-cache"));
				httpget.setHeader(new BasicHeader("Cache-Control", "no-transform, no-cache, no-store, must-revalidate"));
				jsonResult = httpclient.execute(httpget, responseHandler);
			}
			if(jsonDebug) {
				printJson(jsonResult);
			}
			return jsonResult;
		} finally {
			// A new client is created and closed on every call, so connections are never reused
			// between requests.
			httpclient.close();
		}
		
	}
	
	public String getJsonFromSignedUrl(String url, String requestMethod, String json) throws WooCommerceException, IOException{
    	CloseableHttpClient httpclient = HttpClients.createDefault();
		try {
			ResponseHandler<String> responseHandler = new ResponseHandler<String>() {
				@Override
				public String handleResponse(
					final HttpResponse response) throws ClientProtocolException, IOException {
					// The body is read before the status check so that the error branch can parse
					// it into Errors.
					int status = response.getStatusLine().getStatusCode();
			    	HttpEntity entity = response.getEntity();
			    	String entityString = EntityUtils.toString(entity, "UTF-8");
			    	
					if ((status >= 200 && status < 300)) {
						return entity != null ? entityString : null;
					} else {
						// Errors in the body are turned into a WooCommerceException. The request
						// URL is printed first, and on this non-https path that URL holds no
						// secret.
						Gson gson = new Gson();
						Errors errors = gson.fromJson(entityString, Errors.class);
						System.out.println(url);
						throw new WooCommerceException(errors);
					}
				}
			};
			String responseJson = "";
			if(requestMethod.equalsIgnoreCase("POST") || requestMethod.equalsIgnoreCase("PUT")) {
				HttpPost httpPost = new HttpPost(url);
				StringEntity se = new StringEntity(json, ENC);
				se.setContentEncoding(new BasicHeader("Content-Type", "application/json"));
				se.setContentEncoding(new BasicHeader("Accept","application/json"));
				httpPost.setEntity(se);
				responseJson = httpclient.execute(httpPost, responseHandler);
	    	} else {
				HttpGet httpget = new HttpGet(url);
				responseJson = httpclient.execute(httpget, responseHandler);
	    	}
			return responseJson;
		} finally {
			httpclient.close();
		}
    	
    }
    public String testService() throws IOException {
        String result = "";
        result = getJsonFromHttps(endpointUrl + "orders/statuses", null);
		System.out.println(result);
		return result;
		
    }
    /**
     * Any valid JSON is accepted and printed indented to stdout under a banner line.
     */
    public void printJson(String jsonResult) {
        Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        JsonElement je = jp.parse(jsonResult);
        System.out.println("===================DEBUG PRINT JSON=============================");
		System.out.println(prettyGson.toJson(je));
    }

    /**
     * The result is true only when the order returned by the update has the same id and the status
     * "completed". A status the server normalises or rejects gives false.
     */
    public boolean completeOrder(Order o) throws IOException, ParseException {    	
    	int id = o.getId();
        String orderStatus = "completed";
		System.out.println("completedOrder ERP fremmed orderid: " + id + " til status: " + orderStatus);
    	Order order = updateOrderStatus(id,orderStatus);
    	int idReturn =  order.getId();
    	String updatedOrderStatus = order.getStatus();
        if(idReturn ==  id && updatedOrderStatus.equals(orderStatus)) {
			return true;
		}
		return false;
    
	}
	
	public String getOrderStatuses() throws IOException {
		
		String url = endpointUrl + "orders/statuses";
		return getJsonFromHttps(url, null);
	}
	/**
	 * On the wp-json path at most 50 orders come back, and on the legacy path at most 250. No
	 * further pages are requested.
	 */
	public List<Order> getOrdersbyStatus(String status) throws IOException {
		validateStatus(status);
		Gson gson = new Gson();
		if (endpointUrl.contains("wp-json/wc")) {
			// For status "processing" this gives "status=processing&per_page=50". The response is
			// a bare JSON array of orders.
			String statusParam = URLEncoder.encode("status", "UTF-8") + "=" + URLEncoder.encode(status, "UTF-8") + "&per_page=50";
			String jsonResult = getJsonFromHttps(endpointUrl + "orders/", statusParam);
			Type listType = new TypeToken<List<Order>>() {}.getType();
			List<Order> fromJson = gson.fromJson(jsonResult, listType);
			sanitizeOrders(fromJson);
			// Orders whose meta_data holds imported_garrevex equal to "true" are dropped, so orders
			// already marked by updateOrderStatus are not returned again. Orders with no meta_data
			// are kept.
			return fromJson.stream()
					.filter(order -> order.getMetaData() == null || order.getMetaData().stream()
							.noneMatch(meta -> "imported_garrevex".equals(meta.getKey())
									&& "true".equalsIgnoreCase(meta.getValue() + "")))
					.collect(Collectors.toList());
		}
		// The legacy API wraps the list in an object, hence WooOrders. Its filter[limit] part is
		// placed before the oauth_ parameters when the request is signed.
		String statusParam = URLEncoder.encode("status", "UTF-8") + "=" + URLEncoder.encode(status, "UTF-8") + "&filter[limit]=250";
		String jsonResult = getJsonFromHttps(endpointUrl + "orders/", statusParam);
		WooOrders orders = gson.fromJson(jsonResult, WooOrders.class);
		sanitizeOrders(orders.getOrders());
		return orders.getOrders();
	}

	/**
	 * Returns the order as the server sends it back after the PUT, cleaned by sanitizeOrder.
	 */
	public Order updateOrderStatus(int orderId, String status) throws IOException {
		System.err.println("Update woocommerce orderid: " + orderId + " til status: " + status);
		validateStatus(status);
		Gson gson = new Gson();
		if (endpointUrl.contains("wp-json/wc")) {
			// Besides setting the status, this marks the order with imported_garrevex=true, which is
			// what getOrdersbyStatus filters out. The status is inserted into the JSON unescaped,
			// so it must not contain quotes.
			String json = "{\"status\": \"" + status + "\"," +
					"\"meta_data\": ["+
					"{"+ 
					"\"key\": \"imported_garrevex\","+ 
					"\"value\": \"true\""+
					"}"+
				"]}";
			
			Order order = new Order();
			order = gson.fromJson(getJsonFromHttps(endpointUrl + "orders/" + orderId, null, "PUT", json), Order.class);
			sanitizeOrder(order);
			System.err.println("New API updateOrderStatus id:  " + order.getId());
			System.err.println("getStatus:  " + order.getStatus());
			System.err.println("getTotal:  " + order.getTotal());
			return order;
		}
		// The legacy body only changes the status and adds no meta_data. Orders updated through
		// this path are therefore not hidden by the imported_garrevex check in getOrdersbyStatus.
		String json = "{\"order\": {\"status\": \"" + status + "\"}}";
		WooOrder wo = gson.fromJson(getJsonFromHttps(endpointUrl + "orders/" + orderId, null, "PUT", json), WooOrder.class);
		Order order = wo.getOrder();
		sanitizeOrder(order);
		System.err.println("Legacy updateOrderStatus id:  " + order.getId());
		System.err.println("getStatus:  " + order.getStatus());
		System.err.println("getTotal:  " + order.getTotal());
		return order;
	}

	/**
	 * Fetches the first page the server returns for "orders". The response shape is chosen by
	 * whether endpointUrl contains "wp-json/wc".
	 */
	public  List<Order> getOrders() throws MalformedURLException, UnsupportedEncodingException, IOException, Exception {
		Gson gson = new Gson();
		String jsonResult = getJsonFromHttps(endpointUrl + "orders", null, "GET", null);
		List<Order> orderList;
		if (endpointUrl.contains("wp-json/wc")) {
			Type listType = new TypeToken<List<Order>>() {}.getType();
			orderList = gson.fromJson(jsonResult, listType);
		} else {
			orderList = gson.fromJson(jsonResult, WooOrders.class).getOrders();
		}
		sanitizeOrders(orderList);
		if(jsonDebug) {
			Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();
			JsonParser jp = new JsonParser();
			JsonElement je = jp.parse(jsonResult);
			System.out.println(prettyGson.toJson(je));
		}
		return orderList;
	}
	public  Order getOrderById(int orderId) throws MalformedURLException, UnsupportedEncodingException, IOException, NoSuchAlgorithmException, KeyStoreException, KeyManagementException {
		Gson gson = new Gson();
		String url = endpointUrl + "orders/" + orderId;
		String jsonResult = getJsonFromHttps(url, null, "GET", null);
	    if(jsonDebug) {
			Gson prettyGson = new GsonBuilder().setPrettyPrinting().create();
			JsonParser jp = new JsonParser();
			JsonElement je = jp.parse(jsonResult);
			System.out.println(prettyGson.toJson(je));
		}
		Order o;
		// Unlike the other methods, the shape is chosen here by "wc-api" in the URL. A URL that
		// contains neither marker is parsed as a bare order object.
		if (url.contains("wc-api")) {
			 o = gson.fromJson(jsonResult, WooOrder.class).getOrder();
		} else {
			 o = gson.fromJson(jsonResult, Order.class);
		}
		sanitizeOrder(o);
		return o;
	}

	/**
	 * A null list is allowed and is left alone. Elements are changed in place and the list itself
	 * is not replaced.
	 */
	private static void sanitizeOrders(List<Order> orders) {
		if (orders == null) {
			return;
		}
		for (Order order : orders) {
			sanitizeOrder(order);
		}
	}

	private static void sanitizeOrder(Order order) {
		if (order == null) {
			return;
		}
		// Both address getter pairs are cleaned. A null one is skipped, so whichever ones the
		// parsed response filled are the ones cleaned.
		sanitizeBillingAddress(order.getBilling());
		sanitizeShippingAddress(order.getShipping());
		sanitizeBillingAddress(order.getBillingAddress());
		sanitizeShippingAddress(order.getShippingAddress());
		Customer customer = order.getCustomer();
		if (customer != null) {
			customer.setFirstName(sanitizeImportedText(customer.getFirstName()));
			customer.setLastName(sanitizeImportedText(customer.getLastName()));
			customer.setEmail(sanitizeImportedText(customer.getEmail()));
			customer.setUsername(sanitizeImportedText(customer.getUsername()));
		}
		// Only the text fields listed here and in the address helpers are cleaned. Totals, ids and
		// dates stay exactly as parsed.
		order.setCustomer_note(sanitizeImportedText(order.getCustomer_note()));
		order.setPayment_method_title(sanitizeImportedText(order.getPayment_method_title()));
		order.setTransaction_id(sanitizeImportedText(order.getTransaction_id()));
		if (order.getLineItems() != null) {
			for (LineItem lineItem : order.getLineItems()) {
				if (lineItem != null) {
					lineItem.setName(sanitizeImportedText(lineItem.getName()));
					lineItem.setSku(sanitizeImportedText(lineItem.getSku()));
				}
			}
		}
	}

	private static void sanitizeBillingAddress(BillingAddress address) {
		if (address == null) {
			return;
		}
		address.setFirstName(sanitizeImportedText(address.getFirstName()));
		address.setLastName(sanitizeImportedText(address.getLastName()));
		address.setCompany(sanitizeImportedText(address.getCompany()));
		address.setAddress1(sanitizeImportedText(address.getAddress1()));
		address.setAddress2(sanitizeImportedText(address.getAddress2()));
		address.setCity(sanitizeImportedText(address.getCity()));
		address.setState(sanitizeImportedText(address.getState()));
		address.setPostcode(sanitizeImportedText(address.getPostcode()));
		address.setCountry(sanitizeImportedText(address.getCountry()));
		address.setEmail(sanitizeImportedText(address.getEmail()));
		address.setPhone(sanitizeImportedText(address.getPhone()));
	}

	private static void sanitizeShippingAddress(ShippingAddress address) {
		if (address == null) {
			return;
		}
		address.setFirstName(sanitizeImportedText(address.getFirstName()));
		address.setLastName(sanitizeImportedText(address.getLastName()));
		address.setCompany(sanitizeImportedText(address.getCompany()));
		address.setAddress1(sanitizeImportedText(address.getAddress1()));
		address.setAddress2(sanitizeImportedText(address.getAddress2()));
		address.setCity(sanitizeImportedText(address.getCity()));
		address.setState(sanitizeImportedText(address.getState()));
		address.setPostcode(sanitizeImportedText(address.getPostcode()));
		address.setCountry(sanitizeImportedText(address.getCountry()));
	}

	/**
	 * Null and empty strings are returned as they are. Everything else goes through escape
	 * removal, entity decoding and mojibake repair, in that order.
	 */
	private static String sanitizeImportedText(String value) {
		if (value == null || value.isEmpty()) {
			return value;
		}
		String sanitized = StringEscapeUtils.unescapeJava(value);
		sanitized = StringEscapeUtils.unescapeHtml(sanitized);
		// A non-breaking space, which the &nbsp; entity produces, becomes a plain space so that
		// later comparisons and trimming see an ordinary space.
		sanitized = sanitized.replace('\u00A0', ' ');
		if (looksLikeUtf8Mojibake(sanitized)) {
			try {
				// Encoding back to ISO-8859-1 recovers the original UTF-8 bytes. For example, "Ã¸"
				// gives the bytes C3 B8, which decode as "ø".
				sanitized = new String(sanitized.getBytes("ISO-8859-1"), "UTF-8");
			} catch (UnsupportedEncodingException e) {
				// Keep the best-effort value if the local JVM refuses the charset conversion.
			}
		}
		return sanitized;
	}

	/**
	 * Ã, Â and â are how the lead bytes C3, C2 and E2 of common multi-byte UTF-8 sequences appear
	 * when those bytes are read as ISO-8859-1.
	 */
	private static boolean looksLikeUtf8Mojibake(String value) {
		return value.indexOf('\u00C3') >= 0 || value.indexOf('\u00C2') >= 0 || value.indexOf('\u00E2') >= 0;
	}
    /**
     * Returns true when the status is absent from statusArray and false when it is present.
     */
    public boolean validateStatus(String status) {
		return !Arrays.asList(statusArray).contains(status);
	}

    public boolean pushProduct(Product_ p) throws IOException, ParseException {
		Gson gson = new Gson();
		String jsonProduct = gson.toJson(p);
		return true;
	}
	
	public Product_ getProduct(String sku) throws IOException, ParseException {
		
		
		// The sku is URL-encoded, so characters such as '&' or spaces cannot break the query.
		String param = "sku=" + URLEncoder.encode(sku, "UTF-8");
		String json;
		try {
			String url = endpointUrl;
			if (url.contains("wc-api")) url = getEndpointUrl().replaceAll("wc-api", "wp-json/wc");
			json = getJsonFromHttps(url + "products", param);
			
			Gson gson = new GsonBuilder().setPrettyPrinting().create();
			Product_[] pList = gson.fromJson(json, Product_[].class);

			// When several products share the sku, only the first in the array is returned. When
			// there are none, or any exception occurs, the result is null.
			if (pList != null && pList.length != 0) {
				return pList[0];
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	public static void main(String[] args) throws IOException, ParseException {
		
		// The client is built from the static URL and key constants. Because URL uses the legacy
		// wc-api path, calls through it use legacy response shapes unless a method rewrites the
		// URL.
		WooCommerceClient client = new WooCommerceClient(URL, CONSUMERKEY, CONSUMERSECRET);
		
	
		WooCommerceFactory.postProductCategory(client);
		WooCommerceFactory.postProductAttributes(client); 
		// Prints the raw JSON for products matching sku "0025". Debug output may already have
		// printed the same JSON.
		String x =client.getJsonFromHttps(client.getEndpointUrl()+"products/","sku="+URLEncoder.encode("0025", "UTF-8"));	
	
		System.out.println(x);
		int orderid = 97285;
		
		Gson gson = new Gson();
	}
}
