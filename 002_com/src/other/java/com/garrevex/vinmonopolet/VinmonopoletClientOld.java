/*
 * Static helpers that query the Vinmonopolet REST API for sales, product and store data. Each call
 * builds a fresh HTTP client, assembles the query string with URIBuilder, sends a GET with the
 * subscription key in the Ocp-Apim-Subscription-Key header and reads the whole response body as a
 * string, without looking at the status code. Some methods return that raw JSON, while others map
 * it with Gson onto model arrays. Any exception is printed and turned into a null result, as is a
 * response with no body, so callers must check for null. main runs a sample product query and
 * prints the rows.
 */
package com.garrevex.vinmonopolet;

import com.google.gson.Gson;
import com.garrevex.vinmonopolet.model.Price;
import com.garrevex.vinmonopolet.model.Product;

import java.net.URI;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class VinmonopoletClientOld {

	/**
	 * Returns the raw JSON of daily sales per store between fromSalesDate and toSalesDate, and
	 * also echoes it to standard output. The date range, wholesalerId, maxResults and start are
	 * always put on the query, while the store range and changedSince are added only when
	 * non-null.
	 */
	public static String getMyDailySales(String subscription_key, String fromSalesDate, String toSalesDate,
			String fromStoreId, String toStoreId,
			String productId, String vendorId, String wholesalerId, String changedSince, String maxResults, String start) {
		HttpClient httpclient = HttpClients.createDefault();

		try
		{
			URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/my-products/v0/daily-sales-per-store");
			builder.setParameter("fromSalesDate", fromSalesDate);
			builder.setParameter("toSalesDate", toSalesDate);

			// A null store bound is left off the query, so the range can be open on either side.
			if ( fromStoreId != null) builder.setParameter("fromStoreId", fromStoreId+"");
			if ( toStoreId != null) builder.setParameter("toStoreId", toStoreId+"");

			builder.setParameter("wholesalerId", wholesalerId);
			if ( changedSince != null) 
				builder.setParameter("changedSince", changedSince);
			builder.setParameter("maxResults", maxResults);
			builder.setParameter("start", start);

			URI uri = builder.build();
			HttpGet request = new HttpGet(uri);
			// The key travels in a header, not in the query string, so it does not appear in the
			// built URI.
			request.setHeader("Ocp-Apim-Subscription-Key",subscription_key);
			HttpResponse response = httpclient.execute(request);
			
			HttpEntity entity = response.getEntity();
			// A response without a body yields null, the same result as a failure, so callers
			// can't tell the two apart from the return value.
			if (entity == null) return null;
			
			String json = EntityUtils.toString(entity);
			System.out.println(json);
			return json;
		}
		catch (Exception e)
		{
			// Any exception from building the URI, sending the request or reading the body ends
			// here; only its message is printed and the method falls through to return null.
			System.out.println(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Fetches product details and parses them into Product[]. productShortNameContains and
	 * wholesalerId go on the query when non-null, along with the paging pair maxResults and start.
	 * For example, wholesalerId "30089", maxResults "1000" and start "0" build the query
	 * wholesalerId=30089&maxResults=1000&start=0.
	 */
	public static com.garrevex.vinmonopolet.model.Product[] getProductsSpecial(String subscription_key, 
			String productId, String vendorId, String manufacturerId, String wholesalerId, String productShortNameContains,  String changedSince, String maxResults, String start) {
		HttpClient httpclient = HttpClients.createDefault();

		try
		{
			URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/products/v0/details-normal");
			Gson gson = new Gson();
			
			if ( productShortNameContains != null) builder.setParameter("productShortNameContains", productShortNameContains);
			
			if ( wholesalerId != null) builder.setParameter("wholesalerId", wholesalerId);
			builder.setParameter("maxResults", maxResults);
			builder.setParameter("start", start);

			URI uri = builder.build();
			HttpGet request = new HttpGet(uri);
			request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);
			HttpResponse response = httpclient.execute(request);

			HttpEntity entity = response.getEntity();
			
			if (entity == null) return null;
			
			String json = EntityUtils.toString(entity);
			System.out.println(json);
			// Gson needs a top-level JSON array here; a JSON object such as an error body throws,
			// and the catch below turns that into null.
			com.garrevex.vinmonopolet.model.Product[] data = gson.fromJson(json, com.garrevex.vinmonopolet.model.Product[].class);
			
			return data;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Fetches product details from the my-products details-special endpoint and parses them into
	 * Product[]. The query carries the paging values maxResults and start.
	 */
	public static com.garrevex.vinmonopolet.model.Product[] getMyProductsSpecial(String subscription_key, 
			String fromSalesDate, String toSalesDate,
			String fromStoreId, String toStoreId,
			String productId, String vendorId, String wholesalerId, String changedSince, String maxResults, String start) {
		HttpClient httpclient = HttpClients.createDefault();

		try
		{
			URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/my-products/v0/details-special");
			Gson gson = new Gson();
			builder.setParameter("maxResults", maxResults);
			builder.setParameter("start", start);

			URI uri = builder.build();
			HttpGet request = new HttpGet(uri);
			request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);
			HttpResponse response = httpclient.execute(request);

			HttpEntity entity = response.getEntity();
			
			if (entity == null) return null;
			
			String json = EntityUtils.toString(entity);
			System.out.println(json);
			com.garrevex.vinmonopolet.model.Product[] data = gson.fromJson(json, com.garrevex.vinmonopolet.model.Product[].class);
			
			return data;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Returns the raw JSON for store details, or null on failure or an empty body. Unlike the
	 * sales methods it does not echo the JSON to standard output.
	 */
	public static String getStoreDetailsJson(int storeId, String storeNameContains, String changedSince, String subscription_key) {
		HttpClient httpclient = HttpClients.createDefault();

		try
		{
			URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/stores/v0/details");
			
			
			// storeId is an int, so zero or a negative value means no store filter: storeId 0
			// sends no storeId parameter, while storeId 118 sends storeId=118.
			if ( storeId > 0 ) builder.setParameter("storeId", storeId+"");
			if ( storeNameContains != null) builder.setParameter("storeNameContains", storeNameContains+"");
			
			if ( changedSince != null) builder.setParameter("changedSince", changedSince);

			
			URI uri = builder.build();
			HttpGet request = new HttpGet(uri);
			request.setHeader("Ocp-Apim-Subscription-Key",subscription_key);
			HttpResponse response = httpclient.execute(request);
			
			HttpEntity entity = response.getEntity();
			if (entity == null) return null;
			
			String json = EntityUtils.toString(entity);
			return json;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Parses the result of getStoreDetailsJson into Stores[]. When that method returns null,
	 * Gson's fromJson returns null for a null string, so the null passes straight through.
	 * Malformed JSON is caught and also gives null.
	 */
	public static com.garrevex.vinmonopolet.model.Stores[] getStoreDetails(int storeId, String storeNameContains, String changedSince, String subscription_key) {
		final Gson gson = new Gson();
		final String json = getStoreDetailsJson(storeId, storeNameContains, changedSince, subscription_key);

		try
		{
			com.garrevex.vinmonopolet.model.Stores[] data = gson.fromJson(json, com.garrevex.vinmonopolet.model.Stores[].class);
			return data;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		return null;
	}

	/**
	 * Builds the same kind of request as getMyDailySales, with month bounds and without paging
	 * parameters. The body is parsed into MonthlySale[] instead of being returned as text.
	 */
	public static com.garrevex.vinmonopolet.model.MonthlySale[] getMonthlySales(String subscription_key, String fromSalesMonth, String toSalesMonth,
			String fromStoreId, String toStoreId,
			String productId, String vendorId, String wholesalerId, String changedSince, String maxResults, String start) {
		HttpClient httpclient = HttpClients.createDefault();

		try
		{
			URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/products/v0/monthly-sales-per-store");
			Gson gson = new Gson();
			builder.setParameter("fromSalesMonth", fromSalesMonth);
			builder.setParameter("toSalesMonth", toSalesMonth);

			if ( fromStoreId != null) builder.setParameter("fromStoreId", fromStoreId+"");
			if ( toStoreId != null) builder.setParameter("toStoreId", toStoreId+"");

			builder.setParameter("wholesalerId", wholesalerId);
			if ( changedSince != null) 
				builder.setParameter("changedSince", changedSince);

			URI uri = builder.build();
			HttpGet request = new HttpGet(uri);
			request.setHeader("Ocp-Apim-Subscription-Key",subscription_key);
			HttpResponse response = httpclient.execute(request);
			
			HttpEntity entity = response.getEntity();
			
			if (entity == null) return null;
			
			String json = EntityUtils.toString(entity);
			System.out.println(json);

			com.garrevex.vinmonopolet.model.MonthlySale[] data = gson.fromJson(json, com.garrevex.vinmonopolet.model.MonthlySale[].class);
			
			return data;
		}
		catch (Exception e)
		{
			System.out.println(e.getMessage());
		}
		return null;
	}
	
	/**
	 * Sample run: queries products for wholesaler 30089 with maxResults 1000 and start 0, then
	 * prints one numbered line per product followed by each of its sales prices.
	 */
	public static void main(String args[]) {
		
		String OPEN_primary_subscription_key = "YOUR_OPEN_PRIMARY_SUBSCRIPTION_KEY";
		String OPEN_secondary_subscription_key = "YOUR_OPEN_SECONDARY_SUBSCRIPTION_KEY";
		String RESTRICTED_primary_subscription_key = "YOUR_RESTRICTED_PRIMARY_SUBSCRIPTION_KEY";
		String RESTRICTED_secondary_subscription_key = "YOUR_RESTRICTED_SECONDARY_SUBSCRIPTION_KEY";
		
		String productId = null;
		String changedSince = null;
		String productShortNameContains = null;
		String vendorId = null;
		String wholesalerId = null;
		String manufacturerId = null;
		String start = "0";
		String maxResults = "10";
		String fromSalesDate = "2021-01-01";
		String toSalesDate = "2021-01-03";
		
		wholesalerId = "30089";
		Gson gson = new Gson();
		Product[] data =  getProductsSpecial(OPEN_primary_subscription_key, null, null, null, wholesalerId, null, changedSince, "1000", start);

		System.out.println("");
		int i = 0;
		// i counts from 1, so the first product prints as "1", a tab, then its short name, vendor
		// and the wholesaler id-name pair.
		for (Product p : data) {
			i++;
			System.out.print("\n" + i + " \t" + p.getBasic().getProductShortName() + "    " 
					+ p.getLogistics().getVendorName() + "  "
					+ p.getLogistics().getWholesalerId() + "-" + p.getLogistics().getWholesalerName());
			
			// A product holds a list of prices, and every one of them is appended to the same line
			// as the product.
			List<Price> prices = p.getPrices();
			for (Price price : prices) {
				System.out.print(" getSalesPrice:" + price.getSalesPrice());
			}
		}
	}

}
