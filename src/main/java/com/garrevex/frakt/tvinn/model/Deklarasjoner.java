package com.garrevex.frakt.tvinn.model;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for Deklarasjoner complex type.
 *
 * <p>
 * The following schema fragment specifies the expected content contained
 * within this class.
 * <pre>
 * &lt;complexType name="Deklarasjoner">
 *   &lt;complexContent>
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 *       &lt;sequence>
 *         &lt;element ref="{http://www.tolletaten.no/xml/ns/tvinn-intern/v1}Deklarasjon" maxOccurs="unbounded"/>
 *       &lt;/sequence>
 *     &lt;/restriction>
 *   &lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Deklarasjoner", propOrder = {
        "deklarasjon"
    })
public class Deklarasjoner
{

    // Each list entry becomes one Deklarasjon element. The schema needs at least one, but an empty
    // list marshals to no children.
    @XmlElement(name = "Deklarasjon", required = true)
    protected List<Deklarasjon> deklarasjon;

    /**
     * Gets the value of the deklarasjon property.
     *
     * <p> This accessor method returns a reference to the live list, not a
     * snapshot. Therefore any modification you make to the returned list will
     * be present inside the JAXB object. This is why there is not a
     * <CODE>set</CODE> method for the deklarasjon property.
     *
     * <p> For example, to add a new item, do as follows:
     * <pre>
     *    getDeklarasjon().add(newItem);
     * </pre>
     *
     *
     * <p> Objects of the following type(s) are allowed in the list
     * {@link Deklarasjon }
     *
     *
     */
    public List<Deklarasjon> getDeklarasjon() {
        // The list is created lazily, so a freshly built or unmarshalled object with no entries
        // still returns a usable list.
        if (deklarasjon == null) {
            deklarasjon = new ArrayList<Deklarasjon>();
        }
        // Callers add to this same list, which is why there is no setter; replacing it would mean
        // holding a reference to the field.
        return this.deklarasjon;
    }

}
