package com.garrevex.altinn2.dataobjects.reply;

/**
 * Altinn's answer to a request for a PIN: the text to show the user.
 */
public class AuthenticationReply {
    private final String message;

    /**
     * message is null when Altinn's answer holds no Message element.
     */
    public AuthenticationReply(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

}
