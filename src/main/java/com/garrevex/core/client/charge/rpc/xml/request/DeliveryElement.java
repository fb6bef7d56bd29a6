package com.garrevex.core.client.charge.rpc.xml.request;

/**
 * One element sent to the charge server: its id and its content.
 */
public class DeliveryElement {

    private String id = null;
    private String element = null;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getElement() {
        return element;
    }

    public void setElement(String element) {
        this.element = element;
    }
}
