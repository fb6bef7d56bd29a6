/*
 * Holds one attachment record as a Gson bean that getVedleggList and getVedleggByRepNodeDbKey fill
 * and that saveVedlegg posts to /api/attachment/save. attachmentID and updateInfoExt are ints, so
 * both are always in the posted JSON, as 0 when never set.
 */
package com.prilaren.model;

/**
 * An attachment in PrilaRen.
 */
public class Attachment {

    private String attachmentIDExt;
    private int attachmentID;
    private String fileName;
    private String description;
    private String regEmployeeIDExt;
    private int updateInfoExt;

    public String getAttachmentIDExt() {
        return attachmentIDExt;
    }

    public int getAttachmentID() {
        return attachmentID;
    }

    public void setAttachmentIDExt(String attachmentIDExt) {
        this.attachmentIDExt = attachmentIDExt;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDescription() {
        return description;
    }

    public String getRegEmployeeIDExt() {
        return regEmployeeIDExt;
    }

    public void setUpdateInfoExt(int updateInfoExt) {
        this.updateInfoExt = updateInfoExt;
    }
}
