/*
 * Turns the composer's current recipients, subject and body into one outgoing mail, driven by a
 * Swing action whose name, icon, tooltip, shortcut and mnemonic the constructor sets. On each
 * trigger, actionPerformed reads everything from the controller's message controller. It then
 * checks the recipient, subject and body in that order, stopping at the first check that fails or
 * that the user declines and focusing that field. Otherwise it queues a progress task that uses
 * the plain or the attachment send path depending on whether any attachments are listed. The
 * controller and the composer dialog given at construction are shared with that task, which
 * disposes the dialog after a successful send.
 */
package com.garrevex.olfi.modules.emailcomposer.actions;

import com.garrevex.core.alerter.AlertHandler;
import com.garrevex.core.progress.ProgressRunnable;
import com.garrevex.core.progress.ProgressWorker;
import com.garrevex.core.util.Pair;
import com.garrevex.gui.dialog.ZProgressDialog;
import com.garrevex.gui.dialog.utilities.QuestionDialogHelper;
import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.gui.utilities.MessageBox;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;
import com.garrevex.olfi.modules.export.MailUtil;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Validates the composed mail, then sends it inside a progress dialog, firing a sent event only
 * when MailUtil reports success.
 */
public class SendMailAction extends AbstractAction {
    private static final String TITLE = "Send";
    private static final String TOOLTIP = "Send";
    private static final Icon ICON = GarrevexIcons.getIcon("images/16/mail.png");
    /**
     * The platform's menu shortcut mask makes this Ctrl+S on most systems and Cmd+S on macOS.
     */
    private static final KeyStroke ACCELERATOR = KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
    private static final int MNEMONIC = KeyEvent.VK_S;

    private final EmailComposerController controller;
    private final JDialog dialog;

