package com.garrevex.restclient.efaktura.model;

import java.util.ArrayList;
import java.util.List;

public class ReceiverSearchResponse {
    private Integer code;
    private Object message;
    private Object receiver;
    private List<Receiver> receivers;

    public Integer getCode() {
        return code;
    }

    public Object getMessage() {
        return message;
    }

    public Object getReceiver() {
        return receiver;
    }

    public List<Receiver> getReceivers() {
        if (receivers == null) {
            receivers = new ArrayList<Receiver>();
        }
        return receivers;
    }

}
