/*
 * Panel that shows an error with an error icon and an error-styled banner, optionally with a
 * button that opens a feedback dialog. The Throwable constructors turn the exception into text for
 * the info area, and the shortest one enables error reporting by default.
 */
package com.garrevex.gui.components;

import com.garrevex.core.SystemProperties;
import com.garrevex.core.client.UserInformation;
import com.garrevex.core.feedback.garrevex3.FeedbackHelper;
import com.garrevex.gui.dialog.feedback.ErrorFeedbackBox;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.DialogUtil;

import java.awt.AWTException;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class ErrorPanel extends WelcomePanel {

    public ErrorPanel(String title, String subTitle, String info, Action... actions) {
        super(title, subTitle, info, GarrevexIcons.getIcon("images/32/error.png"), actions);
        this.getBanner().setErrorLook();
    }

    public ErrorPanel(Throwable ex, String title, String subTitle, Action... actions) {
        this(title, subTitle, DialogUtil.exceptionToString(ex), actions);
    }

    public ErrorPanel(Throwable ex, boolean allowErrorReporting) {
        // When reporting is off, the conditional yields null, which is passed as the only action.
        this(ex, "Feil!", "Det har oppstått en feil!", allowErrorReporting ? new SendErrorReport(ex)
                : null);
    }

    public ErrorPanel(Throwable ex) {
        this(ex, true);
    }

    public static class SendErrorReport extends AbstractAction {

        private final Throwable ex;

        public SendErrorReport(Throwable ex) {
            super("Send feilrapport");
            this.ex = ex;
            this.putValue(SMALL_ICON, GarrevexIcons.getIcon("images/logos/garrevex.png"));
        }

        @Override
        public void actionPerformed(ActionEvent e) {
            // The email stays null when no user information is available and is handed to the
            // dialog as is.
            UserInformation info = SystemProperties.getUserInformation();
            String email = null;
            if (info != null) {
                email = info.getUserEmail();
            }
            ErrorFeedbackBox feedback = new ErrorFeedbackBox();
            feedback.setTitle("Rapporter feil til Fjordsoft");
            feedback.setSubTitle("Beskriv hva du gjorde da feilmeldingen oppstod:");
            try {
                // A screenshot failure is swallowed, so the dialog still opens without an image.
                feedback.setImage(FeedbackHelper.getScreenShot());
            }catch(AWTException screenShotException){

            }

            feedback.setEmail(email);
            feedback.setFeedbackException(ex);
            feedback.showDialog();
        }
    }

}
