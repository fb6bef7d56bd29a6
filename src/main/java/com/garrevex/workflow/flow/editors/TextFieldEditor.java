/*
 * Editor for plain string fields whose input check accepts any text, so nothing is ever rejected.
 */
package com.garrevex.workflow.flow.editors;

import javax.swing.JTextField;

public class TextFieldEditor extends AbstractEditableStringCheckField {

    public TextFieldEditor(String... fieldName) {
        super(fieldName);
    }

    @Override
    public void checkInput(JTextField jTextField) {
        // do nothing; input is all ok
    }

}
