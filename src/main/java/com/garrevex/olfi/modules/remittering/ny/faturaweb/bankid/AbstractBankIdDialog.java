/*
 * Modal dialog that first asks for a user name and password and, once a BankID browser accepts
 * them, swaps the form for that browser panel to approve the given row ids. The inner controller
 * wires the form fields; the Valider button, or Enter in the password field, calls isValidUser.
 * That method builds an anonymous BankIdBrowser whose callbacks record the outcome through
 * setExitValue (1337 on success, -1 on failure or missing activation) and close the dialog. The
 * browser instance is shared through a field so dispose2 can release it.
 */
package com.garrevex.olfi.modules.remittering.ny.faturaweb.bankid;

import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.gui.components.progress.AbstractSimpleProgressAction;
import com.garrevex.gui.components.remembering.RememberingTextField;
import com.garrevex.gui.dialog.IntegerStandardDialog;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.GroupUtil;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.gui.utilities.UiUtils;
import com.garrevex.olfi.modules.fakturaweb.FakturaWebOptions;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

public abstract class AbstractBankIdDialog extends IntegerStandardDialog {

    /**
     * Ids handed to browser.initComponents when the browser panel replaces the password form.
     */
    List<Long> rowsToApprove = null;
    /**
     * Holds the password form at NORTH first, then is cleared and given the browser panel.
     */
    private final JPanel root = new JPanel(new BorderLayout());
    /**
     * Passed unchanged to the BankIdBrowser constructor.
     */
    private int type = 1;

    public AbstractBankIdDialog(Component owner, String title, List<Long> rowsToApprove, int type) {
        super(owner, title, null, GarrevexIcons.getIcon("images/16/check.png"), true);
        this.type = type;
        this.rowsToApprove = rowsToApprove;

        setView(root);
        addPasswordView();

        // The standard buttons are hidden; the dialog closes through the browser callbacks or
        // error paths instead.
        setButtonPanelVisible(false);
    }

    /**
     * Plain dispose only; unlike dispose2 it does not release the browser.
     */
    public void disposeParentDialog() {

        System.err.println(" skal lukke parent dialogen");
        this.dispose();
    }

    /**
     * Closing all, also all fame and dispose JavaFX browser
     */
    public void dispose2() {
       // Hides first, then releases the browser; exceptions from either are swallowed so
       // super.dispose still runs.
       try {
            this.setVisible(false);
            if (browser != null) {
                browser.dispose();
            }
        } catch (Exception e) {
            //ignore
        }
        super.dispose();
    }

    /**
     * Set by isValidUser and read by dispose2; stays null until a validation attempt builds it.
     */
    BrowserInterface browser = null;

    private void addPasswordView() {

        PasswordInputView passwordView = new PasswordInputView();
        root.add(passwordView, BorderLayout.NORTH);

        PasswordInputController pc = new PasswordInputController(passwordView);
        pc.getPassword().requestFocus();
    }

    /**
     * Logs the user name and returns true; the catch maps an "invalid credentials" message to
     * false and rethrows anything else.
     */
    private boolean validateUser(String user, String password) throws Exception {
        try {
            System.out.println("Her skal vi validere bruker    user :" + user);
            return true;
        } catch (Exception e) {
            MessageBox.createErrorMessageBox("??????", "Det oppstod en kritisk feil vi ikke kan fortsette fra: " + e.getMessage(), e).showDialog();
            if (e.getMessage().toLowerCase().contains("invalid credentials")) {
                return false;
            } else {
                throw e;
            }
        }

    }

    /**
     * The browser must also be a JPanel for the cast; initComponents runs before the swap, and
     * pack, revalidate and repaint resize the dialog to the new content.
     */
    private void addJavaFxView(BrowserInterface browser) {

        browser.initComponents(rowsToApprove);

        root.removeAll();
        root.add((JPanel) browser);
        this.pack();
        this.revalidate();
        this.repaint();
    }

    private class PasswordInputController {

        public JPasswordField getPassword() {
            return password;
        }

        public JButton getSendSms() {
            return sendSms;
        }

