/*
 * Status of one entity in a batch operation: id, requester id, version and, for failures, which
 * entity failed and the message. Fields have getters only, so values arrive through field binding.
 */
package com.garrevex.web.client.invoice;

public class ResponseStatusDTO extends BaseDTO {
    private String failureEntity;
    private String failureMessage;
    private long id;
    private long requesterId;
    private Integer version;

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

    public Integer getVersion() {
        return version;
    }

}
