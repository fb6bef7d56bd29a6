package com.garrevex.endpoint;

public class EndpointService {

    public static String getEndpoint(String arg0) {
        // TODO-PC
        return null;
    }

    public static String getEndpointAuto(String arg0) {
        // TODO-PC
        return null;
    }

    public static Object setBeta(boolean arg0) {
        // TODO-PC
        return null;
    }

}
