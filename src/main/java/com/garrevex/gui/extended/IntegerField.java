/*
 * An integer text field that, like the decimal one, hands parsing and feedback to a wrapper
 * listening on its document, which flags unparsable text or a forbidden negative with an error
 * border, tooltip and beep. Negative values are rejected unless the constructor allows them.
 */
package com.garrevex.gui.extended;

import com.garrevex.core.exceptions.NotFoundException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class IntegerField extends JTextField {
	
	private final IntegerFieldWrapper integerFieldWrapper;
	
	public IntegerField() {
		this(0);
	}
	
	public IntegerField(final int initalValue) {
		this(initalValue, false);
	}
	
	public IntegerField(final boolean allowNegativeInteger) {
		this(0, allowNegativeInteger);
	}
	
	/**
	 * Text is set before the wrapper is attached, so the initial value is checked once, silently,
	 * by the wrapper's constructor rather than through a beeping document event.
	 */
	public IntegerField(final int initalValue, final boolean allowNegativeInteger) {
		super();
		this.setText(Integer.toString(initalValue));
		if (allowNegativeInteger)
			this.setHorizontalAlignment(JTextField.RIGHT);
		else
			this.setHorizontalAlignment(JTextField.LEFT);
		this.integerFieldWrapper = new IntegerFieldWrapper(this, allowNegativeInteger);
	}

	/**
	 * Text that fails Integer.parseInt is retried with whitespace removed, so " 12 " yields 12 and
	 * the field is later rewritten to "12"; values outside the int range throw NotFoundException.
	 */
	public int getValueAsInteger() throws NotFoundException {
		return this.integerFieldWrapper.getValueAsInteger();
	}

	public int getValueAsIntegerValidated() throws NotFoundException {
		return this.integerFieldWrapper.getValueAsIntegerValidated();
	}
	
	public static void main(final String[] args) {
		JPanel j = new JPanel(new FlowLayout());
		final IntegerField field = new IntegerField(12);
		field.setPreferredSize(new Dimension(200, 18));
		j.add(field);
		j.add(new JButton(new AbstractAction("øk med 2") {
			
			@Override
			public void actionPerformed(final ActionEvent e) {
				try {
					// Uses the unvalidated getter, so a negative entry is still incremented even
					// though this field disallows negatives; unparsable text resets the field to
					// 0.
					field.setText(""+(field.getValueAsInteger()+2));
				} catch (NotFoundException e1) {
					field.setText("0");
				}
			}
		}));
		j.add(new JButton(new AbstractAction("Sett til hallo") {
			@Override
			public void actionPerformed(final ActionEvent e) {
				field.setText("hallo");
			}
		}));
		final Component c = new JScrollPane(j);
		final JDialog dialog = new JDialog();
		dialog.getContentPane().add(c);
		dialog.setMinimumSize(new Dimension(640, 480));
		dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		dialog.pack();
		dialog.setVisible(true);
	}
}
