/*
 * Carries a status code and message with the result of a receiver search, which can hold a single
 * receiver, a list of them, or both, as nothing here ties the two together.
 */
package com.garrevex.restclient.efaktura.model;

import java.util.ArrayList;
import java.util.List;

public class ReceiverSearchResponse {
    private Integer code;
    private String message;
    private Receiver receiver;
    private List<Receiver> receivers;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Receiver getReceiver() {
        return receiver;
    }

    public List<Receiver> getReceivers() {
        // A null list becomes a stored empty list, so callers can loop over it without a check.
        if (receivers == null) {
            receivers = new ArrayList<Receiver>();
        }
        return receivers;
    }

}
