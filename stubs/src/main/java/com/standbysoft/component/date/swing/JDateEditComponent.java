/*
 * Stand-in for com.standbysoft.component.date.swing.JDateEditComponent from Standbysoft's date
 * components, which no registry serves. A panel whose first child is an editable combo box: its
 * text field shows the date model's date in the date format, typed text is committed to the model
 * on Enter, on focus loss and by commitEdit, and the combo's popup is a month calendar to pick a
 * day from. Blank text commits "no date" when empty selection is allowed.
 */
package com.standbysoft.component.date.swing;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.beans.PropertyChangeEvent;
import java.text.DateFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

import com.jidesoft.combobox.DateChooserPanel;
import com.standbysoft.component.date.DefaultDateModel;
import com.standbysoft.component.date.event.DateEvent;
import com.standbysoft.component.date.event.DateListener;
import com.standbysoft.component.util.swing.JComboBoxExt;

/**
 * Shows the date model's date as text in an editable combo box whose popup is a calendar, and
 * reports changes to its own DateListeners. A model change re-shows the text and fires
 * dateChanged. Edits to the text fire dateFieldChanged, or dateFieldCleared when the text is
 * blank, except while showDate writes the text, which the showing flag marks. commitEdit reads the
 * text into the model on Enter, on focus loss and before the popup opens; blank text clears the
 * date only when empty selection is allowed. Opening the popup sets the calendar's selection to
 * NOTHING_PICKED, which picked ignores, so any later pick, even of the same date, is applied and
 * then closes the popup. With autoCentury, a parsed year below 100 is placed in the 100 years that
 * start 79 years back: if the current year ends in 25, a typed 45 stays in the current century and
 * 46 moves to the one before.
 */
public class JDateEditComponent extends JPanel {

    private static final Object NOTHING_PICKED = new Object();

    private final CopyOnWriteArrayList<DateListener> listeners = new CopyOnWriteArrayList<>();
    private final DateListener modelListener = new DateListener() {
        @Override
        public void dateFieldChanged(DateEvent e) {
        }

        @Override
        public void dateFieldCleared(DateEvent e) {
        }

        @Override
        public void dateChanged(DateEvent e) {
            showDate();
            fire(2);
        }
    };
    private final JComboBoxExt combo = new JComboBoxExt();
    private final DateChooserPanel calendar = new DateChooserPanel();
    private DefaultDateModel dateModel;
    private SimpleDateFormat dateFormat;
    private boolean autoCentury;
    private boolean emptySelectionAllowed;
    private String emptySelectionText = "";
    private boolean showing;

