package com.garrevex.gui.extended;

import com.garrevex.core.exceptions.NotFoundException;
import com.garrevex.gui.components.borders.ErrorBorder;

import java.awt.Toolkit;
import java.math.BigDecimal;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * Listens to a text component's document and re-checks the text as a decimal on every edit,
 * toggling an error border and a tooltip.
 */
public class DecimalFieldWrapper implements DocumentListener {

	private final JTextComponent field;
	private boolean allowNegative;
	private boolean updateTooltip = true;

	public DecimalFieldWrapper(final JTextComponent field) {
		this(field, true);
	}

	public DecimalFieldWrapper(final JTextComponent field,
							   final boolean allowNegative) {
		this.field = field;
		this.allowNegative = allowNegative;
		// Checks the initial text before the listener is installed, without beeping, so the field
		// starts out correctly marked.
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
	 * @return the text-component this decimal-wrapper wraps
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
	 * Tries the raw text first, then again with commas turned into dots and all whitespace
	 * removed, so "1 234,5" gives 1234.5. The field text itself is never changed.
	 */
	public BigDecimal getValueAsBigDecimal() throws NotFoundException {
		try {
			return new BigDecimal( this.field.getText() );
		} catch ( final NumberFormatException ex ) {
			try {
				final String text = this.field.getText().replaceAll(",", ".").replaceAll("\\s", "");
				return new BigDecimal( text );
			}catch ( final NumberFormatException ex2 ) {
				// The exception message carries the original text and is shown in the tooltip.
				throw new NotFoundException( this.field.getText() );
			}
		}
	}

	/**
	 * Check if the current content of the field is valid, and if not,
	 * throws NotFoundException.
	 * @throws NotFoundException
	 * @return the current value of the field
	 */
	public BigDecimal getValueAsBigDecimalValidated() throws NotFoundException {
		final BigDecimal asDecimal = getValueAsBigDecimal();
		// Zero counts as allowed; only values below zero are rejected.
		if (!this.allowNegative && asDecimal.compareTo(BigDecimal.ZERO) < 0)
			throw new NotFoundException( this.field.getText() );
		return asDecimal;
	}

	/**
	 * Checks if the value has been a valid decimal.
	 * The field will be marked and tooltip-texts etc. updated accordingly
	 * 
	 * @param beepOnError whether to beep when the input is invalid
	 */
	private void validateInput(final boolean beepOnError) {
		try {
			final BigDecimal asDecimal = getValueAsBigDecimal();
			// Valid input clears the error state and returns early; both failure paths fall
			// through to the error border and optional beep below.
			if (this.allowNegative || asDecimal.compareTo(BigDecimal.ZERO) >= 0) {
				ErrorBorder.fixBorder(this.field);
				this.field.setToolTipText(null);
				return;
			}
			this.field.setToolTipText("Negative tall er ulovlige");
		} catch ( final NotFoundException ex ) {
			this.field.setToolTipText("'" + ex.getMessage() + "' er ikke et gyldig desimaltall!");
		}
		ErrorBorder.setErrorBorder(this.field);
		if ( beepOnError )
			Toolkit.getDefaultToolkit().beep();
	}

}
