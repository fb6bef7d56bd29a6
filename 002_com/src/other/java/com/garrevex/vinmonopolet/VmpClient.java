/*
 * Static helpers that query a remote HTTP API for product details, sales per store, store details
 * and price elements. Each request method builds a query from the filters it is given, sends a GET
 * with the subscription key in the Ocp-Apim-Subscription-Key header, and maps the JSON body with
 * Gson onto the package's model types. No state is shared between calls, since each request method
 * creates its own HttpClient and Gson. The single-product and store helpers delegate to those
 * request methods and then pick the first element or parse the raw JSON. Failures print the
 * exception message and return null, so every caller must check for null.
 */
package com.garrevex.vinmonopolet;

import com.google.gson.Gson;
import com.garrevex.core.Workbench;
import com.garrevex.vinmonopolet.api.model.DailySale;
import com.garrevex.vinmonopolet.api.model.MonthlySale;
import com.garrevex.vinmonopolet.api.model.Product;
import com.garrevex.vinmonopolet.api.model.Stores;
import com.garrevex.vinmonopolet.model.PriceElements;

import java.net.URI;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URIBuilder;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;

public class VmpClient {
    /**
     * Public, static and non-final, so any code can read or reassign these keys. The request
     * methods take their key as a parameter instead, and only main reads a field here.
     */
    public static String OPEN_primary_subscription_key = "YOUR_OPEN_PRIMARY_SUBSCRIPTION_KEY";
    public static String OPEN_secondary_subscription_key = "YOUR_OPEN_SECONDARY_SUBSCRIPTION_KEY";

    /**
     * The restricted pair is the one main passes to the my-products lookup; the open pair is kept
     * separately beside it.
     */
    public static String RESTRICTED_primary_subscription_key = "YOUR_RESTRICTED_PRIMARY_SUBSCRIPTION_KEY";
    public static String RESTRICTED_secondary_subscription_key = "YOUR_RESTRICTED_SECONDARY_SUBSCRIPTION_KEY";


    /** 
     * method in order to get a model for monthlySales 
     */ 
    public static MonthlySale getMyMonthlySales(String openKey, String fromSalesDate, String toSalesDate,
        String fromStoreId, String toStoreId, String productId, String vendorId, String wholesalerId,
        String changedSince, String maxResults, String start) {

        // A fresh default client is created on every call, so calls do not share connections or
        // any other state.
        HttpClient httpclient = HttpClients.createDefault();

        try {
            String url = "https://apis.vinmonopolet.no/products/v0/monthly-sales-per-store";
            URIBuilder builder = new URIBuilder(url);

            // Both date bounds are set unconditionally, unlike the optional filters below.
            builder.setParameter("fromSalesDate", fromSalesDate);
            builder.setParameter("toSalesDate", toSalesDate);

            // Each optional filter is added only when non-null, so a null argument leaves that
            // name out of the query entirely.
            if (fromStoreId!=null){
                builder.setParameter("fromStoreId", fromStoreId+"");
            }
            if (toStoreId!=null){
                builder.setParameter("toStoreId", toStoreId+"");
            }
            if (productId!=null){
                builder.setParameter("productId", productId+"");
            }
            if (vendorId!=null){
                builder.setParameter("vendorId", vendorId+"");
            }
            if (wholesalerId!=null){
                builder.setParameter("wholesalerId", wholesalerId+"");
            }
            if (changedSince!=null){
                builder.setParameter("changedSince", changedSince);
            }

            // maxResults and start are paging values and are always set here. For example,
            // maxResults "1000" with start "0" asks for the first thousand rows.
            builder.setParameter("maxResults", maxResults);
            builder.setParameter("start", start);

            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            // The key goes in a header, not the query string, so it is absent from the built URI.
            request.setHeader("Ocp-Apim-Subscription-Key", openKey);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();

            // A response without a body gives null, the same result as the error path, so callers
            // cannot tell the two cases apart.
            if (entity == null) {
                return null;
            }

            Gson gson = new Gson();
            String json = EntityUtils.toString(entity);

            // The raw body is echoed only in developer mode, before parsing, so it is visible even
            // when parsing then fails.
            if (Workbench.isDeveloperMode()) {
                System.out.println(json);
            }

            // The body is parsed as one object. If the server sends a JSON array instead, Gson
            // throws, and the catch turns that into null.
            MonthlySale data = gson.fromJson(json, MonthlySale.class);
            return data;

        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }

    }

