package com.garrevex.olfi.modules.importer.parameters;

import java.awt.ItemSelectable;

/**
 * Objects should implement this interface if they want to appear as available options.<br/>
 * Just implement the class these methods, and the object will appear as an option during import setup.
 */
public interface CustomParameterObject extends ItemSelectable {
    /**
     * The value is the plain string that is stored for the parameter and given back to setValue
     * when the import setup is opened again.
     */
    String getValue();

    void setValue(String value);
}
