/*
 * Holds the saved settings for one import: a recipe name, the column matching mode, the header and
 * first data rows, and three maps. The maps are keyed by a field's object name and give its
 * column, its default value text and its named parameter values. Every per-field accessor goes
 * through getImportFieldObjectName, so two fields with the same object name share entries. Setters
 * return the previous value from Map.put, or null if there was none. The map getters return the
 * live maps, so changes made through them change the recipe.
 */
package com.garrevex.olfi.services.rowcolumndataimporter;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ImportRecipe implements Serializable {

    private String recipeName;
    /**
     * Set to true by the constructor; it tells whether the fieldToColumn values are column titles
     * or indexes.
     */
    private boolean fieldToColumnTitleMapping;

    /**
     * Stores a mapping between a field (as string) and its parameter mappings
     */
    private Map<String, Map<String, String>> importFieldParameterValues;

    /**
     * map containing a key/value pair of field name and column name (as a string, either as an index or column title)
     */
    private Map<String, String> fieldToColumn;

    /**
     * Containing any default values, column as string
     */
    private Map<String, String> defaultValues;

    public String getImportFieldParameterValue(ImportField field, ImportFieldParameter parameter) {
        return getImportFieldParameterValue(field, parameter.getParameterName());
    }

    public String getImportFieldParameterValue(ImportField field, String parameterName) {
        // Returns null both when the field has no parameters stored and when this particular
        // parameter is absent.
        Map<String, String> get = importFieldParameterValues.get(field.getImportFieldObjectName());
        if (get != null) {
            return get.get(parameterName);
        }

        return null;
    }

    public String setImportFieldParameterValue(ImportField field, ImportFieldParameter parameter, String value) {
        return setImportFieldParameterValue(field, parameter.getParameterName(), value);
    }

    public String setImportFieldParameterValue(ImportField field, String parameterName, String value) {
        // A field's inner map is created on its first write, so reads made before any write return
        // null rather than failing.
        Map<String, String> get = importFieldParameterValues.get(field.getImportFieldObjectName());
        if (get == null) {
            get = new HashMap<String, String>();
            importFieldParameterValues.put(field.getImportFieldObjectName(), get);
        }

        return get.put(parameterName, value);
    }

    public String getColumnIndexForImportField(ImportField field) {
        return fieldToColumn.get(field.getImportFieldObjectName());
    }

    public String setColumnIndexforImportField(ImportField field, String columnId) {
        return fieldToColumn.put(field.getImportFieldObjectName(), columnId);
    }

    public String getDefaultValue(ImportField field) {
        return defaultValues.get(field.getImportFieldObjectName());
    }

    public String setDefaultValue(ImportField field, String value) {
        return defaultValues.put(field.getImportFieldObjectName(), value);
    }

    /**
     * The first row of actual data
     */
    private int firstDataRow = 1;

    /**
     * The header row.
     */
    private int headerRow = 0;

    /**
     * All three maps start empty, because the field-keyed accessors dereference them without null
     * checks.
     */
    public ImportRecipe() {
        this.fieldToColumnTitleMapping = true;
        importFieldParameterValues = new HashMap<String, Map<String, String>>();
        fieldToColumn = new HashMap<String, String>();
        defaultValues = new HashMap<String, String>();
    }

    public int getFirstDataRow() {
        return firstDataRow;
    }

    public void setFirstDataRow(int firstDataRow) {
        this.firstDataRow = firstDataRow;
    }

    public int getHeaderRow() {
        return headerRow;
    }

    public void setHeaderRow(int headerRow) {
        this.headerRow = headerRow;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public Map<String, String> getDefaultValues() {
        return defaultValues;
    }

    public void setDefaultValues(Map<String, String> defaultValues) {
        this.defaultValues = defaultValues;
    }

    public Map<String, String> getFieldToColumn() {
        return fieldToColumn;
    }

    public void setFieldToColumn(Map<String, String> fieldToColumn) {
        this.fieldToColumn = fieldToColumn;
    }

    public Map<String, Map<String, String>> getImportFieldParameterValues() {
        return importFieldParameterValues;
    }

    public boolean isFieldToColumnTitleMapping() {
        return fieldToColumnTitleMapping;
    }

    public void setFieldToColumnTitleMapping(boolean fieldToColumnTitleMapping) {
        this.fieldToColumnTitleMapping = fieldToColumnTitleMapping;
    }

    public void setImportFieldParameterValues(Map<String, Map<String, String>> importFieldParameterValues) {
        this.importFieldParameterValues = importFieldParameterValues;
    }

}
