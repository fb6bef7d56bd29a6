/*
 * Wraps a remote product, price, store and sales HTTP API in static methods that each build a GET
 * request, send it and turn the JSON body into model objects with Gson. Every request method
 * creates its own HttpClient, appends a path and query parameters to the base URL from
 * EndpointService.getEndpoint("vinmonopolet.api"), and sends the caller's key in the
 * Ocp-Apim-Subscription-Key header along with no-cache headers. The single-item helpers call the
 * list methods and keep the first element, and getStoreDetails parses the raw string from
 * getStoreDetailsJson. Every exception is caught inside the method that raised it, printed, and
 * returned to the caller as null, so callers must check results for null.
 */
package com.garrevex.vinmonopolet;

import com.garrevex.endpoint.EndpointService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.garrevex.core.Workbench;
import com.garrevex.vinmonopolet.model.DailySale;
import com.garrevex.vinmonopolet.model.MonthlySale;
import com.garrevex.vinmonopolet.model.Product;
import com.garrevex.vinmonopolet.model.Stores;
import com.garrevex.vinmonopolet.model.PriceElements;

import java.net.URI;
import java.util.UUID;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

/**
 * Holds only static members, so it needs no instance; each request method takes its subscription
 * key as an argument rather than reading the fields below.
 */
public class VmpClient {
	/**
	 * These fields are public, static and not final, so any code can reassign them at run time; no
	 * method in this class reads them.
	 */
	public static String OPEN_primary_subscription_key = "YOUR_OPEN_PRIMARY_SUBSCRIPTION_KEY";
	public static String OPEN_secondary_subscription_key = "YOUR_OPEN_SECONDARY_SUBSCRIPTION_KEY";
	
	/**
	 * The restricted pair matches the restrictedKey parameter of getMyDailySales by name only;
	 * nothing in this class links these fields to that parameter.
	 */
	public static String RESTRICTED_primary_subscription_key = "YOUR_RESTRICTED_PRIMARY_SUBSCRIPTION_KEY";
	public static String RESTRICTED_secondary_subscription_key = "YOUR_RESTRICTED_SECONDARY_SUBSCRIPTION_KEY"; 
	
	
	/**
	 * Queries monthly-sales-per-store and parses the whole body as one MonthlySale object. It
	 * returns null when there is no entity or when any step throws. The status code is not
	 * inspected, so whatever body comes back is handed to Gson.
	 */
	public static MonthlySale getMyMonthlySales(String openKey,String fromSalesDate, String toSalesDate, String fromStoreId, String toStoreId, String productId, String vendorId,String wholesalerId,String changedSince,String maxResults, String start)  {
	    HttpClient httpclient = HttpClients.createDefault();
        try	
        {
            String url = EndpointService.getEndpoint("vinmonopolet.api") + "/products/v0/monthly-sales-per-store";
            URIBuilder builder = new URIBuilder(url);
            
            
            
            // The two dates, maxResults and start are set on every call, whether or not they are
            // null, unlike the guarded filters below.
            builder.setParameter("fromSalesDate", fromSalesDate);
            builder.setParameter("toSalesDate",  	toSalesDate);
            // Appending "" to a non-null String leaves it unchanged; the null checks keep filters
            // the caller did not give out of the query.
            if(fromStoreId!=null)  { builder.setParameter("fromStoreId",  	fromStoreId +"");}
            if(toStoreId!=null) { builder.setParameter("toStoreId",  		toStoreId +"");}
            if(productId!=null)   { builder.setParameter("productId",  		productId +"");}
            if(vendorId !=null)  { builder.setParameter("vendorId",  		vendorId +"");}
            if(wholesalerId !=null) { builder.setParameter("wholesalerId",  wholesalerId +"");}
            if(changedSince !=null) { builder.setParameter("changedSince",  changedSince );}
            builder.setParameter("maxResults", 	maxResults);
            builder.setParameter("start", start);

            // build can throw a URISyntaxException, which the catch below turns into a null
            // result.
            URI uri = builder.build();

            HttpGet request 	= new HttpGet(uri);
            request.addHeader("Pragma", 				"no-cache");
            request.addHeader("Cache-Control", 			"no-cache");
            request.addHeader("user-agent", 			"Application");
            // The caller's key authenticates this request; a wrong key still yields a body, and
            // that body is parsed like any other.
            request.addHeader("Ocp-Apim-Subscription-Key", openKey);
            

            HttpResponse response 	= httpclient.execute(request);
            HttpEntity entity 		= response.getEntity();
            
            // A response with no entity gives null, the same result as an exception, so callers
            // cannot tell the two apart.
            if (entity == null) 	return null;
            
            Gson gson 	= new Gson();
            String json = EntityUtils.toString(entity);
            
            
            // The raw JSON is echoed only in developer mode, for inspecting what the server sent
            // before it is parsed.
            if(Workbench.isDeveloperMode())   System.out.println(json);
           
            // A body that is not a valid MonthlySale object makes Gson throw, and the catch below
            // turns that into null.
            return gson.fromJson(json, MonthlySale.class);
        }
        catch (Exception e) 
        {
        	// Only the exception message is printed, with no stack trace, before falling through
        	// to return null.
        	System.out.println(e.getMessage());
        }
        return null;
	}
	
