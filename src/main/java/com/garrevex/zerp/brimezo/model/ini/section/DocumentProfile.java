/*
 * Serializable holder for the three identifiers of one document profile. IniConfigUtil.parse fills
 * it from an INI section whose property keys match these field names.
 */
package com.garrevex.zerp.brimezo.model.ini.section;

import java.io.Serializable;

public class DocumentProfile implements Serializable {

    private static final long serialVersionUID = 2233445566776L;

    private String documentTypeIdentifier;

    private String processIdentifier;

    private String customizationId;

    public String getDocumentTypeIdentifier() {
        return documentTypeIdentifier;
    }

    /**
     * Setters must stay public and take a String: IniConfigUtil.parse writes private fields only
     * through a method named set plus the field name, matched case-insensitively.
     */
    public void setDocumentTypeIdentifier(String documentTypeIdentifier) {
        this.documentTypeIdentifier = documentTypeIdentifier;
    }

    public String getProcessIdentifier() {
        return processIdentifier;
    }

    public void setProcessIdentifier(String processIdentifier) {
        this.processIdentifier = processIdentifier;
    }

    public String getCustomizationId() {
        return customizationId;
    }

    public void setCustomizationId(String customizationId) {
        this.customizationId = customizationId;
    }

}
