package com.garrevex.olfi.modules.regnskap.bankreconciliation;

import com.garrevex.core.util.DateUtil;
import com.garrevex.gui.adapters.NumbersInputAdapter;
import com.garrevex.gui.components.remembering.RememberingTextField;

import java.math.BigDecimal;

/**
 * TextField to be used with bankreconcilitation to enter periode numbers
 */
public class PeriodeField extends RememberingTextField {
    public PeriodeField(String configId) {
        // The month from DateUtil is zero based, so one is added to give the periode number, e.g.
        // a zero based month of 0 gives periode 1.
        super(configId, Integer.toString(DateUtil.getCurrentMonthZeroIndexed() + 1)); // default is current periode
        final NumbersInputAdapter nia = new NumbersInputAdapter(this, false, false, false, false, new BigDecimal("12"));
        addKeyListener(nia);
    }

    /**
     * Empty or non-numeric text gives 0, which writeResult treats as a periode before any real
     * one.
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