    public SendMailAction(final EmailComposerController controller, final JDialog dialog) {
        super();

        // Each property is stored only when its value is non-null, so a missing icon from the
        // lookup leaves SMALL_ICON unset instead of storing null.
        if (TITLE != null) {
            putValue(Action.NAME, TITLE);
        }
        if (ICON != null) {
            putValue(Action.SMALL_ICON, ICON);
        }
        if (TOOLTIP != null) {
            putValue(Action.SHORT_DESCRIPTION, TOOLTIP);
        }
        if (ACCELERATOR != null) {
            putValue(Action.ACCELERATOR_KEY, ACCELERATOR);
        }
        // The int constant is autoboxed to an Integer, which is the type Swing expects for
        // MNEMONIC_KEY.
        putValue(Action.MNEMONIC_KEY, MNEMONIC);

        // Both references are read later from the progress task, which disposes the dialog only
        // after a successful send.
        this.controller = controller;
        this.dialog = dialog;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // Recipients are joined with ';'; the same string is split on ';' again when firing the
        // sent event.
        final String toAddress = controller.getEmailMessageController().getAddressASSemiColonSeparateString(controller.getEmailMessageController().getToAddress());
        final String ccAddress = controller.getEmailMessageController().getAddressASSemiColonSeparateString(controller.getEmailMessageController().getCCAddress());
        final String bccAddress = controller.getEmailMessageController().getAddressASSemiColonSeparateString(controller.getEmailMessageController().getBCCAddress());
        System.out.println("bcc: " + bccAddress);
        final String subject = controller.getEmailMessageController().getSubject();
        final String message = controller.getEmailMessageController().getMessage();

        // Only the To list is required; an empty CC or BCC string passes through unchanged to
        // MailUtil.
        if (toAddress == null || toAddress.trim().isEmpty()) {
            MessageBox.createErrorMessageBox(controller.getEmailMessageController().getToField(), "Sende epost", "Du må fylle ut mottagers epost addresse korrekt!").showDialog();
            controller.getEmailMessageController().getToField().requestFocusInWindow();
            return;
        }
        // Subject is dereferenced without a null check, so getSubject must not return null.
        if (subject.trim().isEmpty()) {
            // A false answer from the question box, meaning the user declined, puts focus back on
            // the subject and aborts; a true answer falls through to the body check.
            if (!QuestionDialogHelper.showQuestionMessageBox(controller.getEmailMessageController().getSubjectField(), "Blank tittel?", "Ønsker du virkelig å sende epost med blank tittel?")) {
                controller.getEmailMessageController().getSubjectField().requestFocusInWindow();
                return;
            }
        }
        // A body that equals only the stored signature, ignoring case and surrounding whitespace,
        // counts as empty. Looking up the signature may generate and store one if none exists.
        if (message.trim().isEmpty() || message.trim().equalsIgnoreCase(SetSignatureAction.getSignatureForLoggedInUser().trim())) {
            // For example, with a stored signature "Regards", a body of "  regards\n" trims and
            // compares equal ignoring case, so the user is asked before sending.
            if (!QuestionDialogHelper.showQuestionMessageBox(controller.getEmailMessageController().getMessageField(), "Tomt innhold?", "Ønsker du virkelig å sende epost med blank melding?")) {
                controller.getEmailMessageController().getMessageField().requestFocusInWindow();
                return;
            }
        }

        // The progress dialog is anchored on the subject field, so it opens over the composer.
        final ZProgressDialog createProgressBar = MessageBox.createProgressBar(controller.getEmailMessageController().getSubjectField(), "Sender epost");

        // The send runs as a progress task; the captured strings are final snapshots taken before
        // the dialog opened.
        createProgressBar.addTask(new ProgressRunnable(new ProgressWorker[]{createProgressBar}) {
            @Override
            public void run() {
                setProgressText("Sender epost");
                try {
                    // An empty attachment list picks the plain send path; otherwise the list is
                    // fetched again and converted for the attachment path.
                    if (controller.getEmailMessageController().getAttachmentsToSend().isEmpty()) {
                        // The composer is disposed and the "sent" alert shown only when sendMail
                        // returns true; otherwise the composer stays open and an error is shown.
                        if (MailUtil.sendMail(toAddress, ccAddress, bccAddress, subject, message)) {
                            // Splitting the joined string restores one entry per recipient, so
                            // "a@x;b@y" becomes ["a@x", "b@y"]; an empty list stands for no
                            // attachments.
                            controller.fireMessageSent(toAddress.split(";"), subject, message, Collections.EMPTY_LIST);
                            dialog.dispose();
                            AlertHandler.showMessage("Epost sent", "Eposten '" + subject + "' er sent", GarrevexIcons.getIcon("images/16/mail_exchange.png"));
                        } else {
                            // Throwing here sends a false result through the same catch block as
                            // exceptions from MailUtil, so both produce the same error dialog.
                            throw new Exception("Eposten ble ikke sendt");
                        }
                    } else {
                        List<EmailAttachment> attachmentsToSend = controller.getEmailMessageController().getAttachmentsToSend();
                        // Each attachment becomes a name/content pair, in list order.
                        ArrayList<Pair<String, byte[]>> arrayList = new ArrayList<Pair<String, byte[]>>(attachmentsToSend.size());
                        for (EmailAttachment attachment : attachmentsToSend) {
                            arrayList.add(new Pair<String, byte[]>(attachment.getName(), attachment.getAttachment()));
                        }

                        // The pair list is copied into a raw Pair array because that is the form
                        // sendMailWithAttatchments takes.
                        if (MailUtil.sendMailWithAttatchments(toAddress, ccAddress, bccAddress, subject, message, arrayList.toArray(new Pair[arrayList.size()]))) {
                            // Listeners receive the original EmailAttachment objects rather than
                            // the name/content pairs, and this path shows no "sent" alert.
                            controller.fireMessageSent(toAddress.split(";"), subject, message, attachmentsToSend);
                            dialog.dispose();
                        } else {
                            throw new Exception("Eposten ble ikke sendt");
                        }
                    }
                } catch (Exception ex) {
                    // The composer dialog is not disposed on failure, so the user can correct the
                    // mail-server setup or the input and send again.
                    MessageBox.createErrorMessageBox("Feil under sending", "Følgende feilmelding ble gitt under sending:\n" + ex.getMessage() + "\n\nKontroller oppsettet av epost server i ajourhold", ex, false).showDialog();
                }
            }
        });
        // The send task is added before the dialog is shown, so it is already queued when the
        // progress dialog opens.
        createProgressBar.showDialog();
    }

}
