/*
 * Panel with from and to date selectors, shortcut buttons that set both dates to the current week,
 * month or year, and an apply button that passes the two selected dates to showReport. Subclasses
 * supply showReport. The constructor hands a separate view object and this panel to GroupUtil,
 * matching by field name, and then adds the view.
 */
package com.garrevex.olfi.modules.agency.ui.hours.report;

import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.remembering.RememberingDateSelector;
import com.garrevex.gui.utilities.GroupUtil;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.util.Calendar;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;

public abstract class AgencyHoursHistorySelectionComponent extends JPanel {

    private final AgencyHoursHistorySelectionView view = new AgencyHoursHistorySelectionView();
    //Date pickers
    private final RememberingDateSelector fromDate = new RememberingDateSelector(new Date());
    private final RememberingDateSelector toDate = new RememberingDateSelector(new Date());
    //Buttons
    private JButton thisWeek = new JButton(new AbstractAction("Denne uken") {

        @Override
        public void actionPerformed(ActionEvent e) {
            Calendar instance = Calendar.getInstance();
            // Step back to the locale's first day of the current week
            int daysSinceWeekStart = (instance.get(Calendar.DAY_OF_WEEK) - instance.getFirstDayOfWeek() + 7) % 7;
            // Example with Monday as first day: Wednesday gives (4 - 2 + 7) % 7 = 2, so it steps
            // two days back to Monday; Sunday gives (1 - 2 + 7) % 7 = 6. Adding 7 before the
            // modulo keeps the result non-negative.
            instance.add(Calendar.DAY_OF_WEEK, -daysSinceWeekStart);
            fromDate.setSelectedDate(instance.getTime());
            // Six days on from the week start gives the last day of the same week.
            instance.add(Calendar.DAY_OF_WEEK, 6);
            toDate.setSelectedDate(instance.getTime());
        }
    });

    {
        // Instance initialisers run in textual order, right after the field above is assigned, so
        // the button exists here. Being unfocusable, clicking it leaves keyboard focus where it
        // was.
        thisWeek.setFocusable(false);
    }
    private final JButton thisMonth = new JButton(new AbstractAction("Denne måneden") {

        @Override
        public void actionPerformed(ActionEvent e) {
            Calendar instance = Calendar.getInstance();
            // Day 1 of the current month; the time of day stays at the current time.
            instance.set(Calendar.DAY_OF_MONTH, 1);
            fromDate.setSelectedDate(instance.getTime());
            // Last day of the current month, for example 29 in a leap-year February.
            instance.set(Calendar.DAY_OF_MONTH, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_MONTH));
            toDate.setSelectedDate(instance.getTime());
        }
    });

    {
        thisMonth.setFocusable(false);
    }
    private final JButton thisYear = new JButton(new AbstractAction("Dette året") {

        @Override
        public void actionPerformed(ActionEvent e) {
            Calendar instance = Calendar.getInstance();
            // Day 1 of the current year; the time of day stays at the current time.
            instance.set(Calendar.DAY_OF_YEAR, 1);
            fromDate.setSelectedDate(instance.getTime());
            // Last day of the year: 365, or 366 in a leap year.
            instance.set(Calendar.DAY_OF_YEAR, Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR));
            toDate.setSelectedDate(instance.getTime());
        }
    });

    {
        thisYear.setFocusable(false);
    }
    private final JButton showReport = new JButton(new AbstractOkAction("Bruk") {

        @Override
        public void actionPerformed(ActionEvent e) {
            // Reads both selectors at the moment of the click.
            showReport(fromDate.getSelectedDate(), toDate.getSelectedDate());
        }
    });

    public AgencyHoursHistorySelectionComponent() {
        super(new BorderLayout());
        // Relies on every field above already being set, which holds because field initialisers
        // run before the constructor body; the view is added only afterwards.
        GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, this, AgencyHoursHistorySelectionComponent.class);
        add(view);
    }

    /**
     * Called on each apply click with the two selected dates.
     */
    public abstract void showReport(Date fromDate, Date toDate);
}
