/*
 * Lists the attachments of an expense; a missing list reads as an empty one, created once and then
 * kept.
 */
package com.garrevex.restclient.expense.models;

import java.util.ArrayList;
import java.util.List;

public class AttachmentResponse {
    private List<Attachment> attachments;

    public List<Attachment> getAttachments() {
        if (attachments == null) {
            attachments = new ArrayList<Attachment>();
        }
        return attachments;
    }

}
