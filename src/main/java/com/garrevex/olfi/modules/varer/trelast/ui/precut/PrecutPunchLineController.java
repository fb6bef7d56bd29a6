/*
 * Builds the entry row for precut lines: a count field, a length field, a unit combo box and an
 * add button. The widgets are created first, and then the layout and this controller are passed to
 * GroupUtil. On submit, the typed values are parsed into a PrecutObject, with millimeters
 * converted to meters. The object is handed to PrecutTable.addPrecutData, the fields are cleared
 * and focus returns to count.
 */
package com.garrevex.olfi.modules.varer.trelast.ui.precut;

import com.garrevex.core.config.ConfigManager;
import com.garrevex.gui.components.JTextFieldLimit;
import com.garrevex.gui.components.zalert.SimpleAlert;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.UiUtils;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.math.BigDecimal;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

class PrecutPunchLineController {

	private PrecutPunchLineLayout layout;
	private PrecutTable table;

	private JTextField count;
	private JTextField length;
	private JComboBox lengthType;
	private JButton submit;

	/**
	 * Divisor used when the Millimeter entry (index 1) is selected, so 2400 becomes 2.4.
	 */
	private BigDecimal thousand = new BigDecimal("1000");

	public PrecutPunchLineController(PrecutPunchLineLayout layout, PrecutTable table) {
		this.layout = layout;
		this.table = table;

		initComponents();
		GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(layout, this);
	}

	private void initComponents() {

		count = new JTextField();
		// Count is non-negative integer input only; length below is non-negative decimal input
		// that beeps.
		JTextFieldLimit limiter = new JTextFieldLimit(5);
		limiter.setIntegerOnly(true);
		limiter.setNegativeNumberAllowed(false);
		count.setDocument(limiter);

		length = new JTextField();
		limiter = new JTextFieldLimit(10);
		limiter.setDecimalOnly(true);
		limiter.setNegativeNumberAllowed(false);
		limiter.setBeep(true);
		length.setDocument(limiter);

		lengthType = new JComboBox(new String[] { "Meter", "Millimeter" });
		// Each selection is saved under "lengthPunchType" in the "Precut" store, so the unit
		// choice survives restarts.
		lengthType.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				ConfigManager.getPropertyStore().putValue(true, false, "lengthPunchType",
						Integer.toString(lengthType.getSelectedIndex()), "Precut");
			}
		});
		// Restores the saved unit, defaulting to "0" (Meter); an unparsable or out-of-range value
		// leaves the default. Because the listener is already attached, restoring writes the same
		// index back.
		try {
			lengthType.setSelectedIndex(Integer.parseInt(
					ConfigManager.getPropertyStore().getValueNotNull(true, false, "lengthPunchType", "Precut", "0")));
		} catch (Exception e) {}

		submit = new JButton(new AbstractAction("", GarrevexIcons.getIcon("images/16/add.png")) {
			@Override
			public void actionPerformed(ActionEvent e) {
				PrecutObject precutData = getPrecutData();
				if (precutData != null) {
					table.addPrecutData(precutData);
					count.setText("");
					length.setText("");
					count.requestFocus();
				}
			}

			// Commas become dots, so "2,4" parses as 2.4. Each invalid field gets its own alert
			// and focus, and count is checked last, so it ends up with focus when both fail.
			private PrecutObject getPrecutData() {
				BigDecimal precutLength = null;
				try {
					precutLength = new BigDecimal(length.getText().replaceAll("[,]", "."));
				} catch (NumberFormatException ex) {
					SimpleAlert.showAlert("Ugyldig lengde", length);
					length.requestFocus();
				}
				int precutCount = 0;
				try {
					precutCount = Integer.parseInt(count.getText());
				} catch (NumberFormatException ex) {
					SimpleAlert.showAlert("Ugyldig antall", count);
					count.requestFocus();
				}

				// A failed count parse leaves 0, so a typed "0" and bad input both return null
				// silently or after an alert, and nothing reaches the table.
				if (precutCount == 0 || precutLength == null) {
					return null;
				} else {
					if (lengthType.getSelectedIndex() == 1) {
						precutLength = precutLength.divide(thousand);
					}
					PrecutObject precutObject = new PrecutObject();
					precutObject.setCount(precutCount);
					precutObject.setLength(precutLength);
					return precutObject;
				}
			}
		});
		UiUtils.enterPressesWhenFocused(submit);
		// Reaching the button by focus traversal submits the line at once, as if it were clicked.
		submit.addFocusListener(new FocusListener() {
			@Override
			public void focusGained(FocusEvent e) {
				submit.doClick();
			}

			@Override
			public void focusLost(FocusEvent e) {}
		});
		UiUtils.selectAllText(new Component[] { count, length });
		UiUtils.enterNextFocus(new Component[] { count, length, lengthType });

		// Must request a focus
		getFocus();
		// Repeats the focus request after the events already queued have run, once the current
		// setup has finished.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				getFocus();
			}
		});
	}

	/**
	 * Both calls are used; this is package-visible so other classes can return the cursor to
	 * count.
	 */
	void getFocus() {
		count.requestFocus();
		count.requestFocusInWindow();
	}
}
