/*
 * Holds the settings of one line-form column, filled from XML attributes by LinjeColumnList,
 * together with the Swing components assigned to it later. The focus names refer to other columns'
 * field names; LinjeColumnList.getComponentByFieldNameFocus follows them to skip read-only
 * columns. The String setters convert raw attribute text into typed values.
 */
package com.garrevex.olfi.tool.linjeform;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;

public class LinjeColumn {
    private String fieldname;

    private String dbfieldname;

    private String labelname;

    /**
     * Field name of the column that focus moves back to; focusneste names the column forward.
     */
    private String focusforrige;

    private String focusneste;

    /**
     * Defaults used when no setter runs: focus requested, editable, width 50.
     */
    private boolean requestfocus = true;

    private boolean readonly = false;

    private int width = 50;

    /**
     * The XML loader does not set these components; they stay null until the code building the
     * form assigns them.
     */
    private JComponent previousFocusComponent;
    private JComponent fieldComponent;
    private JComponent fieldLabelComponent;

    private String type;

    // Liste med SearchObject
    private List searchList = new ArrayList();

    private String defaultValue = null;

    /**
     * Position of the column in document order, set by LinjeColumnList from its loop counter.
     */
    private int index = 0;

    private JComponent nextFocusComponent = null;

    public LinjeColumn() {
    }

    public void addSearch(SearchObject o) {
        this.searchList.add(o);
    }

    public List getSearchList() {
        return this.searchList;
    }

    public void setFieldname(String fieldname) {
        this.fieldname = fieldname;
    }

    public void setDbfieldname(String dbfieldname) {
        this.dbfieldname = dbfieldname;
    }

    public void setLabelname(String labelname) {
        this.labelname = labelname;
    }

    public void setFocusneste(String focusneste) {
        this.focusneste = focusneste;
    }

    public void setFocusforrige(String focusforrige) {
        this.focusforrige = focusforrige;
    }

    public void setRequestfocus(boolean requestfocus) {
        this.requestfocus = requestfocus;
    }

    public void setRequestfocus(String requestfocus) {
        // Only "true" in any case gives true; "yes" or "1" give false, and a null argument throws
        // NullPointerException.
        if (requestfocus.equalsIgnoreCase("true")) {
            this.requestfocus = true;
        } else {
            this.requestfocus = false;
        }
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setReadonly(boolean readonly) {
        this.readonly = readonly;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setNextFocusComponent(JComponent nextFocusComponent) {
        this.nextFocusComponent = nextFocusComponent;
    }

    public void setPreviousFocusComponent(JComponent previousFocusComponent) {
        this.previousFocusComponent = previousFocusComponent;
    }

    public void setFieldComponent(JComponent fieldComponent) {
        this.fieldComponent = fieldComponent;
    }

    public void setFieldLabelComponent(JComponent fieldLabelComponent) {
        this.fieldLabelComponent = fieldLabelComponent;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public void setWidth(String width) {
        try {
            // Surrounding spaces are trimmed, so " 120 " gives 120; null or non-integer text
            // resets width to 50 rather than keeping the previous value.
            this.width = Integer.parseInt(width.trim());
        } catch (Exception e) {
            this.width = 50;
        }
    }

    public String getFieldname() {
        return fieldname;
    }

    public String getDbfieldname() {
        return dbfieldname;
    }

    public String getLabelname() {
        return labelname;
    }

    public String getFocusneste() {
        return focusneste;
    }

    public String getFocusforrige() {
        return focusforrige;
    }

    public boolean isRequestfocus() {
        return requestfocus;
    }

    public int getIndex() {
        return index;
    }

    public boolean isReadonly() {
        return readonly;
    }

    public void setReadonly(String readonly) {
        // Same rule as setRequestfocus(String): only "true", ignoring case, marks the column
        // read-only.
        if (readonly.equalsIgnoreCase("true")) {
            this.readonly = true;
        } else {
            this.readonly = false;
        }
    }

    public int getWidth() {
        return width;
    }

    public JComponent getNextFocusComponent() {
        return nextFocusComponent;
    }

    public JComponent getPreviousFocusComponent() {
        return previousFocusComponent;
    }

    public JComponent getFieldComponent() {
        return fieldComponent;
    }

    public JComponent getFieldLabelComponent() {
        return fieldLabelComponent;
    }

    public String getType() {
        return type;
    }

    public String getDefaultValue() {
        return defaultValue;
    }
}