    public JDateEditComponent() {
        super(new BorderLayout());
        dateFormat = defaultFormat(getLocale());
        combo.setModel(new DefaultComboBoxModel<>());
        combo.setEditable(true);
        combo.setPopupComponent(calendar);
        add(combo, BorderLayout.CENTER);
        calendar.setShowOKButton(false);
        calendar.addPropertyChangeListener("selectedObject", this::picked);
        combo.addPopupMenuListener(new PopupMenuListener() {
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                commitEdit();
                calendar.setShowNoneButton(emptySelectionAllowed);
                Date d = getDateModel().getDate();
                calendar.setSelectedDate(d != null ? d : new Date());
                calendar.setSelectedObject(NOTHING_PICKED);
            }

            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
            }

            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
        });
        JTextField field = getTextField();
        field.addActionListener(e -> commitEdit());
        field.addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commitEdit();
            }
        });
        field.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                typed();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                typed();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
            }
        });
        setDateModel(new DefaultDateModel());
    }

    private static SimpleDateFormat defaultFormat(Locale locale) {
        DateFormat f = DateFormat.getDateInstance(DateFormat.SHORT, locale == null ? Locale.getDefault() : locale);
        return f instanceof SimpleDateFormat ? (SimpleDateFormat) f : new SimpleDateFormat("dd.MM.yyyy");
    }

    JTextField getTextField() {
        return (JTextField) combo.getEditor().getEditorComponent();
    }

    public DefaultDateModel getDateModel() {
        return dateModel;
    }

    public void setDateModel(DefaultDateModel model) {
        if (model == null || model == dateModel) {
            return;
        }
        Date old = dateModel == null ? null : dateModel.getDate();
        if (dateModel != null) {
            dateModel.removeDateListener(modelListener);
        }
        dateModel = model;
        model.addDateListener(modelListener);
        showDate();
        Date now = model.getDate();
        if (old == null ? now != null : !old.equals(now)) {
            fire(2);
        }
    }

    public void setDateFormat(String pattern) {
        setDateFormat(new SimpleDateFormat(pattern, getLocale()));
    }

    public void setDateFormat(SimpleDateFormat format) {
        if (format != null) {
            dateFormat = (SimpleDateFormat) format.clone();
            dateFormat.setLenient(false);
            showDate();
        }
    }

    @Override
    public void setLocale(Locale locale) {
        super.setLocale(locale);
        if (dateFormat != null && locale != null) {
            dateFormat = new SimpleDateFormat(dateFormat.toPattern(), locale);
            dateFormat.setLenient(false);
            showDate();
        }
    }

    /** Two-digit years typed are read as the year within 80 years back and 20 ahead. */
    public void setAutoCentury(boolean autoCentury) {
        this.autoCentury = autoCentury;
    }

    public void setEditable(boolean editable) {
        combo.setEditable(editable);
        showDate();
    }

    public void setHorizontalAlignment(int alignment) {
        getTextField().setHorizontalAlignment(alignment);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        combo.setEnabled(enabled);
    }

    boolean isEmptySelectionAllowed() {
        return emptySelectionAllowed;
    }

    void setEmptySelectionAllowed(boolean allowed) {
        this.emptySelectionAllowed = allowed;
    }

    void setEmptySelectionText(String text) {
        this.emptySelectionText = text == null ? "" : text;
        showDate();
    }

    /** Whether text that is not a date is put back to the model's date when committed. */
    boolean revertsInvalidText() {
        return true;
    }

    /**
     * Reads the typed text into the date model: blank (or the empty-selection text) clears the
     * date when allowed, a date in the format sets it; otherwise the text shows the model's date
     * again when the component validates automatically.
     */
    public void commitEdit() {
        if (dateModel == null) {
            return;
        }
        String text = String.valueOf(combo.isEditable() ? combo.getEditor().getItem() : combo.getSelectedItem()).trim();
        Date current = dateModel.getDate();
        if (text.equals(format(current).trim())) {
            return;
        }
        if (text.isEmpty() || text.equals(emptySelectionText.trim()) || "null".equals(text)) {
            if (emptySelectionAllowed) {
                dateModel.setDate(null);
            }
            showDate();
            return;
        }
        Date parsed = parse(text);
        if (parsed != null) {
            dateModel.setDate(parsed);
            showDate();
        } else if (revertsInvalidText()) {
            showDate();
        }
    }

    private Date parse(String text) {
        ParsePosition pos = new ParsePosition(0);
        SimpleDateFormat f = (SimpleDateFormat) dateFormat.clone();
        f.setLenient(false);
        Date d = f.parse(text, pos);
        if (d == null || pos.getIndex() != text.length()) {
            return null;
        }
        if (autoCentury) {
            Calendar c = Calendar.getInstance(getLocale());
            c.setTime(d);
            int year = c.get(Calendar.YEAR);
            if (year < 100 && c.get(Calendar.ERA) == java.util.GregorianCalendar.AD) {
                int now = Calendar.getInstance().get(Calendar.YEAR);
                int full = now - now % 100 + year;
                if (full > now + 20) {
                    full -= 100;
                } else if (full <= now - 80) {
                    full += 100;
                }
                c.set(Calendar.YEAR, full);
                d = c.getTime();
            }
        }
        return d;
    }

    private String format(Date d) {
        return d == null ? emptySelectionText : dateFormat.format(d);
    }

    private void showDate() {
        if (dateModel == null) {
            return;
        }
        showing = true;
        try {
            String text = format(dateModel.getDate());
            DefaultComboBoxModel<Object> items = (DefaultComboBoxModel<Object>) combo.getModel();
            items.removeAllElements();
            items.addElement(text);
            items.setSelectedItem(text);
            combo.getEditor().setItem(text);
        } finally {
            showing = false;
        }
    }

    private void typed() {
        if (!showing) {
            fire(getTextField().getText().trim().isEmpty() ? 1 : 0);
        }
    }

    private void picked(PropertyChangeEvent e) {
        Object value = e.getNewValue();
        if (value == NOTHING_PICKED) {
            return;
        }
        if (value instanceof Date) {
            dateModel.setDate((Date) value);
        } else if (value == null && emptySelectionAllowed) {
            dateModel.setDate(null);
        }
        showDate();
        combo.hidePopup();
        getTextField().requestFocusInWindow();
    }

    public void addDateListener(DateListener l) {
        if (l != null) {
            listeners.addIfAbsent(l);
        }
    }

    /** kind 0: a field was typed, 1: the text was cleared, 2: the date changed. */
    private void fire(int kind) {
        DateEvent e = new DateEvent(this);
        for (DateListener l : listeners) {
            if (kind == 0) {
                l.dateFieldChanged(e);
            } else if (kind == 1) {
                l.dateFieldCleared(e);
            } else {
                l.dateChanged(e);
            }
        }
    }
}
