package com.garrevex.googleanalytics;

/**
 * Turns a focus point into the URL the tracker requests.
 */
public interface URLBuildingStrategy {

    /**
     Build a url using the given focuspoint
     @param focusPoint
     @return A valid url
     */
    public String buildURL(FocusPoint focusPoint);

    public void setRefererURL(String refererURL);
}
