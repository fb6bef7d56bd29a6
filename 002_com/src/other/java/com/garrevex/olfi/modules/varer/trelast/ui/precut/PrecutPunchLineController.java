/*
 * Drives a single entry line for precut pieces: a count, a length and a unit choice of meters or
 * millimeters. The add button parses both fields, converts millimeters to meters, and appends a
 * PrecutObject holding count, length and total length to the shared table, then clears the fields
 * for the next piece. The chosen unit is saved to the property store under "lengthPunchType"
 * whenever it changes and restored at startup. The add button clicks itself whenever it gains
 * focus, so entry can flow from the fields straight into a submit.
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
     * Divisor for millimeter input; dividing by 1000 always terminates, so BigDecimal.divide
     * without a scale cannot throw here.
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
        // Count input is limited to five characters, whole numbers only, no minus sign.
        JTextFieldLimit limiter = new JTextFieldLimit(5);
        limiter.setIntegerOnly(true);
        limiter.setNegativeNumberAllowed(false);
        count.setDocument(limiter);
        length = new JTextField();
        // Length input allows ten characters of decimal text, no minus sign, and beeps on rejected
        // keystrokes.
        limiter = new JTextFieldLimit(10);
        limiter.setDecimalOnly(true);
        limiter.setNegativeNumberAllowed(false);
        limiter.setBeep(true);
        length.setDocument(limiter);
        lengthType = new JComboBox(new String[]{"Meter", "Millimeter"});
        // Registered before the saved index is restored, so restoring a non-zero index fires it
        // and writes the same value back.
        lengthType.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ConfigManager.getPropertyStore().putValue(true, false, "lengthPunchType", Integer.toString(lengthType.getSelectedIndex()), "Precut");
            }
        });
        // A stored value that is not an integer or is out of the combo's range throws, is
        // swallowed, and leaves "Meter" selected.
        try {
            lengthType.setSelectedIndex(Integer.parseInt(ConfigManager.getPropertyStore().getValueNotNull(true, false, "lengthPunchType", "Precut", "0")));
        } catch (Exception ex) {
        }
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

            // Both fields are parsed independently, so bad input in both shows two alerts. A zero
            // count is rejected without an alert, while a zero length is accepted. Example: count
            // 4, length "2500" in Millimeter gives 2500/1000 = 2.5 m and a total of 2.5 × 4 =
            // 10.0.
            private PrecutObject getPrecutData() {
                BigDecimal precutLength = null;
                try {
                    // Commas become dots so "2,5" parses as 2.5; empty text throws and lands in
                    // the alert.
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
                if (precutCount == 0 || precutLength == null) {
                    return null;
                }
                if (lengthType.getSelectedIndex() == 1) { //Millimeter konverteres til meter
                    precutLength = precutLength.divide(thousand);
                }
                PrecutObject precutObject = new PrecutObject();
                precutObject.setCount(precutCount);
                precutObject.setLength(precutLength);
                precutObject.setTotal(precutLength.multiply(new BigDecimal(Integer.toString(precutCount))));
                return precutObject;
            }
        });
        UiUtils.enterPressesWhenFocused(submit);
        // Fires unconditionally on every focus gain; with invalid input the alert refocuses a
        // field and nothing is added.
        submit.addFocusListener(new FocusListener() {
            @Override
            public void focusGained(FocusEvent e) {
                submit.doClick();
            }

            @Override
            public void focusLost(FocusEvent e) {
            }
        });
        UiUtils.selectAllText(new Component[]{count, length});
        UiUtils.enterNextFocus(new Component[]{count, length, lengthType});
        // Focus is requested now and again after pending events, since during construction the
        // field may not yet be showing and the first request can fail.
        getFocus();
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                getFocus();
            }
        });
    }

    /**
     * Calls both focus methods on the count field, covering the window-level and component-level
     * forms of the request.
     */
    void getFocus() {
        count.requestFocus();
        count.requestFocusInWindow();
    }
}
