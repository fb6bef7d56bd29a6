package com.prilaren.v1;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;

/**
 * Holds credentials, host, logging settings and one shared OkHttpClient used for all calls.
 */
public class PrilarenClientV1 {
    
    private  String apiKlientId;
    //prilaren token
    private String apiKey;
    
    //host without directory, e.g. http://localhost
    //DO NOT APPEND "/" at the end of the url.
    private String host;
    //httpclient to be reused.
    private OkHttpClient httpClient ;

    private boolean logging;
  
    private String loggingPath;
    
    /**
     * Algorithm name for HMAC-SHA1 signatures.
     */
    static final String HMAC_SHA1_ALGORITHM = "HmacSHA1";
    /**
     * Charset name constant for ASCII encoding.
     */
    public final static String ENC = "US-ASCII";
    /**
     * Media type for JSON request bodies.
     */
    public static final MediaType JSON =  MediaType.parse("application/json; charset=utf-8");
    
    /**
     * Creates a fresh OkHttpClient; timeouts are left at OkHttp defaults until the caller changes
     * them.
     */
    public PrilarenClientV1(String apiKlientId,String apiKey,String host,boolean logging,String loggingPath){
        super();
         this.apiKlientId=apiKlientId;
         this.apiKey=apiKey;
         this.host=host;
         this.logging=logging;
         this.loggingPath=loggingPath;
         System.out.println("SpeedyLogging: "+logging);
         OkHttpClient okHttpClient = new OkHttpClient();
        setHttpClient(okHttpClient);
    }

    /**
     * @return the apiKlientId
     */
    public String getApiKlientId() {
        return apiKlientId;
    }

    /**
     * @param apiKlientId the apiKlientId to set
     */
    public void setApiKlientId(String apiKlientId) {
        this.apiKlientId = apiKlientId;
    }

    /**
     * @return the apiKey
     */
    public String getApiKey() {
        return apiKey;
    }

    /**
     * @param apiKey the apiKey to set
     */
    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * @return the host
     */
    public String getHost() {
        return host;
    }

    /**
     * @param host the host to set
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * @return the httpClient
     */
    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    /**
     * @param httpClient the httpClient to set
     */
    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    /**
     * @return the logging
     */
    public boolean isLogging() {
        return logging;
    }

    /**
     * @param logging the logging to set
     */
    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /**
     * @return the loggingPath
     */
    public String getLoggingPath() {
        return loggingPath;
    }

    /**
     * @param loggingPath the loggingPath to set
     */
    public void setLoggingPath(String loggingPath) {
        this.loggingPath = loggingPath;
    }

}