    /** 
     * method in order to get a model for dailySales 
     */ 
    public static DailySale[] getMyDailySales(String restrictedKey, String fromSalesDate, String toSalesDate,
        String fromStoreId, String toStoreId, String productId, String vendorId, String wholesalerId,
        String changedSince, String maxResults, String start) {

        HttpClient httpclient = HttpClients.createDefault();

        try {
            // Same request shape as getMyMonthlySales, but against the my-products daily endpoint,
            // which is called with the restricted key.
            String url = "https://apis.vinmonopolet.no/my-products/v0/daily-sales-per-store";
            URIBuilder builder = new URIBuilder(url);

            builder.setParameter("fromSalesDate", fromSalesDate);
            builder.setParameter("toSalesDate", toSalesDate);

            if (fromStoreId!=null){
                builder.setParameter("fromStoreId", fromStoreId+"");
            }
            if (toStoreId!=null){
                builder.setParameter("toStoreId", toStoreId+"");
            }
            if (productId!=null){
                builder.setParameter("productId", productId+"");
            }
            if (vendorId!=null){
                builder.setParameter("vendorId", vendorId+"");
            }
            if (wholesalerId!=null){
                builder.setParameter("wholesalerId", wholesalerId+"");
            }
            if (changedSince!=null){
                builder.setParameter("changedSince", changedSince);
            }

            builder.setParameter("maxResults", maxResults);
            builder.setParameter("start", start);

            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            request.setHeader("Ocp-Apim-Subscription-Key", restrictedKey);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();

            if (entity == null) {
                return null;
            }

            Gson gson = new Gson();
            String json = EntityUtils.toString(entity);

            if (Workbench.isDeveloperMode()) {
                System.out.println(json);
            }

            // The daily endpoint's body is parsed as an array, one DailySale per row.
            DailySale[] data = gson.fromJson(json, DailySale[].class);
            return data;

        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }

    }

    /**
    * To return the details for a single normal product
    */
    public static Product getMyProductNormal(String restrictedKey, String productId){
        // Asks for one row (maxResults "1", start "0"). A null return (error or empty body) or an
        // empty array gives null.
        Product[] piciarr = getMyProductsNormal(restrictedKey, productId, null, null, null, null, null, "1", "0");
        return (piciarr == null || piciarr.length == 0) ? null : piciarr[0];
    }

    /**
     * To return the details for a single special product
     */
    public static Product getProductSpecial(String subscription_key, String productId){
        // productId is the sixth argument of getMyProductsSpecial. The date and store arguments
        // before it are ignored by that method. A null or empty result gives null.
        Product[] piciarr = getMyProductsSpecial(subscription_key, null, null, null, null, productId, null, null, null, null, null,"1", "0");
        return (piciarr == null || piciarr.length == 0) ? null : piciarr[0];
    }

    /**
     * Returns the first price-element row for one product, or null when the lookup fails or finds
     * nothing.
     */
    public static PriceElements getProductPriceElementsNormal(String subscription_key, String productId){
        PriceElements[] p = getPriceElements(subscription_key, productId, null, null, null, null, null, "1", "0", false);
        return (p == null || p.length == 0) ? null : p[0];
    }

    /**
     * method in order to get products by wholesalerId
     */
    public static Product[] getMyProductsNormalByWholesalerId(String subscription_key, String wholesalerId){
        // Fetches at most 1000 rows starting at offset 0; any products beyond that are not
        // returned.
        return getMyProductsNormal(subscription_key, null, null, null, wholesalerId, null, null, "1000", "0");
    }

    /**
     * method in order to get products by vendorId
     */
    public static Product[] getMyProductsNormalByVendorId(String subscription_key, String vendorId){
        // Passes null for maxResults and start, so neither is sent and the server's own paging
        // defaults apply.
        return getMyProductsNormal(subscription_key, null, vendorId, null, null, null, null, null, null);
    }

    /**
     * method in order to get details for normal products
     */
    public static Product[] getMyProductsNormal(String restrictedKey, String productId, String vendorId, String manufacturerId, 
        String wholesalerId, String productShortNameContains, String changedSince, String maxResults, String start){

        HttpClient httpclient = HttpClients.createDefault();

        try{
            URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/my-products/v0/details-normal");
            Gson gson = new Gson();

            // Every filter is optional here, including maxResults and start, so a call with all
            // nulls sends a bare request.
            if (productId!=null){
                builder.setParameter("productId", productId);
            }
            if (productShortNameContains!=null){
                builder.setParameter("productShortNameContains", productShortNameContains);
            }
            if (wholesalerId!=null){
                builder.setParameter("wholesalerId", wholesalerId);
            }
            if (vendorId!=null){
                builder.setParameter("vendorId", vendorId);
            }
            if (manufacturerId!=null){
                builder.setParameter("manufacturerId", manufacturerId);
            }
            if (changedSince!=null){
                builder.setParameter("changedSince", changedSince);
            }
            if (maxResults!=null){
                builder.setParameter("maxResults", maxResults);
            }
            if (start!=null){
                builder.setParameter("start", start);
            }

            // Prints the builder, and so the whole query, on every call whatever the mode.
            System.out.println("FILTER VALUES : " + builder);

            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            request.setHeader("Ocp-Apim-Subscription-Key", restrictedKey);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();

            if (entity == null) {
                return null;
            }

            String json = EntityUtils.toString(entity);

            if (Workbench.isDeveloperMode()) {
                System.out.println(json);
            }
            // Prints the body regardless of developer mode, so in developer mode the same body
            // appears once more.
            System.out.println(json);
            // Expects a JSON array; a single object or an error body that does not fit Product[]
            // ends in the catch and gives null.
            Product[] data = gson.fromJson(json, Product[].class);
            return data;

        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }
    }

