package com.garrevex.web.client.invoice;

public class ResponseStatusDTO extends BaseDTO {
    private String failureEntity;
    private String failureMessage;
    private long id;
    private long requesterId;
    private Object version;

    public String getFailureEntity() {
        return failureEntity;
    }

    public String getFailureMessage() {
        return failureMessage;
    }

    public long getId() {
        return id;
    }

    public long getRequesterId() {
        return requesterId;
    }

    public Object getVersion() {
        return version;
    }

}
