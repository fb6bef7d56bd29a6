/*
 * Wraps a list of RepZindex; the getter replaces a missing list with an empty one it keeps.
 */
package com.garrevex.restclient.cms.model;

import java.util.ArrayList;
import java.util.List;

public class RepZindexListResponse {
    private List<RepZindex> repZIndexes;

    public List<RepZindex> getRepZIndexes() {
        if (repZIndexes == null) {
            repZIndexes = new ArrayList<RepZindex>();
        }
        return repZIndexes;
    }

}
