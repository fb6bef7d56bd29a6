/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A month calendar to pick a day: arrows change the month, a click on a day picks it, and
 * buttons pick today, pick no date or confirm. With the time shown, a field below sets the time.
 */
package com.jidesoft.combobox;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.ItemSelectable;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;

/**
 * Shows one month of day buttons under the weekday names, with the first day placed under its
 * weekday; days the DateModel rejects are disabled and the selected day is blue. Every selection
 * goes through pick, which ignores invalid dates, moves the shown month to the selection, rebuilds
 * the grid, and fires DESELECTED for the old selection and SELECTED with the new date to item
 * listeners. A click on a day, today or none hands the date to the chooser at once unless the OK
 * button is visible, in which case OK does it. While the time spinner is shown, it changes only
 * the selected hour, minute, second and millisecond, and fires nothing.
 */
public class DateChooserPanel extends PopupPanel implements ItemSelectable {

    private final DateModel dateModel;
    private final boolean showWeekNumbers;
    private final Locale locale;
    private final String timeFormat;
    private final Calendar shown = Calendar.getInstance();
    private Calendar selected;
    private boolean timeDisplayed;
    private final JLabel title = new JLabel("", SwingConstants.CENTER);
    private final JPanel days = new JPanel(new GridLayout(0, 7, 1, 1));
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER, 4, 2));
    private final JSpinner time = new JSpinner(new SpinnerDateModel());
    private final AbstractButton today;
    private final AbstractButton none;
    private final AbstractButton ok;

    public DateChooserPanel() {
        this(new DefaultDateModel());
    }

    public DateChooserPanel(DateModel dateModel) {
        this(dateModel, false, true, true);
    }

    public DateChooserPanel(DateModel dateModel, boolean showWeekNumbers, boolean showNoneButton, boolean showTodayButton) {
        this(dateModel, showWeekNumbers, showNoneButton, showTodayButton, null, Locale.getDefault());
    }

    public DateChooserPanel(DateModel dateModel, boolean showWeekNumbers, boolean showNoneButton, boolean showTodayButton, String timeFormat, Locale locale) {
        super(new BorderLayout());
        this.dateModel = dateModel == null ? new DefaultDateModel() : dateModel;
        this.showWeekNumbers = showWeekNumbers;
        this.locale = locale == null ? Locale.getDefault() : locale;
        this.timeFormat = timeFormat == null ? "HH:mm" : timeFormat;
        time.setEditor(new JSpinner.DateEditor(time, this.timeFormat));

        JButton previous = new JButton("<");
        previous.addActionListener(e -> moveMonth(-1));
        JButton next = new JButton(">");
        next.addActionListener(e -> moveMonth(1));
        JPanel top = new JPanel(new BorderLayout());
        top.add(previous, BorderLayout.WEST);
        top.add(title);
        top.add(next, BorderLayout.EAST);
        add(top, BorderLayout.NORTH);
        add(days);

        today = createButton("today", "I dag");
        today.addActionListener(e -> pick(Calendar.getInstance(), true));
        none = createButton("none", "Ingen");
        none.addActionListener(e -> pick(null, true));
        ok = createButton("ok", "OK");
        ok.addActionListener(e -> setSelectedObject(getSelectedDate()));
        buttons.add(today);
        buttons.add(none);
        buttons.add(ok);
        JPanel south = new JPanel(new BorderLayout());
        south.add(time, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        add(south, BorderLayout.SOUTH);
        time.setVisible(false);
        time.addChangeListener(e -> {
            if (selected != null && timeDisplayed) {
                Calendar t = Calendar.getInstance();
                t.setTime((Date) time.getValue());
                Calendar c = (Calendar) selected.clone();
                c.set(Calendar.HOUR_OF_DAY, t.get(Calendar.HOUR_OF_DAY));
                c.set(Calendar.MINUTE, t.get(Calendar.MINUTE));
                c.set(Calendar.SECOND, t.get(Calendar.SECOND));
                c.set(Calendar.MILLISECOND, t.get(Calendar.MILLISECOND));
                selected = c;
            }
        });
        setShowNoneButton(showNoneButton);
        setShowTodayButton(showTodayButton);
        fillDays();
    }

    /** Makes a button of the panel; name is "today", "none" or "ok". */
    protected AbstractButton createButton(String name, String text) {
        JButton b = new JButton(text);
        b.setName(name);
        return b;
    }

    public void setShowTodayButton(boolean show) {
        today.setVisible(show);
    }

    public void setShowNoneButton(boolean show) {
        none.setVisible(show);
    }

    public void setShowOKButton(boolean show) {
        ok.setVisible(show);
    }

    public void setTimeDisplayed(boolean displayed) {
        this.timeDisplayed = displayed;
        time.setVisible(displayed);
        if (selected != null) {
            time.setValue(selected.getTime());
        }
    }

    public Date getSelectedDate() {
        return selected == null ? null : selected.getTime();
    }

    public void setSelectedDate(Date date) {
        Calendar c = null;
        if (date != null) {
            c = Calendar.getInstance(locale);
            c.setTime(date);
        }
        setSelectedCalendar(c);
    }

    public Calendar getSelectedCalendar() {
        return selected == null ? null : (Calendar) selected.clone();
    }

    public void setSelectedCalendar(Calendar calendar) {
        pick(calendar, false);
    }

    private void pick(Calendar calendar, boolean chosen) {
        if (calendar != null && !dateModel.isValidDate(calendar)) {
            return;
        }
        Calendar old = selected;
        selected = calendar == null ? null : (Calendar) calendar.clone();
        if (selected != null) {
            shown.setTime(selected.getTime());
            if (timeDisplayed) {
                time.setValue(selected.getTime());
            }
        }
        fillDays();
        if (old != null) {
            fire(old, ItemEvent.DESELECTED);
        }
        if (selected != null) {
            fire(selected.getTime(), ItemEvent.SELECTED);
        }
        if (chosen && !ok.isVisible()) {
            setSelectedObject(getSelectedDate());
        }
    }

    void showMonth(Calendar month) {
        shown.setTime(month.getTime());
        fillDays();
    }

    private void moveMonth(int months) {
        shown.add(Calendar.MONTH, months);
        fillDays();
    }

    private void fillDays() {
        days.removeAll();
        String[] names = new DateFormatSymbols(locale).getShortWeekdays();
        Calendar c = (Calendar) shown.clone();
        c.set(Calendar.DAY_OF_MONTH, 1);
        int first = c.getFirstDayOfWeek();
        for (int i = 0; i < 7; i++) {
            days.add(new JLabel(names[(first - 1 + i) % 7 + 1], SwingConstants.CENTER));
        }
        int lead = (c.get(Calendar.DAY_OF_WEEK) - first + 7) % 7;
        for (int i = 0; i < lead; i++) {
            days.add(new JLabel());
        }
        int length = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= length; day++) {
            Calendar d = (Calendar) c.clone();
            d.set(Calendar.DAY_OF_MONTH, day);
            if (selected != null) {
                d.set(Calendar.HOUR_OF_DAY, selected.get(Calendar.HOUR_OF_DAY));
                d.set(Calendar.MINUTE, selected.get(Calendar.MINUTE));
                d.set(Calendar.SECOND, selected.get(Calendar.SECOND));
            }
            JButton b = new JButton(Integer.toString(day));
            b.setMargin(new java.awt.Insets(1, 1, 1, 1));
            b.setEnabled(dateModel.isValidDate(d));
            if (selected != null && selected.get(Calendar.YEAR) == d.get(Calendar.YEAR) && selected.get(Calendar.DAY_OF_YEAR) == d.get(Calendar.DAY_OF_YEAR)) {
                b.setForeground(Color.BLUE);
            }
            b.addActionListener(e -> pick(d, true));
            days.add(b);
        }
        String week = showWeekNumbers ? "  (uke " + c.get(Calendar.WEEK_OF_YEAR) + ")" : "";
        title.setText(new SimpleDateFormat("MMMM yyyy", locale).format(c.getTime()) + week);
        days.revalidate();
        days.repaint();
    }

    @Override
    public Object[] getSelectedObjects() {
        return selected == null ? null : new Object[]{selected.getTime()};
    }

    @Override
    public void addItemListener(ItemListener l) {
        listenerList.add(ItemListener.class, l);
    }

    @Override
    public void removeItemListener(ItemListener l) {
        listenerList.remove(ItemListener.class, l);
    }

    private void fire(Object item, int state) {
        ItemEvent e = new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, item, state);
        for (ItemListener l : listenerList.getListeners(ItemListener.class)) {
            l.itemStateChanged(e);
        }
    }
}
