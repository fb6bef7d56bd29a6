package com.zentano.model;

/**
 * Whether and where the receiver of an order is notified (SMS).
 */
public class SmsNotification__2 {

    /**
     * A primitive that defaults to false, so it is always sent, as false unless set.
     */
    private boolean toBeNotified;
    private String value;

    public void setToBeNotified(boolean toBeNotified) {
        this.toBeNotified = toBeNotified;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
