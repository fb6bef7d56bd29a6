/*
 * Implements every ComposerListener callback with an empty body, so a listener can extend this
 * class and override only the events it needs while the others do nothing.
 */
package com.garrevex.olfi.modules.emailcomposer;

import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.util.List;

/**
 * Not abstract, so it can also be used directly as a listener that ignores all events.
 */
public class ComposerAdapter implements ComposerListener {
    @Override
    public void toAddressChanged(EmailComposerController composer, String[] emails) {

    }

    @Override
    public void subjectChanged(EmailComposerController composer, String subject) {

    }

    @Override
    public void messageChanged(EmailComposerController composer, String body) {

    }

    @Override
    public void attachmentAdded(EmailComposerController composer, EmailAttachment attachment) {

    }

    @Override
    public void attachmentDisabled(EmailComposerController composer, EmailAttachment attachment) {

    }

    @Override
    public void attachmentEnabled(EmailComposerController composer, EmailAttachment attachment) {

    }

    /**
     * Empty like the rest; a subclass that needs the sent recipients, subject, body and
     * attachments overrides only this one.
     */
    @Override
    public void messageSent(EmailComposerController composer, String[] toAddress, String subject, String body,
                            List<EmailAttachment> attachments) {

    }
}
