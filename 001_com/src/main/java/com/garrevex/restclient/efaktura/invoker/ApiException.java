package com.garrevex.restclient.efaktura.invoker;

public class ApiException extends Exception {
    private Object code;
    private Object responseBody;

    public Object getCode() {
        return code;
    }

    public Object getResponseBody() {
        return responseBody;
    }

}
