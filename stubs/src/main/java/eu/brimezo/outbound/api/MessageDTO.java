/*
 * Stand-in for eu.brimezo.outbound.api.MessageDTO, a data type of the access-point (EHF/PEPPOL)
 * client library, which no registry serves. A received message: its id, file name, XML and any
 * error.
 */
package eu.brimezo.outbound.api;

public class MessageDTO {
    private String messageId;
    private String fileName;
    private byte[] fileData;
    private String errorDescription;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }
}
