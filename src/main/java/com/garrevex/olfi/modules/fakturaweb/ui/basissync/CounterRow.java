/*
 * Holds one counter's Garrevex and web id ranges as an observable bean for the setup table. The
 * four numeric setters fire property change events through ObservableSupport with the row as
 * source, while the counter and name setters fire nothing. The two nested listeners enforce the
 * range rules. Each one watches the editable side's columns and keeps the fixed side's max one
 * below the edited next value. It rolls back the edits it rejects by calling the setter again with
 * the old value.
 */
package com.garrevex.olfi.modules.fakturaweb.ui.basissync;

import com.jgoodies.binding.beans.Observable;
import com.garrevex.core.util.ObservableSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * One row of the counter table, holding the next and max id for Garrevex and for the web side.
 * Setters fire property changes so that listeners can validate or repaint.
 */
public class CounterRow implements Observable {
    private Counter counter;
    private String counterName;

    private int garrevexNextValue;
    private int garrevexMaxValue;

    private int fwNextValue;
    private int fwMaxValue;

    /**
     * Every listener of this row is registered here, and the setters pass this row as event
     * source, which the range listeners cast back to CounterRow.
     */
    private final ObservableSupport obs = new ObservableSupport();

    /**
     * Leaves every value at 0 and the counter and name null.
     */
    public CounterRow() {
    }

    public CounterRow(final Counter counter, final String counterName, final int garrevexNextValue, final int garrevexMaxValue, final int fwNextValue, final int fwMaxValue) {
        this.counter = counter;
        this.counterName = counterName;

        this.garrevexNextValue = garrevexNextValue;
        this.garrevexMaxValue = garrevexMaxValue;

        this.fwNextValue = fwNextValue;
        this.fwMaxValue = fwMaxValue;
    }

    public Counter getCounter() {
        return counter;
    }

    /**
     * Changes here fire no event, so no listener or repaint reacts to them.
     */
    public void setCounter(Counter counter) {
        this.counter = counter;
    }

    public String getCounterName() {
        return counterName;
    }

    public void setCounterName(String counterName) {
        this.counterName = counterName;
    }

    public int getGarrevexNextValue() {
        return garrevexNextValue;
    }

    public void setGarrevexNextValue(int garrevexNextValue) {
        // The old value is boxed before the field changes, so the event carries both values, and
        // the listeners read them back with int casts.
        final Object oldValue = this.garrevexNextValue;
        this.garrevexNextValue = garrevexNextValue;
        obs.firePropertyChange(this, "garrevexNextValue", oldValue, garrevexNextValue);
    }

    public int getGarrevexMaxValue() {
        return garrevexMaxValue;
    }

    public void setGarrevexMaxValue(int garrevexMaxValue) {
        final Object oldValue = this.garrevexMaxValue;
        this.garrevexMaxValue = garrevexMaxValue;
        obs.firePropertyChange(this, "garrevexMaxValue", oldValue, garrevexMaxValue);
    }

    public int getFwNextValue() {
        return fwNextValue;
    }

    public void setFwNextValue(int fwNextValue) {
        final Object oldValue = this.fwNextValue;
        this.fwNextValue = fwNextValue;
        obs.firePropertyChange(this, "fwNextValue", oldValue, fwNextValue);
    }

    public int getFwMaxValue() {
        return fwMaxValue;
    }

