package com.garrevex.restclient.cms.model;

public class Response {
    private Object code;
    private Object message;

    public Object getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

}
