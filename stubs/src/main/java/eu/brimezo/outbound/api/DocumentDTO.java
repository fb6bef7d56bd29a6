/*
 * Stand-in for eu.brimezo.outbound.api.DocumentDTO, a data type of the access-point (EHF/PEPPOL)
 * client library, which no registry serves. A document to send: its XML and who sends it to whom.
 */
package eu.brimezo.outbound.api;

public class DocumentDTO {
    private byte[] fileData;
    private String senderId;
    private String receiverId;
    private String licenseId;

    public byte[] getFileData() {
        return fileData;
    }

    public void setFileData(byte[] fileData) {
        this.fileData = fileData;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public String getLicenseId() {
        return licenseId;
    }

    public void setLicenseId(String licenseId) {
        this.licenseId = licenseId;
    }
}
