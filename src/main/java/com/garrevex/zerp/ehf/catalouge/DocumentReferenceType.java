package com.garrevex.zerp.ehf.catalouge;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for DocumentReferenceType complex type.
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "DocumentReferenceType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2", propOrder = {
    "id",
    "documentTypeCode",
    "documentDescriptions",
    "attachment"
})
public class DocumentReferenceType {

    // Elements are written in propOrder: ID, DocumentTypeCode, every DocumentDescription, then
    // Attachment. Renaming a field requires the matching propOrder entry to change too.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "DocumentTypeCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DocumentTypeCodeCommonBasic documentTypeCode;
    // This is a repeated element; each DocumentDescription maps to one list entry, kept in
    // document order.
    @XmlElement(name = "DocumentDescription", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected List<DocumentDescriptionCommonBasic> documentDescriptions;
    @XmlElement(name = "Attachment", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected AttachmentType attachment;

    /**
     * Gets the value of the id property.
     * 
     */
    public IDCommonBasic getID() {
        return id;
    }

    /**
     * Sets the value of the id property.
     * 
     */
    public void setID(IDCommonBasic value) {
        this.id = value;
    }

    /**
     * Gets the value of the documentTypeCode property.
     * 
     */
    public DocumentTypeCodeCommonBasic getDocumentTypeCode() {
        return documentTypeCode;
    }

    /**
     * Sets the value of the documentTypeCode property.
     * 
     */
    public void setDocumentTypeCode(DocumentTypeCodeCommonBasic value) {
        this.documentTypeCode = value;
    }

    /**
     * Gets the value of the documentDescriptions property.
     * 
     */
    public List<DocumentDescriptionCommonBasic> getDocumentDescriptions() {
        // The list is created lazily, so callers never get null. With no setter, the returned list
        // is the live store: callers add to it to emit descriptions, and an empty list writes
        // none.
        if (documentDescriptions == null) {
            documentDescriptions = new ArrayList<DocumentDescriptionCommonBasic>();
        }
        return this.documentDescriptions;
    }

    /**
     * Gets the value of the attachment property.
     * 
     */
    public AttachmentType getAttachment() {
        return attachment;
    }

    /**
     * Sets the value of the attachment property.
     * 
     */
    public void setAttachment(AttachmentType value) {
        this.attachment = value;
    }

}