        /**
         * Its text is sent to the browser as the user name.
         */
        private final RememberingTextField emailAddress = new RememberingTextField("remitSmsUser", "", false, false, true);
        private final JPasswordField password = new JPasswordField();
        /**
         * Runs the check directly on the event thread; an escaping exception sets the exit value
         * to -1 without closing the dialog.
         */
        private final JButton sendSms = new JButton(new AbstractAction("Valider", GarrevexIcons.getIcon("images/16/check.png")) {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    isValidUser();
                } catch (Exception ex) {
                    AbstractBankIdDialog.this.setExitValue(-1);
                    ex.printStackTrace();

                }
            }

        });

        /**
         * Same check wrapped in a progress runnable that shows "Kontrollerer passord" while it
         * runs.
         */
        private final JButton sendSmsXX = new JButton(new AbstractSimpleProgressAction("Valider", GarrevexIcons.getIcon("images/16/check.png")) {
            {
                putValue(MNEMONIC_KEY, KeyEvent.VK_O);
            }

            public ProgressRunnable getProgressRunnable(ZProgressDialog dialog) {
                return new ProgressRunnable(dialog) {
                    @Override
                    public void run() {
                        try {
                            setProgressText("Kontrollerer passord");

                            isValidUser();
                        } catch (Exception ex) {

                            AbstractBankIdDialog.this.setExitValue(-1);

                            ex.printStackTrace();

                        }
                    }
                };
            }
        });

        /**
         * Swaps the view's placeholders named emailAddress, password and sendSms for this
         * controller's own fields, so the view must contain components under those names.
         */
        PasswordInputController(PasswordInputView passwordView) {

            GroupUtil.replaceComponent(passwordView, "emailAddress", emailAddress);
            GroupUtil.replaceComponent(passwordView, "password", password);
            GroupUtil.replaceComponent(passwordView, "sendSms", sendSms);

            UiUtils.enterPressesWhenFocused(sendSms);
            UiUtils.enterNextFocus(emailAddress, password);

            // Enter in the password field triggers the same action as pressing Valider.
            password.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    if (e.getKeyCode() == KeyEvent.VK_ENTER) {
                        sendSms.doClick();
                    }
                }
            });

            UiUtils.selectAllText(emailAddress, password);

            // With a remembered user name, focus moves to the password field after pending events,
            // so the user can type it straight away.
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

        private void isValidUser() throws Exception {
            try {

                boolean beta = FakturaWebOptions.isBetaClient();

                // Callbacks from the browser: fail and bankIDNotActivated close the dialog with -1
                // and show a message, success stores 1337 and defers closing to the event thread.
                browser = new BankIdBrowser(beta, type) {

                    @Override
                    public void fail(String error) {
                        AbstractBankIdDialog.this.setExitValue(-1);
                        AbstractBankIdDialog.this.dispose2();
                        super.dispose();
                        MessageBox.createMessageBox("Feil ved godkjenning", "Det oppstod en feil ved godkjenning av betalinger").showDialog();

                    }

                    @Override
                    public void bankIDNotActivated(String message) {
                        AbstractBankIdDialog.this.setExitValue(-1);
                        AbstractBankIdDialog.this.dispose2();
                        super.dispose();
                        MessageBox.createMessageBox("Feil ved aktivering", message).showDialog();

                    }

                    @Override
                    public void success() {
                        AbstractBankIdDialog.this.setExitValue(1337);
                        System.err.println("success .disposing JCEF browse");
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                AbstractBankIdDialog.this.dispose2();
                            }
                        });
                    }
                };

                try {
                    // On success the form is disabled and hidden, the dialog is enlarged to at
                    // least 660 by 800 and shown centred, and only then does the browser panel
                    // replace the form.
                    boolean validPassword = browser.validateUser(emailAddress.getText(), password.getText());
                    if (validPassword) {
                        emailAddress.setEnabled(false);
                        password.setEnabled(false);
                        sendSms.setEnabled(false);
                        emailAddress.setVisible(false);
                        password.setVisible(false);
                        sendSms.setVisible(false);

                        AbstractBankIdDialog.this.setMinimumSize(new Dimension(660, 800));
                        AbstractBankIdDialog.this.showDialogInCenter();

                        AbstractBankIdDialog.this.addJavaFxView(browser);

                    } else {
                        // A rejected login keeps the dialog open and returns focus to the password
                        // field for another try.
                        MessageBox.createMessageBox(emailAddress, "Innloggingsfeil", "Feil passord eller brukernavn").showDialog();
                        password.requestFocusInWindow();
                    }
                } catch (Exception s) {
                    // Exceptions from validateUser are shown and the dialog stays open; only
                    // failures while building the browser reach the outer catch.
                    MessageBox.createMessageBox(emailAddress, "Innloggingsfeil", s.getMessage()).showDialog();
                    password.requestFocusInWindow();
                }

            } catch (Exception e) {
                String message = e.getMessage();

                System.out.println(message);
                // Missing mobile registration gets its own message; any other error is shown as
                // critical.
                if (message != null && (message.contains("Mobile no is mandatory") || message.contains("Mobile No not yet registered"))) {
                    MessageBox.createMessageBox(sendSms, "SMS feilet", "Du mangler registrering av mobiltelefon for SMS pin kode. Logg inn på portal.example og registrer").showDialog();
                } else {
                    MessageBox.createErrorMessageBox(sendSms, "Kritisk feil", "Det oppstod en kritisk feil vi ikke kan fortsette fra: " + e.getMessage(), e).showDialog();
                }
                // Every outer failure closes the dialog with exit value -1.
                AbstractBankIdDialog.this.setExitValue(-1);
                dispose();
            }
        }

    }

}