    /** 
     * method which returns a list of products from the special details endpoint
     */
    public static Product[] getMyProductsSpecial(String subscription_key, String fromSalesDate, String toSalesDate,
    String fromStoreId, String toStoreId, String productId, String vendorId, String wholesalerId,
    String manufacturerId, String productShortNameContains, String changedSince, String maxResults, String start){

        HttpClient httpclient = HttpClients.createDefault();

        try{
            // The special-details endpoint. The date and store arguments in the signature are
            // never added to its query.
            String spesial = "https://apis.vinmonopolet.no/my-products/v0/details-special";
            URIBuilder builder = new URIBuilder(spesial);
            Gson gson = new Gson();

            if (productId!=null){
                builder.setParameter("productId", productId);
            }
            if (productShortNameContains!=null){
                builder.setParameter("productShortNameContains", productShortNameContains);
            }
            if (wholesalerId!=null){
                builder.setParameter("wholesalerId", wholesalerId);
            }
            if (vendorId!=null){
                builder.setParameter("vendorId", vendorId);
            }
            if (manufacturerId!=null){
                builder.setParameter("manufacturerId", manufacturerId);
            }
            if (changedSince!=null){
                builder.setParameter("changedSince", changedSince);
            }

            // Unlike getMyProductsNormal, paging values are always set here, even when they are
            // null.
            builder.setParameter("maxResults", maxResults);
            builder.setParameter("start", start);

            // The builder and the body are printed on every call, not only in developer mode.
            System.out.println(builder);

            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();

            if (entity == null){
                return null;
            }

            String json = EntityUtils.toString(entity);

            System.out.println(json);

            Product[] data = gson.fromJson(json, Product[].class);
            return data;

        } catch(Exception e ){
            System.out.println(e.getMessage());
            return null;
        }
    }

    /** 
    * method which returns the store details in json format by  filtering the storeId, storeNameContains and changedSince parameters
    */
    public static String getStoreDetailsJson(int storeId, String storeNameContains, String changedSince, String subscription_key){

        // Returns the body unparsed, so callers can choose their own mapping; getStoreDetails is
        // the typed form.
        HttpClient httpclient = HttpClients.createDefault();

        try {
            URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/stores/v0/details");

            // A storeId of zero or less means no store filter. For example, getStoreDetailsJson(0,
            // null, null, key) sends no filters at all.
            if (storeId>0){
                builder.setParameter("storeId", storeId+"");
            }
            if (storeNameContains!=null){
                builder.setParameter("storeNameContains", storeNameContains+"");
            }
            if (changedSince!=null){
                builder.setParameter("changedSince", changedSince);

            }

            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();


            if (entity == null) {
                return null;

            }

            // The body is returned as received, whatever the response status.
            String json = EntityUtils.toString(entity);
            return json;

        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }

    }

    /** 
     * Method in order to return the details for the stores in model Stores
     */
    public static Stores[] getStoreDetails(int storeId, String storeNameContains, String changedSince, String subscription_key) {

        Gson gson = new Gson();
        // When the JSON step fails it returns null, and Gson then returns null for a null string,
        // so null passes straight through to the caller.
        String json = getStoreDetailsJson(storeId, storeNameContains, changedSince, subscription_key);
        Stores[] data = gson.fromJson(json, Stores[].class);
        return data;

    }

