package com.garrevex.simplevoucherapproval.httpclient.servermethods.uploadjob;

import java.io.Serializable;

/**
 * One attachment of an approval job: its file type (the file extension) and its bytes.
 */
public class AttachmentDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String fileType;
    private byte[] data;

    /**
     * This keeps the caller's array itself, not a copy, so later changes to the array show here.
     */
    public AttachmentDTO(String fileType, byte[] data) {
        this.fileType = fileType;
        this.data = data;
    }
}
