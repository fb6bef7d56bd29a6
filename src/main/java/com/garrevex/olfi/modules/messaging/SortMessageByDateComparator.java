package com.garrevex.olfi.modules.messaging;

import java.util.Comparator;

public class SortMessageByDateComparator implements Comparator<Message> {

    private final boolean oldestFirst;

    public SortMessageByDateComparator(boolean oldestFirst) {
        this.oldestFirst = oldestFirst;
    }

    @Override
    public int compare(Message o1, Message o2) {
        if (oldestFirst) {
            if (o1.isRead() && !o2.isRead()) {
                // A read message sorts ahead of an unread one, in whichever order the two are
                // compared; messages alike in that are compared by date.
                return -1;
            } else if (!o1.isRead() && o2.isRead()) {
                return 1;
            } else {
                return o1.getMessageDate().compareTo(o2.getMessageDate());
            }
        } else {
            if (o1.isRead() && !o2.isRead()) {
                return 1;
            } else if (!o1.isRead() && o2.isRead()) {
                return -1;
            } else {
                return o2.getMessageDate().compareTo(o1.getMessageDate());
            }
        }
    }

}
