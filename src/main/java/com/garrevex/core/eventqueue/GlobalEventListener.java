/*
 * Callback that GlobalEventHandler invokes with every event it fires.
 */
package com.garrevex.core.eventqueue;

public interface GlobalEventListener {
    public void globalEvent(GlobalEvent event);
}
