package com.garrevex.olfi.modules.kunder.hierarki;

import com.jgoodies.binding.value.ValueModel;
import com.garrevex.olfi.modules.combo.comboUnit;
import com.garrevex.olfi.modules.combo.zCombo;

/**
 * Chooses the level of the customer hierarchy an agreement applies to: 1 for the top customer,
 * 2 for the customers under it and 3 for the customers under those.
 */
public class NivaaCombo extends zCombo {

    public NivaaCombo(ValueModel valueModel) {
        super(valueModel);
        addUnit(new comboUnit(1, "1 - Over"));
        addUnit(new comboUnit(2, "2 - Hoved"));
        addUnit(new comboUnit(3, "3 - Under"));
    }
}
