package com.garrevex.endpoint;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Addresses of the services the program talks to, by key ("prod.soap.zerp", "beta.rest.cms", ...).
 * They are read from endpoints.properties beside this class; a system property of the same key
 * overrides a value. getEndpointAuto picks the beta or the prod entry of a key after the mode set
 * with setBeta.
 */
public class EndpointService {

    private static final Properties ENDPOINTS = new Properties();
    /**
     * volatile, so a mode set on one thread is seen by lookups on other threads.
     */
    private static volatile boolean beta;

    static {
        // A missing file leaves the table empty, so every lookup gives only the system property or
        // null. A read error fails the class loading.
        try (InputStream in = EndpointService.class.getResourceAsStream("endpoints.properties")) {
            if (in != null) {
                ENDPOINTS.load(in);
            }
        } catch (IOException ex) {
            throw new ExceptionInInitializerError(ex);
        }
    }

    public static String getEndpoint(String key) {
        // A system property of the same key wins over the file.
        return System.getProperty(key, ENDPOINTS.getProperty(key));
    }

    /** Takes a key without its prod/beta prefix; a key that already has one is used as given. */
    public static String getEndpointAuto(String key) {
        if (key.startsWith("prod.") || key.startsWith("beta.")) {
            return getEndpoint(key);
        }
        return getEndpoint((beta ? "beta." : "prod.") + key);
    }

    public static void setBeta(boolean newBeta) {
        beta = newBeta;
    }
}
