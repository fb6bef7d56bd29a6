/*
 * Keeps one process-wide list of listeners and hands each fired GlobalEvent to them in turn; add,
 * remove and fire share the singleton's lock.
 */
package com.garrevex.core.eventqueue;

import com.garrevex.core.util.WeakList;

import java.util.LinkedHashSet;
import java.util.Set;

public class GlobalEventHandler {

    private GlobalEventHandler() {

    }

    /**
     * The instance is created once, when getInstance first loads this holder class.
     */
    private static class SingletonHolder {

        public static final GlobalEventHandler instance = new GlobalEventHandler();
    }

    public static GlobalEventHandler getInstance() {
        return SingletonHolder.instance;
    }

    private final WeakList<GlobalEventListener> observers = new WeakList<>();

    public synchronized boolean removeGlobalEventListener(Object object) {
        return observers.remove(object);
    }

    public synchronized boolean addGlobalEventListener(GlobalEventListener o) {
        return observers.add(o);
    }

    public synchronized void fireGlobalEvent(GlobalEvent event) {
        try {
            // lager en kopi slik
            Set<GlobalEventListener> set = new LinkedHashSet<>();
            for (int i = 0; i < observers.size(); i++) {
                try {
                    GlobalEventListener get = observers.get(i);
                    if (get != null) {
                        set.add(get);
                    }
                } catch (Exception e) {
                    System.err.println("fjernet element fra weaklist: " + i + " - " + e.toString());
                }
            }

            for (GlobalEventListener l : set) {
                try {
                    if (l != null)
                        l.globalEvent(event);
                } catch (Exception e) {
                    System.err.println("Error occured during event distribution to listener: " + l.getClass() + " - " +
                            l);
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
