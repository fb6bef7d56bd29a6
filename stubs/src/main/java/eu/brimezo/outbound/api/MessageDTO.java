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

    public String getFileName() {
        return fileName;
    }

    public byte[] getFileData() {
        return fileData;
    }

    public String getErrorDescription() {
        return errorDescription;
    }
}
