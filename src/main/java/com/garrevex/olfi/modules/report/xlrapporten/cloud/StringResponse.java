package com.garrevex.olfi.modules.report.xlrapporten.cloud;

/**
 * The cloud API's answer to an upload URL request: the URL to PUT the data to.
 */
public class StringResponse {

    /**
     * There is no setter, so the value is null unless filled by reflection, such as JSON mapping.
     */
    private String url;

    public String getUrl() {
        return url;
    }
}
