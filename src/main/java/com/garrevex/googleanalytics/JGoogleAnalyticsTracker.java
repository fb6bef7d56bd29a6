package com.garrevex.googleanalytics;

/**
 * Stand-in for the Google Analytics usage tracker. Analytics is an outside ad and usage service
 * that is not used here, so no focus point leaves the machine; each one is only handed to the
 * logging adapter as a message.
 */
public class JGoogleAnalyticsTracker {

    private final String appName;
    private LoggingAdapter loggingAdapter;

    public JGoogleAnalyticsTracker(String appName, String appVersion, String organizationNumber, String user, String googleAnalyticsTrackingCode) {
        this.appName = appName;
    }

    public JGoogleAnalyticsTracker(String appName, String googleAnalyticsTrackingCode) {
        this.appName = appName;
    }

    public static JGoogleAnalyticsTracker getDefaultTracker(String appName, String googleAnalyticsTrackingCode) {
        return new JGoogleAnalyticsTracker(appName, googleAnalyticsTrackingCode);
    }

    public void setLoggingAdapter(LoggingAdapter loggingAdapter) {
        this.loggingAdapter = loggingAdapter;
    }

    /**
     * This runs on the caller's thread and returns only after logging, the same as
     * trackSynchronously.
     */
    public void trackAsynchronously(FocusPoint focusPoint) {
        trackSynchronously(focusPoint);
    }

    public void trackSynchronously(FocusPoint focusPoint) {
        // Without a logging adapter nothing happens at all; set one to see the focus points.
        if (loggingAdapter != null) {
            // An example of the message: "Not tracked (App): Export/faktura/ehf".
            loggingAdapter.logMessage("Not tracked (" + appName + "): " + focusPoint.getName());
        }
    }
}
