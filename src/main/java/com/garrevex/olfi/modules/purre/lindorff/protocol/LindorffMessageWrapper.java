package com.garrevex.olfi.modules.purre.lindorff.protocol;

/**
 * Wrapper for å holde ekstra messageid sammen med innholdet som skal sendes bort
 * 
 */
public class LindorffMessageWrapper {
    
    /**
     * The array is stored and returned as it is, so changes made by the caller show up in the
     * wrapper.
     */
    private byte[] rawMessage;
    private String messageId;

    public LindorffMessageWrapper(byte[] rawMessage, String messageId) {
        this.rawMessage = rawMessage;
        this.messageId = messageId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getRawMessage() {
        return rawMessage;
    }
    
}
