/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * The range of dates a date chooser lets the user pick.
 */
package com.jidesoft.combobox;

import java.text.DateFormat;
import java.util.Calendar;

public interface DateModel {

    void setMinDate(Calendar minDate);

    /** The format dates are shown and typed in; null for the component's own. */
    DateFormat getDateFormat();

    void setDateFormat(DateFormat format);

    /** Whether the date may be picked. */
    boolean isValidDate(Calendar date);
}
