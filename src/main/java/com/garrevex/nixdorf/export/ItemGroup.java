package com.garrevex.nixdorf.export;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java-Klasse für anonymous complex type.
 * 
 * <p>Das folgende Schemafragment gibt den erwarteten Content an, der in dieser Klasse enthalten ist.
 * 
 * <pre>
 * &lt;complexType>
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element name="GroupName" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ItemGroupID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ItemGroupLevelID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ParentItemGroupID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="ParentItemGroupLevelID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="GroupDescription" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *       &lt;attribute name="Action" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "groupName",
    "itemGroupID",
    "itemGroupLevelID",
    "parentItemGroupID",
    "parentItemGroupLevelID",
    "groupDescription"
})
@XmlRootElement(name = "ItemGroup")
public class ItemGroup {

    // The Action value is written as an XML attribute, not a child element. The adapter collapses
    // whitespace when reading: leading and trailing whitespace goes, and inner runs become one
    // space. So " A  B " is read back as "A B".
    @XmlAttribute(name = "Action", required = true)
    @XmlJavaTypeAdapter(CollapsedStringAdapter.class)
    protected String action;
    // The propOrder on the class fixes the element order of the schema sequence. Renaming or
    // reordering a field here must be matched in propOrder, or the JAXB context fails to build.
    @XmlElement(name = "GroupName", required = true)
    protected String groupName;
    @XmlElement(name = "ItemGroupID", required = true)
    protected String itemGroupID;
    // This level ID is expected to match an ItemGroupLevelID exported in an ItemGroupLevel record.
    // This class itself never checks that.
    @XmlElement(name = "ItemGroupLevelID", required = true)
    protected String itemGroupLevelID;
    // Together with ParentItemGroupLevelID, this names the parent group. Both are plain strings
    // with no link to another ItemGroup object.
    @XmlElement(name = "ParentItemGroupID", required = true)
    protected String parentItemGroupID;
    @XmlElement(name = "ParentItemGroupLevelID", required = true)
    protected String parentItemGroupLevelID;
    @XmlElement(name = "GroupDescription", required = true)
    protected String groupDescription;

    /**
     * Ruft den Wert der action-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getAction() {
        // Returns the whitespace-collapsed value after unmarshalling, or whatever string was last
        // set.
        return action;
    }

    /**
     * Legt den Wert der action-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setAction(String value) {
        // The adapter is not applied here, so the value is stored exactly as given.
        this.action = value;
    }

    /**
     * Ruft den Wert der groupName-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupName() {
        return groupName;
    }

    /**
     * Legt den Wert der groupName-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupName(String value) {
        this.groupName = value;
    }

    /**
     * Ruft den Wert der itemGroupID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemGroupID() {
        return itemGroupID;
    }

    /**
     * Legt den Wert der itemGroupID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemGroupID(String value) {
        this.itemGroupID = value;
    }

    /**
     * Ruft den Wert der itemGroupLevelID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getItemGroupLevelID() {
        return itemGroupLevelID;
    }

    /**
     * Legt den Wert der itemGroupLevelID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setItemGroupLevelID(String value) {
        this.itemGroupLevelID = value;
    }

    /**
     * Ruft den Wert der parentItemGroupID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentItemGroupID() {
        return parentItemGroupID;
    }

    /**
     * Legt den Wert der parentItemGroupID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentItemGroupID(String value) {
        this.parentItemGroupID = value;
    }

    /**
     * Ruft den Wert der parentItemGroupLevelID-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getParentItemGroupLevelID() {
        return parentItemGroupLevelID;
    }

    /**
     * Legt den Wert der parentItemGroupLevelID-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setParentItemGroupLevelID(String value) {
        this.parentItemGroupLevelID = value;
    }

    /**
     * Ruft den Wert der groupDescription-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupDescription() {
        return groupDescription;
    }

    /**
     * Legt den Wert der groupDescription-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupDescription(String value) {
        this.groupDescription = value;
    }

}
