package com.garrevex.nixdorf.export;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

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
 *         &lt;element name="ItemGroupLevelID" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *         &lt;element name="GroupLevelDescription" type="{http://www.w3.org/2001/XMLSchema}string"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = {
    "itemGroupLevelID",
    "groupLevelDescription"
})
@XmlRootElement(name = "ItemGroupLevel")
public class ItemGroupLevel {

    // Field access means JAXB reads these fields directly and does not use the accessors. Logic
    // added to a getter or setter is bypassed during marshalling.
    @XmlElement(name = "ItemGroupLevelID", required = true)
    protected String itemGroupLevelID;
    // Declared after the ID to follow propOrder. The element order in the output comes from
    // propOrder, not from field order.
    @XmlElement(name = "GroupLevelDescription", required = true)
    protected String groupLevelDescription;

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
        // No validation or trimming is done; a null value drops the element from the output.
        this.itemGroupLevelID = value;
    }

    /**
     * Ruft den Wert der groupLevelDescription-Eigenschaft ab.
     * 
     * @return
     *     possible object is
     *     {@link String }
     *     
     */
    public String getGroupLevelDescription() {
        return groupLevelDescription;
    }

    /**
     * Legt den Wert der groupLevelDescription-Eigenschaft fest.
     * 
     * @param value
     *     allowed object is
     *     {@link String }
     *     
     */
    public void setGroupLevelDescription(String value) {
        this.groupLevelDescription = value;
    }

}
