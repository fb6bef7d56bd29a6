/*
 * Filters typed characters for a numeric text field. Keys are rejected by consuming the event,
 * usually with a beep and a popup alert at the source component. Minus, period and comma are
 * allowed or refused by flags, and only one decimal separator may appear. Beyond those, only
 * digits and a few control keys pass. When a nonzero maximum is set, a digit that would lift the
 * resulting value above it is refused. A comma can be turned into a period, and the final
 * character is written back to the event so the field inserts that one.
 */
package com.garrevex.gui.adapters;

import com.garrevex.gui.components.zalert.SimpleAlert;

import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.math.BigDecimal;

import javax.swing.JComponent;
import javax.swing.text.BadLocationException;
import javax.swing.text.JTextComponent;

public class NumbersInputAdapter extends KeyAdapter {
	private boolean allowPeriod;
	private boolean allowComma;
	private boolean insertPeriodForComma;
	private boolean allowMinus;
	private BigDecimal maximumValue;
	private final JTextComponent inputField;

	public NumbersInputAdapter(JTextComponent inputField) {
		// Defaults: both separators allowed, no comma conversion, no minus, no maximum.
		this(inputField, true, true);
	}

	public NumbersInputAdapter(JTextComponent inputField, boolean allowPeriod, boolean allowComma) {
		this(inputField, allowPeriod, allowComma, false, false, null);
	}

	public NumbersInputAdapter(JTextComponent inputField, boolean allowPeriod, boolean allowComma,
							   boolean insertPeriodForComma, boolean allowMinus, BigDecimal MaximumValue) {
		this.inputField = inputField;
		this.allowPeriod = allowPeriod;
		this.allowComma = allowComma;
		this.insertPeriodForComma = insertPeriodForComma;
		this.allowMinus = allowMinus;
		this.maximumValue = MaximumValue;
	}

