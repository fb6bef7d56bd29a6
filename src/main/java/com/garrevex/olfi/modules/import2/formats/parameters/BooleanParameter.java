/*
 * Base for true/false parameters: stores a public Boolean, returns it as Object and reports
 * BOOLEAN, while subclasses supply the remaining interface methods.
 */
package com.garrevex.olfi.modules.import2.formats.parameters;

import com.garrevex.olfi.modules.import2.formats.ImportFormatParameter;
import com.garrevex.olfi.modules.import2.formats.ImportFormatParameterType;

public abstract class BooleanParameter implements ImportFormatParameter {

    /**
     * Null until setValue or a direct write, so getValue may return null.
     */
    public Boolean value;

    public void setValue(Boolean value) {
        this.value = value;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public ImportFormatParameterType getFormatParameterType() {
        return ImportFormatParameterType.BOOLEAN;
    }
}
