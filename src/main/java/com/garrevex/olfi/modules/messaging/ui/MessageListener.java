package com.garrevex.olfi.modules.messaging.ui;

import com.garrevex.olfi.modules.messaging.Message;

/**
 * Told by MessageService when a message arrives, is read or is sent.
 */
public interface MessageListener {

    /**
     * MessageConversationComponent does its own filtering by sender and receiver.
     */
    public void newMessage(Message message);

    public void messageRead(Message message);

    public void messageSent(Message message);
}
