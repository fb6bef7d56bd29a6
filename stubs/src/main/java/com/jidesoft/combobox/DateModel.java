/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * The range of dates a date chooser lets the user pick.
 */
package com.jidesoft.combobox;

import java.util.Calendar;

public interface DateModel {

    Calendar getMinDate();

    void setMinDate(Calendar minDate);

    Calendar getMaxDate();

    void setMaxDate(Calendar maxDate);

    /** Whether the date may be picked. */
    boolean isValidDate(Calendar date);
}
