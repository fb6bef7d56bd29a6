/*
 * Wraps one URL string, stored as given without parsing or checks.
 */
package com.garrevex.client.bag;

public class Url extends BaseModel {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