	@Override
	public void keyTyped(KeyEvent e) {
		char pressedChar = e.getKeyChar();

		if (!allowMinus && pressedChar == '-') {
			Toolkit.getDefaultToolkit().beep();
			// The event source is cast to JComponent, so the listener must sit on a Swing
			// component.
			SimpleAlert.showAlert("Negative tall er ikke tillat", (JComponent) e.getSource());

			e.consume();
			return;
		}
		// The comma conversion is checked before allowComma, so with insertPeriodForComma set a
		// comma becomes a period even when commas are disallowed.
		if (!allowPeriod && pressedChar == '.') {
			SimpleAlert.showAlert(". er ikke tillat", (JComponent) e.getSource());
			Toolkit.getDefaultToolkit().beep();
			e.consume();
			return;
		} else if (insertPeriodForComma && pressedChar == ',') {
			// Replace input for comma with period
			pressedChar = '.';
		} else if (!allowComma && pressedChar == ',') {
			Toolkit.getDefaultToolkit().beep();
			SimpleAlert.showAlert(", er ikke tillat", (JComponent) e.getSource());
			e.consume();
			return;
		}
		// Example: with "12.5" in the field, typing ',' is refused. With no input field, a
		// separator falls through to the whitelist below and is refused there.
		if (inputField != null && (pressedChar == '.' || pressedChar == ',')) {
			// if any period or comma has already been entered, we don't accept another
			if (inputField.getText().contains(".") || inputField.getText().contains(",")) {
				Toolkit.getDefaultToolkit().beep();
				e.consume();
				return;
			}
		} else if (!(Character.isDigit(pressedChar) || // digits
				pressedChar == KeyEvent.VK_BACK_SPACE || // backspace
				pressedChar == KeyEvent.VK_DELETE || // delete
				pressedChar == KeyEvent.VK_ENTER || // new row
				pressedChar == '$' ||
				pressedChar == '#' ||
				e.isControlDown() || // control held down
				(allowMinus && pressedChar == '-'))) {
			SimpleAlert.showAlert("Kun tall er tillat", (JComponent) e.getSource());
			Toolkit.getDefaultToolkit().beep();
			e.consume();
			return;
		} else if (maximumValue != null && !maximumValue.equals(BigDecimal.ZERO) &&
				(Character.isDigit(pressedChar) || pressedChar == '.' || pressedChar == ',')) {
			String selectedText = inputField.getSelectedText();
			String newText = "";
			// BigDecimal only parses a period, so a comma is mapped to one before the candidate
			// text is built.
			char newChar = pressedChar == ','
						   ? '.'
						   : pressedChar;
			if (selectedText != null) {
				// With a selection, the typed character replaces the selected range. getText takes
				// an offset and a length, so the tail length is the text length minus the
				// selection end.
				try {
					// replace text between start and end with pressed char,
					// and also include the caracters after the end.
					newText = inputField.getText(0, inputField.getSelectionStart()) +
							  newChar +
							  inputField.getText(inputField.getSelectionEnd(),
											inputField.getText().length() -
											inputField.getSelectionEnd());
				} catch (BadLocationException e1) {
					e1.printStackTrace();
				}
			} else {
				// Without a selection, the character is inserted at the caret.
				newText = inputField.getText().substring(0, inputField.getCaretPosition()) +
						  newChar +
						  inputField.getText().substring(inputField.getCaretPosition());
			}

			try {
				// Example: maximum 100, text "10", caret at the end, typing '5' gives "105", which
				// is above 100, so the key is refused. Text that does not parse is caught below
				// and refused with only a beep.
				if (new BigDecimal(newText).compareTo(maximumValue) > 0) {
					SimpleAlert.showAlert(maximumValue + " er maksimum verdi", (JComponent) e.getSource());
					Toolkit.getDefaultToolkit().beep();
					e.consume();
				}
			} catch (Exception a) {
				Toolkit.getDefaultToolkit().beep();
				e.consume();
			}
		}

		// check if the minus sign is inserted at the correct place
		if (allowMinus && pressedChar == '-') {
			try {
				String selectedText = inputField.getSelectedText();
				String newText = "";
				char newChar = pressedChar;
				if (selectedText != null) {
					try {
						// replace text between start and end with pressed char,
						// and also include the caracters after the end.
						newText = inputField.getText(0, inputField.getSelectionStart()) +
								  newChar +
								  inputField.getText(inputField.getSelectionEnd(),
												inputField.getText().length() -
												inputField.getSelectionEnd());
					} catch (BadLocationException e1) {
						e1.printStackTrace();
					}
				} else {
					newText = inputField.getText().substring(0, inputField.getCaretPosition()) +
							  newChar +
							  inputField.getText().substring(inputField.getCaretPosition());
				}

				// A lone "-" is skipped, so a minus can start an empty field before any digit is
				// typed.
				if (newText.length() > 1) {
					new BigDecimal(newText);
				}
			} catch (Exception a) {
				Toolkit.getDefaultToolkit().beep();
				e.consume();
			}
		}

		// Writes back the possibly converted character so a converted comma is inserted as a
		// period.
		e.setKeyCode(pressedChar);
		e.setKeyChar(pressedChar);
	}

	public boolean isAllowcomma() {
		return allowComma;
	}

	public void setAllowComma(boolean allowComma) {
		this.allowComma = allowComma;
	}

	public BigDecimal getMaximumValue() {
		return maximumValue;
	}

	/**
	 * No check is made here: null or zero turns the limit off.
	 */
	public void setMaximumValue(BigDecimal MaximumValue) {
		this.maximumValue = MaximumValue;
	}

	public boolean isAllowMinus() {
		return allowMinus;
	}

	public void setAllowMinus(boolean allowMinus) {
		this.allowMinus = allowMinus;
	}

	public boolean isAllowPeriod() {
		return allowPeriod;
	}

	public void setAllowPeriod(boolean allowPeriod) {
		this.allowPeriod = allowPeriod;
	}

	public JTextComponent getInputField() {
		return inputField;
	}

	public boolean isInsertPeriodForComma() {
		return insertPeriodForComma;
	}

	public void setInsertPeriodForComma(boolean insertPeriodForComma) {
		this.insertPeriodForComma = insertPeriodForComma;
	}
}
