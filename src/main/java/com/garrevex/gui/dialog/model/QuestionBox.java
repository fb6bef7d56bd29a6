/*
 * Yes/no question dialog whose buttons are created in showDialog, so the button texts and the
 * default-button choice must be set before it is shown. The cancel button returns ZDialog.NO and
 * the affirmative button returns ZDialog.YES.
 */
package com.garrevex.gui.dialog.model;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.Component;

public class QuestionBox extends DetailsMessageBox {

    /**
     * This is false unless set, which leaves the affirmative button added without the default
     * flag.
     */
    private boolean yesDefaultButton;

    private String cancelButtonText = "Nei";

    private String affirmativeButtonText = "Ja";

    public QuestionBox() {
        this(SystemProperties.getMainFrame());
    }

    public QuestionBox(Component parent) {
        this(parent, null);
    }

    public QuestionBox(String configId) {
        this(SystemProperties.getMainFrame(), configId);
    }

    public QuestionBox(Component parent, String configId) {
        super(parent, configId);

        this.yesDefaultButton = false;

        setDialogCategory(DialogCategory.QUESTION);
        DialogUtil.setDialogHeaderLook(this, getDialogCategory());
    }

    public boolean isYesDefaultButton() {
        return yesDefaultButton;
    }

    public void setYesDefaultButton(boolean yesDefaultButton) {
        this.yesDefaultButton = yesDefaultButton;
    }

    public String getAffirmativeButtonText() {
        return affirmativeButtonText;
    }

    public void setAffirmativeButtonText(String affirmativeButtonText) {
        this.affirmativeButtonText = affirmativeButtonText;
    }

    public String getCancelButtonText() {
        return cancelButtonText;
    }

    public void setCancelButtonText(String cancelButtonText) {
        this.cancelButtonText = cancelButtonText;
    }

    @Override
    public int showDialog() {

        // The cancel button is added first and always through addDefaultCancelButton; only the way
        // the affirmative button is added depends on yesDefaultButton.
        addDefaultCancelButton(getCancelButtonText(), ZDialog.NO);
        if (isYesDefaultButton()) {
            addDefaultAffirmativeButton(getAffirmativeButtonText(), ZDialog.YES);
        } else {
            addAffirmativeButton(getAffirmativeButtonText(), ZDialog.YES);
        }

        return super.showDialog();
    }
}
