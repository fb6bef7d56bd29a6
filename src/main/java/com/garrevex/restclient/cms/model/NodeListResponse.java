/*
 * Wraps a code and a node list from JSON; the getter swaps a missing list for an empty one that it
 * keeps.
 */
package com.garrevex.restclient.cms.model;

import java.util.ArrayList;
import java.util.List;

public class NodeListResponse {
    private String code;
    private List<Node> nodes;

    public String getCode() {
        return code;
    }

    public List<Node> getNodes() {
        if (nodes == null) {
            nodes = new ArrayList<Node>();
        }
        return nodes;
    }

}
