package com.velreza.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the dates of the Handyman XML, in the form yyyy-MM-dd'T'HH:mm:ss.
 */
public class DateFormatter {

    private static final String PATTERN = "yyyy-MM-dd'T'HH:mm:ss";

    private DateFormatter() {
    }

    /**
     * Returns null for a null date.
     */
    public static String format(Date date) {
        if (date == null) {
            return null;
        }
        return new SimpleDateFormat(PATTERN).format(date);
    }
}
