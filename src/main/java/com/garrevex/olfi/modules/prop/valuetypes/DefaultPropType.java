/*
 * Base for property types; it adds a helper that converts stored strings to typed values through
 * the subclass's toObject, keeping list order.
 */
package com.garrevex.olfi.modules.prop.valuetypes;

import java.util.ArrayList;
import java.util.List;

public abstract class DefaultPropType<T extends Object> implements PropType<T> {

    public List<T> convertToObject(List<String> validValues) {
        List<T> t = new ArrayList<>();
        for (String s : validValues) {
            t.add(toObject(s));
        }
        return t;
    }

}
