/*
 * Read-only outcome record with a backoffice id, an hm id, an error message and an error flag. It
 * has no setters, so its fields keep their defaults (null, null, null, false) unless they are
 * filled from outside its methods.
 */
package com.garrevex.restclient.handyman.models;

public class HandymanSyncEntitiesHandymanApiModelsResult {
    private String backofficeId;
    private String errorMessage;
    private Integer hmId;
    private boolean hasError;

    public String getBackofficeId() {
        return backofficeId;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public Integer getHmId() {
        return hmId;
    }

    public boolean isHasError() {
        return hasError;
    }

}
