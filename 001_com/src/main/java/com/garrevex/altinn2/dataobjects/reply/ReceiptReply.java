package com.garrevex.altinn2.dataobjects.reply;

public class ReceiptReply {
    private Object text;
    private boolean complete;
    private boolean success;

    public Object getText() {
        return text;
    }

    public boolean isComplete() {
        return complete;
    }

    public boolean isSuccess() {
        return success;
    }

}
