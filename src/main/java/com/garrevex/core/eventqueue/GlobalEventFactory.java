/*
 * Builds GlobalEvent instances through the no-argument constructor and setters, stamping the
 * current time; the two-argument form leaves the sender address null.
 */
package com.garrevex.core.eventqueue;

public class GlobalEventFactory {
    public static GlobalEvent createGlobalEvent(String command, Object data) {
        return createGlobalEvent(command, null, data);
    }

    public static GlobalEvent createGlobalEvent(String command, String senderAddress, Object data) {
        GlobalEvent globalEvent = new GlobalEvent();
        globalEvent.setTimeOfEvent(System.currentTimeMillis());
        globalEvent.setEventCommand(command);
        globalEvent.setSenderAddress(senderAddress);
        globalEvent.setData(data);
        return globalEvent;
    }
    
}
