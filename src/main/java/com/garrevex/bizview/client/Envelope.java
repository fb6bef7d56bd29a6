/*
 * Holds a client, a data text and an envelope type as strings. It has only setters, so nothing
 * here reads the values back.
 */
package com.garrevex.bizview.client;

public class Envelope {
    private String client;
    private String data;
    private String envelopeType;

    public void setClient(String client) {
        this.client = client;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setEnvelopeType(String envelopeType) {
        this.envelopeType = envelopeType;
    }

}
