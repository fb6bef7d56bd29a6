/*
 * Builds a composite date/time editor from a row of small numeric text fields, one per calendar
 * unit, with separator labels and, for types that include a date, a calendar popup. A single
 * Calendar model holds the value: updateFields copies the model into the fields, and getDate reads
 * the fields back, expands two-digit years, clamps the day to the month and writes the model
 * again. Value listeners get "date" events from setDate, the date shortcuts, the popup selection
 * and focus leaving the whole component. The inner field classes handle digit-only typing,
 * auto-advance once a unit is complete, arrow and numpad +/- keys, and a grey hint that shows the
 * value present before editing began.
 */
package com.garrevex.gui.components.datefield;

import com.jidesoft.combobox.DateChooserPanel;
import com.jidesoft.combobox.DefaultDateModel;
import com.jidesoft.swing.DefaultOverlayable;
import com.jidesoft.swing.JideBoxLayout;
import com.jidesoft.swing.OverlayableUtils;
import com.garrevex.gui.adapters.TransferFocusKeyListener;
import com.garrevex.gui.dialog.StandardDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.DefaultFormatter;
import javax.swing.text.JTextComponent;

public class DateFieldComponent extends JPanel implements DateFieldEditor {

    /**
     * Shared by every field through addKeyListener. shouldTransferFocus is the decision hook: it
     * answers true for a separator key (space, minus, period, slash, colon) only when Ctrl is up
     * and something has been typed before the caret. For example, typing "5." in the day field
     * moves on to the month field.
     */
    private final TransferFocusKeyListener nextDateFieldKeyListener = new TransferFocusKeyListener() {
        final List<Integer> keyPressesToTransfer = Arrays.asList(KeyEvent.VK_SPACE, KeyEvent.VK_MINUS, KeyEvent.VK_PERIOD, KeyEvent.VK_SLASH, KeyEvent.VK_COLON);

        @Override
        public boolean shouldTransferFocus(KeyEvent e) {
            if (!e.isControlDown()) {
                final JTextComponent source = (JTextComponent) e.getSource();
                // Caret 0 means nothing typed yet in this field, so a separator there is not taken
                // as finishing the unit.
                if (source.getCaretPosition() > 0) {
                    return keyPressesToTransfer.contains(e.getKeyCode());
                }
            }
            return false;
        }
    };

    /**
     * Chooses which fields and separators the constructor lays out, and which time pattern
     * showCalendar uses.
     */
    public enum DateFormat {DATE, DATE_HOUR_MINUTE, DATE_HOUR_MINUTE_SECOND, DATE_HOUR_MINUTE_SECOND_MS, HOUR, HOUR_MINUTE, HOUR_MINUTE_SECOND, HOUR_MINUTE_SECOND_MS}

    /**
     * Each field takes min, max, digit count and a Calendar constant; the constant is only used to
     * name the field. The month field shows 1..12 while Calendar.MONTH is 0-based, so updateFields
     * adds 1 and getDate subtracts 1.
     */
    private final IntegerDateField dayOfMonthField = new IntegerDateField(1, 31, 2, Calendar.DAY_OF_MONTH);
    private final IntegerDateField monthField = new IntegerDateField(1, 12, 2, Calendar.MONTH);
    private final YearDateField yearField = new YearDateField(1970, 2070, 4, Calendar.YEAR);
    private final IntegerDateField hourField = new IntegerDateField(0, 23, 2, Calendar.HOUR_OF_DAY);
    private final IntegerDateField minuteField = new IntegerDateField(0, 59, 2, Calendar.MINUTE);
    private final IntegerDateField secondField = new IntegerDateField(0, 59, 2, Calendar.SECOND);
    private final IntegerDateField msField = new IntegerDateField(0, 999, 3, Calendar.MILLISECOND);
    private final JLabel calendar = new JLabel();
    /**
     * Holds the current value. Fields are refreshed from it by updateFields and written back into
     * it by getDate.
     */
    private final Calendar model = Calendar.getInstance();
    /**
     * When true, updateFields blanks every field instead of showing the model; the model itself
     * keeps its last time.
     */
    private boolean nullDate = false;
    private boolean twoDigitYear = false;
    private final DateFormat type;
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event is being delivered
     * without breaking the loop.
     */
    private final List<PropertyChangeListener> listeners = new CopyOnWriteArrayList<>();
    @SuppressWarnings("unused")
    private final String id = UUID.randomUUID().toString();
    /**
     * Set by transferFocusToNext so that the focusLost it causes does not notify listeners a
     * second time.
     */
    private boolean pauseNotify = false;
    /**
     * True while one of the fields owns focus after focus came from outside this component;
     * focusLost resets it once focus leaves the component.
     */
    private boolean editing = false;

