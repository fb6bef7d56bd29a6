package com.garrevex.web.client.timetracker;

public class ResponseStatusDTO {
    private String failureEntity;
    private String failureMessage;
    private long id;
    private Object requesterId;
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

    public Object getRequesterId() {
        return requesterId;
    }

    public Object getVersion() {
        return version;
    }

}