	/**
	 * Same request flow as getMyMonthlySales, but it calls the daily-sales path under
	 * my-products/v1, authenticates with restrictedKey and expects a JSON array of DailySale.
	 */
	public static DailySale[] getMyDailySales(String restrictedKey,String fromSalesDate, String toSalesDate, String fromStoreId, String toStoreId, String productId, String vendorId,String wholesalerId,String changedSince,String maxResults, String start)  {
	    HttpClient httpclient = HttpClients.createDefault();
        try	
        {
            // This daily endpoint sits under my-products/v1, while the monthly one above sits
            // under products/v0.
            String url = EndpointService.getEndpoint("vinmonopolet.api") + "/my-products/v1/daily-sales-per-store";
            URIBuilder builder = new URIBuilder(url);
            
            
            
            builder.setParameter("fromSalesDate", fromSalesDate);
            builder.setParameter("toSalesDate",  	toSalesDate);
            if(fromStoreId!=null)  { builder.setParameter("fromStoreId",  	fromStoreId +"");}
            if(toStoreId!=null) { builder.setParameter("toStoreId",  		toStoreId +"");}
            if(productId!=null)   { builder.setParameter("productId",  		productId +"");}
            if(vendorId !=null)  { builder.setParameter("vendorId",  		vendorId +"");}
            if(wholesalerId !=null) { builder.setParameter("wholesalerId",  wholesalerId +"");}
            if(changedSince !=null) { builder.setParameter("changedSince",  changedSince );}
            builder.setParameter("maxResults", 	maxResults);
            builder.setParameter("start", start);

            URI uri = builder.build();

            HttpGet request 	= new HttpGet(uri);
            request.addHeader("Pragma", 				"no-cache");
            request.addHeader("Cache-Control", 			"no-cache");
            request.addHeader("user-agent", 			"Application");
            request.addHeader("Ocp-Apim-Subscription-Key", restrictedKey);
            

            HttpResponse response 	= httpclient.execute(request);
            HttpEntity entity 		= response.getEntity();
            
            if (entity == null) 	return null;
            
            Gson gson 	= new Gson();
            String json = EntityUtils.toString(entity);
            
            
            if(Workbench.isDeveloperMode())   System.out.println(json);
           
            // The body must be a JSON array here; an object body makes Gson throw, and the method
            // returns null.
            return gson.fromJson(json, DailySale[].class);
        }
        catch (Exception e) 
        {
        	System.out.println(e.getMessage());
        }
        return null;
	}
	
	
	
	/**
	 * Looks up a single normal product by id, passing maxResults "1" and start "0" so the server
	 * is asked for the first match only.
	 */
	public static com.garrevex.vinmonopolet.model.Product getMyProductNormal(String subscription_key,String productId)
	{
		// The arguments are in positional order: productId, then null for vendorId,
		// manufacturerId, wholesalerId, productShortNameContains and changedSince, then the page
		// size and offset.
		Product[] list	= getMyProductsNormal(subscription_key,productId, null, null, null, null, null, "1", "0");		
		// Returns null when the request failed (null array) or the array is empty; only the
		// first match is returned.
		return (list == null || list.length == 0) ? null : list[0];
	}
	
