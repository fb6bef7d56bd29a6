/*
 * Holds a list of CremulDocumentDetailsDTO and one free text. The list getter creates an empty
 * list on first call, so it never returns null.
 */
package com.garrevex.client.nets;

import java.util.ArrayList;
import java.util.List;

public class CremulProcessTypeDTO {
    private List<CremulDocumentDetailsDTO> cremulDocs;
    private CremulFreeTextDTO cremulFreeText;

    public List<CremulDocumentDetailsDTO> getCremulDocs() {
        if (cremulDocs == null) {
            cremulDocs = new ArrayList<CremulDocumentDetailsDTO>();
        }
        return cremulDocs;
    }

    public CremulFreeTextDTO getCremulFreeText() {
        return cremulFreeText;
    }

}
