/*
 * Stand-in for the JAXB binding of one of Handyman's (Velreza) XML schemas, which the project does
 * not hold: the nested classes and properties the integration reads and writes, with the XML
 * element names taken from the property names.
 */
package com.garrevex.velreza.error_messages;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Can be unmarshalled as a document root. Message entries repeat directly under it with no wrapper
 * element.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "MessageList")
public class MessageList {

    @XmlElement(name = "Message")
    protected List<MessageList.Message> message;

    /**
     * Never returns null. The list is created on first call, and the entries added to it are what
     * gets marshalled.
     */
    public List<MessageList.Message> getMessage() {
        if (message == null) {
            message = new ArrayList<MessageList.Message>();
        }
        return this.message;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Message {

        @XmlElement(name = "Details")
        protected String details;
        @XmlElement(name = "MessageText")
        protected String messageText;

        public String getDetails() {
            return details;
        }

        public void setDetails(String value) {
            this.details = value;
        }

        public String getMessageText() {
            return messageText;
        }

        public void setMessageText(String value) {
            this.messageText = value;
        }
    }
}
