/*
 * Runs a two-step login dialog. The user first enters a user name and password, which are sent to
 * request a one-time code by SMS. When that request succeeds, the same window swaps its content
 * for a code-entry view, and subclasses decide through authorizeAction what the code authorises.
 * The exit value records the outcome: 1337 when authorizeAction returns true, 0 on cancel and -1
 * on a failure that ends the dialog. Both steps request the code through sendSMS, which turns an
 * invalid-credentials error into false and rethrows any other error.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.sms;

import com.jidesoft.swing.JideButton;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.gui.actions.AbstractCancelAction;
import com.garrevex.gui.actions.AbstractOkAction;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.services.fakturaweb.SyncRemit;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public abstract class AbstractOTPDialog extends IntegerStandardDialog {

    /**
     * Set as the dialog's view. It holds the password step at its NORTH edge until addSmsInputView
     * empties it and puts the SMS step in its place, so both steps appear in one window.
     */
    private final JPanel root = new JPanel(new BorderLayout());

    public AbstractOTPDialog(final Component owner, final String header) {
        super(owner, header, null, GarrevexIcons.getIcon("images/16/check.png"), true);
        setView(root);
        addPasswordView();
        // The standard button panel stays hidden because each step's view supplies its own
        // buttons.
        setButtonPanelVisible(false);
    }

    private void addPasswordView() {
        final PasswordInputView passwordView = new PasswordInputView();
        root.add(passwordView, BorderLayout.NORTH);
        final PasswordInputController passwordInputController = new PasswordInputController(passwordView);
        passwordInputController.getPassword().requestFocus();
    }

    private class PasswordInputController {

        /**
         * Holds the user name and is created with the key remitSmsUser. The constructor checks
         * whether this field already holds text and, if so, moves focus to the password.
         */
        private final RememberingTextField emailAddress = new RememberingTextField("remitSmsUser", "", false, false, true);
        private final JPasswordField password = new JPasswordField();
        /**
         * Runs sendSMSRequest under a progress dialog. If an exception escapes, the exit value
         * becomes -1 and the stack trace is printed, but the dialog is not disposed here.
         */
        private final JButton sendSms = new JButton(new AbstractSimpleProgressAction("Ok", GarrevexIcons.getIcon("images/16/check.png")) {

            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_O);
            }

            @Override
            public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {

                return new ProgressRunnable(dialog) {

                    @Override
                    public void run() {
                        try {
                            setProgressText("Kontrollerer passord");
                            sendSMSRequest();
                        } catch (final Exception ex) {
                            setExitValue(-1);
                            ex.printStackTrace();
                        }
                    }
                };
            }
        });

        PasswordInputController(final PasswordInputView passwordView) {
            // Places this controller's own fields into the view in place of the components named
            // emailAddress, password and sendSms, so the layout shows the live fields.
            GroupUtil.replaceComponent(passwordView, "emailAddress", emailAddress);
            GroupUtil.replaceComponent(passwordView, "password", password);
            GroupUtil.replaceComponent(passwordView, "sendSms", sendSms);
            UiUtils.enterPressesWhenFocused(sendSms);
            UiUtils.enterNextFocus(new Component[]{emailAddress, password});

            // Pressing Enter in the password field clicks Ok, so the first step can be submitted
            // without leaving the keyboard.
            password.addKeyListener(new KeyAdapter() {

                @Override
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        sendSms.doClick();
                    }
                }

            });

            UiUtils.selectAllText(emailAddress, password);
            // A non-empty user name leaves only the password to type. The focus request is
            // deferred with invokeLater so that it runs after the current event work, once the
            // window can take focus.
            if (!emailAddress.getText().isEmpty()) {
                System.out.println("Kjører her!!!");

                SwingUtilities.invokeLater(new Runnable() {

                    @Override
                    public void run() {
                        password.requestFocusInWindow();
                    }
                });

            }
        }

        /**
         * A true result locks the first step and adds the SMS step. A false result, which sendSMS
         * returns for rejected credentials, shows a login error and lets the user try again. Any
         * other exception shows either a message about the missing mobile registration, when the
         * text matches, or a general error; it then closes the dialog with exit value -1.
         */
        private void sendSMSRequest() throws Exception {
            try {
                if (sendSMS(emailAddress.getText(), password.getText())) {
                    emailAddress.setEnabled(false);
                    password.setEnabled(false);
                    sendSms.setEnabled(false);
                    // The disabled fields still hold their text, which is passed on for
                    // authorizeAction and for resending the code.
                    addSmsInputView(emailAddress.getText(), password.getText());
                } else {
                    MessageBox.createMessageBox(emailAddress, "Innloggingsfeil", "Feil passord eller brukernavn").showDialog();
                    password.requestFocusInWindow();
                }
            } catch (Exception e) {
                String message = e.getMessage();
                if (message != null && (message.contains("Mobile no is mandatory") || message.contains("Mobile No not yet registered"))) {
                    MessageBox.createMessageBox(sendSms, "SMS feilet", "Du mangler registrering av mobiltelefon for SMS pin kode. Logg inn på portal.example og registrer").showDialog();
                } else {
                    MessageBox.createErrorMessageBox(sendSms, "Kritisk feil", "Det oppstod en kritisk feil vi ikke kan fortsette fra: " + e.getMessage(), e).showDialog();
                }
                setExitValue(-1);
                dispose();
            }
        }

        public JPasswordField getPassword() {
            return password;
        }

        public JButton getSendSms() {
            return sendSms;
        }

    }

    /**
     * Called with the stored credentials and the typed code when OK is pressed in the SMS step.
     * Returning true closes the dialog with exit value 1337, false keeps it open for another try,
     * and an exception closes it with -1.
     */
    public abstract boolean authorizeAction(String user, String password, String smsPin) throws Exception;

    /**
     * Builds the SMS step and replaces everything in root with it. pack resizes the window to the
     * new content before revalidate and repaint redraw it.
     */
    private void addSmsInputView(final String user, final String password) {

        final SmsInputView smsInputView = new SmsInputView();
        new SmsInputController(smsInputView, user, password);

        root.removeAll();
        root.add(smsInputView);
        pack();
        revalidate();
        repaint();
    }

    private class SmsInputController {

        private final JTextField smsCode = new JTextField();
        private final JButton okButton = new JButton(new AbstractOkAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                try {

                    // user and password are the credentials accepted in the first step and stored
                    // in this controller.
                    if (authorizeAction(user, password, smsCode.getText())) {
                        setExitValue(1337);
                        dispose();
                    } else {
                        MessageBox.createErrorMessageBox(smsCode, "Feil smskode", "Smskoden stemmer ikke!").showDialog();
                        smsCode.requestFocusInWindow();
                    }

                } catch (Exception ex) {
                    // The server message goes through translateMessage, so for example an "Invalid
                    // OTP" text is shown as "Ugyldig kode".
                    MessageBox.createErrorMessageBox(smsCode, "Kritisk feil", "Det oppstod en kritisk feil vi ikke kan fortsette fra: " + translateMessage(ex.getMessage()), ex, false).showDialog();
                    setExitValue(-1);
                    dispose();
                }
            }
        });

        private final JButton cancelButton = new JButton(new AbstractCancelAction() {

            @Override
            public void actionPerformed(ActionEvent e) {
                setExitValue(0);
                dispose();
            }
        });

        /**
         * user and password are assigned after resend is built. Its action reads them only when
         * clicked, by which time both are set.
         */
        private final JideButton resend;
        private final String user;
        private final String password;

        SmsInputController(SmsInputView view, String user, String password) {
            UiUtils.enterPressesWhenFocused(new AbstractButton[]{okButton, cancelButton});
            this.resend = new JideButton(new AbstractSimpleProgressAction("Send ny sms!") {

                @Override
                public ProgressRunnable getProgressRunnable(final ZProgressDialog dialog) {
                    return new ProgressRunnable(dialog) {

                        public void run() {
                            setProgressText("Sender sms");
                            try {
                                // A false result means the stored credentials were rejected. On
                                // success, focus returns to the code field for the new code.
                                if (!sendSMS(SmsInputController.this.user, SmsInputController.this.password)) {
                                    MessageBox.createErrorMessageBox(smsCode, "Smskode feil", "Kunne ikke sende sms kode, kontroller bruker eller passord!").showDialog();
                                } else {
                                    smsCode.requestFocusInWindow();
                                }
                            } catch (Exception e) {
                                System.err.println("Her må vi legge inn melding om feil");
                                e.printStackTrace();
                            }

                        }
                    };

                }
            });

            this.user = user;
            this.password = password;

            resend.setButtonStyle(JideButton.HYPERLINK_STYLE);
            // Places this controller's fields into the view by matching components to field names,
            // so smsCode, okButton, cancelButton and resend appear in the layout.
            GroupUtil.replaceAllComponentsFromClassBasedOnFieldName(view, SmsInputController.this);
            smsCode.requestFocusInWindow();
            UiUtils.enterNextFocus(smsCode);
            UiUtils.selectAllText(smsCode);
        }

    }

    /**
     * Returns the result of SyncRemit.generateOTP. An exception whose message contains "invalid
     * credentials", in any letter case, becomes false, so callers can treat it as a rejected
     * login. Any other exception, including one with a null message, is rethrown.
     */
    private boolean sendSMS(String user, String password) throws Exception {
        try {
            return SyncRemit.generateOTP(user, password);
        } catch (Exception e) {
            if (e.getMessage() != null && e.getMessage().toLowerCase().contains("invalid credentials")) {
                return false;
            } else {
                throw e;
            }
        }
    }

    /**
     * Maps two known server messages, matched as substrings, to Norwegian text for the user. Any
     * other message, including null, is returned unchanged.
     */
    private String translateMessage(String message) {
        if (message != null) {
            if (message.contains("Invalid OTP")) {
                return "Ugyldig kode";
            } else if (message.contains("Unable to authorize payment since supplier city/country")) {
                return "Ugyldig postnr/poststed/land på betalingen / leverandøren";
            }
        }
        return message;
    }

}