	/**
	 * Looks up a single special product by id through getMyProductsSpecial, asking for one result
	 * from offset 0.
	 */
	public static com.garrevex.vinmonopolet.model.Product getProductSpecial(String subscription_key,String productId)
	{
		// productId is the fifth argument; the four nulls before it fill the sales-date and store
		// slots, which getMyProductsSpecial accepts but never adds to the query.
		Product[] list	= getMyProductsSpecial(subscription_key,null, null, null, null, productId, null, null, null, null, null, "1", "0");		
		// Same as getMyProductNormal: a null or empty result from getMyProductsSpecial gives
		// null.
		return (list == null || list.length == 0) ? null : list[0];
	}
	
	
	
	
	
	/**
	 * Fetches normal price elements for one product; passing false as the last argument selects
	 * the price-elements-normal path.
	 */
	public static PriceElements getProductPriceElementsNormal(String subscription_key,String productId)
	{
		PriceElements[] p = getPriceElements(subscription_key, productId,null, null, null, null, null, "1", "0",false);
		// A null or empty result gives null; maxResults "1" and start "0" are passed but
		// getPriceElements never sends them, so the returned array may hold more than one element.
		return (p == null || p.length == 0) ? null : p[0];
	}
	
	
	
	/**
	 * Asks for products of one wholesaler, with wholesalerId in the fourth slot; maxResults "1000"
	 * and start "0" return only the first page of up to 1000 products.
	 */
	public static Product[] getMyProductsNormalByWholesalerId(String subscription_key,String wholesalerId)
	{
		return getMyProductsNormal(subscription_key,null, null, null, wholesalerId, null, null, "1000", "0");
	}
	
	
	
	/**
	 * Passes null for maxResults and start, so neither parameter is sent and the page size is left
	 * to the server.
	 */
	public static Product[] getMyProductsNormalByVendorId(String subscription_key,String vendorId)
	{
		return getMyProductsNormal(subscription_key,null, vendorId, null, null, null, null, null, null);
	}
	
