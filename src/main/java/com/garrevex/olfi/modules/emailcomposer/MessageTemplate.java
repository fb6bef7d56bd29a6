package com.garrevex.olfi.modules.emailcomposer;

/**
 * A stored email template: its name, the subject and message text, and whether using it also sets
 * the subject and adds the signature.
 */
public class MessageTemplate {

    /**
     * This is the name the template is saved under. Saving under a taken name without overwriting
     * raises TemplateAlreadyExistsException.
     */
    private String templateName;
    /**
     * This text becomes the subject only when includeTitle is true.
     */
    private String title;
    private String message;
    private boolean includeTitle;
    private boolean includeSignature;

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isIncludeTitle() {
        return includeTitle;
    }

    public void setIncludeTitle(boolean includeTitle) {
        this.includeTitle = includeTitle;
    }

    public boolean isIncludeSignature() {
        return includeSignature;
    }

    public void setIncludeSignature(boolean includeSignature) {
        this.includeSignature = includeSignature;
    }
}
