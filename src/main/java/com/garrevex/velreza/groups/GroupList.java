/*
 * Stand-in for the JAXB binding of one of Handyman's (Velreza) XML schemas, which the project does
 * not hold: the nested classes and properties the integration reads and writes, with the XML
 * element names taken from the property names.
 */
package com.garrevex.velreza.groups;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Binds a GroupList XML document to a list of Group records through JAXB field access, so the
 * annotated fields, not the accessors, define the XML. Each Group pairs a text GroupID with
 * numeric GroupType and HSGroupID values held as BigInteger.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement(name = "GroupList")
public class GroupList {

    @XmlElement(name = "Group")
    protected List<GroupList.Group> group;

    /**
     * Turns a null list into an empty one on first use, so callers can iterate over it or append
     * to it without a null check.
     */
    public List<GroupList.Group> getGroup() {
        if (group == null) {
            group = new ArrayList<GroupList.Group>();
        }
        return this.group;
    }

    @XmlAccessorType(XmlAccessType.FIELD)
    public static class Group {

        @XmlElement(name = "Description")
        protected String description;
        /**
         * GroupID is a string while HSGroupID is a number, so the two identifiers are stored and
         * compared differently, and GroupID keeps any leading zeros.
         */
        @XmlElement(name = "GroupID")
        protected String groupID;
        @XmlElement(name = "GroupName")
        protected String groupName;
        /**
         * GroupType and HSGroupID are BigInteger, so a missing element reads as null, and
         * fractional text such as 2.5 cannot be held in them.
         */
        @XmlElement(name = "GroupType")
        protected BigInteger groupType;
        @XmlElement(name = "HSGroupID")
        protected BigInteger hsGroupID;

        public String getDescription() {
            return description;
        }

        public void setDescription(String value) {
            this.description = value;
        }

        public String getGroupID() {
            return groupID;
        }

        public void setGroupID(String value) {
            this.groupID = value;
        }

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String value) {
            this.groupName = value;
        }

        public BigInteger getGroupType() {
            return groupType;
        }

        public void setGroupType(BigInteger value) {
            this.groupType = value;
        }

        public BigInteger getHSGroupID() {
            return hsGroupID;
        }

        public void setHSGroupID(BigInteger value) {
            this.hsGroupID = value;
        }
    }
}
