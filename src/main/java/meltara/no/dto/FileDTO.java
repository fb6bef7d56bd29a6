/*
 * Carries one attachment in memory: the raw bytes plus the name, mime type and two document-type
 * strings that describe them. Each property is set and read on its own.
 */
package meltara.no.dto;

/**
 * A file attached to a document, held as bytes with its name, mime type and document type.
 */
public class FileDTO extends BaseDTO {

    private String docType;
    private String documentTypeCode;
    private String fileName;
    private String mimeType;
    /**
     * The whole file is held in this array, so memory use grows with the file's size.
     */
    private byte[] fileContent;

    public FileDTO() {
    }

    public String getDocType() {
        return docType;
    }

    public void setDocType(String docType) {
        this.docType = docType;
    }

    public String getDocumentTypeCode() {
        return documentTypeCode;
    }

    public void setDocumentTypeCode(String documentTypeCode) {
        this.documentTypeCode = documentTypeCode;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * Returns the array itself; writing into it changes this DTO's content.
     */
    public byte[] getFileContent() {
        return fileContent;
    }

    /**
     * Keeps the caller's array reference, so later changes to that array show up here.
     */
    public void setFileContent(byte[] fileContent) {
        this.fileContent = fileContent;
    }
}
