package meltara.no.order;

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
    "documentType",
    "attachment"
})
public class DocumentReferenceType {

    // Written in propOrder sequence: ID, DocumentTypeCode, DocumentType, Attachment. The first
    // three use the basic-components namespace; Attachment uses the aggregate one.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    // DocumentTypeCode is a code value and DocumentType is free text. Both are separate optional
    // fields, and setting one does not fill the other.
    @XmlElement(name = "DocumentTypeCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DocumentTypeCodeCommonBasic documentTypeCode;
    @XmlElement(name = "DocumentType", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DocumentTypeCommonBasic documentType;
    @XmlElement(name = "Attachment", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonAggregateComponents-2")
    protected AttachmentCommonAggregate attachment;

    /**
     * Gets the value of the id property.
     * 
     */
    public IDCommonBasic getID() {
        // Returns null when no ID was read or set.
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
     * Gets the value of the documentType property.
     * 
     */
    public DocumentTypeCommonBasic getDocumentType() {
        return documentType;
    }

    /**
     * Sets the value of the documentType property.
     * 
     */
    public void setDocumentType(DocumentTypeCommonBasic value) {
        this.documentType = value;
    }

    /**
     * Gets the value of the attachment property.
     * 
     */
    public AttachmentCommonAggregate getAttachment() {
        // Returns null when no Attachment element was present or set.
        return attachment;
    }

    /**
     * Sets the value of the attachment property.
     * 
     */
    public void setAttachment(AttachmentCommonAggregate value) {
        // Passing null leaves the field unset, so Attachment is omitted on marshalling.
        this.attachment = value;
    }

}
