/*
 * A read-only holder that Gson fills for one letter from getCaseLetterAsync. Each field is null
 * when its key is absent.
 */
package com.garrevex.svea.model;

import com.google.gson.annotations.SerializedName;

/**
 * A letter sent on a case; the content is Base64.
 */
public class CaseLetterResponse {

    @SerializedName("number")
    private String number = null;
    @SerializedName("code")
    private String code = null;
    /**
     * Decoding, for example with java.util.Base64.getDecoder(), gives the letter's raw bytes.
     */
    @SerializedName("content")
    private String content = null;

    public String getNumber() {
        return number;
    }

    public String getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
