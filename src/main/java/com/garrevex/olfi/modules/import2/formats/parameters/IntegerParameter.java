/*
 * Base for whole-number parameters: holds a public Integer that getValue returns as Object and
 * reports INTEGER, while subclasses supply the rest.
 */
package com.garrevex.olfi.modules.import2.formats.parameters;

import com.garrevex.olfi.modules.import2.formats.ImportFormatParameter;
import com.garrevex.olfi.modules.import2.formats.ImportFormatParameterType;

public abstract class IntegerParameter implements ImportFormatParameter {

    /**
     * Null until assigned, so getValue may return null.
     */
    public Integer value;

    public void setValue(Integer value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public ImportFormatParameterType getFormatParameterType() {
        return ImportFormatParameterType.INTEGER;
    }
}