    public void setFwMaxValue(int fwMaxValue) {
        final Object oldValue = this.fwMaxValue;
        this.fwMaxValue = fwMaxValue;
        obs.firePropertyChange(this, "fwMaxValue", oldValue, fwMaxValue);
    }

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        obs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        obs.removePropertyChangeListener(l);
    }

    /**
     * Keeps the web range valid while Garrevex keeps the lower half. The pauseListener flag stops
     * the listener from reacting to its own correcting setter calls, which would otherwise
     * recurse.
     */
    public static class GarrevexBossListener implements PropertyChangeListener {

        /**
         * The flag belongs to the instance, and one instance serves all rows of a table, so the
         * finally blocks reset it to false before the next event.
         */
        boolean pauseListener = false;

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (pauseListener)
                return;

            final String propertyName = evt.getPropertyName();
            // Throws ClassCastException if the listener is registered on a source that is not a
            // CounterRow.
            final CounterRow row = ((CounterRow) evt.getSource());

            if ("fwNextValue".equals(propertyName)) {
                final int newValue = (int) evt.getNewValue();

                // The new web start must lie strictly between Garrevex next+1 and the web max. If it
                // does, the Garrevex max moves to one below it. For example, a new web start of 600
                // sets the Garrevex max to 599.
                if (newValue > row.getGarrevexNextValue() + 1 && newValue < row.getFwMaxValue()) {
                    //Allow change
                    pauseListener = true;
                    try {
                        // Sets the Garrevex range to end right under the new web start, so the two
                        // ranges stay adjacent.
                        row.setGarrevexMaxValue(((int) evt.getNewValue()) - 1);
                    } finally {
                        pauseListener = false;
                    }
                } else {
                    //Roll back
                    pauseListener = true;
                    try {
                        // Writes the old value back while the flag mutes this listener. For
                        // example, with Garrevex next 100 and web max 1000, a web start of 101 is
                        // rejected because it must exceed 101.
                        row.setFwNextValue((int) evt.getOldValue());
                    } finally {
                        pauseListener = false;
                    }
                }
            } else if ("fwMaxValue".equals(propertyName)) {
                final int newValue = (int) evt.getNewValue();
                // A new web max must be at least two above the web next value: with web next 551,
                // a max of 552 is rolled back and 553 is kept. The Garrevex side is not touched.
                if (newValue <= row.getFwNextValue() + 1) {
                    pauseListener = true;

                    try {
                        row.setFwMaxValue((int) evt.getOldValue());
                    } finally {
                        pauseListener = false;
                    }
                }
            }
        }
    }

    /**
     * This listener watches the Garrevex columns.
     */
    public static class FWBossListener implements PropertyChangeListener {

        /**
         * Plays the same role as in GarrevexBossListener and suppresses reactions to this
         * listener's own corrective setter calls.
         */
        boolean pauseListener = false;

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (pauseListener)
                return;

            final String propertyName = evt.getPropertyName();
            final CounterRow row = ((CounterRow) evt.getSource());

            if ("garrevexNextValue".equals(propertyName)) {
                final int newValue = (int) evt.getNewValue();

                // Mirrors the web rule: a new Garrevex start must lie above web next + 1 and below
                // the Garrevex max, and the web max is then set one below it. With web next 100
                // and Garrevex max 1000, a start of 700 sets the web max to 699.
                if (newValue > row.getFwNextValue() + 1 && newValue < row.getGarrevexMaxValue()) {
                    //Allow change
                    pauseListener = true;
                    try {
                        row.setFwMaxValue(((int) evt.getNewValue()) - 1);
                    } finally {
                        pauseListener = false;
                    }
                } else {
                    //Roll back
                    pauseListener = true;
                    try {
                        // Rejected starts are written back to the old value while the flag mutes
                        // this listener.
                        row.setGarrevexNextValue((int) evt.getOldValue());
                    } finally {
                        pauseListener = false;
                    }
                }
            } else if ("garrevexMaxValue".equals(propertyName)) {
                final int newValue = (int) evt.getNewValue();
                // A new Garrevex max at or below Garrevex next + 1 is restored to its old value,
                // and any higher value is kept.
                if (newValue <= row.getGarrevexNextValue() + 1) {
                    pauseListener = true;

                    try {
                        row.setGarrevexMaxValue((int) evt.getOldValue());
                    } finally {
                        pauseListener = false;
                    }
                }
            }
        }
    }
}
