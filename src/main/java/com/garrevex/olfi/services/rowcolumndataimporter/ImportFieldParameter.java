package com.garrevex.olfi.services.rowcolumndataimporter;

import javax.swing.JComponent;

/**
 * Per-field option; the parameter name is the key under which ImportRecipe stores the value for a
 * field.
 */
public interface ImportFieldParameter {

    public String getParameterName();

    /**
     * To get a component to be used under "fine grained set up" for an imported field. The value of this component should be available later to the import via getImportFieldParameterValue
     * 
     * @param recipe
     * @param field
     * @return
     */
    public JComponent getParameterComponent(ImportField field, ImportRecipe recipe);

}
