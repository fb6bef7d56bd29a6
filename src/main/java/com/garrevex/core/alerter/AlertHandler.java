/*
 * Fans out alerts to every registered Alerter. Each alert kind has one full-argument method that
 * loops over the list and calls the same method on each alerter. The shorter overloads fill in a
 * null exception or icon and false for onlyIfLoggedIn. With no alerters registered, every call
 * does nothing. The handler never checks onlyIfLoggedIn itself; it passes the flag on to each
 * alerter to decide.
 */
package com.garrevex.core.alerter;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;

public class AlertHandler {

    /**
     * Starts as an empty ArrayList. The getter returns this live list, so callers can change it
     * directly. A null passed to setRegisteredAlerters makes every show call throw
     * NullPointerException.
     */
    private static List<Alerter> registeredAlerters = new ArrayList<Alerter>();

    public static List<Alerter> getRegisteredAlerters() {
        return registeredAlerters;
    }

    public static void setRegisteredAlerters(List<Alerter> registeredAlerters) {
        AlertHandler.registeredAlerters = registeredAlerters;
    }

    /**
     * Duplicates are not rejected, so an alerter added twice receives each alert twice.
     */
    public static boolean addAlerter(Alerter e) {
        return registeredAlerters.add(e);
    }
    
    /**
     * Alerters are called in registration order. An exception thrown by one alerter ends the loop,
     * and later alerters then get nothing. Adding an alerter from inside this loop makes the list
     * iterator throw ConcurrentModificationException.
     */
    public static void showError(String errorHeader, String text, Throwable exception, Icon icon, boolean onlyIfLoggedIn) {
        for (Alerter alerter : registeredAlerters) {
            alerter.showError(errorHeader, text, exception, icon, onlyIfLoggedIn);
        }
    }

    public static void showError(String errorHeader, String text, Throwable exception, Icon icon) {
        showError(errorHeader, text, exception, icon, false);
    }

    public static void showError(String errorHeader, String text, Throwable exception, boolean onlyIfLoggedIn) {
        showError(errorHeader, text, exception, null, onlyIfLoggedIn);
    }

    public static void showError(String errorHeader, String text, Throwable exception) {
        showError(errorHeader, text, exception, null, false);
    }

    /**
     * A bare null as the third argument matches both this overload and the Throwable one, so the
     * call does not compile unless the null is cast.
     */
    public static void showError(String errorHeader, String text, Icon icon, boolean onlyIfLoggedIn) {
        showError(errorHeader, text, null, icon, onlyIfLoggedIn);
    }

    public static void showError(String errorHeader, String text, Icon icon) {
        showError(errorHeader, text, null, icon, false);
    }

    public static void showError(String errorHeader, String text) {
        showError(errorHeader, text, null, null, false);
    }

    public static void showWarning(String warningHeader, String text, Throwable exception, Icon icon, boolean onlyIfLoggedIn) {
        for (Alerter alerter : registeredAlerters) {
            alerter.showWarning(warningHeader, text, exception, icon, onlyIfLoggedIn);
        }
    }

    public static void showWarning(String warningHeader, String text, Throwable exception, Icon icon) {
        showWarning(warningHeader, text, exception, icon, false);
    }

    public static void showWarning(String warningHeader, String text, Throwable exception, boolean onlyIfLoggedIn) {
        showWarning(warningHeader, text, exception, null, onlyIfLoggedIn);
    }

    public static void showWarning(String warningHeader, String text, Throwable exception) {
        showWarning(warningHeader, text, exception, null, false);
    }

    public static void showWarning(String header, String text, Icon icon, boolean onlyIfLoggedIn) {
        showWarning(header, text, null, icon, onlyIfLoggedIn);
    }

    public static void showWarning(String header, String text, Icon icon) {
        showWarning(header, text, null, icon, false);
    }

    public static void showWarning(String header, String text) {
        showWarning(header, text, null, null, false);
    }

    /**
     * Messages and prints carry no exception, so these overloads never take a Throwable.
     */
    public static void showMessage(String messageHeader, String message, Icon icon, boolean onlyIfLoggedIn) {
        for (Alerter alerter : registeredAlerters) {
            alerter.showMessage(messageHeader, message, icon, onlyIfLoggedIn);
        }
    }

    public static void showMessage(String messageHeader, String message, Icon icon) {
        showMessage(messageHeader, message, icon, false);
    }

    public static void showMessage(String messageHeader, String message) {
        showMessage(messageHeader, message, null, false);
    }

    public static void showPrint(String messageHeader, String message, Icon icon, boolean onlyIfLoggedIn) {
        for (Alerter alerter : registeredAlerters) {
            alerter.showPrint(messageHeader, message, icon, onlyIfLoggedIn);
        }
    }

    public static void showPrint(String messageHeader, String message, Icon icon) {
        showPrint(messageHeader, message, icon, false);
    }

    public static void showPrint(String messageHeader, String message) {
        showPrint(messageHeader, message, null, false);
    }

    public static void showDebug(String warningHeader, String text, Throwable exception, Icon icon, boolean onlyIfLoggedIn) {
        for (Alerter alerter : registeredAlerters) {
            alerter.showDebug(warningHeader, text, exception, icon, onlyIfLoggedIn);
        }
    }

    public static void showDebug(String warningHeader, String text, Throwable exception, Icon icon) {
        showDebug(warningHeader, text, exception, icon, false);
    }

    public static void showDebug(String warningHeader, String text, Throwable exception, boolean onlyIfLoggedIn) {
        showDebug(warningHeader, text, exception, null, onlyIfLoggedIn);
    }

    public static void showDebug(String warningHeader, String text, Throwable exception) {
        showDebug(warningHeader, text, exception, null, false);
    }

    public static void showDebug(String header, String text, Icon icon, boolean onlyIfLoggedIn) {
        showDebug(header, text, null, icon, onlyIfLoggedIn);
    }

    public static void showDebug(String header, String text, Icon icon) {
        showDebug(header, text, null, icon, false);
    }

    public static void showDebug(String header, String text) {
        showDebug(header, text, null, null, false);
    }

    /**
     * The only entry point that passes a DialogCategory, and it has no shorter overloads.
     */
    public static void showAlert(String header, String text, DialogCategory category, Throwable exception, Icon icon, boolean onlyIfLoggedIn) {
        for (Alerter alerter : registeredAlerters) {
            alerter.showAlert(header, text, category, exception, icon, onlyIfLoggedIn);
        }              
    }

    /**
     * The boolean is forwarded as onlyIfLoggedIn, with a null exception and icon.
     */
    public static void showError(String header, String text, boolean showIfLoggedIn) {
        showError(header, text, null, null, showIfLoggedIn);
    }

    public static void showWarning(String header, String text, boolean showIfLoggedIn) {
        showWarning(header, text, null, null, showIfLoggedIn);
    }

    public static void showMessage(String header, String text, boolean showIfLoggedIn) {
        showMessage(header, text, null, showIfLoggedIn);
    }

    /**
     * Forwards with a null icon, like the other print overloads.
     */
    public static void showPrint(String header, String text, boolean showIfLoggedIn) {
        showPrint(header, text, null, showIfLoggedIn);
    }

    public static void showDebug(String header, String text, boolean showIfLoggedIn) {
        showDebug(header, text, null, null, showIfLoggedIn);
    }
}
