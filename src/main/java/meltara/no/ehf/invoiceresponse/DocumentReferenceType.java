package meltara.no.ehf.invoiceresponse;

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
    "issueDate",
    "documentTypeCode"
})
public class DocumentReferenceType {

    // The field is named "id" to match its propOrder entry, while the accessors are getID/setID.
    // Renaming the field means updating propOrder too.
    @XmlElement(name = "ID", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IDCommonBasic id;
    @XmlElement(name = "IssueDate", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected IssueDateCommonBasic issueDate;
    // The code element lives in the basic components namespace, like ID and IssueDate.
    @XmlElement(name = "DocumentTypeCode", namespace = "urn:oasis:names:specification:ubl:schema:xsd:CommonBasicComponents-2")
    protected DocumentTypeCodeCommonBasic documentTypeCode;

    /**
     * Gets the value of the id property.
     * 
     */
    public IDCommonBasic getID() {
        // This is null when the referenced document carried no ID element.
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
     * Gets the value of the issueDate property.
     * 
     */
    public IssueDateCommonBasic getIssueDate() {
        return issueDate;
    }

    /**
     * Sets the value of the issueDate property.
     * 
     */
    public void setIssueDate(IssueDateCommonBasic value) {
        // Passing null omits IssueDate. The other elements keep their propOrder positions.
        this.issueDate = value;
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

}
