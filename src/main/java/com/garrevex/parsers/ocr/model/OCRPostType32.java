/*
 * A type 32 record holding up to 40 trimmed characters of free text, linked to the type 30 record
 * parsed most recently before it.
 */
package com.garrevex.parsers.ocr.model;

public class OCRPostType32 extends OCRPost {

    private String text;
    private OCRPostType30 lastPost30;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public OCRPostType30 getLastPost30() {
        return lastPost30;
    }

    public void setLastPost30(OCRPostType30 lastPost30) {
        this.lastPost30 = lastPost30;
    }

}
