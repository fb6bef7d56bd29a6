package com.garrevex.restclient.cms.model;

public class CountResponse {
    private Object code;
    private Long count;

    public Object getCode() {
        return code;
    }

    public Long getCount() {
        return count;
    }

}
