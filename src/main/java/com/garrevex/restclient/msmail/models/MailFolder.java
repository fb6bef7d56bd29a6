/*
 * Read-only folder data: display name, id and total item count, with getters only; the count is an
 * Integer and may be null.
 */
package com.garrevex.restclient.msmail.models;

public class MailFolder {
    private String displayName;
    private String id;
    private Integer totalItemCount;

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public Integer getTotalItemCount() {
        return totalItemCount;
    }

}
