package com.garrevex.handyman.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes and reads the dates of the Handyman XML, in the form yyyy-MM-dd'T'HH:mm:ss.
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
        // A new SimpleDateFormat on each call, since one instance must not be shared between
        // threads. The pattern has no zone, so the JVM default zone is used.
        return new SimpleDateFormat(PATTERN).format(date);
    }

    /**
     * Returns null for null or empty text; text that is not a date gives IllegalArgumentException.
     */
    public static Date format(String date) {
        if (date == null || date.trim().isEmpty()) {
            return null;
        }
        try {
            // The default parser is lenient: a month of 13 rolls into the next year instead of
            // failing. Text after the seconds is ignored.
            return new SimpleDateFormat(PATTERN).parse(date.trim());
        } catch (ParseException ex) {
            throw new IllegalArgumentException("Ugyldig dato: " + date, ex);
        }
    }
}
