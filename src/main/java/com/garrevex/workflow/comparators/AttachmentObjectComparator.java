package com.garrevex.workflow.comparators;

import com.garrevex.workflow.db.AttachmentObject;

import java.util.Comparator;

public class AttachmentObjectComparator implements Comparator<AttachmentObject> {
    /**
     * Compares the two supplied AttachmentObject instances. The Default Attachment instance is always less
     * than the other; otherwise they are ordered by the name of their node.
     *
     * @param o1 - the first object to be compared.
     * @param o2 - the second object to be compared.
     * @return a negative integer, zero, or a positive integer as the first argument is less than,
     * equal to, or greater than the second.
     * @throws NullPointerException if an argument is null
     */
    @Override
    public int compare(AttachmentObject o1, AttachmentObject o2) {
        // A default attachment sorts before a non-default one. When both or neither are default,
        // the node names decide.
        if (o1.isDefaultAttachment() && !o2.isDefaultAttachment()) {
            return -1;
        }
        if (o2.isDefaultAttachment() && !o1.isDefaultAttachment()) {
            return 1;
        }
        // Throws NullPointerException if either node or its name is null.
        return o1.getNode().getName().compareTo(o2.getNode().getName());
    }
}
