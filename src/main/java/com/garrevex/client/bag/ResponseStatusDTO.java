/*
 * Element type of BatchResponseDTO's lists, holding a failure message, id, requester id and
 * version. All are read-only here, and the primitives read 0 when absent.
 */
package com.garrevex.client.bag;

public class ResponseStatusDTO extends BaseDTO {
    private String failureMessage;
    private Long id;
    private long requesterId;
    private int version;

    public String getFailureMessage() {
        return failureMessage;
    }

    public Long getId() {
        return id;
    }

    public long getRequesterId() {
        return requesterId;
    }

    public int getVersion() {
        return version;
    }

}
