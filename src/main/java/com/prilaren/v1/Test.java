/*
 * Manual driver for the v1 client. main builds a client with long timeouts and logging, adds one
 * sample customer site through PrilarenUtilV1, then prints the sites read back for id 10000 as
 * JSON. The private helpers show single calls: adding a dimension, and two signed requests to the
 * setup endpoints that set and read the UseDimension value. Each request sends the client id plus
 * a signature computed from the path alone. isPdf checks the header bytes of a byte array.
 */
package com.prilaren.v1;

import com.google.gson.Gson;
import com.prilaren.model.CustomerSite;
import com.prilaren.model.Dimension;
import com.prilaren.model.ResultModel;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class Test {
    
    
    private static PrilarenClientV1 client;
   
    public static void main(String[] args) throws IOException{
        final String apiKlientId = "<CLIENT_ID>";
        final String apiKey = "<API_KEY>";
        final String host = "http://prilaren.example";
        // The logging flag and path given here are replaced just below, so the later setLogging
        // and setLoggingPath values are the ones the client keeps.
        client = new PrilarenClientV1(apiKlientId, apiKey,host,false,"c:/Speedycraftlog/");
        // These timeouts go on the client's shared OkHttpClient, so they hold for every call made
        // through it: 600 seconds each for connect, write and read.
        client.getHttpClient().setConnectTimeout(600, TimeUnit.SECONDS);
        client.getHttpClient().setWriteTimeout(600, TimeUnit.SECONDS);
        client.setLogging(true);
        client.setLoggingPath("c://Speedycraftlog//sclog//");
         client.getHttpClient().setReadTimeout(600, TimeUnit.SECONDS);
         Gson gson = new Gson();
         
    
         CustomerSite cs = new CustomerSite();
         cs.setCustomerIDExt("10000");
         cs.setCustomerSiteIDExt("10000101");
         // This yields the text 10000101_arbeidssted kunde :10000 from the site id and customer id
         // set just above.
         cs.setCustomerSiteIDText(cs.getCustomerSiteIDExt()+"_arbeidssted kunde :"+cs.getCustomerIDExt());
         cs.setMobile("00000000");
         cs.setSiteName("Eksempel AS");
         cs.setSiteAddress("Testveien 1");
         cs.setSitePostalNumber("0000");
         cs.setSiteCountryCode("NO");
         cs.setSitePostalPlace("Eksempelby");
         cs.setShowRecord(true);
         cs.setRegEmployeeIDExt("76");
         cs.setUpdateInfoExt(0);
         
         
         cs.setContactFirstname("Ola");
         cs.setContactLastname("Nordmann");
        
        
        
         // The returned string is printed to stderr unchanged.
         String addCustomerSite = PrilarenUtilV1.addCustomerSite(cs, client);
         System.err.println(addCustomerSite);
        
        // Reads sites for id 10000, the same value used as the customer id above.
        List<CustomerSite> customerSiteSpeedyIDExt = PrilarenUtilV1.getCustomerSiteSpeedyIDExt(10000, client);
        
        for (CustomerSite customerSite : customerSiteSpeedyIDExt) {
            System.err.println(gson.toJson(customerSite));
        }
         
         
        
    }

    private static void testAdddimension() throws IOException {
        // The path, query prefix and id are passed to addObject separately; how they are combined
        // is decided there.
        String localPath = "/api/dimension/add";
        String queryPath = "?DimensionIDExt=";
        String id = "P:20092;AV:411-101;AK:101.41.3;55555\u00c2\u00a4";
        Dimension aktivitet = new Dimension();
        aktivitet.setDimensionIDExt(id);
        aktivitet.setDimensionIDText("rfrefrefrefre");
        aktivitet.setDescription("xxxxxx");
        aktivitet.setShowRecord(true);
        aktivitet.setUseOnAssignment(false);
        aktivitet.setUseOnAssignmentProduct(true);
        aktivitet.setUseOnAssignmentService(true);
        aktivitet.setUseOnCustomer(false);
        aktivitet.setUseOnEmployee(false);
        aktivitet.setPassiveDimension(0);
        aktivitet.setSubSelectMin(1);
        aktivitet.setSubSelectMax(1);
        PrilarenUtilV1.addObject(aktivitet, localPath,queryPath,id,client);
    }

    private static String useDimensionOnHourAndProduct(PrilarenClientV1 client) throws UnsupportedEncodingException, IOException{
        final Gson  gson = new Gson();
        String objectPath = "setup";
        final String path = "/api/" + objectPath + "/setvalue";
        final String signatureUrl =path;
        // Only the path is signed, not the host or the body.
        String signature = PrilarenUtilV1.createSignature(signatureUrl,client);

        
       
        // The body is hand-written JSON. The setup value lists its entries between semicolons,
        // with a leading and a trailing one.
        String  toJson = "{\"SetupKey\": \"UseDimension\",\"SetupValue\": \";Assignment;AssignmentProduct;AssignmentService;\"}";

        RequestBody requestBody = RequestBody.create(PrilarenClientV1.JSON, toJson);
        final String requestUrl = client.getHost() + path;
        Request request = new Request.Builder()
                .url(requestUrl)
                .header("client", client.getApiKlientId())
                .header("signature", signature)
                .post(requestBody)
                .build();
        
        // execute blocks until a response arrives or a timeout fires; network failures surface as
        // IOException.
        Response response = client.getHttpClient().newCall(request).execute();
        System.out.println("Save responsecode : " + response.code());
        // isSuccessful covers HTTP codes 200 to 299. Any other code returns ERROR without reading
        // the body.
        if (response.isSuccessful()) {
            String res = response.body().string();
            System.out.println(res);
            ResultModel resultModel = gson.fromJson(res, ResultModel.class
            );


            // The status match ignores case. A non-OK status is reported back with the server's
            // status text.
            if ("OK".equalsIgnoreCase(resultModel.getStatus())) {
                System.out.println("res :" + res);
                return "OK";
            } else {
                System.err.println("Save Failed : " + resultModel.getStatus());
                return "Save Failed : " + resultModel.getStatus();
            }
        } else {
            return "ERROR";
        }

    }

    private static String isUseDimensionOnHourAndProduct(PrilarenClientV1 client) throws UnsupportedEncodingException, IOException{
        final Gson  gson = new Gson();
      
        final String path = "/api/setup/usedimension";
        final String signatureUrl =path;
        String signature = PrilarenUtilV1.createSignature(signatureUrl,client);
         RequestBody.create(PrilarenClientV1.JSON, "");

        final String requestUrl = client.getHost() + path;
        // This GET carries no body but sends the same client and signature headers as the POST.
        Request request = new Request.Builder()
                .url(requestUrl)
                .header("client", client.getApiKlientId())
                .header("signature", signature)
                .get()
                .build();
        
        Response response = client.getHttpClient().newCall(request).execute();
        System.out.println("responsecode : " + response.code());
        if (response.isSuccessful()) {
            String res = response.body().string();
            System.out.println(res);
            ResultModel resultModel = gson.fromJson(res, ResultModel.class
            );


            if ("OK".equalsIgnoreCase(resultModel.getStatus())) {
                System.out.println("res :" + res);
               // Concatenating with an empty string turns the result into text, giving the string
               // "null" when the result is null.
               return resultModel.getResult()+"";
            } else {
                System.err.println("Save Failed : " + resultModel.getStatus());
                // A non-OK status and an HTTP error both give null, so callers cannot tell them
                // apart.
                return null;
            }
        } else {
            return null;
        }

    }    
     
    /**
     * At least five bytes are required, because the length test is > 4. Only the header is
     * inspected, never the rest of the data.
     */
    public static boolean isPdf(byte[] data) {
        // Check magic bytes AND the %PDF- version string
        return data != null
                && data.length > 4
                && data[0] == (byte) 0x25  // %
                && data[1] == (byte) 0x50  // P
                && data[2] == (byte) 0x44  // D
                && data[3] == (byte) 0x46  // F
                && data[4] == (byte) 0x2D; // -
    }
    
}
