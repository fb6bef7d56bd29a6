package com.garrevex.restclient.handyman.invoker;

public class ApiException extends Exception {
    private Object code;
    private String responseBody;

    public Object getCode() {
        return code;
    }

    public String getResponseBody() {
        return responseBody;
    }

}
