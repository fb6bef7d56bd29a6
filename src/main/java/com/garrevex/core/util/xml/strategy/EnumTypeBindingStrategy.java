package com.garrevex.core.util.xml.strategy;

import org.apache.commons.betwixt.strategy.TypeBindingStrategy;

/**
 * Betwixt binding that writes an enum as a simple value (its name) instead of as a bean; every
 * other type is bound the default way.
 */
public class EnumTypeBindingStrategy extends TypeBindingStrategy {

    @Override
    public BindingType bindingType(Class type) {
        if (type != null && type.isEnum()) {
            // PRIMITIVE makes Betwixt write the value through the object-string converter, such as
            // EnumObjectStringConverter, rather than as nested bean elements.
            return BindingType.PRIMITIVE;
        }
        return TypeBindingStrategy.DEFAULT.bindingType(type);
    }
}
