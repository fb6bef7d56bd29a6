/*
 * Connects a date edit widget to a JGoodies ValueModel in two ways. As a date model, it copies
 * every date set on it into the subject and commits the widget's edit. A listener on the subject
 * feeds subject changes back through setDate. The static bind methods instead configure a widget
 * with a Norwegian locale, a date format, a border, Enter as a forward focus key and
 * select-on-focus behaviour. They then hand the binding to the widget library's own adapter.
 */
package com.garrevex.dataObjects.utils;

import com.jgoodies.binding.value.ValueModel;
import com.standbysoft.component.date.DefaultDateModel;
import com.standbysoft.component.date.swing.JDateEditComponent;

import java.awt.Color;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;

public class DateEditComponentAdapter extends DefaultDateModel {

	private ValueModel subject;
	private JDateEditComponent dateComponent;

	public DateEditComponentAdapter() {
		try {
			jbInit();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * With a null subject, only the component is stored and an error is printed; setDate then
	 * updates the model alone. Enter is added to a copy of the forward traversal keys, so the set
	 * returned by the component is not changed in place.
	 */
	public DateEditComponentAdapter(JDateEditComponent comp, ValueModel subject) {
		dateComponent = comp;
		if (subject == null) {
			System.err.println("Feil - date object har NULL valuemodel");
		} else {
			this.subject = subject;
			subject.addValueChangeListener(new SubjectValueChangeHandler());

			Set set = dateComponent.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);

			KeyStroke forward = KeyStroke.getKeyStroke("ENTER");
			set = new HashSet(set);

			set.add(forward);
			dateComponent.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);

			// Takes the starting value from the subject. Going through setDate also writes it back
			// to the subject and commits the widget.
			setDate((Date) subject.getValue());
		}
	}

	@Override
	public void setDate(Date date) {

		// The parent model is updated first. When a subject exists, the same date is then pushed
		// to it and the widget commits its edit, so all three hold one value.
		super.setDate(date);

		if (subject != null) {
			subject.setValue(date);
			dateComponent.commitEdit();
		}

	}

	@Override
	public Date getDate() {
		return super.getDate();
	}

	/**
	 * Runs on every subject change and routes the new value through setDate, which writes it back
	 * to the subject too.
	 */
	private class SubjectValueChangeHandler implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			setDate((Date) subject.getValue());
		}
	}

	public static void bind(JDateEditComponent dateEditComponent, ValueModel model) {
		bind(dateEditComponent, model, true);
	}

	public static void bind(JDateEditComponent dateEditComponent, ValueModel model, final boolean traversal) {
		bind(dateEditComponent, model, traversal, "dd-MM-yyyy");
	}

	public static void bind(final JDateEditComponent dateEditComponent, ValueModel model, final boolean traversal, String format) {

		dateEditComponent.setLocale(new Locale("NO"));

		// Reports 31 as the highest day for the day field in any month, so 31 is allowed even
		// while the month reads 02. Other fields keep their default limits.
		DefaultDateModel dateModel = new DefaultDateModel() {

			@Override
			public int getMaximumAllowed(int field, Date date) {

				if (field == Calendar.DATE) {
					return 31;
				}
				return super.getMaximumAllowed(field, date);
			}
		};

		dateEditComponent.setDateModel(dateModel);
		// An exception from the library binding is printed and the rest of the setup still runs,
		// so the widget is formatted even if binding failed.
		try {
			com.standbysoft.component.date.swing.binding.DateEditComponentAdapter.bind(dateEditComponent, model);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Border b = BorderFactory.createLineBorder(Color.gray);
		dateEditComponent.setDateFormat(format);
		dateEditComponent.setBorder(b);
		dateEditComponent.setAutoCentury(true);

		// Expects the widget's first child to be a combo box whose editor is a text field;
		// otherwise the casts throw ClassCastException.
		JComboBox datePickerComboBox = (JComboBox) dateEditComponent.getComponent(0);
		final JTextField datePickerTextField = (JTextField) datePickerComboBox.getEditor().getEditorComponent();

		if (traversal) {
			Set set = dateEditComponent.getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS);

			KeyStroke forward = KeyStroke.getKeyStroke("ENTER");
			set = new HashSet(set);

			set.add(forward);
			// Unlike the constructor, this installs Enter on the inner text field, using the outer
			// widget's keys as the starting set.
			datePickerTextField.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, set);
		}

		datePickerTextField.addFocusListener(new FocusListener() {

			@Override
			public void focusGained(FocusEvent e) {
				// Runs after the focus event has been handled, then selects the first two
				// characters, e.g. the day in dd-MM-yyyy.
				SwingUtilities.invokeLater(new Runnable() {

					@Override
					public void run() {
						datePickerTextField.select(0, 2);
					}
				});
			}

			@Override
			public void focusLost(FocusEvent e) {
				// Leaving the text field commits the typed text, so a date typed and then tabbed
				// away from reaches the model.
				dateEditComponent.commitEdit();
			}
		});

	}

	private void jbInit() throws Exception {

	}
}
