/*
 * Mutable holder for one URL string, read and written through its accessor pair.
 */
package com.garrevex.web.client.users;

public class Url {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
