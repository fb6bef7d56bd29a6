/*
 * Contract for each receiver of alerts. It covers five kinds (error, warning, message, print,
 * debug), each in several overloads, plus showAlert, which takes a DialogCategory. Only error,
 * warning, debug and showAlert take a Throwable. AlertHandler calls only the longest overload of
 * each kind and showAlert. An implementation must therefore make the shorter overloads choose
 * their own defaults if other code calls them directly.
 */
package com.garrevex.core.alerter;

import javax.swing.Icon;

public interface Alerter {

    /**
     * The form AlertHandler invokes; exception and icon may arrive as null from its shorter
     * overloads.
     */
    public void showError(String header, String text, Throwable exception, Icon icon, boolean onlyIfLoggedIn);

    public void showError(String header, String text, Throwable exception, Icon icon);

    public void showError(String header, String text, Throwable exception);

    public void showError(String header, String text, Icon icon, boolean onlyIfLoggedIn);

    public void showError(String header, String text, Icon icon);

    public void showError(String header, String text, boolean onlyIfLoggedIn);

    public void showError(String header, String text);        

    public void showWarning(String header, String text, Throwable exception, Icon icon, boolean onlyIfLoggedIn);

    public void showWarning(String header, String text, Throwable exception, Icon icon);

    public void showWarning(String header, String text, Throwable exception);

    public void showWarning(String header, String text, Icon icon, boolean onlyIfLoggedIn);

    public void showWarning(String header, String text, Icon icon);

    public void showWarning(String header, String text, boolean onlyIfLoggedIn);

    public void showWarning(String header, String text);

    /**
     * Messages have no exception parameter, unlike errors, warnings and debug output.
     */
    public void showMessage(String header, String text, Icon icon, boolean onlyIfLoggedIn);

    public void showMessage(String header, String text, Icon icon);

    public void showMessage(String header, String text, boolean onlyIfLoggedIn);

    public void showMessage(String header, String text);

    public void showPrint(String header, String text, Icon icon, boolean onlyIfLoggedIn);

    public void showPrint(String header, String text, Icon icon);

    public void showPrint(String header, String text, boolean onlyIfLoggedIn);

    public void showPrint(String header, String text);

    /**
     * Debug output gets the full set of overloads, like errors and warnings.
     */
    public void showDebug(String header, String text, Throwable exception, Icon icon, boolean onlyIfLoggedIn);

    public void showDebug(String header, String text, Throwable exception, Icon icon);

    public void showDebug(String header, String text, Throwable exception);

    public void showDebug(String header, String text, Icon icon, boolean onlyIfLoggedIn);

    public void showDebug(String header, String text, Icon icon);

    public void showDebug(String header, String text, boolean onlyIfLoggedIn);

    public void showDebug(String header, String text);

    /**
     * The only method that receives a DialogCategory, so the kind of alert is chosen by the caller
     * rather than by the method name.
     */
    public void showAlert(String header, String text, DialogCategory cat, Throwable exception, Icon icon, boolean onlyIfLoggedIn);    
}
