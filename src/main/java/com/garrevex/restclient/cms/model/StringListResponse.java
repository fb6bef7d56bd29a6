/*
 * Wraps a string list; a missing list becomes a kept empty one, so the getter never returns null.
 */
package com.garrevex.restclient.cms.model;

import java.util.ArrayList;
import java.util.List;

public class StringListResponse {
    private List<String> resultStrings;

    public List<String> getResultStrings() {
        if (resultStrings == null) {
            resultStrings = new ArrayList<String>();
        }
        return resultStrings;
    }

}
