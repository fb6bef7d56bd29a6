/*
 * Pairs a kundeObject property name with the button group holding its two candidate values.
 * FormUpdateCustomer creates these records, and UpdateCustomerDialog reads which button is
 * selected.
 */
package com.garrevex.olfi.modules.eniro.update;

import javax.swing.ButtonGroup;

public class FieldRecord {

    private String field;
    private ButtonGroup buttongroup;

    public ButtonGroup getButtongroup() {
        return buttongroup;
    }

    public void setButtongroup(ButtonGroup buttongroup) {
        this.buttongroup = buttongroup;
    }

    public String getField() {
        return field;
    }

    public void setField(String field) {
        this.field = field;
    }
}
