/*
 * Base for decimal parameters: holds a public BigDecimal that getValue returns as Object, with the
 * type fixed at DECIMAL; subclasses supply the remaining interface methods.
 */
package com.garrevex.olfi.modules.import2.formats.parameters;

import com.garrevex.olfi.modules.import2.formats.ImportFormatParameter;
import com.garrevex.olfi.modules.import2.formats.ImportFormatParameterType;

import java.math.BigDecimal;

public abstract class DecimalParameter implements ImportFormatParameter {

    /**
     * Stays null until set, so readers of getValue must allow for null.
     */
    public BigDecimal value;

    public void setValue(BigDecimal value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public ImportFormatParameterType getFormatParameterType() {
        return ImportFormatParameterType.DECIMAL;
    }
}
