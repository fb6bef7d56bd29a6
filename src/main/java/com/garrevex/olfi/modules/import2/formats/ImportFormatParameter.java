/*
 * One format setting: id, name, description, untyped value, custom component, and the type telling
 * how to read the value.
 */
package com.garrevex.olfi.modules.import2.formats;

import javax.swing.JComponent;

public interface ImportFormatParameter {

    public String parameterId();
    public String getName();
    public String getDescription();
    public Object getValue();
    public JComponent getCustomComponent();
    public ImportFormatParameterType getFormatParameterType();
}
