/*
 * A right-aligned Swing text field for decimal numbers that hands all parsing and checking to a
 * DecimalFieldWrapper listening on its own document. The wrapper marks unparsable text, or a
 * negative value when negatives are forbidden, with an error border, a tooltip and a beep as the
 * user types. The two getters only delegate to it, and negatives are allowed unless the
 * constructor says otherwise.
 */
package com.garrevex.gui.extended;

import com.garrevex.core.exceptions.NotFoundException;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DecimalField extends JTextField {

	private final DecimalFieldWrapper decimalFieldWrapper;

	public DecimalField() {
		this(BigDecimal.ZERO);
	}
	
	public DecimalField(final BigDecimal initalValue) {
		this(initalValue, true);
	}
	
	public DecimalField(final boolean allowNegativeDecimal) {
		this(BigDecimal.ZERO, allowNegativeDecimal);
	}
	
	/**
	 * The text is set before the wrapper exists, so no listener sees it; the wrapper's constructor
	 * then checks it once without beeping and only afterwards starts listening for edits.
	 */
	public DecimalField(final BigDecimal initalValue, final boolean allowNegativeDecimal) {
		super();
		this.setText(initalValue.toString());
		this.setHorizontalAlignment(JTextField.RIGHT);
		this.decimalFieldWrapper = new DecimalFieldWrapper(this, allowNegativeDecimal);
	}

	public BigDecimal getValueAsBigDecimalValidated() throws NotFoundException {
		return this.decimalFieldWrapper.getValueAsBigDecimalValidated();
	}

	/**
	 * Parses the raw text, retrying with commas turned into dots and whitespace removed, so "1
	 * 234,43" gives 1234.43; unlike the validated getter it ignores the negative rule.
	 */
	public BigDecimal getValueAsBigDecimal() throws NotFoundException {
		return this.decimalFieldWrapper.getValueAsBigDecimal();
	}
	
	public static void main(final String[] args) {
		JPanel j = new JPanel(new FlowLayout());
		final DecimalField field = new DecimalField(new BigDecimal("1234.43"));
		field.setPreferredSize(new Dimension(200, 18));
		j.add(field);
		j.add(new JButton(new AbstractAction("øk med 10") {
			
			@Override
			public void actionPerformed(final ActionEvent e) {
				try {
					field.setText(field.getValueAsBigDecimal().add(BigDecimal.TEN).toString());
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
