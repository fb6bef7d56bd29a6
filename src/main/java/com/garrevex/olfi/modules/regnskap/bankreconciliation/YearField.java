package com.garrevex.olfi.modules.regnskap.bankreconciliation;

import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.components.remembering.RememberingTextField;

import java.math.BigDecimal;

/**
 * TextField to be used with bankreconcilitation to enter year numbers
 */
public class YearField extends RememberingTextField {
    public YearField(String configId) {
        // The current year is the default when nothing is remembered.
        super(configId, Integer.toString(DateUtil.getCurrentYear())); // default is current year
        final NumbersInputAdapter nia = new NumbersInputAdapter(this, false, false, false, false, new BigDecimal("2099"));
        addKeyListener(nia);
    }

    /**
     * Empty or non-numeric text gives 0, which writeResult treats as a year before any real one.
     */
    public int getIntValue() {
        final String text = getText();
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException ex) {
            return 0; // if not a number, return 0;
        }
    }
}
