/*
 * Describes one parameter of an import source: its id, label, description, current value, optional
 * custom editor component and value type.
 */
package com.garrevex.olfi.modules.import2.readers;

import javax.swing.JComponent;

public interface ImportSourceParameter {
    String parameterId();
    String getName();
    String getDescription();
    Object getValue();
    JComponent getCustomComponent();
    ImportSourceParameterType getFormatParameterType();
}
