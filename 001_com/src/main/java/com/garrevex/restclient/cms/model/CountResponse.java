package com.garrevex.restclient.cms.model;

public class CountResponse {
    private Object code;
    private Integer count;

    public Object getCode() {
        return code;
    }

    public Integer getCount() {
        return count;
    }

}
