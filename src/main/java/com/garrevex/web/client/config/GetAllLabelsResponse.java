/*
 * Wraps a list of LabelDTO; the getter creates it lazily and never returns null, and callers add
 * to the returned list.
 */
package com.garrevex.web.client.config;

import java.util.ArrayList;
import java.util.List;

public class GetAllLabelsResponse {
    private List<LabelDTO> labels;

    public List<LabelDTO> getLabels() {
        if (labels == null) {
            labels = new ArrayList<LabelDTO>();
        }
        return labels;
    }

}
