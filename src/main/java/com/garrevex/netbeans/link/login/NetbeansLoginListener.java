/*
 * Receives login-cycle events from the system event layer and forwards each one to every
 * GarrevexLoginListener found in the default Lookup, converting the event for each call. The two
 * completed events, logged in and logged off, first remove all menu elements and custom menubar
 * components, so listeners add their entries to an emptied bar. The two started events forward
 * without touching the menu. The single instance lives in a holder class and is created when
 * getInstance first touches it.
 */
package com.garrevex.netbeans.link.login;

import com.garrevex.core.netbeans.uiconfigurator.menubar.api.MenubarHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.netbeans.link.login.api.GarrevexLogEvent;
import com.garrevex.netbeans.link.login.api.GarrevexLoginListener;
import com.garrevex.systemevents.login.LogEvent;
import com.garrevex.systemevents.login.LogListener;

import java.util.Collection;
import java.util.Date;

import org.openide.util.Lookup;

/**
 * Bridges system login events to every GarrevexLoginListener registered in the default Lookup;
 * obtain it only through getInstance().
 */
public class NetbeansLoginListener implements LogListener {

    private NetbeansLoginListener() {
    }

    private void clearMenu() {
        MenubarHandler.getInstance().removeAllMenuElements();
        MenubarHandler.getInstance().removeAllMenubarCustomComponents();
    }

    /**
     * A null source event yields an event stamped with the current time and no user; a source
     * without a user keeps its time but leaves the user unset. Only the user's getSelgerid value
     * is copied.
     */
    private GarrevexLogEvent createGarrevexLogEventFromLogEvent(LogEvent le) {
        GarrevexLogEvent garrevexLogEvent = new GarrevexLogEvent();
        if (le != null) {
            garrevexLogEvent.setEventTime(le.getEventTime());
            if (le.getUser() != null) {
                garrevexLogEvent.setUser(le.getUser().getSelgerid());
            }
        } else {
            garrevexLogEvent.setEventTime(new Date());
        }
        return garrevexLogEvent;
    }

    private static class SingletonHolder {

        public static final NetbeansLoginListener INSTANCE = new NetbeansLoginListener();
    }

    public static NetbeansLoginListener getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void loggedIn(LogEvent le) {
        // Clearing comes before notification, so menu entries that listeners add in response are
        // not removed by this clear.
        clearMenu();
        // Lookup is queried on every event, so listeners that are registered later are still
        // reached, and each listener gets its own newly converted event.
        Collection<? extends GarrevexLoginListener> allInstallers = Lookup.getDefault().lookupAll(GarrevexLoginListener.class);
        for (GarrevexLoginListener observer : allInstallers) {
            observer.loggedIn(createGarrevexLogEventFromLogEvent(le));
        }
    }

    @Override
    public void loggedOff(LogEvent le) {
        clearMenu();
        Collection<? extends GarrevexLoginListener> allInstallers = Lookup.getDefault().lookupAll(GarrevexLoginListener.class);
        for (GarrevexLoginListener observer : allInstallers) {
            observer.loggedOff(createGarrevexLogEventFromLogEvent(le));
        }
    }

    @Override
    public void loginStarted(LogEvent le, ProgressRunnable r) {
        // Unlike the completed events, no menu clearing happens here, and the ProgressRunnable
        // argument is not passed to the listeners.
        Collection<? extends GarrevexLoginListener> allInstallers = Lookup.getDefault().lookupAll(GarrevexLoginListener.class);
        for (GarrevexLoginListener observer : allInstallers) {
            observer.loginStarted(createGarrevexLogEventFromLogEvent(le));
        }
    }

    @Override
    public void logOffStarted(LogEvent le) {
        Collection<? extends GarrevexLoginListener> allInstallers = Lookup.getDefault().lookupAll(GarrevexLoginListener.class);
        for (GarrevexLoginListener observer : allInstallers) {
            observer.logOffStarted(createGarrevexLogEventFromLogEvent(le));
        }
    }
}
