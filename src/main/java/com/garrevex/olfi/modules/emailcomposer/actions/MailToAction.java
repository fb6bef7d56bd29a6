/*
 * Swing action that opens a new email composer prefilled with a recipient and, optionally, a
 * subject, body and attachments. The two short constructors use the address itself as the button
 * text and pass no parent. Each click builds a fresh EmailComposerController, copies in the
 * non-null values and shows the composer.
 */
package com.garrevex.olfi.modules.emailcomposer.actions;

import com.garrevex.gui.icons.GarrevexIcons;
import com.garrevex.olfi.modules.emailcomposer.EmailComposerController;
import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Icon;

public class MailToAction extends AbstractAction {
    private final String emailAddress, subject, body;
    private final List<EmailAttachment> attachments;
    private final Component parent;

    public MailToAction(final String emailAddress) {
        // Uses the standard mail icon; subject, body, attachments and parent all stay null.
        this(emailAddress, GarrevexIcons.getIcon("images/16/mail.png"), emailAddress, null, null, null, null);
    }

    public MailToAction(final String emailAddress, Icon bundle) {
        this(emailAddress, bundle, emailAddress, null, null, null, null);
    }

    /**
     * @param emailAddress      null for none
     * @param subjectOrNull     null for none
     * @param bodyOrNull        null for none
     * @param attachmentsOnNull null for none
     */
    public MailToAction(final String buttonText, Icon icon, final String emailAddress, String subjectOrNull, String bodyOrNull, List<EmailAttachment> attachmentsOnNull, Component parent) {
        // buttonText and icon become the action's name and small icon. Any of the remaining
        // arguments may be null to leave that part of the composer unset.
        super(buttonText, icon);
        this.emailAddress = emailAddress;
        this.subject = subjectOrNull;
        this.body = bodyOrNull;
        this.attachments = attachmentsOnNull;
        this.parent = parent;
    }

    @Override
    public void actionPerformed(final ActionEvent e) {
        // A new controller per click means each activation opens its own composer, independent of
        // earlier ones.
        EmailComposerController emailComposerController = new EmailComposerController("mailto");
        if (emailAddress != null) {
            emailComposerController.getEmailMessageController().addToAddress(emailAddress);
        }
        if (subject != null) {
            emailComposerController.getEmailMessageController().setSubject(subject);
        }
        if (body != null) {
            emailComposerController.getEmailMessageController().setMessage(body);
        }
        if (attachments != null) {
            // Attachments are appended to the list the message controller returns, so they join
            // whatever it already holds instead of replacing it.
            emailComposerController.getEmailMessageController().getAttachmentsToSend().addAll(attachments);
        }
        // parent is passed on as given, so composers opened through the short constructors get a
        // null parent.
        emailComposerController.showComposer(parent, true);
    }
}
