/*
 * Stand-in for JIDE's commercial combo boxes (com.jidesoft.combobox), which no registry serves.
 * A combo box holding a date: it shows the date in its format, takes a typed date, and opens a
 * calendar to pick one.
 */
package com.jidesoft.combobox;

import java.awt.Component;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import javax.swing.ComboBoxEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.JTextField;

/**
 * Holds at most one item, a Date: setDate refuses dates the DateModel rejects, and setSelectedItem
 * ignores anything that is not a Date. The editor and the renderer both show the date through the
 * model's format. Typed text is parsed with that format when the editor is read; text that does
 * not parse gives back the current date, and blank text gives null. Each time the popup opens,
 * customizePopup copies the button and time flags into the calendar and selects the current date.
 */
public class DateExComboBox extends ExComboBox {

    private final DateModel dateModel;
    private final DefaultComboBoxModel<Object> items = new DefaultComboBoxModel<>();
    private boolean timeDisplayed;
    private boolean showNoneButton = true;
    private boolean showTodayButton = true;
    private boolean showOKButton;

    public DateExComboBox() {
        this(new DefaultDateModel());
    }

    public DateExComboBox(DateModel dateModel) {
        this.dateModel = dateModel;
        if (dateModel.getDateFormat() == null) {
            dateModel.setDateFormat(DateFormat.getDateInstance(DateFormat.SHORT));
        }
        setModel(items);
        setEditable(true);
        setEditor(new DateEditor());
        setRenderer(new DefaultListCellRenderer() {
            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean selected, boolean focus) {
                return super.getListCellRendererComponent(list, value instanceof Date ? getFormat().format((Date) value) : "", index, selected, focus);
            }
        });
    }

    /** Shows the date as text and reads typed text back as a date. */
    private final class DateEditor implements ComboBoxEditor {
        private final JTextField field = new JTextField();

        @Override
        public Component getEditorComponent() {
            return field;
        }

        @Override
        public void setItem(Object item) {
            field.setText(item instanceof Date ? getFormat().format((Date) item) : "");
        }

        @Override
        public Object getItem() {
            String text = field.getText().trim();
            if (text.isEmpty()) {
                return null;
            }
            try {
                return getFormat().parse(text);
            } catch (ParseException e) {
                return getDate();
            }
        }

        @Override
        public void selectAll() {
            field.selectAll();
        }

        @Override
        public void addActionListener(ActionListener l) {
            field.addActionListener(l);
        }

        @Override
        public void removeActionListener(ActionListener l) {
            field.removeActionListener(l);
        }
    }

    @Override
    public PopupPanel createPopupComponent() {
        return new DateChooserPanel(dateModel, false, showNoneButton, showTodayButton);
    }

    /** The calendar opens on the date the combo box holds, with the buttons asked for. */
    @Override
    public void customizePopup(com.jidesoft.popup.JidePopup popup, PopupPanel popupPanel) {
        if (popupPanel instanceof DateChooserPanel) {
            DateChooserPanel panel = (DateChooserPanel) popupPanel;
            panel.setShowNoneButton(showNoneButton);
            panel.setShowTodayButton(showTodayButton);
            panel.setShowOKButton(showOKButton);
            panel.setTimeDisplayed(timeDisplayed);
            panel.setSelectedDate(getDate());
        }
    }

    public DateModel getDateModel() {
        return dateModel;
    }

    public Date getDate() {
        Object item = getSelectedItem();
        return item instanceof Date ? (Date) item : null;
    }

    public void setDate(Date date) {
        if (date != null && !dateModel.isValidDate(calendarOf(date))) {
            return;
        }
        items.removeAllElements();
        if (date != null) {
            items.addElement(date);
        }
        setSelectedItem(date);
    }

    public Calendar getCalendar() {
        Date d = getDate();
        return d == null ? null : calendarOf(d);
    }

    public void setCalendar(Calendar calendar) {
        setDate(calendar == null ? null : calendar.getTime());
    }

    private static Calendar calendarOf(Date d) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        return c;
    }

    @Override
    public void setSelectedItem(Object item) {
        if (item != null && !(item instanceof Date)) {
            return;
        }
        super.setSelectedItem(item);
        if (item == null) {
            getEditor().setItem(null);
        }
    }

    @Override
    protected void objectChosen(Object object) {
        setDate((Date) object);
    }

    /** The date model's format. */
    public DateFormat getFormat() {
        return dateModel.getDateFormat() != null ? dateModel.getDateFormat() : DateFormat.getDateInstance(DateFormat.SHORT);
    }

    public void setFormat(DateFormat format) {
        dateModel.setDateFormat(format);
        getEditor().setItem(getDate());
        repaint();
    }

    public void setTimeDisplayed(boolean displayed) {
        this.timeDisplayed = displayed;
        DateFormat format = getFormat();
        if (displayed && format instanceof SimpleDateFormat && !((SimpleDateFormat) format).toPattern().contains("H")) {
            setFormat(new SimpleDateFormat(((SimpleDateFormat) format).toPattern() + " HH:mm"));
        }
    }

    public void setShowNoneButton(boolean show) {
        this.showNoneButton = show;
    }

    public void setShowTodayButton(boolean show) {
        this.showTodayButton = show;
    }
}
