/*
 * Plain information dialog: it sets the message category, styles the header to match and adds one
 * default affirmative button, while the shorter constructors fall back to the main frame and a
 * null config id.
 */
package com.garrevex.gui.dialog.model;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.Component;

public class InfoMessageBox extends DetailsMessageBox {

    public InfoMessageBox() {
        this(SystemProperties.getMainFrame());
    }

    public InfoMessageBox(Component parent) {
        this(parent, null);
    }

    public InfoMessageBox(String configId) {
        this(SystemProperties.getMainFrame(), configId);
    }

    public InfoMessageBox(Component parent, String configId) {
        super(parent, configId);

        setDialogCategory(DialogCategory.MESSAGE);
        DialogUtil.setDialogHeaderLook(this, getDialogCategory());

        addDefaultAffirmativeButton();
    }
}
