package com.garrevex.altinn2.dataobjects.reply;

public class AuthenticationReply {
    private String message;

    public String getMessage() {
        return message;
    }

}
