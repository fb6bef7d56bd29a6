/*
 * Provides a time-of-day spinner kept in step with a ValueModel that holds a Timestamp. The
 * constructor sets both the spinner and the value model to the current day at the given hour and
 * minute. It installs LocalDateEditor, which shows and accepts the time as HH:mm. On a spinner
 * change, stateChanged takes the hour and minute, puts them on the day of the parent form's
 * regdato, and writes the Timestamp; propertyChange copies value-model changes back into the
 * spinner.
 */
package com.garrevex.olfi.modules.timer.form.timeregistrering.components;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.olfi.modules.timer.form.timeregistrering.TimeRegistreringForm;

import java.awt.AWTKeyStroke;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import javax.swing.Action;
import javax.swing.JFormattedTextField;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.JTextComponent;
import javax.swing.text.MaskFormatter;

public class DateSpinner extends JSpinner implements ChangeListener, PropertyChangeListener {

	private ValueModel valuemodel = null;

	private final TimeRegistreringForm parentForm;

	public DateSpinner(TimeRegistreringForm parentForm, ValueModel vm, int startHour) {
		this(parentForm, vm, startHour, 0);
	}

	public DateSpinner(TimeRegistreringForm parentForm, ValueModel vm, int startHour, int startMinutes) {
		this.valuemodel = vm;
		try {
			Calendar calendar = Calendar.getInstance();
			SpinnerDateModel model = new SpinnerDateModel();
			calendar.set(Calendar.HOUR_OF_DAY, startHour);
			calendar.set(Calendar.MINUTE, startMinutes);
			calendar.clear(Calendar.SECOND);
			model.setValue(calendar.getTime());
			this.valuemodel.setValue(new Timestamp(calendar.getTimeInMillis()));

			// The spinner's next and previous values step by one hour.
			model.setCalendarField(Calendar.HOUR_OF_DAY);
			setModel(model);

			setEditor(new LocalDateEditor(this));
			model.setValue(calendar.getTime());

			// Enter is added as a forward focus key; the set is copied first because the returned
			// set cannot be modified.
			Set<AWTKeyStroke> set = getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);

			KeyStroke forward = KeyStroke.getKeyStroke("ENTER");
			set = new HashSet<AWTKeyStroke>(set);
			set.add(forward);
			setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
			((JFormattedTextField) getEditor()).addFocusListener(new FocusListener() {

				@Override
				public void focusGained(FocusEvent e) {
					// Selects the two hour digits, deferred so that it runs after the focus event
					// has been handled.
					if ((e.getSource() instanceof JTextComponent)) {
						final JTextComponent comp = (JTextComponent) e.getSource();
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								comp.select(0, 2);
							}
						});
					}
				}

				@Override
				public void focusLost(FocusEvent e) {
				}
			});
			// These listeners are added last because stateChanged reads parentForm, which is
			// assigned only after this block, so the earlier setValue calls must not reach it.
			addChangeListener(this);
			this.valuemodel.addValueChangeListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		this.parentForm = parentForm;
	}

	@Override
	public void propertyChange(PropertyChangeEvent evt) {
		// Assumes that the value model holds a non-null Timestamp.
		getModel().setValue(new Date(((Timestamp) this.valuemodel.getValue()).getTime()));
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		// Example: the spinner at 14:30 on any day, with regdato on day D, gives a Timestamp of D
		// at 14:30:00.000. A failing setValue leaves the value model unchanged.
		Calendar cal = Calendar.getInstance();
		cal.setTime((Date) getValue());
		Calendar regDate = Calendar.getInstance();
		regDate.setTime((Date) this.parentForm.data.getPresentation().getModel("regdato").getValue());
		regDate.set(Calendar.SECOND, 0);
		cal.set(Calendar.YEAR, regDate.get(Calendar.YEAR));
		cal.set(Calendar.DAY_OF_YEAR, regDate.get(Calendar.DAY_OF_YEAR));
		cal.set(Calendar.SECOND, 0);
		cal.set(Calendar.MILLISECOND, 0);
		try {
			this.valuemodel.setValue(new Timestamp(cal.getTimeInMillis()));
		} catch (Exception ex) {
		}
	}

	/**
	 * Does nothing and reports itself disabled; the editor maps increment and decrement to it, so
	 * those keys leave the field alone.
	 */
	private static final Action NULL_ACTION = new Action() {

		@Override
		public Object getValue(String key) {
			return null;
		}

		@Override
		public void putValue(String key, Object value) {
		}

		@Override
		public void setEnabled(boolean b) {
		}

		@Override
		public boolean isEnabled() {
			return false;
		}

		@Override
		public void addPropertyChangeListener(PropertyChangeListener l) {
		}

		@Override
		public void removePropertyChangeListener(PropertyChangeListener l) {
		}

		@Override
		public void actionPerformed(ActionEvent ae) {
		}
	};

	/**
	 * Text field editor for the spinner's time. A value change in the field is parsed into the
	 * spinner, and a spinner change is formatted back into the text.
	 */
	public static class LocalDateEditor extends JFormattedTextField {

		private JSpinner theSpinner;
		private SimpleDateFormat theDateFormat;

		public LocalDateEditor(JSpinner spinner) {
			super(createFormatter());
			setEditable(true);
			setBorder(null);
			getActionMap().put("increment", DateSpinner.NULL_ACTION);
			getActionMap().put("decrement", DateSpinner.NULL_ACTION);

			// Parsing HH:mm gives only a time of day; DateSpinner.stateChanged later moves it onto
			// regdato's day.
			this.theDateFormat = new SimpleDateFormat("HH:mm");
			this.theSpinner = spinner;
			addPropertyChangeListener(new PropertyChangeListener() {

				@Override
				public void propertyChange(PropertyChangeEvent evt) {
					// Writing the same formatted text back fires no value change, since equal old
					// and new values are not reported, and that ends the round trip.
					if (evt.getPropertyName().equals("value")) {
						DateSpinner.LocalDateEditor.this.textFieldToSpinner();
					}
				}
			});
			this.theSpinner.addChangeListener(new ChangeListener() {

				@Override
				public void stateChanged(ChangeEvent e) {
					DateSpinner.LocalDateEditor.this.spinnerToTextField();
				}
			});
			spinnerToTextField();
		}

		private static JFormattedTextField.AbstractFormatter createFormatter() {
			MaskFormatter formatter = null;
			try {
				// Four digits around a fixed colon, with only 0 to 9 accepted.
				formatter = new MaskFormatter("##:##");
			} catch (ParseException e) {
				e.printStackTrace();
			}
			formatter.setValidCharacters("0123456789");
			return formatter;
		}

		/**
		 * Text that cannot be parsed, or a value the spinner rejects, resets the field to the
		 * current time; that value change then reaches the spinner.
		 */
		private void textFieldToSpinner() {
			try {
				this.theSpinner.setValue(this.theDateFormat.parse(getText()));
			} catch (IllegalArgumentException iae) {
				revertToNow();
			} catch (ParseException pe) {
				revertToNow();
			}
		}

		private void spinnerToTextField() {
			setValue(this.theDateFormat.format(this.theSpinner.getValue()));
		}

		private void revertToNow() {
			try {
				setValue(this.theDateFormat.format(new Date()));
			} catch (IllegalArgumentException e) {
			}
		}
	}
}
