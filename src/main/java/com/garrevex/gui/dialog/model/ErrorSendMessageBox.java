/*
 * Error dialog that offers to send a bug report. On construction it captures a screenshot. Its
 * send button opens an ErrorFeedbackBox filled in with this dialog's title, the screenshot, the
 * user's email and the details text, then closes this dialog with a send result.
 */
package com.garrevex.gui.dialog.model;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.alerter.DialogCategory;
import com.garrevex.core.client.UserInformation;
import com.garrevex.core.feedback.garrevex3.FeedbackHelper;
import com.garrevex.gui.dialog.ZDialog;
import com.garrevex.gui.dialog.feedback.ErrorFeedbackBox;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.AWTException;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;

import javax.swing.AbstractAction;

public class ErrorSendMessageBox extends DetailsMessageBox {

    private BufferedImage screenShot;

    public ErrorSendMessageBox() {
        this(SystemProperties.getMainFrame());
    }

    public ErrorSendMessageBox(Component parent) {
        this(parent, null);
    }

    public ErrorSendMessageBox(String configId) {
        this(SystemProperties.getMainFrame(), configId);
    }

    public ErrorSendMessageBox(Component parent, String configId) {
        super(parent, configId);

        setDialogCategory(DialogCategory.ERROR);
        DialogUtil.setDialogHeaderLook(this, getDialogCategory());

        // The screenshot is taken while the dialog is being built, before it is shown. On
        // AWTException the field stays null, and the feedback box then receives a null image.
        try {
            screenShot = FeedbackHelper.getScreenShot();
        } catch (AWTException ex) {
            System.err.println("Kunne ikke opprette skjermdump");
        }

        // sendAction is set by an instance field initializer, which runs right after super()
        // returns, so it is already assigned here.
        addButton(sendAction, "AFFIRMATIVE");
        addDefaultCancelButton("Ikke send", ZDialog.CANCEL);
    }

    AbstractAction sendAction = new AbstractAction("Send feilmelding") {
        @Override
        public void actionPerformed(ActionEvent e) {
            UserInformation info = SystemProperties.getUserInformation();
            // The email stays null when no user information is available.
            String email = null;
            if (info != null) {
                email = info.getUserEmail();
            }

            ErrorFeedbackBox feedback = new ErrorFeedbackBox(getFrame(), getConfigId(), false);
            feedback.setTitle(getTitle());
            feedback.setSubTitle("Beskriv hva du gjorde da feilmeldingen oppstod:");
            feedback.setImage(screenShot);
            feedback.setEmail(email);
            feedback.setFeedbackException(getDetails());
            feedback.showDialog();
            // This is reached only after feedback.showDialog() returns, and the result records
            // that the user chose to send.
            setResult(ZDialog.SENDERRORMESSAGE);
            dispose();
        }
    };
}
