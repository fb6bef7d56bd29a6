/*
 * Bean for one property, mapped field for field by Gson, with setters that check nothing.
 */
package com.garrevex.restclient.cms.model;

public class Property {
    private String description1;
    private String description2;
    /**
     * A Long, so an id missing from the JSON stays null and can be told apart from 0.
     */
    private Long id;
    /**
     * Text, like the nodeId of Node; nothing here checks that such a node exists.
     */
    private String nodeId;
    private String propertyTypeId;

    public String getDescription1() {
        return description1;
    }

    public void setDescription1(String description1) {
        this.description1 = description1;
    }

    public String getDescription2() {
        return description2;
    }

    public void setDescription2(String description2) {
        this.description2 = description2;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String nodeId) {
        this.nodeId = nodeId;
    }

    public String getPropertyTypeId() {
        return propertyTypeId;
    }

    public void setPropertyTypeId(String propertyTypeId) {
        this.propertyTypeId = propertyTypeId;
    }

}
