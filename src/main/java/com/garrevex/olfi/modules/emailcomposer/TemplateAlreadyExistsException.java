package com.garrevex.olfi.modules.emailcomposer;

/**
 * Thrown when an email template is saved under a name that is already taken and overwriting was
 * not asked for.
 */
public class TemplateAlreadyExistsException extends Exception {

    public TemplateAlreadyExistsException(String templateName) {
        // A null name shows up as the text "null" in the message.
        super("Malen " + templateName + " finnes fra før");
    }
}
