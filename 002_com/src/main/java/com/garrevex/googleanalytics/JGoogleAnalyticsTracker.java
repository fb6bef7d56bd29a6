package com.garrevex.googleanalytics;

public class JGoogleAnalyticsTracker {

}
