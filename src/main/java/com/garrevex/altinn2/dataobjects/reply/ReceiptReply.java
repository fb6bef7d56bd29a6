package com.garrevex.altinn2.dataobjects.reply;

/**
 * Altinn's receipt for a shipment: whether it is done, whether it went through, and Altinn's text.
 */
public class ReceiptReply {
    private final String text;
    private final boolean complete;
    private final boolean success;

    /**
     * AltinnWS sets success only together with complete; complete without success means done but
     * not through. text can be null.
     */
    public ReceiptReply(String text, boolean complete, boolean success) {
        this.text = text;
        this.complete = complete;
        this.success = success;
    }

    public String getText() {
        return text;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccess() {
        return success;
    }

}
