/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * Months of calendar side by side to pick dates from; the picked date is kept in its selection
 * model.
 */
package com.jidesoft.combobox;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.DefaultListSelectionModel;
import javax.swing.JPanel;

/**
 * Lays out a grid of DateChooserPanel months. The first shows the selected date or the current
 * month, and each next one is a month later. A day picked in any month goes into the
 * DateSelectionModel, whose listener then moves the first month to it. Changing the dimension
 * rebuilds all months.
 */
public class CalendarViewer extends JPanel {

    /** The dates picked in the viewer. */
    public static class DateSelectionModel extends DefaultListSelectionModel {
        private Date selectedDate;

        public Date getSelectedDate() {
            return selectedDate;
        }

        public void setSelectedDate(Date date) {
            this.selectedDate = date;
            fireValueChanged(false);
        }
    }

    private final DateModel dateModel;
    private final DateSelectionModel selectionModel = new DateSelectionModel();
    private Dimension calendarDimension = new Dimension(1, 1);

    public CalendarViewer(DateModel dateModel) {
        this.dateModel = dateModel;
        selectionModel.addListSelectionListener(e -> syncMonths());
        layoutMonths();
    }

    public DateSelectionModel getSelectionModel() {
        return selectionModel;
    }

    /** How many months show, across and down. */
    public void setCalendarDimension(Dimension dimension) {
        this.calendarDimension = dimension;
        layoutMonths();
    }

    private void layoutMonths() {
        removeAll();
        setLayout(new GridLayout(Math.max(calendarDimension.height, 1), Math.max(calendarDimension.width, 1), 6, 6));
        int count = Math.max(calendarDimension.width, 1) * Math.max(calendarDimension.height, 1);
        Calendar month = Calendar.getInstance();
        if (selectionModel.getSelectedDate() != null) {
            month.setTime(selectionModel.getSelectedDate());
        }
        for (int i = 0; i < count; i++) {
            DateChooserPanel panel = new DateChooserPanel(dateModel, false, false, false);
            panel.setShowOKButton(false);
            Calendar c = (Calendar) month.clone();
            c.add(Calendar.MONTH, i);
            if (i == 0 && selectionModel.getSelectedDate() != null) {
                panel.setSelectedDate(selectionModel.getSelectedDate());
            } else {
                panel.showMonth(c);
            }
            panel.addItemListener(e -> {
                if (e.getStateChange() == java.awt.event.ItemEvent.SELECTED && !selectionModel.getValueIsAdjusting()) {
                    selectionModel.setSelectedDate((Date) e.getItem());
                }
            });
            add(panel);
        }
        revalidate();
        repaint();
    }

    private void syncMonths() {
        Date d = selectionModel.getSelectedDate();
        if (getComponentCount() > 0 && d != null && !d.equals(((DateChooserPanel) getComponent(0)).getSelectedDate())) {
            ((DateChooserPanel) getComponent(0)).setSelectedDate(d);
        }
    }
}
