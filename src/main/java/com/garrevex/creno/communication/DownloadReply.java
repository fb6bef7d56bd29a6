package com.garrevex.creno.communication;

/**
 * The answer of the Creno server to a download: the Base64 encoded file XML, or an error text.
 * The XML bean mapper fills it through the setters.
 */
public class DownloadReply {

    /**
     * Both stay null unless the reply carries them; fileXML must be Base64 decoded before it is
     * parsed.
     */
    private String fileXML = null;
    private String error = null;

    public String getFileXML() {
        return fileXML;
    }

    public void setFileXML(String fileXML) {
        this.fileXML = fileXML;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
