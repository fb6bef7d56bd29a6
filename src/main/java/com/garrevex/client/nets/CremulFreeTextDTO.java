/*
 * Holds one free text string, read-only; used by both instruction and process-type objects.
 */
package com.garrevex.client.nets;

public class CremulFreeTextDTO {
    private String freeText;

    public String getFreeText() {
        return freeText;
    }

}
