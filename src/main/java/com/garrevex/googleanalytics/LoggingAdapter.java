/*
 * Callback pair a tracker uses to report errors and ordinary messages.
 */
package com.garrevex.googleanalytics;

public interface LoggingAdapter {
    public void logError(String error);    
    public void logMessage(String logMessage);
}
