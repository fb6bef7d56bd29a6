/*
 * Holds one chat message: its id, sender id, text, date, recipient id and a read flag, where only
 * the read flag can change. Equality and the hash go by messageId alone, except that a message
 * with id 0 equals only itself.
 */
package com.garrevex.olfi.modules.messaging;

import java.util.Date;

public class Message {

    private final int messageId;
    private final String fromId;
    private final String message;
    private final Date messageDate;
    private final String toId;
    private boolean read;

    public Message(int messageId, String fromId, String message, Date messageDate, String toId, boolean read) {
        this.messageId = messageId;
        this.fromId = fromId;
        this.message = message;
        this.messageDate = messageDate;
        this.toId = toId;
        this.read = read;
    }

    /**
     * Leaves read at the Java default of false.
     */
    public Message(int messageId, String fromId, String message, Date messageDate, String toId) {
        this.messageId = messageId;
        this.fromId = fromId;
        this.message = message;
        this.messageDate = messageDate;
        this.toId = toId;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getFromId() {
        return fromId;
    }

    public String getMessage() {
        return message;
    }

    public Date getMessageDate() {
        return messageDate;
    }

    public String getToId() {
        return toId;
    }

    @Override
    public int hashCode() {
        // Uses messageId only, to match equals; for example id 7 gives 89 * 5 + 7 = 452.
        int hash = 5;
        hash = 89 * hash + messageId;
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        // An id of 0 on this side falls back to identity, so two distinct messages with id 0 are
        // never equal.
        if (getMessageId() == 0) {
            return this == obj;
        }
        final Message other = (Message) obj;
        if (this.messageId != other.messageId) {
            return false;
        }
        return true;
    }
}
