package com.garrevex.restclient.cms.model;

import java.util.ArrayList;
import java.util.List;

public class NodeListResponse {
    private Object code;
    private List<Node> nodes;

    public Object getCode() {
        return code;
    }

    public List<Node> getNodes() {
        if (nodes == null) {
            nodes = new ArrayList<Node>();
        }
        return nodes;
    }

}
