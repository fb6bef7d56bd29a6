package com.garrevex.emailer;

/**
 * The answer of the mail service: whether the mail was sent, and its message.
 */
public class SendReply {

    private final boolean success;
    private final String message;

    /**
     * message is the service's answer text, or "HTTP <code>" when the service sent none.
     */
    public SendReply(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
