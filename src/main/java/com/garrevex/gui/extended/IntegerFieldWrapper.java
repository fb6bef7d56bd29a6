package com.garrevex.gui.extended;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.borders.ErrorBorder;

import java.awt.Toolkit;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Integer counterpart of DecimalFieldWrapper; the no-argument-flag constructor forbids negatives.
 */
public class IntegerFieldWrapper implements DocumentListener {

	private final JTextComponent field;
	private boolean allowNegative;
	private boolean updateTooltip = true;

	public IntegerFieldWrapper(final JTextComponent field) {
		this(field, false);
	}

	public IntegerFieldWrapper(final JTextComponent field,
							   final boolean allowNegative) {
		this.field = field;
		this.allowNegative = allowNegative;
		validateInput(false);
		installListeners();
	}

	public void setAllowNegative(final boolean allowNegative) {
		this.allowNegative = allowNegative;
	}

	public boolean isAllowNegative() {
		return this.allowNegative;
	}

	public boolean isUpdateTooltip() {
		return this.updateTooltip;
	}

	public void setUpdateTooltip(final boolean updateTooltip) {
		this.updateTooltip = updateTooltip;
	}

	/**
	 * @return the text-component this integer-wrapper wraps
	 */
	public JTextComponent getField() {
		return this.field;
	}

	private void installListeners() {
		this.field.getDocument().addDocumentListener(this);
	}

	public void insertUpdate(final DocumentEvent e) {
		validateInput(true);
	}

	public void removeUpdate(final DocumentEvent e) {
		validateInput(true);
	}

	public void changedUpdate(final DocumentEvent e) {
		validateInput(true);
	}

	/**
	 * Values outside the int range, decimals and empty text all fail and end in NotFoundException.
	 */
	public int getValueAsInteger() throws NotFoundException {
		try {
			return Integer.parseInt(this.field.getText());
		} catch (final NumberFormatException e) {
			try {
				// Only whitespace is stripped, so "1 000" parses as 1000; commas or dots still
				// fail.
				final String text = this.field.getText().replaceAll("\\s", "");
				final int result = Integer.parseInt(text);
				// Unlike the decimal version, a successful retry rewrites the field without
				// whitespace. The rewrite is queued, as the document may not be changed while it
				// notifies this listener, and is skipped if the text was changed meanwhile; it fires
				// document events that run validateInput again.
				SwingUtilities.invokeLater(() -> {
					if (text.equals(this.field.getText().replaceAll("\\s", "")))
						this.field.setText(Integer.toString(result));
				});
				return result;
			} catch (final NumberFormatException ex2) {
				throw new NotFoundException(this.field.getText());
			}
		}
	}

	/**
	 * Check if the current content of the field is valid, and if not
	 * throws NotFoundException
	 * @throws NotFoundException
	 * @return the current value of the field
	 */
	public int getValueAsIntegerValidated() throws NotFoundException {
		final int asInt = getValueAsInteger();
		// "asInt <= -1" is the same as "asInt < 0", so zero stays valid.
		if (!this.allowNegative && asInt <= -1) 
			throw new NotFoundException(this.field.getText());
		else
			return asInt;
	}

	/**
	 * Checks if the value has been a valid integer.
	 * The field will be marked and tooltip-texts etc updated accordingly
	 *
	 * @param beepOnError whether to beep when the input is invalid
	 */
	private void validateInput(final boolean beepOnError) {
		try {
			final int asInt = getValueAsInteger();
			// Zero and positive values pass; for ints "asInt > -1" equals "asInt >= 0".
			if (this.allowNegative || asInt > -1) {
				ErrorBorder.fixBorder(this.field);
				this.field.setToolTipText(null);
				return;
			}
			this.field.setToolTipText("Negative tall er ulovlige");
		} catch (final NotFoundException ex) {
			this.field.setToolTipText("'" + ex.getMessage() + "' er ikke et gyldig heltall!");
		}
		ErrorBorder.setErrorBorder(this.field);
		if (beepOnError)
			Toolkit.getDefaultToolkit().beep();
	}
}
