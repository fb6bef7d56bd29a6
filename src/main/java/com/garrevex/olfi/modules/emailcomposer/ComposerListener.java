/*
 * Declares the callbacks for a composer's events: changes to recipients, subject and body,
 * attachments being added, disabled or enabled, and a message being sent.
 */
package com.garrevex.olfi.modules.emailcomposer;

import com.garrevex.olfi.modules.emailcomposer.attachments.EmailAttachment;

import java.util.List;

/**
 * Every callback takes the EmailComposerController first, so one listener can tell several
 * composers apart.
 */
public interface ComposerListener {
    void toAddressChanged(EmailComposerController composer, String[] emails);
    void subjectChanged(EmailComposerController composer, String subject);
    void messageChanged(EmailComposerController composer, String body);
    void attachmentAdded(EmailComposerController composer, EmailAttachment attachment);
    void attachmentDisabled(EmailComposerController composer, EmailAttachment attachment);
    void attachmentEnabled(EmailComposerController composer, EmailAttachment attachment);
    /**
     * Unlike the single-field callbacks, this one receives the whole message at once.
     */
    void messageSent(EmailComposerController composer,
                     String[] toAddress,
                     String subject,
                     String body,
                     List<EmailAttachment> attachments);
}