    /** 
    * Method in order to set the requested filters and then executes the call in order to receive the MonthlySales
    * to the chosen filters.
    */
    public static MonthlySale[] getMonthlySales(String subscription_key, String fromSalesMonth, String toSalesMonth, 
    String fromStoreId, String toStoreId, String productId, String vendorId, String wholesalerId, String changedSince, 
    String maxResults, String start) {

        HttpClient httpclient = HttpClients.createDefault();
            
        try {
            URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/products/v0/monthly-sales-per-store");
            Gson gson = new Gson();

            // This endpoint takes month bounds, where getMyMonthlySales sends date bounds to the
            // same URL. The body is parsed as an array here, where that method parses one object.
            builder.setParameter("fromSalesMonth", fromSalesMonth);
            builder.setParameter("toSalesMonth", toSalesMonth);

            if (fromStoreId!=null){
                builder.setParameter("fromStoreId", fromStoreId+"");
            }
            if (toStoreId!=null){
                builder.setParameter("toStoreId", toStoreId+"");
            }
            if (productId!=null){
                builder.setParameter("productId", productId+"");
            }
            if (vendorId!=null){
                builder.setParameter("vendorId", vendorId+"");
            }
            if (maxResults!=null){
                builder.setParameter("maxResults", maxResults);
            }
            if (start!=null){
                builder.setParameter("start", start);
            }

            // wholesalerId is set even when null, unlike the filters around it that are skipped
            // when null.
            builder.setParameter("wholesalerId", wholesalerId);

            if (changedSince != null){
                builder.setParameter("changedSince", changedSince);
            }
            
            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();
        
            if (entity == null) {
                return null;
            }

            String json = EntityUtils.toString(entity);

            if (Workbench.isDeveloperMode()) {
                System.out.println(json);
            }

            // Each array element becomes one MonthlySale.
            MonthlySale[] data = gson.fromJson(json, MonthlySale[].class);

            return data;

        } catch (Exception e) {
            System.out.println(e.getMessage());
            return null;
        }

    }

    /** 
    * Method in order to get the Price Elements, either normal or special
    */
    public static PriceElements[] getPriceElements(String subscription_key, String productId, String vendorId, String manufactuerId, String
    wholesalerId, String changedSince, String productShortNameContains, String maxResults, String start, boolean special){
        HttpClient httpclient = HttpClients.createDefault();
    
        // The flag picks the endpoint suffix: special true gives price-elements-special, and false
        // gives price-elements-normal.
        String type = "normal";

        if (special){
            type = "special";
        }

        try{
            URIBuilder builder = new URIBuilder("https://apis.vinmonopolet.no/my-products/v0/price-elements-"+type);

            Gson gson = new Gson();
            
            // Only the filters below are sent. maxResults and start are not added to this query.
            if (productId!=null){
                builder.setParameter("productId", productId+"");
            }
            if (vendorId!=null){
                builder.setParameter("vendorId", vendorId+"");
            }
            if (manufactuerId!=null){
                builder.setParameter("manufactuerId", manufactuerId+"");
            }
            if (wholesalerId!=null){
                builder.setParameter("wholesalerId", wholesalerId+"");
            }
            if (changedSince!=null){
                builder.setParameter("changedSince", changedSince);
            }
            if (productShortNameContains!=null){
                builder.setParameter("productShortNameContains", productShortNameContains);
            }

            URI uri = builder.build();
            HttpGet request = new HttpGet(uri);
            request.setHeader("Ocp-Apim-Subscription-Key", subscription_key);

            HttpResponse response = httpclient.execute(request);
            HttpEntity entity = response.getEntity();
        
            if (entity == null){
                return null;
            }

            String json = EntityUtils.toString(entity);

            // The body is printed on every call before parsing.
            System.out.println(json);

            // Expects an array of rows; a body of another shape ends in the catch and gives null.
            PriceElements[] data = gson.fromJson(json, PriceElements[].class);
            return data;

        } catch (Exception e){
            System.out.println(e.getMessage());
            return null;
        }
    }


    /**
     * Runs a manual lookup of one vendor's normal products and prints one line per product.
     */
    public static void main (String[] args){

        String productId = null;
        String changedSince = null;

        String productShortNameContains = null;
        
        String vendorId = null;
        String wholesalerId = null;
        String manufacturerId = null;
        
        String start = "0";
        String maxResults = "1000";

        Gson gson = new Gson();

        boolean nondos = false;

        // nondos is false, so the else branch runs and sets both wholesalerId and vendorId to the
        // same value.
        if (nondos){
            wholesalerId = "30089";
        }else{
            wholesalerId = "30607";
            vendorId = "30607";
        }

        productId = "12150001";

        // Uses the restricted primary key field and a literal vendor id, not the locals set above.
        Product[] plist = getMyProductsNormalByVendorId(RESTRICTED_primary_subscription_key, "30741");
        int i = 0;
        for (Product p : plist){
            i++;
            // Each line has five semicolon-separated fields: product id, short name, wholesaler
            // id, wholesaler name and order pack.
            System.out.println(p.getBasic().getProductId() + ";" + p.getBasic().getProductShortName() + ";"
                + p.getLogistics().getWholesalerId() + ";" + p.getLogistics().getWholesalerName() + ";"
                + p.getLogistics().getOrderPack());
        }

        String wholesalerIdPoder_as = "30859";
    }
}
