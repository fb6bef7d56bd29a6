package com.garrevex.restclient.efaktura.model;

public class ReceiverSearchResponse {
    private Integer code;
    private Object message;
    private Object receiver;
    private Object receivers;

    public Integer getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public Object getReceiver() {
        return receiver;
    }

    public Object getReceivers() {
        return receivers;
    }

}
