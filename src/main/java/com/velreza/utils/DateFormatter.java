package com.velreza.utils;

import java.util.Date;

/**
 * Writes the dates of the Handyman XML, in the form yyyy-MM-dd'T'HH:mm:ss.
 */
public class DateFormatter {

    private DateFormatter() {
    }

    /**
     * Returns null for a null date.
     */
    public static String format(Date date) {
        // Delegates to the shared Handyman formatter, so both write identical dates.
        return com.garrevex.handyman.util.DateFormatter.format(date);
    }
}
