/*
 * Static wrappers over the Vinmonopolet HTTP API. Each method builds a URI with URIBuilder and
 * sends a GET with the key in the Ocp-Apim-Subscription-Key header. It then reads the body as a
 * string, which some methods return raw and others map with Gson to model arrays. The methods
 * share no state, and every call creates its own default HttpClient. A failure prints the
 * exception message and returns null, and a response without an entity also yields null, so
 * callers must check for null.
 */
package com.garrevex.vinmonopolet;

import com.google.gson.Gson;
import com.garrevex.vinmonopolet.model.MonthlySale;
import com.garrevex.vinmonopolet.model.Price;
import com.garrevex.vinmonopolet.model.Product;
import com.garrevex.vinmonopolet.model.Stores;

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
	 * Returns the raw daily-sales-per-store JSON. The date range, wholesalerId, maxResults and
	 * start are always set; fromStoreId, toStoreId and changedSince are set only when non-null.
	 */
	public static String  getMyDailySales(String subscription_key,String fromSalesDate, String toSalesDate, String fromStoreId,  String toStoreId, String  productId, String vendorId, String wholesalerId, String changedSince, String maxResults, String start ){

        HttpClient httpclient = HttpClients.createDefault();

        try
        {
            // The endpoint is fixed per method; the my-products paths use v1, while the products
            // and stores paths use v0.
            URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/my-products/v1/daily-sales-per-store");

            builder.setParameter("fromSalesDate", fromSalesDate);
            builder.setParameter("toSalesDate", toSalesDate);
            // +"" yields the value's String form, and the null check above keeps the text "null"
            // off the query string.
            if ( fromStoreId != null)   builder.setParameter("fromStoreId", fromStoreId+"");
            if ( toStoreId != null)   builder.setParameter("toStoreId", toStoreId+"");

            builder.setParameter("wholesalerId", wholesalerId);
            if ( changedSince != null) builder.setParameter("changedSince", changedSince);
            builder.setParameter("maxResults", maxResults);
            builder.setParameter("start", start);

            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            // The key is sent only in this header and never in the query string, so it does not
            // appear in the printed URI.
            request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);

            // Any HTTP status passes through; only a missing entity gives null, so an error body
            // from the service is returned like data.
            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();

            if (entity == null)
                return null;

            // EntityUtils.toString reads the whole body using the Content-Type charset, falling
            // back to ISO-8859-1 when none is given.
            String json = EntityUtils.toString(entity);
            System.out.println(json);
            return   json   ;    
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
        return null;
	}
	
	/**
	 * The URI carries productShortNameContains and wholesalerId when non-null, plus maxResults and
	 * start. Example: the call in main, with wholesalerId 30089, maxResults "1000" and start "0",
	 * builds details-normal?wholesalerId=30089&maxResults=1000&start=0.
	 */
	public static Product[]  getProductsSpecial(String subscription_key,
	     	   							  String productId,
	     	   							  String vendorId,
	     	   							  String manufacturerId,
	     	   							  String wholesalerId,
	     	   							  String productShortNameContains,
	     	   							  String changedSince,
	     	   							  String maxResults, 
	     	   							  String start){

        HttpClient httpclient = HttpClients.createDefault();

        try
        {
            URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/products/v0/details-normal");
            Gson gson = new Gson();
            if ( productShortNameContains != null)  	builder.setParameter("productShortNameContains", productShortNameContains);
            if ( wholesalerId != null) 					builder.setParameter("wholesalerId", wholesalerId);
            builder.setParameter("maxResults", maxResults);
            builder.setParameter("start", start);

            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();
            if (entity == null)
            	return null;

            String json = EntityUtils.toString(entity);
            System.out.println(json);
            // Gson expects a JSON array here; a body that is a JSON object throws, lands in the
            // catch and yields null.
            return gson.fromJson(json, Product[].class);    
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
        return null;
	}	
	
	/**
	 * Follows the same request flow against the my-products details-special endpoint, with only
	 * maxResults and start on the URI.
	 */
	public static Product[]  getMyProductsSpecial(String subscription_key,
							 String fromSalesDate,
							 String toSalesDate,
							 String fromStoreId,
							 String toStoreId,
							 String  productId,
							 String vendorId,
							 String wholesalerId,
							 String changedSince,
							 String maxResults,
							 String start ){

        HttpClient httpclient = HttpClients.createDefault();

        try
        {
            URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/my-products/v1/details-special");
            Gson gson = new Gson();
            
            builder.setParameter("maxResults", maxResults);
            builder.setParameter("start", start);

            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();

            if (entity == null)
            	return null;

            String json = EntityUtils.toString(entity);
            System.out.println(json);
            return gson.fromJson(json, Product[].class);   
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
        return null;
	}	
	
	
	/**
	 * A storeId of 0 or below means no store filter, while storeNameContains and changedSince are
	 * added only when non-null. The body is returned unparsed so that getStoreDetails can map it.
	 */
	public static String getStoreDetailsJson(int storeId, String storeNameContains, String changedSince,String subscription_key){
        HttpClient httpclient = HttpClients.createDefault();

       	try
        {
            URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/stores/v0/details");

            if ( storeId >0 )        builder.setParameter("storeId", storeId+"");
            if ( storeNameContains != null)        builder.setParameter("storeNameContains", storeNameContains+"");
            if ( changedSince != null)        builder.setParameter("changedSince", changedSince);

            // Prepare the URI
            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();

            if (entity == null)
            	return null;
            return EntityUtils.toString(entity);
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
		return null;
	}	
	
	/**
	 * When the JSON call fails, the null result goes to Gson, which returns null for null input,
	 * so this also yields null; a body that is no store list yields null too.
	 */
	public static Stores[]   getStoreDetails(int storeId, String storeNameContains, String changedSince,String subscription_key ){
		Gson gson = new Gson();
		String json = getStoreDetailsJson(storeId,storeNameContains,changedSince,subscription_key);
        try
        {
            return gson.fromJson(json, Stores[].class);
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
        return null;
	}

	/**
	 * Maps monthly sales per store to MonthlySale[]. The month range and wholesalerId are always
	 * set, the store range and changedSince only when non-null, and no paging parameters are sent.
	 */
	public static MonthlySale[]  getMonthlySales(String subscription_key,
	    String fromSalesMonth,
	    String toSalesMonth,
	    String fromStoreId,
	    String toStoreId,
	    String productId,
	    String vendorId,
		String wholesalerId,
	    String changedSince,
	    String maxResults,
	    String start){
		
	
		HttpClient httpclient = HttpClients.createDefault();

        try

        {
            URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/products/v0/monthly-sales-per-store");            
            Gson gson = new Gson();
            builder.setParameter("fromSalesMonth", fromSalesMonth);
            builder.setParameter("toSalesMonth", toSalesMonth);
            if ( fromStoreId != null)   builder.setParameter("fromStoreId", fromStoreId+"");
            if ( toStoreId != null)   builder.setParameter("toStoreId", toStoreId+"");
            
            	builder.setParameter("wholesalerId", wholesalerId);
            	
            if ( changedSince != null)   builder.setParameter("changedSince", changedSince);

            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();

            if (entity == null)
            	return null;

            String json = EntityUtils.toString(entity);
            System.out.println(json);
            // As with products, a body that is not a JSON array throws inside the try and the
            // method returns null.
            return gson.fromJson(json, MonthlySale[].class);  
        }
        catch (Exception e)
        {
            System.out.println(e.getMessage());
        }
        return null;
	}

	/**
	 * Runs one product query for wholesaler 30089, asking for up to 1000 records from index 0. For
	 * each product it prints a numbered line with short name, vendor name and wholesaler id-name,
	 * followed by each of its sales prices.
	 */
	public static void  main(String [] args){
		String OPEN_primary_subscription_key = "YOUR_OPEN_PRIMARY_SUBSCRIPTION_KEY";
		String OPEN_secondary_subscription_key = "YOUR_OPEN_SECONDARY_SUBSCRIPTION_KEY";
		String RESTRICTED_primary_subscription_key = "YOUR_RESTRICTED_PRIMARY_SUBSCRIPTION_KEY";;
		String RESTRICTED_secondary_subscription_key = "YOUR_RESTRICTED_SECONDARY_SUBSCRIPTION_KEY";


		String productId = null;
		String changedSince=null;
		String productShortNameContains=null;
		String vendorId=null;
		String wholesalerId=null;
		String manufacturerId=null;
		String start = "0";  // første dataelement i resultatet
		String maxResults = "10";  // antall chunker vi vil ha ut
		
		String fromSalesDate="2021-01-01";
		String toSalesDate="2021-01-03";
		
		wholesalerId = "30089";
		Gson gson = new Gson();
		Product [] data = getProductsSpecial(OPEN_primary_subscription_key,null,null,null,wholesalerId,null,changedSince,"1000",start);
		System.out.println("");

		int i = 0;
		// i starts at 0 and is incremented before printing, so the first product is numbered 1.
		for (Product p : data ) {
			i++;
			// getBasic and getLogistics must be non-null for every returned product, or this line
			// throws.
			System.out.print("\n" + i + " \t" +  p.getBasic().getProductShortName()+ "    " +  p.getLogistics().getVendorName() + "  "   + p.getLogistics().getWholesalerId()  + "-"  + p.getLogistics().getWholesalerName() );
			List<Price> prices = p.getPrices();
			for ( Price price:prices){
				System.out.print( " getSalesPrice:" + price.getSalesPrice() );
			}
		}

	}
}
