/*
 * Reports the result for one item of a request: an id, a requester id, a version and a failure
 * message, all read-only here; the numeric fields read 0 when unset.
 */
package com.garrevex.web.client.config;

public class ResponseStatusDTO extends BaseDTO {
    private String failureMessage;
    private long id;
    private long requesterId;
    private int version;

    public String getFailureMessage() {
        return failureMessage;
    }

    public long getId() {
        return id;
    }

    public long getRequesterId() {
        return requesterId;
    }

    public int getVersion() {
        return version;
    }

}