	/**
	 * Queries details-normal, adding each filter only when it is non-null, including maxResults
	 * and start. It is the only request method here that checks for HTTP 200; any other status is
	 * logged and returned as null. Exceptions print a full stack trace.
	 */
	public static Product[] getMyProductsNormal(String subscription_key,String productId, String vendorId, String manufacturerId, 
			String wholesalerId, String productShortNameContains, String changedSince, String maxResults, String start) 
	{
	    HttpClient httpclient = HttpClients.createDefault();
        try
        {
            // The Gson instance is made before the request so it can parse the body once the
            // response passes the status check.
            URIBuilder builder = new URIBuilder(EndpointService.getEndpoint("vinmonopolet.api") + "/my-products/v1/details-normal");
            Gson gson = new Gson();

           
            if(productId != null)   									{	builder.setParameter("productId", 					productId);	} 
            if(productShortNameContains != null) 					{	builder.setParameter("productShortNameContains", 	productShortNameContains);	}
            if(wholesalerId != null)									{	builder.setParameter("wholesalerId", 				wholesalerId);	}
            if(vendorId != null) 									{	builder.setParameter("vendorId", 					vendorId);	}
            if(manufacturerId != null) 									{	builder.setParameter("manufacturerId", 				manufacturerId);	}
            if(changedSince != null)  									{	builder.setParameter("changedSince", 				changedSince);	}
            // maxResults and start are optional here, whereas getMyProductsSpecial always sets
            // them.
            if(maxResults != null)										{	builder.setParameter("maxResults", 					maxResults);	}
            if(start != null)											{	builder.setParameter("start", 						start);	}
            
            // random nonce so the request is never served from a cache
            String uuid =UUID.randomUUID().toString();
            
            builder.setParameter("nonce", 	uuid);

           
            URI uri = builder.build();

            HttpGet request 	= new HttpGet(uri);
            // The full URI, including the random nonce, is printed to stderr on every call.
            System.err.println(uri.toString());
            request.addHeader("Pragma", 					"no-cache");
            request.addHeader("Cache-Control", 			"no-cache");
            request.addHeader("user-agent", 				"Application");
            request.addHeader("Ocp-Apim-Subscription-Key", subscription_key);
            
            HttpResponse response 	= httpclient.execute(request);
            HttpEntity entity 		= response.getEntity();
            
           
           
            // A missing entity or any status other than 200 ends the call; for example, a 404
            // response whose reason is "Not Found" logs "ERROR : 404-Not Found" and returns null.
            if (entity == null || (response.getStatusLine().getStatusCode()!=HttpStatus.SC_OK)) 
            	{
        		System.err.println("ERROR : " +  response.getStatusLine().getStatusCode() + "-"+response.getStatusLine().getReasonPhrase());
            	
            	
            	// Printing the builder shows the base URL and query that produced the failing
            	// response.
            	System.err.println(builder + " --> Result == null");
            	return null;
            	}
            	String json = EntityUtils.toString(entity);
            	if(Workbench.isDeveloperMode())   System.out.println("XXXENTITY : " + json);
            	// The body is printed on every call, so in developer mode it appears twice, once
            	// with the XXXENTITY prefix.
            	System.out.println(json);
            	return gson.fromJson(json,Product[].class);
        }
        catch (Exception e) 
        {
        	// The stack trace goes to stderr, and control falls through to the null return below.
        	e.printStackTrace();
        }
      
        return null;
	}
	
	
	/**
	 * Queries details-special. Of its filters, only productId, productShortNameContains,
	 * wholesalerId, vendorId, manufacturerId and changedSince reach the query; the sales-date and
	 * store parameters are accepted but never read. The status code is not checked.
	 */
	public static Product[] getMyProductsSpecial(String subscription_key,String fromSalesDate, String toSalesDate, String fromStoreId, String toStoreId, String productId, String vendorId,String wholesalerId,String manufacturerId,String productShortNameContains,String changedSince,String maxResults, String start) 
	{
	    HttpClient httpclient = HttpClients.createDefault();
        try	
        {
            String spesial = EndpointService.getEndpoint("vinmonopolet.api") + "/my-products/v1/details-special";
			URIBuilder builder = new URIBuilder(spesial);
            Gson gson = new Gson();

           
            
            if(productId != null)   									{	builder.setParameter("productId", 					productId);	} 
            if(productShortNameContains != null) 					{	builder.setParameter("productShortNameContains", 	productShortNameContains);	}
            if(wholesalerId != null)									{	builder.setParameter("wholesalerId", 				wholesalerId);	}
            if(vendorId != null) 									{	builder.setParameter("vendorId", 					vendorId);	}
            if(manufacturerId != null) 								{	builder.setParameter("manufacturerId", 				manufacturerId);	}
            if(changedSince != null)  								{	builder.setParameter("changedSince", 				changedSince);	}
             
            // maxResults and start are set whether or not they are null; getProductSpecial passes
            // "1" and "0".
            builder.setParameter("maxResults", 											maxResults);
            builder.setParameter("start", 												start);
           

            // The builder, with its base URL and query, is printed to stdout before the request is
            // sent.
            System.out.println(builder);
           
            URI uri = builder.build();

            HttpGet request 	= new HttpGet(uri);
            request.addHeader("Pragma", 				"no-cache");
            request.addHeader("Cache-Control", 			"no-cache");
            request.addHeader("user-agent", 			"Application");
            request.addHeader("Ocp-Apim-Subscription-Key", subscription_key);
            

            HttpResponse response 	= httpclient.execute(request);
            HttpEntity entity 		= response.getEntity();
            
           
           
            // Only a missing entity gives null here; an error status still has its body parsed as
            // a product array.
            if (entity == null) 		return null;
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
	 * Returns the raw response body of the stores details endpoint as a String without parsing it,
	 * or null when there is no entity or an exception occurs. Any status code's body is returned
	 * as is.
	 */
	public static String getStoreDetailsJson(int storeId,String storeNameContains,String changedSince,String subscription_key)
	{
		 HttpClient httpclient = HttpClients.createDefault();
	        try	
	        {
	            URIBuilder builder = new URIBuilder(EndpointService.getEndpoint("vinmonopolet.api") + "/stores/v0/details");
	           
	           
	            // A storeId of zero or below adds no store filter; for example, 0 with both
	            // strings null sends no query parameters at all, while 123 sends storeId=123.
	            if(storeId>0)  { builder.setParameter("storeId",storeId +"");}
	            if(storeNameContains!=null) { builder.setParameter("storeNameContains",  storeNameContains +"");}
	            if(changedSince!=null) { builder.setParameter("changedSince",  changedSince );}
	            
	            URI uri = builder.build();

	            HttpGet request 	= new HttpGet(uri);
	            request.addHeader("Pragma", 				"no-cache");
	            request.addHeader("Cache-Control", 			"no-cache");
	            request.addHeader("user-agent", 			"Application");
	            request.addHeader("Ocp-Apim-Subscription-Key", subscription_key);
	            

	            HttpResponse response 	= httpclient.execute(request);
	            HttpEntity entity 		= response.getEntity();
	            
	            if (entity == null) 	return null;
	            
	            // The body is read into a String whatever the status, so an error body reaches
	            // getStoreDetails and must be parsed there.
	            return EntityUtils.toString(entity);
	        }
	        catch (Exception e) 
	        {
	        	System.out.println(e.getMessage());
	        }
	      
	        return null;
	}
	
	/**
	 * Fetches the stores JSON through getStoreDetailsJson and parses it into a Stores array,
	 * returning null when the fetch or the parse fails.
	 */
	public static Stores[] getStoreDetails(int storeId,String storeNameContains,String changedSince,String subscription_key)
	{
		Gson gson 	= new Gson();
		String json = getStoreDetailsJson(storeId, storeNameContains, changedSince, subscription_key);
		
		// If getStoreDetailsJson returned null, Gson returns null for a null string, so this
		// method also yields null on failure; a body that is no store list yields null too.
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
	 * Uses month-based parameters, fromSalesMonth and toSalesMonth.
	 */
	public static MonthlySale[] getMonthlySales(String subscription_key,String fromSalesMonth, String toSalesMonth, String fromStoreId, String toStoreId, String productId, String vendorId,String wholesalerId,String changedSince,String maxResults, String start) 
	{
	       
	    // getMonthlySales calls the same path as getMyMonthlySales but sends fromSalesMonth and
	    // toSalesMonth and parses the body as a MonthlySale array rather than a single object.
	    HttpClient httpclient = HttpClients.createDefault();
        try	
        {
            // This is the same products/v0 monthly-sales-per-store path that getMyMonthlySales
            // uses.
            URIBuilder builder = new URIBuilder(EndpointService.getEndpoint("vinmonopolet.api") + "/products/v0/monthly-sales-per-store");
            Gson gson = new Gson();

            
            builder.setParameter("fromSalesMonth",  fromSalesMonth);
            builder.setParameter("toSalesMonth",  	toSalesMonth);
            if(fromStoreId!=null)  { builder.setParameter("fromStoreId", 	fromStoreId+"");}
            if(toStoreId!=null) { builder.setParameter("toStoreId",  		toStoreId+"");}
            if(productId!=null) { builder.setParameter("productId",  		productId+"");}
            if(vendorId!=null) { builder.setParameter("vendorId",  		vendorId+"");}
            // Here maxResults and start are added only when non-null, unlike getMyMonthlySales,
            // which always sets them.
            if(maxResults!=null) { builder.setParameter("maxResults",  	maxResults);}
            if(start!=null) { builder.setParameter("start",  			start);}
            
            // wholesalerId is set without a null check, unlike the filters around it.
            builder.setParameter("wholesalerId",  wholesalerId);
            if(changedSince !=null) { builder.setParameter("changedSince", changedSince );}
           
           
            URI uri = builder.build();

            HttpGet request 	= new HttpGet(uri);
            request.addHeader("Pragma", 				"no-cache");
            request.addHeader("Cache-Control", 			"no-cache");
            request.addHeader("user-agent", 			"Application");
            request.addHeader("Ocp-Apim-Subscription-Key", subscription_key);
            

            HttpResponse response 	= httpclient.execute(request);
            HttpEntity entity 		= response.getEntity();
            
            if (entity == null) 	return null;
            String json 			= EntityUtils.toString(entity);
            
            if(Workbench.isDeveloperMode())   System.out.println(json);
           
            return gson.fromJson(json, MonthlySale[].class);
        }
        catch (Exception e) 
        {
        	System.out.println(e.getMessage());
        }
      
        return null;
	}
	
	
	/**
	 * Fetches price elements from one of two paths chosen by the special flag and parses the body
	 * as a PriceElements array. The maxResults and start arguments are accepted but never added to
	 * the query. The status code is not checked, and exceptions give null.
	 */
	public static PriceElements[]  getPriceElements(String subscription_key,String productId, String vendorId, String manufactuerId, String wholesalerId, String changedSince, String productShortNameContains,String maxResults, String start,boolean special)
	{
		  
		HttpClient httpclient 	= HttpClients.createDefault();
		// type defaults to "normal" and becomes "special" only when the flag is true; it forms the
		// last segment of the path.
		String type 			= "normal";
		
		if(special)
		{
			type 			= "special";
		}
        try	
        {
        	
            // With special false, the path ends in /my-products/v1/price-elements-normal; with
            // true, it ends in price-elements-special.
            URIBuilder builder = new URIBuilder(EndpointService.getEndpoint("vinmonopolet.api") + "/my-products/v1/price-elements-"+type);
            Gson gson = new Gson();

           
            if(productId != null)   					builder.setParameter("productId", 					productId+"");
            if(vendorId != null)   						builder.setParameter("vendorId", 					vendorId+"");
            // The query key is spelled exactly like the manufactuerId parameter.
            if(manufactuerId != null)   				builder.setParameter("manufactuerId", 				manufactuerId+"");
            if(wholesalerId != null)   					builder.setParameter("wholesalerId", 				wholesalerId+"");
            if(changedSince != null)   					builder.setParameter("changedSince", 				changedSince);
            if(productShortNameContains != null)   		builder.setParameter("productShortNameContains", 	productShortNameContains);
            
            
            
           
           
            URI uri = builder.build();

            HttpGet request 	= new HttpGet(uri);
            request.addHeader("Pragma", 					"no-cache");
            request.addHeader("Cache-Control", 				"no-cache");
            request.addHeader("user-agent", 				"Application");
            request.addHeader("Ocp-Apim-Subscription-Key", 	subscription_key);
            	

            HttpResponse response 	= httpclient.execute(request);
            HttpEntity entity 		= response.getEntity();
            
            if (entity == null) 	return null;
            String json 			= EntityUtils.toString(entity);
            
            
            // The body is printed on every call, not only in developer mode.
            System.out.println(json);
           
            return gson.fromJson(json,PriceElements[].class);
        }
        catch (Exception e) 
        {
        	System.out.println(e.getMessage());
        }
      
        return null;
        
	}
	
	
	/**
	 * Runs one manual request: it fetches the products of the wholesaler held in wholesalerID
	 * using a literal key, then pretty-prints each product or reports that there was no result.
	 */
	public static void main(String[] args) 
    {

        String productId 				= null;
        String changedSince 			= null;
        String productShortNameContains = null;
		String vendorId 				= null;
		String wholesalerId 			= null;
		String manufacturerId 		 	= null;
		
		String start 					= "0";
		String maxResults 				= "1000";
       
		// Pretty printing spreads each product's JSON over several indented lines so the console
		// output is readable.
		Gson gson = new GsonBuilder().setPrettyPrinting().create();
	
		
		boolean nondos=false;
		
		if(nondos)
		{
			wholesalerId 			= "30089";
		}
		else
		{
			wholesalerId 			= "30607";
			vendorId				= "30607";
		}
			
		String wholesalerID 	= "30758";   
		
		
		System.err.println("Test salikatt");
		
		// Through getMyProductsNormalByWholesalerId, this sends maxResults 1000 and start 0, so at
		// most the first 1000 products are listed.
		Product[] plist = getMyProductsNormalByWholesalerId("YOUR_TEST_SUBSCRIPTION_KEY", wholesalerID);
		int i =0;
		// A null list means the request threw or returned a status other than 200; an empty array
		// simply prints nothing.
		if(plist != null)
		{
			for (Product p : plist) 
			{
				i++;
				System.out.println(gson.toJson(p));
			}
			
		}
		else
		{
			// This goes to stderr, the same stream getMyProductsNormal uses for its error lines.
			System.err.println("No result !!!");
		}
		
		
		String wholesalerIdPoder_as ="30859";
		
    }
	

    
    

}
