/*
 * Stand-in for JIDE's commercial grid (com.jidesoft.grid), which no registry serves.
 * Edits a Boolean cell with a centred check box.
 */
package com.jidesoft.grid;

import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.SwingConstants;

public class BooleanCheckBoxCellEditor extends DefaultCellEditor {

    public static final EditorContext CONTEXT = new EditorContext("BooleanCheckBoxCellEditor");

    public BooleanCheckBoxCellEditor() {
        super(new JCheckBox());
        configureCheckBox();
    }

    protected JCheckBox getCheckBox() {
        return (JCheckBox) getComponent();
    }

    /** Sets the check box up; a subclass can change it further. */
    protected void configureCheckBox() {
        getCheckBox().setHorizontalAlignment(SwingConstants.CENTER);
    }
}
