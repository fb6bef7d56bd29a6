/*
 * Identifies a referenced document by id, issue date and type code, held as three independent
 * get/set properties.
 */
package meltara.no.dto;

import java.util.Date;

/**
 * A reference to a document by id, issue date and type code.
 */
public class DocumentReferenceDTO extends BaseDTO {

    private String id;
    private Date issueDate;
    private String typeCode;

    public DocumentReferenceDTO() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the held Date object rather than a copy, so a caller's change to it alters this
     * reference.
     */
    public Date getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(Date issueDate) {
        this.issueDate = issueDate;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public void setTypeCode(String typeCode) {
        this.typeCode = typeCode;
    }
}
