/*
 * Warning dialog that sets the warning category and header style; it adds no buttons of its own.
 */
package com.garrevex.gui.dialog.model;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.Component;

public class WarningMessageBox extends DetailsMessageBox {

    public WarningMessageBox() {
        this(SystemProperties.getMainFrame());
    }

    public WarningMessageBox(Component parent) {
        this(parent, null);
    }

    public WarningMessageBox(String configId) {
        this(SystemProperties.getMainFrame(), configId);
    }

    public WarningMessageBox(Component parent, String configId) {
        super(parent, configId);

        setDialogCategory(DialogCategory.WARNING);
        DialogUtil.setDialogHeaderLook(this, getDialogCategory());
    }

    /**
     * Turns a stack trace into text with DialogUtil.exceptionToString and passes it to the
     * inherited String overload, so each call appends one formatted trace.
     */
    public void appendDetailsText(StackTraceElement... stack) {
        appendDetailsText(DialogUtil.exceptionToString(stack));
    }
}
