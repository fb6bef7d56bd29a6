/*
 * Callback contract for the four login-cycle events that NetbeansLoginListener forwards from the
 * system layer.
 */
package com.garrevex.netbeans.link.login.api;

public interface GarrevexLoginListener {

    public void loggedIn(GarrevexLogEvent le);

    public void loggedOff(GarrevexLogEvent le);

    public void loginStarted(GarrevexLogEvent le);

    public void logOffStarted(GarrevexLogEvent le);
}
