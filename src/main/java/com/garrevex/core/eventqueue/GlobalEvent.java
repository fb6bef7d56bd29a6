/*
 * Carries one serializable event: a command string that listeners match on, a sender address, a
 * millisecond timestamp and an arbitrary payload.
 */
package com.garrevex.core.eventqueue;

import java.io.Serializable;

public class GlobalEvent implements Serializable {
    private static final long serialVersionUID = 1L;
    private String eventCommand;
    private String senderAddress;
    private long timeOfEvent;
    private Object data;

    /**
     * Stamps the event with the current wall-clock time; the parameter named eventName is stored
     * as the command.
     */
    public GlobalEvent(String eventName, String senderAddress, Object data) {
        this.timeOfEvent = System.currentTimeMillis();
        this.eventCommand = eventName;
        this.senderAddress = senderAddress;
        this.data = data;
    }

    /**
     * Leaves every field unset, so the time stays 0 until setTimeOfEvent is called;
     * GlobalEventFactory fills each field this way.
     */
    public GlobalEvent() {
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public String getEventCommand() {
        return eventCommand;
    }

    public void setEventCommand(String eventName) {
        this.eventCommand = eventName;
    }

    public String getSenderAddress() {
        return senderAddress;
    }

    public void setSenderAddress(String senderAddress) {
        this.senderAddress = senderAddress;
    }

    public long getTimeOfEvent() {
        return this.timeOfEvent;
    }

    public void setTimeOfEvent(long timeOfEvent) {
        this.timeOfEvent = timeOfEvent;
    }
}
