package com.garrevex.olfi.services.rowcolumndataimporter;

import java.util.List;

/**
 * Describes one importable field; getImportFieldObjectName is the key used in ImportRecipe maps
 * and as the bean property name when rows are saved.
 */
public interface ImportField<T> {

    /**
     * Get a translatable name for this field. Will be used for UI.
     * 
     * @return
     */
    public String getImportFieldTranslatedName();

    /**
     * Get the field in the object that this field should default to
     * 
     * @return
     */
    public String getImportFieldObjectName();

    /**
     * Get the type of this field's data.
     * 
     * @return
     */
    public ImportFieldDataType getDataType();

    /**
     * Get the default value to be used if no value is set.
     * 
     * @return
     */
    public T getDefaultValue();

    /**
     * Validate if this is a valid value for this field.
     * 
     * @param value
     * @return
     */
    public boolean validateValue(T value);

    /**
     * Get the list of values available for default value (if any)
     * 
     * @return
     */
    public List<T> getLimitedAvailableDefaultValues();

    /**
     * If the value can be null (depending on the importer)
     * 
     * @return
     */
    public boolean isNullAllowed();

}
