/*
 * Wraps a property list; a missing list becomes a kept empty one, so the getter never returns
 * null.
 */
package com.garrevex.restclient.cms.model;

import java.util.ArrayList;
import java.util.List;

public class PropertyListResponse {
    private List<Property> properties;

    public List<Property> getProperties() {
        if (properties == null) {
            properties = new ArrayList<Property>();
        }
        return properties;
    }

}
