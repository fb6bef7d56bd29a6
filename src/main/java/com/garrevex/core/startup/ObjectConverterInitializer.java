package com.garrevex.core.startup;

import com.garrevex.core.startup.objectconverters.CalendarDateTimeObjectConverter;
import com.jidesoft.converter.ConverterContext;
import com.jidesoft.converter.ObjectConverterManager;

import java.util.Calendar;

/**
 * Registers the program's own object converters on top of the default ones.
 */
public class ObjectConverterInitializer {

    /**
     * Shows a Calendar as date and time (CalendarDateTimeObjectConverter).
     */
    public static final ConverterContext CALENDAR_DATE_TIME = new ConverterContext("CalendarDateTime");

    public static void initialize() {
        // Default converters are set up first so the registrations below add to them rather than
        // being replaced by them.
        ObjectConverterManager.initDefaultConverter();
        // Only Calendar lookups made with the CALENDAR_DATE_TIME context reach this converter.
        // Calendar values asked for with the default context still get the default converter.
        ObjectConverterManager.registerConverter(Calendar.class, new CalendarDateTimeObjectConverter(), CALENDAR_DATE_TIME);
    }
}