    /**
     * A null defaultValue starts the model at the current time. The fields exist in every mode and
     * updateFields fills them all, but only those for the chosen type are added to the panel.
     */
    public DateFieldComponent(final DateFormat type, final Date defaultValue) {
        this.type = type;
        this.setLayout(new JideBoxLayout(this, JideBoxLayout.X_AXIS, 0));
        this.setBackground(Color.WHITE);
        // Borrows a text field border so the row of borderless fields looks like one input.
        this.setBorder(new JTextField().getBorder());
        model.setTime((defaultValue != null) ? defaultValue : new Date());
        // Fills the fields from the model before they are laid out.
        this.updateFields();
        this.calendar.setFocusable(false);
        this.calendar.setIcon(GarrevexIcons.getIcon("images/16/calendar.png"));
        this.calendar.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Clicks on the icon are ignored while the component is disabled.
                if (DateFieldComponent.this.isEnabled()) {
                    showCalendar();
                }
            }
        });
        // Insertion order sets both the on-screen order and the focus order. The field marked last
        // gets no auto-advance after a complete unit is typed, so focus does not jump out of the
        // component.
        switch (type) {
            case DATE:
                this.addDateInput();
                this.yearField.setLastDateField(true);
                this.addCalendar();
                break;
            case DATE_HOUR_MINUTE:
                this.addDateInput();
                this.addSeparator(" ");
                this.addHourMinuteInput();
                this.minuteField.setLastDateField(true);
                this.addCalendar();
                break;
            case DATE_HOUR_MINUTE_SECOND:
                this.addDateInput();
                this.addSeparator(" ");
                this.addHourMinuteSecondInput();
                this.secondField.setLastDateField(true);
                this.addCalendar();
                break;
            case DATE_HOUR_MINUTE_SECOND_MS:
                this.addDateInput();
                this.addSeparator(" ");
                this.addHourMinuteSecondInput();
                this.addSeparator(":");
                this.addMSInput();
                this.msField.setLastDateField(true);
                this.addCalendar();
                break;
            case HOUR:
                this.addHourInput();
                this.hourField.setLastDateField(true);
                break;
            case HOUR_MINUTE:
                this.addHourMinuteInput();
                this.minuteField.setLastDateField(true);
                break;
            case HOUR_MINUTE_SECOND:
                this.addHourMinuteSecondInput();
                this.secondField.setLastDateField(true);
                break;
            case HOUR_MINUTE_SECOND_MS:
                // msField is flagged before it is added; only the flag matters for its key
                // handling.
                this.addHourMinuteSecondInput();
                this.msField.setLastDateField(true);
                this.addSeparator(":");
                this.addMSInput();
                break;

        }
        this.calendar.setName("calendar");
        this.updateFields();
    }

    /**
     * Returns whatever List.add returns; duplicates are kept and will be called twice.
     */
    public boolean addValueChangeListener(final PropertyChangeListener e) {
        return this.listeners.add(e);
    }

    public boolean removeValueChangeListener(final Object o) {
        return this.listeners.remove(o);
    }

    public boolean isTwoDigitYear() {
        return this.twoDigitYear;
    }

    public void setTwoDigitYear(final boolean twoDigitYear) {
        this.twoDigitYear = twoDigitYear;
    }

    /**
     * Lays out day.month.year and registers the date shortcuts. They use
     * WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so they fire while any child field has focus. Ctrl
     * variants set today plus one unit and move focus on; Alt variants add one unit to the value
     * currently typed.
     */
    private void addDateInput() {
        this.add(this.dayOfMonthField.getOverlayRoot(), JideBoxLayout.FIX);
        this.addSeparator(".");
        this.add(this.monthField.getOverlayRoot(), JideBoxLayout.FIX);
        this.addSeparator(".");
        this.add(this.yearField.getOverlayRoot(), JideBoxLayout.FIX);
        final InputMap inputMap = this.getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        final KeyStroke monthStroke = KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.CTRL_DOWN_MASK);
        final Action oneMonthFromTodayListener = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                // Does nothing when the month field is disabled or read-only.
                if (monthField.isEnabled() && monthField.isEditable()) {
                    final Calendar c = Calendar.getInstance();
                    c.add(Calendar.MONTH, 1);
                    // setDate updates the fields and notifies listeners before focus moves on.
                    setDate(c.getTime());
                    transferFocusToNext();
                }
            }
        };
        inputMap.put(monthStroke, "oneMonthFromToday");
        this.getActionMap().put("oneMonthFromToday", oneMonthFromTodayListener);

        final KeyStroke addAMonthStroke = KeyStroke.getKeyStroke(KeyEvent.VK_M, KeyEvent.ALT_DOWN_MASK);
        final Action addOneMonthListener = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (monthField.isEnabled() && monthField.isEditable()) {
                    final Calendar c = Calendar.getInstance();
                    // notifyDateChanged first reads the typed values into the model and returns
                    // them, so the month is added to what the user entered, not to a stale model
                    // value. setDate below then fires a second event.
                    c.setTime(notifyDateChanged());
                    c.add(Calendar.MONTH, 1);
                    setDate(c.getTime());
                }
            }
        };

        inputMap.put(addAMonthStroke, "addOneMonth");
        this.getActionMap().put("addOneMonth", addOneMonthListener);

        final KeyStroke weekKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.CTRL_DOWN_MASK);
        final Action oneWeekFromTodayListener = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (dayOfMonthField.isEnabled() && dayOfMonthField.isEditable()) {
                    final Calendar c = Calendar.getInstance();
                    // Adds seven days to today; Calendar carries over into the next month or year
                    // as needed.
                    c.add(Calendar.DAY_OF_MONTH, 7);
                    setDate(c.getTime());
                    transferFocusToNext();
                }
            }
        };
        inputMap.put(weekKeyStroke, "oneWeekFromToday");
        this.getActionMap().put("oneWeekFromToday", oneWeekFromTodayListener);

        final KeyStroke addAWeekKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_U, KeyEvent.ALT_DOWN_MASK);
        final Action addOneWeekListener = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (dayOfMonthField.isEnabled() && dayOfMonthField.isEditable()) {
                    final Calendar c = Calendar.getInstance();
                    c.setTime(notifyDateChanged());
                    c.add(Calendar.DAY_OF_MONTH, 7);
                    setDate(c.getTime());
                }
            }
        };
        inputMap.put(addAWeekKeyStroke, "addOneWeek");
        this.getActionMap().put("addOneWeek", addOneWeekListener);

        // key codes 229 and 197 are the character values of 'å' and 'Å'
        final KeyStroke yearKeyStroke = KeyStroke.getKeyStroke(229, KeyEvent.CTRL_DOWN_MASK);
        final KeyStroke yearKeyStroke2 = KeyStroke.getKeyStroke(197, KeyEvent.CTRL_DOWN_MASK);

        final Action oneYearFromTodayListener = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (yearField.isEnabled() && yearField.isEditable()) {
                    final Calendar c = Calendar.getInstance();
                    c.add(Calendar.YEAR, 1);
                    setDate(c.getTime());
                    transferFocusToNext();
                }
            }
        };
        inputMap.put(yearKeyStroke, "oneYearFromToday");
        inputMap.put(yearKeyStroke2, "oneYearFromToday");
        this.getActionMap().put("oneYearFromToday", oneYearFromTodayListener);

        // Same two key codes as above, with Alt instead of Ctrl.
        final KeyStroke addAYearKeyStroke = KeyStroke.getKeyStroke(229, KeyEvent.ALT_DOWN_MASK);
        final KeyStroke addAYearKeyStroke2 = KeyStroke.getKeyStroke(197, KeyEvent.ALT_DOWN_MASK);
        final Action addOneYearListener = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent actionEvent) {
                if (yearField.isEnabled() && yearField.isEditable()) {
                    final Calendar c = Calendar.getInstance();
                    c.setTime(notifyDateChanged());
                    c.add(Calendar.YEAR, 1);
                    setDate(c.getTime());
                }
            }
        };
        inputMap.put(addAYearKeyStroke, "addOneYear");
        inputMap.put(addAYearKeyStroke2, "addOneYear");
        this.getActionMap().put("addOneYear", addOneYearListener);

    }


    /**
     * Hour, colon, minute, colon, second; built on addHourMinuteInput.
     */
    private void addHourMinuteSecondInput() {
        this.addHourMinuteInput();
        this.addSeparator(":");
        this.addSecondInput();
    }

    private void addHourMinuteInput() {
        this.addHourInput();
        this.addSeparator(":");
        this.addMinuteInput();
    }

    private void addHourInput() {
        this.add(this.hourField.getOverlayRoot(), JideBoxLayout.FIX);
    }

    private void addMinuteInput() {
        this.add(this.minuteField.getOverlayRoot(), JideBoxLayout.FIX);
    }

    private void addSecondInput() {
        this.add(this.secondField.getOverlayRoot(), JideBoxLayout.FIX);
    }

    private void addMSInput() {
        this.add(this.msField.getOverlayRoot(), JideBoxLayout.FIX);
    }

    /**
     * The VARY spacer takes up any extra width, so the calendar icon stays at the right edge.
     */
    private void addCalendar() {
        this.add(new JLabel(""), JideBoxLayout.VARY);
        this.add(this.calendar, JideBoxLayout.FIX);
    }

    /**
     * With null the fields are blanked and listeners get the model's previous time as old value
     * and null as new; the model is not cleared. Otherwise the model is set, the fields refreshed,
     * and notifyDateChanged reads them back and notifies.
     */
    public void setDate(final Date date) {
        if (date == null) {
            this.nullDate = true;
            this.updateFields();
            final Date oldValue = this.model.getTime();
            for (final PropertyChangeListener p : this.listeners) {
                // Listeners are called directly, not through PropertyChangeSupport, so they get
                // the event even when old and new are equal.
                p.propertyChange(new PropertyChangeEvent(this, "date", oldValue, null));
            }
            return;
        } else {
            this.nullDate = false;
            this.model.setTime(date);
        }
        this.updateFields();
        // The old value in this event is already the new date, since the model was set above; the
        // read-back can still change it, for example by clamping the year to 1970..2070.
        this.notifyDateChanged();
    }


    /**
     * Applies to all seven fields, shown or not. The calendar icon is hidden while read-only so no
     * date can be picked.
     */
    public void setEditable(final boolean editable) {
        UiUtils.setEditable(editable,
                this.dayOfMonthField,
                this.monthField,
                this.yearField,
                this.hourField,
                this.minuteField,
                this.secondField,
                this.msField
        );
        this.calendar.setVisible(editable);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The panel's own flag is set too, since the icon's click handler checks it.
        super.setEnabled(enabled);
        UiUtils.setEnabled(enabled,
                this.dayOfMonthField,
                this.monthField,
                this.yearField,
                this.hourField,
                this.minuteField,
                this.secondField,
                this.msField,
                this.calendar
        );
    }

    /**
     * Each method here applies to all seven fields, including those not shown for the current
     * type.
     */
    public synchronized void setComponentPopupMenuToAllFields(final JPopupMenu l) {
        this.dayOfMonthField.setComponentPopupMenu(l);
        this.monthField.setComponentPopupMenu(l);
        this.yearField.setComponentPopupMenu(l);
        this.hourField.setComponentPopupMenu(l);
        this.minuteField.setComponentPopupMenu(l);
        this.secondField.setComponentPopupMenu(l);
        this.msField.setComponentPopupMenu(l);
    }

    public synchronized void addMouseListenerToAllFields(final MouseListener l) {
        this.dayOfMonthField.addMouseListener(l);
        this.monthField.addMouseListener(l);
        this.yearField.addMouseListener(l);
        this.hourField.addMouseListener(l);
        this.minuteField.addMouseListener(l);
        this.secondField.addMouseListener(l);
        this.msField.addMouseListener(l);
    }

    public synchronized void removeMouseListenerFromAllFields(final MouseListener l) {
        this.dayOfMonthField.removeMouseListener(l);
        this.monthField.removeMouseListener(l);
        this.yearField.removeMouseListener(l);
        this.hourField.removeMouseListener(l);
        this.minuteField.removeMouseListener(l);
        this.secondField.removeMouseListener(l);
        this.msField.removeMouseListener(l);
    }

    public synchronized void addKeyListenerToAllFields(final KeyListener l) {
        this.dayOfMonthField.addKeyListener(l);
        this.monthField.addKeyListener(l);
        this.yearField.addKeyListener(l);
        this.hourField.addKeyListener(l);
        this.minuteField.addKeyListener(l);
        this.secondField.addKeyListener(l);
        this.msField.addKeyListener(l);
    }

    public synchronized void removeKeyListenerFromAllFields(final KeyListener l) {
        this.dayOfMonthField.removeKeyListener(l);
        this.monthField.removeKeyListener(l);
        this.yearField.removeKeyListener(l);
        this.hourField.removeKeyListener(l);
        this.minuteField.removeKeyListener(l);
        this.secondField.removeKeyListener(l);
        this.msField.removeKeyListener(l);
    }

    public synchronized Date getDate() {
        return this.getDate(false);
    }

    /**
     * With allowNull and a blank day field the value is reported as null and the fields are
     * blanked. Otherwise the fields are read back into the model and the fields are refreshed from
     * the normalized result.
     */
    public synchronized Date getDate(boolean allowNull) {
        if (!this.editing) {
            this.model.getTime();
        }
        if (this.dayOfMonthField.getText().trim().isEmpty() && allowNull) {
            this.nullDate = true;
            this.updateFields();
            return null;
        }
        this.nullDate = false;

        // Day is set to 1 before the year and month, so that getActualMaximum below is computed
        // for the new month. Without it, a model on Jan 31 changed to February would roll into
        // March and report 31 days.
        this.model.set(Calendar.DAY_OF_MONTH, 1);

        int intValue = this.yearField.getIntValue();
        // Two-digit years are expanded: 5 becomes 2005, 85 becomes 1985, 2024 is unchanged.
        if (intValue < 70) {
            intValue += 2000;
        } else if (intValue < 100) {
            intValue += 1900;
        }
        this.yearField.setValue(intValue);
        this.model.set(Calendar.YEAR, intValue);
        this.model.set(Calendar.MONTH, Integer.valueOf(this.monthField.getIntValue()) - 1);
        // Clamps the day to the month's length: day 31 in February 2023 becomes 28.
        this.model.set(Calendar.DAY_OF_MONTH, Math.min(Integer.valueOf(this.dayOfMonthField.getIntValue()), this.model.getActualMaximum(Calendar.DAY_OF_MONTH)));
        this.model.set(Calendar.HOUR_OF_DAY, Integer.valueOf(this.hourField.getIntValue()));
        this.model.set(Calendar.MINUTE, Integer.valueOf(this.minuteField.getIntValue()));
        this.model.set(Calendar.SECOND, Integer.valueOf(this.secondField.getIntValue()));
        this.model.set(Calendar.MILLISECOND, Integer.valueOf(this.msField.getIntValue()));
        // Pushes the normalized values back so the fields show what the model now holds.
        this.updateFields();
        return this.model.getTime();
    }

    private void addSeparator(final String separatorText) {
        this.add(new JLabel(separatorText, SwingConstants.CENTER), JideBoxLayout.FIX);
    }

    /**
     * Blank texts use spaces in each field's digit count (four for the year, three for
     * milliseconds) so widths stay the same.
     */
    private synchronized void updateFields() {
        if (nullDate) {
            dayOfMonthField.setText("  ");
            monthField.setText("  ");
            yearField.setText("    ");
            hourField.setText("  ");
            minuteField.setText("  ");
            secondField.setText("  ");
            msField.setText("   ");
        } else {
            this.dayOfMonthField.setValue(this.model.get(Calendar.DAY_OF_MONTH));
            this.monthField.setValue(this.model.get(Calendar.MONTH) + 1);
            this.yearField.setValue(this.model.get(Calendar.YEAR));
            this.hourField.setValue(this.model.get(Calendar.HOUR_OF_DAY));
            this.minuteField.setValue(this.model.get(Calendar.MINUTE));
            this.secondField.setValue(this.model.get(Calendar.SECOND));
            this.msField.setValue(this.model.get(Calendar.MILLISECOND));
        }
    }

    /**
     * Refreshes the fields, then opens a non-modal, undecorated popup with a date chooser limited
     * to the epoch through the end of 2100. Only the four types with a date create a chooser;
     * those with a time part also show a time editor with the matching pattern.
     */
    public void showCalendar() {
        this.updateFields();

        final Calendar minTime = Calendar.getInstance();
        minTime.setTime(new Date(0));
        final Calendar maxtime = Calendar.getInstance();
        maxtime.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        maxtime.set(Calendar.MILLISECOND, 999);

        final DefaultDateModel defaultDateModel = new DefaultDateModel(minTime, maxtime);

        final DateChooserPanel dateChooserPanel;
        switch (type) {
            case DATE_HOUR_MINUTE:
                dateChooserPanel = new DateChooserPanel(defaultDateModel, true, false, true, "HH:mm", Locale.getDefault());
                dateChooserPanel.setTimeDisplayed(true);
                break;
            case DATE_HOUR_MINUTE_SECOND:
                dateChooserPanel = new DateChooserPanel(defaultDateModel, true, false, true, "HH:mm:ss", Locale.getDefault());
                dateChooserPanel.setTimeDisplayed(true);
                break;
            case DATE_HOUR_MINUTE_SECOND_MS:
                dateChooserPanel = new DateChooserPanel(defaultDateModel, true, false, true, "HH:mm:ss:SSS", Locale.getDefault());
                dateChooserPanel.setTimeDisplayed(true);
                break;
            case DATE:
                dateChooserPanel = new DateChooserPanel(defaultDateModel, true, false, true);
                break;
            default:
                dateChooserPanel = null;
        }
        // The chooser starts at the model's value.
        dateChooserPanel.setSelectedDate(this.model.getTime());
        final StandardDialog standardDialog = new StandardDialog<>(this, false);
        dateChooserPanel.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only selections are handled; the update runs later on the event thread, then the
                // popup is closed.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            DateFieldComponent.this.setDate(dateChooserPanel.getSelectedCalendar().getTime());
                            standardDialog.dispose();
                        }
                    });

                }
            }
        });
        standardDialog.setCloseOnClickOutside(true);
        standardDialog.setUndecorated(true);
        standardDialog.setButtonPanelVisible(false);
        final Point locationOnScreen = this.getLocationOnScreen();
        // Right-aligns the 280-pixel popup with the component and places it just below, clamped at
        // the screen's left edge. For example, a component at x 500 with width 200 puts the popup
        // at x 420.
        final int x = Math.max((locationOnScreen.x + this.getWidth()) - 280, 0);
        final int y = locationOnScreen.y + this.getHeight();
        standardDialog.setLocation(new Point(x, y));
        standardDialog.getViewWrapper().setBorder(BorderFactory.createLineBorder(Color.DARK_GRAY));
        standardDialog.setSize(new Dimension(280, 225));
        standardDialog.setView(dateChooserPanel);
        standardDialog.showDialog();
    }

    /**
     * Takes the model's time as old value, rebuilds the model from the fields through getDate,
     * sends both to every listener and returns the new value. Because getDate writes the fields
     * back, calling this also normalizes what is displayed.
     */
    private synchronized Date notifyDateChanged() {
        final Date oldValue = this.model.getTime();
        final Date newValue = this.getDate();
        for (final PropertyChangeListener p : this.listeners) {
            p.propertyChange(new PropertyChangeEvent(this, "date", oldValue, newValue));
        }
        return newValue;
    }

    /**
     * Decides whether the typed digits already fix the unit, so the field can hand focus on.
     * Examples: month "2" is accepted, since no second digit keeps it at 12 or below; month "1"
     * waits for a second digit; day "4" waits, since 14 is still below 31; "25" fills the
     * two-digit day and is accepted; "0" is below the minimum and rejected.
     */
    private boolean isUniqueDateElement(final String value, final int minValue, final int maxValue) {
        try {
            // Non-digits are stripped for the number, while the length check below uses the raw
            // text.
            final int iValue = Integer.parseInt(value.replaceAll("[^0-9]", ""));

            //ist im gültigen Bereich?
            if (iValue > maxValue || iValue < minValue) {
                return false;
            }

            //ist im wertebereich des Endwerts somit nur mehr eine mögliche Ziffer?
            if (value.length() == Integer.toString(maxValue).length()) {
                return true;
            }

            //ist der Wert so groß, dass egal welche Ziffer noch angehängt wird der Wert 'maxValue' übersteigen wird?
            if (iValue + 10 < maxValue) {
                return false;
            }

            // ist der Wert gültig?
            return iValue >= minValue;
        } catch (final NumberFormatException e) {
            // Empty or digitless text cannot be parsed and is never unique.
            return false;
        }

    }

    @SuppressWarnings("unused")
    private String buildMask(final int length) {
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            stringBuilder.append("#");
        }
        return stringBuilder.toString();
    }

    @SuppressWarnings("SameParameterValue")
    private String get0Prefixed(final int intValue, final int length) {
        return this.get0Prefixed(Integer.toString(intValue), length);
    }

    /**
     * Left-pads with zeros to length: ("7", 2) gives "07", (5, 3) gives "005", and ("123", 2)
     * stays "123".
     */
    private String get0Prefixed(final String string, final int length) {
        if (string.length() >= length) {
            return string;
        }
        final StringBuilder stringBuilder = new StringBuilder();
        for (int i = string.length(); i < length; i++) {
            stringBuilder.append("0");
        }
        stringBuilder.append(string);
        return stringBuilder.toString();
    }

    /**
     * Descends through the last child of each container and returns the deepest last component, or
     * the container itself when it has no children.
     */
    private Component findLastComponent(Container parent) {
        if (parent.getComponentCount() > 0) {
            final Component c = parent.getComponents()[parent.getComponentCount() - 1];
            if (c instanceof Container) {
                return findLastComponent((Container) c);
            }
            return c;
        }
        return parent;
    }

    /**
     * Routes the standard focus transfer through transferFocusToNext so listeners are notified
     * first.
     */
    @Override
    public void transferFocus() {
        this.transferFocusToNext();
    }

    /**
     * Notifies listeners with the typed value, then moves focus on from the last component, so
     * focus leaves the whole row rather than going to the next field. pauseNotify stops the
     * resulting focusLost from notifying again, and the finally block clears it even when a
     * listener throws.
     */
    public void transferFocusToNext() {
        this.pauseNotify = true;
        try {
            this.notifyDateChanged();
            findLastComponent(this).transferFocus();
        } finally {
            this.pauseNotify = false;
        }
    }

    /**
     * Demo window with one row per DateFormat: name, editor and a "now" button. Every value event
     * is printed to standard output.
     */
    public static void main(String[] args) {
        final JDialog jDialog = new JDialog();
        final JPanel jPanel = new JPanel(new GridLayout(DateFormat.values().length, 3));
        jDialog.getContentPane().add(jPanel);
        for (final DateFormat f : DateFormat.values()) {
            jPanel.add(new JLabel(f.name()));
            final DateFieldComponent dateFieldPro = new DateFieldComponent(f, new Date());
            dateFieldPro.addValueChangeListener(new PropertyChangeListener() {
                public void propertyChange(PropertyChangeEvent evt) {
                    System.out.println(evt.getPropertyName() + " new; " + evt.getNewValue() + " old: " + evt.getOldValue());
                }
            });
            jPanel.add(dateFieldPro);
            jPanel.add(new JButton(new AbstractAction("now") {
                public void actionPerformed(ActionEvent e) {
                    dateFieldPro.setDate(new Date());
                }
            }) {
                {
                    // Instance initializer of the anonymous button: it is not focusable, so
                    // clicking it leaves focus in the editor.
                    this.setFocusable(false);
                }
            });
        }

        jDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        jDialog.pack();
        jDialog.setVisible(true);
    }

    public TransferFocusKeyListener getNextDateFieldKeyListener() {
        return nextDateFieldKeyListener;
    }

    public IntegerDateField getDayOfMonthField() {
        return dayOfMonthField;
    }

    public IntegerDateField getMonthField() {
        return monthField;
    }

    public YearDateField getYearField() {
        return yearField;
    }

    public IntegerDateField getHourField() {
        return hourField;
    }

    public IntegerDateField getMinuteField() {
        return minuteField;
    }

    public IntegerDateField getSecondField() {
        return secondField;
    }

    public IntegerDateField getMsField() {
        return msField;
    }

    public JLabel getCalendarButton() {
        return calendar;
    }

    public DateFormat getType() {
        return type;
    }

    /**
     * Returns the live listener list, not a copy.
     */
    public List<PropertyChangeListener> getListeners() {
        return listeners;
    }

    @Override
    public DateFieldComponent getDateField() {
        return this;
    }

    @Override
    public void requestFocus() {
        // The first child is the overlay wrapper of the first field (day for date types, hour for
        // time-only types), so focus goes to the text field inside it rather than to the panel.
        final Component c = this.getComponents()[0];
        if (c != null && c instanceof DefaultOverlayable) {
            final DefaultOverlayable overlayable = (DefaultOverlayable) c;
            overlayable.getActualComponent().requestFocus();
        } else {
            super.requestFocus();
        }
    }

    @Override
    public boolean requestFocusInWindow() {
        final Component c = this.getComponents()[0];
        if (c != null && c instanceof DefaultOverlayable) {
            final DefaultOverlayable overlayable = (DefaultOverlayable) c;
            return overlayable.getActualComponent().requestFocusInWindow();
        }
        return super.requestFocusInWindow();
    }

    /**
     * One numeric unit of the editor. While focused, its text is emptied and the previous value is
     * shown in grey behind it as a hint; on leaving, an empty field gets that value back. Its
     * formatter clamps entries into minValue..maxValue and zero-pads them to length digits.
     */
    public class IntegerDateField extends JFormattedTextField implements FocusListener, DateFieldEditor {

        /**
         * Wraps this field so the grey hint label can be drawn over it; the layout adds this
         * wrapper, not the field.
         */
        private final DefaultOverlayable overlayRoot = new DefaultOverlayable(this);
        private final JLabel overlayLabel = new JLabel("", SwingConstants.LEFT);
        private boolean lastDateField = false;
        /**
         * Text the field held when it last gained focus; restored on focus loss when left empty
         * and used as a fallback by getIntValue.
         */
        protected String enterText = "";

        protected final int minValue;
        protected final int maxValue;
        protected final int length;
        protected final int modelField;

        IntegerDateField(int minValue, int maxValue, int length, int modelField) {
            this.minValue = minValue;
            this.maxValue = maxValue;
            this.length = length;
            this.modelField = modelField;
            this.addFocusListener(this);
            // Width is that of length zeros plus three pixels, so each field is sized to its digit
            // count.
            this.setPreferredSize(this.calcPrefSize(length));
            this.setHorizontalAlignment(LEFT);
            this.overlayRoot.setOverlayVisible(true);
            this.overlayRoot.setOpaque(false);
            this.overlayLabel.setForeground(Color.GRAY);
            this.setOpaque(false);
            // Installed before the border is removed and the listeners are added; YearDateField
            // overrides it with its own year parsing.
            this.installFormatter();
            this.setBorder(null);
            this.addKeyListener(nextDateFieldKeyListener);
            this.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    // Enter commits the whole component and moves focus past it.
                    if (KeyEvent.VK_ENTER == e.getKeyCode()) {
                        transferFocusToNext();
                    }
                }
            });
            this.addKeyListener(new KeyAdapter() {
                public void keyReleased(KeyEvent e) {
                    // After each digit is released, focus moves to the next field once the value
                    // is complete, except in the last field. transferFocus here is the field's
                    // own, not the panel's.
                    if (!isLastDateField() && Character.isDigit(e.getKeyChar())) {
                        try {
                            if (isUniqueDateElement(getText(), minValue, maxValue)) {
                                e.consume();
                                transferFocus();
                            }
                        } catch (final NumberFormatException ex) {
                        }
                    }
                }
            });
            this.addKeyListener(new KeyAdapter() {
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_LEFT) {
                        // Left at the start of the text goes to the previous field.
                        if (getCaretPosition() == 0) {
                            e.consume();
                            transferFocusBackward();
                        }
                    } else if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
                        // Right with the caret at the start puts back the value from before
                        // editing; the caret is moved later on the event thread so the key's own
                        // caret handling does not override it.
                        if (getCaretPosition() == 0) {
                            setText(enterText);
                            SwingUtilities.invokeLater(new Runnable() {
                                @Override
                                public void run() {
                                    setCaretPosition(1);
                                }
                            });
                        } else if (getCaretPosition() == getText().length()) {
                            e.consume();
                            transferFocus();
                        }
                    }
                }
            });// Left Right
            this.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    try {
                        // Numpad plus adds one and wraps to the minimum after the maximum: month
                        // 12 becomes 01. An empty field counts up from the grey hint.
                        if (e.getKeyCode() == KeyEvent.VK_ADD) {
                            String text = getText();
                            if (text.trim().isEmpty()) {
                                text = overlayLabel.getText();
                            }
                            final int parseInt = Integer.parseInt(text.replaceAll("[^0-9]", ""));
                            if (parseInt < maxValue) {
                                setText(get0Prefixed(parseInt + 1, length));
                            } else {
                                setText(get0Prefixed(minValue, length));
                            }
                        }
                    } catch (final NumberFormatException ignored) {
                    } catch (final NullPointerException ignored) {
                    }
                }
            });
            this.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    try {
                        // Numpad minus subtracts one and wraps to the maximum below the minimum:
                        // day 01 becomes 31. The key is consumed so no minus is inserted.
                        if (e.getKeyCode() == KeyEvent.VK_SUBTRACT) {
                            e.consume();
                            String text = getText();
                            if (text.trim().isEmpty()) {
                                text = overlayLabel.getText();
                            }
                            final int parseInt = Integer.parseInt(text.replaceAll("[^0-9]", ""));
                            if (parseInt > minValue) {
                                setText(get0Prefixed(parseInt - 1, length));
                            } else {
                                setText(get0Prefixed(maxValue, length));
                            }
                        }
                    } catch (final NumberFormatException ignored) {
                    } catch (final NullPointerException ignored) {
                    }
                }
            });

            this.addKeyListener(new KeyAdapter() {
                @Override
                public void keyTyped(KeyEvent e) {
                    // Only digits are inserted as typed characters; everything else, such as '+'
                    // from the numpad, is dropped.
                    if (!Character.isDigit(e.getKeyChar())) {
                        e.consume();
                    }
                }
            });

            this.overlayRoot.addOverlayComponent(this.overlayLabel);
            // Names are built from the Calendar constant, for example "Calendar5" for
            // DAY_OF_MONTH.
            this.setName("Calendar" + modelField);
            this.overlayRoot.setName("overlay_Calendar" + modelField);

            getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void insertUpdate(DocumentEvent e) {
                    checkOverlay();
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    checkOverlay();
                }

                @Override
                public void changedUpdate(DocumentEvent e) {
                    checkOverlay();
                }

                // The hint shows only while this field has focus and its text is blank, so it
                // disappears as soon as a digit is typed.
                private void checkOverlay() {
                    if (isFocusOwner()) {
                        final String text = getText();
                        overlayLabel.setVisible(text.trim().isEmpty());
                    } else {
                        overlayLabel.setVisible(false);
                    }
                }

            });
            setHorizontalAlignment(LEFT);
        }

        @Override
        public void focusGained(final FocusEvent e) {
            // When focus arrives from outside the component, it is sent to the first field
            // instead, so entry always starts there. Moves between sibling fields skip this.
            if (!DateFieldComponent.this.isAncestorOf(e.getOppositeComponent())) {
                final Component c = DateFieldComponent.this.getComponents()[0];
                if (c != null && c instanceof DefaultOverlayable) {
                    final DefaultOverlayable overlayable = (DefaultOverlayable) c;
                    if (overlayable.getActualComponent() != this) {
                        overlayable.getActualComponent().requestFocusInWindow();
                        return;
                    }
                }
            }
            if (!editing) {
                editing = true;
                // Fired on this field, not on the enclosing panel, so listeners must be registered
                // on the field.
                firePropertyChange("editing", !editing, editing);
            }
            // Moves the current text into the grey hint and empties the field, so new digits
            // replace the old value instead of being appended.
            this.overlayLabel.setText(this.getText());
            this.enterText = this.getText();
            this.setText("");
        }

        @Override
        public void focusLost(FocusEvent e) {
            // Leaving an empty field restores the value it had on entry.
            if (getText().trim().isEmpty()) {
                setText(enterText);
            }
            // Only a focus change that leaves the whole component ends editing and, unless paused
            // by transferFocusToNext, reads the fields into the model and notifies listeners.
            if (!DateFieldComponent.this.isAncestorOf(e.getOppositeComponent())) {
                editing = false;
                firePropertyChange("editing", !editing, editing);
                if (!pauseNotify) {
                    synchronized (DateFieldComponent.this) {
                        DateFieldComponent.this.getDate();
                        notifyDateChanged();
                    }
                }
            }
        }

        @Override
        public DateFieldComponent getDateField() {
            return DateFieldComponent.this;
        }

        /**
         * Parses the digits in the text; if that fails, for example on an empty field while
         * editing, it falls back to the text from before editing, and then to minValue. Empty text
         * with enterText "07" gives 7.
         */
        public int getIntValue() {
            try {
                return Integer.parseInt(this.getText().replaceAll("[^0-9]", ""));
            } catch (final Exception e) {
                try {
                    if (this.enterText != null && this.enterText.trim().length() > 0) {
                        return Integer.parseInt(this.enterText.replaceAll("[^0-9]", ""));
                    }
                } catch (final Exception e1) {
                    e1.printStackTrace();
                }
            }
            return this.minValue;
        }

        public DefaultOverlayable getOverlayRoot() {
            return this.overlayRoot;
        }

        public boolean isLastDateField() {
            return lastDateField;
        }

        public void setLastDateField(final boolean lastDateField) {
            this.lastDateField = lastDateField;
        }

        @Override
        public void repaint(final long tm, final int x, final int y, final int width, final int height) {
            super.repaint(tm, x, y, width, height);
            // Also repaints the overlay so the hint label stays in sync with the field.
            OverlayableUtils.repaintOverlayable(this);
        }

        protected void installFormatter() {
            this.setFormatterFactory(new AbstractFormatterFactory() {
                @Override
                public AbstractFormatter getFormatter(final JFormattedTextField tf) {
                    return new DefaultFormatter() {
                        @Override
                        public Object stringToValue(final String text) throws ParseException {
                            try {
                                int parseInt = Integer.parseInt(text.replaceAll("[^0-9]", ""));
                                if (parseInt < minValue) {
                                    parseInt = minValue;
                                } else if (parseInt > maxValue) {
                                    parseInt = maxValue;
                                }
                                return parseInt;
                            } catch (final NumberFormatException ex) {
                                throw new ParseException(text + " must be between " + minValue + ", " + maxValue, -1);
                            }
                        }

                        @Override
                        public String valueToString(final Object value) throws ParseException {
                            // A null value is shown as the minimum, zero-padded, for example "01".
                            if (value == null) {
                                return get0Prefixed(minValue, length);
                            }
                            return get0Prefixed((Integer) value, length);
                        }
                    };
                }
            });

        }

        private Dimension calcPrefSize(int length) {
            final Dimension preferredSize = new JLabel(get0Prefixed("", length)).getPreferredSize();
            return new Dimension(((int) preferredSize.getWidth()) + 3, (int) preferredSize.getHeight());
        }
    }

    /**
     * Year unit that accepts two-digit input and expands the century.
     */
    public class YearDateField extends IntegerDateField {

        public YearDateField(int minValue, int maxValue, int length, int modelField) {
            super(minValue, maxValue, length, modelField);
        }

        @Override
        public void focusLost(FocusEvent e) {
            final String text = getText();
            // A two-digit entry is zero-padded to four characters and stored as its plain number,
            // for example "24" becomes 24; getDate later expands it to 2024.
            if (text.trim().length() == 2) {
                setText(get0Prefixed(text.trim(), 4));
                setValue(Integer.parseInt(getText().replaceAll("[^0-9]", "")));
            } else if (text.startsWith("00") && text.length() == 4) {
                setText(get0Prefixed(text.substring(2), 4));
                setValue(Integer.parseInt(getText().replaceAll("[^0-9]", "")));

            }
            // Runs the common restore, editing and notify logic after the year text has been
            // normalized.
            super.focusLost(e);
        }

        @Override
        protected void installFormatter() {
            this.setFormatterFactory(new AbstractFormatterFactory() {
                @Override
                public AbstractFormatter getFormatter(final JFormattedTextField tf) {
                    return new JFormattedTextField.AbstractFormatter() {
                        @Override
                        public Object stringToValue(final String text) throws ParseException {
                            try {
                                // Parses only the trimmed text, without stripping non-digits.
                                // Years are expanded before clamping: "24" gives 2024, "85" gives
                                // 1985, "1950" is raised to 1970 and "3000" lowered to 2070.
                                int parseInt = Integer.parseInt(text.trim());
                                if (parseInt < 70) {
                                    parseInt += 2000;
                                } else if (parseInt < 100) {
                                    parseInt += 1900;
                                }

                                if (parseInt < minValue) {
                                    parseInt = minValue;
                                } else if (parseInt > maxValue) {
                                    parseInt = maxValue;
                                }
                                return parseInt;
                            } catch (final NumberFormatException ex) {
                                throw new ParseException(text + " must be between " + minValue + ", " + maxValue, -1);
                            }
                        }

                        @Override
                        public String valueToString(final Object value) throws ParseException {
                            if (value == null) {
                                return get0Prefixed(minValue, length);
                            }
                            return get0Prefixed((Integer) value, length);
                        }
                    };
                }
            });

        }
    }

}
