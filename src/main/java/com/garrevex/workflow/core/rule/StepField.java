package com.garrevex.workflow.core.rule;

/**
 * One field of a step that rules can test: the column name, its value type and the name shown to
 * the user. Without a display name the field name is shown.
 */
public class StepField {

    private String fieldName;
    private FieldType fieldType;
    private String displayName;

    /**
     * Leaves every field null until the setters are called.
     */
    public StepField() {
    }

    public StepField(String fieldName, FieldType fieldType) {
        // The field name is used as the display name too.
        this(fieldName, fieldType, fieldName);
    }

    public StepField(String fieldName, FieldType fieldType, String displayName) {
        this.fieldName = fieldName;
        this.fieldType = fieldType;
        this.displayName = displayName;
    }

    public String getFieldName() {
        return fieldName;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public void setFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
    }

    public String getDisplayName() {
        // A null or empty display name falls back to the field name, which may itself be null, so
        // toString can return null.
        return displayName != null && !displayName.isEmpty() ? displayName : fieldName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    @Override
    public String toString() {
        return getDisplayName();
    }
}
