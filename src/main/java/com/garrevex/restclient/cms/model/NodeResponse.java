/*
 * Wraps one Node from JSON; null when the field is absent.
 */
package com.garrevex.restclient.cms.model;

public class NodeResponse {
    private Node node;

    public Node getNode() {
        return node;
    }

}
