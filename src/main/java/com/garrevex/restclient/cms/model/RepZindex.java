/*
 * Three string fields with no setters; their values come from JSON deserialization by reflection.
 */
package com.garrevex.restclient.cms.model;

public class RepZindex {
    private String id;
    private String nodeId;
    private String type;

    public String getId() {
        return id;
    }

    public String getNodeId() {
        return nodeId;
    }

    public String getType() {
        return type;
    }

}
