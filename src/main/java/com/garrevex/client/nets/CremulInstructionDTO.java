/*
 * Wraps a CremulFreeTextDTO, returned as the same reference, null when absent.
 */
package com.garrevex.client.nets;

public class CremulInstructionDTO {
    private CremulFreeTextDTO cremulFreeText;

    public CremulFreeTextDTO getCremulFreeText() {
        return cremulFreeText;
    }

}
