/*
 * Holds one repository node together with a flag that marks it as the attachment to show first;
 * the constructors and setters only store what they are given.
 */
package com.garrevex.workflow.db;

import com.garrevex.dataObjects.rep_nodeObject;

public class AttachmentObject {
    private rep_nodeObject node;
    /**
     * Read and written through the DefaultAttachment accessors and the constructor's
     * defaultAttachment argument.
     */
    private boolean suggestedAttachment;

    public AttachmentObject() {
    }

    public AttachmentObject(rep_nodeObject node, boolean defaultAttachment) {
        this.node = node;
        this.suggestedAttachment = defaultAttachment;
    }

    public rep_nodeObject getNode() {
        return node;
    }

    public void setNode(rep_nodeObject node) {
        this.node = node;
    }

    public boolean isDefaultAttachment() {
        return suggestedAttachment;
    }

    public void setDefaultAttachment(boolean defaultAttachment) {
        this.suggestedAttachment = defaultAttachment;
    }


}
